package com.obsavel.videoeditor.activity;

import android.app.Activity;

/** The video editor's main screen; channelName is its Umeng channel. */
public class MainActivity extends Activity {
    public static String channelName = "VIDEOSHOW";
}
