package com.obsavel.videoeditor.gsonentity;

/** A material-list entry; the ad helpers mark with adType which network filled it (1 Facebook, 2 PingStart). */
public class Material {
    private int adType;

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
