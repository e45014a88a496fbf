package com.obsavel.videoeditor.bean;

import com.obsavel.videoeditor.adapi.PreClickChecker;

/** One campaign of the Mobvista ad API (filled from its JSON), with the time it was loaded and its pre-click result. */
public class MobvistaCampaignEntity {
    private String clickUrl;
    private String impressionUrl;
    private String noticeUrl;
    private boolean preClick;
    private long adTime;
    private PreClickChecker.PreClickResult preClickResult;

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public boolean isPreClick() {
        return preClick;
    }

    public long getAdTime() {
        return adTime;
    }

    public void setAdTime(long adTime) {
        this.adTime = adTime;
    }

    public PreClickChecker.PreClickResult getPreClickResult() {
        return preClickResult;
    }

    public void setPreClickResult(PreClickChecker.PreClickResult preClickResult) {
        this.preClickResult = preClickResult;
    }
}
