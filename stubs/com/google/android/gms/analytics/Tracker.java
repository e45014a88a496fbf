// Stand-in for Google Analytics (play-services-analytics is not served): trackers keep the screen
// name they are given and send no hit anywhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
    }
}
