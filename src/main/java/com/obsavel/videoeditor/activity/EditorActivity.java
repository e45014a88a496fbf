package com.obsavel.videoeditor.activity;

import android.content.Context;
import android.widget.Toast;

import com.obsavel.videoeditor.VideoEditorApplication;

/** The video editor's editing screen; here only its storage switch tip. */
public class EditorActivity {
    /** Tells the user (msgResId) that projects now go to the other storage, and switches to it (saveType 1: second, 0: first). */
    public static void showStorageSwitchTip(Context context, int msgResId, int saveType) {
        VideoEditorApplication.setSecondStorage(saveType == 1);
        Toast.makeText(context, msgResId, Toast.LENGTH_LONG).show();
    }
}
