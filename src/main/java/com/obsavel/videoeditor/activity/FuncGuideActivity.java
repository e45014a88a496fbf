package com.obsavel.videoeditor.activity;

import android.app.Activity;

/** The video editor's feature guide screen, opened on the first launch of the album. */
public class FuncGuideActivity extends Activity {
}
