package com.obsavel.videoeditor.tool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class PopupHelper {
    private PopupHelper() {
    }

    /** Shows the text textResId in a popup below anchor, moved by xOff/yOff; it closes on a tap, for up to maxLines lines. */
    public static PopupWindow showTip(Context context, View anchor, int textResId, int xOff, int yOff, int maxLines,
                                      PopupWindow.OnDismissListener onDismiss) {
        TextView text = new TextView(context);
        text.setText(textResId);
        text.setMaxLines(maxLines);
        final PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(onDismiss);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showAsDropDown(anchor, xOff, yOff);
        return popup;
    }
}
