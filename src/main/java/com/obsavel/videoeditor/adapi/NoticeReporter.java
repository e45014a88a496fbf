package com.obsavel.videoeditor.adapi;

/** Reports an ad's notice URL the same way as an impression. */
public class NoticeReporter extends ImpressionReporter {
    public NoticeReporter(String url) {
        super(url);
    }
}
