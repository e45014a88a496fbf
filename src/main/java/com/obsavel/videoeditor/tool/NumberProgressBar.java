package com.obsavel.videoeditor.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal progress bar (0..100). */
public class NumberProgressBar extends ProgressBar {
    public NumberProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style attribute is the default, so the bar is horizontal unless the
        // layout overrides it.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
