// Stand-in for the PingStart ad SDK (no registry serves it): loads no ad; every load reports an
// error to the listener, so the callers' no-ad paths run.
package com.pingstart.adsdk.model;

import android.widget.ImageView;

public interface Ad {
    String getTitle();

    String getDescription();

    String getPackageName();

    void displayIcon(ImageView view);

    void displayCoverImage(ImageView view);
}
