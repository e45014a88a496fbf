/*
 * Every public method funnels into the full showDialog, which inflates dialog_album_message, fills
 * the title and message, and wires one shared click listener to both buttons. The shorter
 * overloads fill in defaults, and showDetailDialog builds its message from an ImageDetailInfo.
 */
package com.obsavel.videoeditor.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obsavel.album.vo.ImageDetailInfo;
import com.obsavel.videoeditorprofree.R;

/**
 * The album's message dialogs: a title, a message, an OK button (bt_dialog_ok) and, when
 * showCancel, a cancel button (bt_dialog_cancel). Each is shown at once and returned.
 */
public final class ImageInfoUtils {
    private ImageInfoUtils() {
    }

    public static Dialog showDialog(Context context, String title, String message, boolean showCancel,
                                    View.OnClickListener onOk, View.OnClickListener onCancel) {
        // Makes the dialog cancelable by default.
        return showDialog(context, title, message, showCancel, true, onOk, onCancel);
    }

    public static Dialog showDialog(Context context, String title, String message, boolean showCancel, boolean cancelable,
                                    View.OnClickListener onOk, View.OnClickListener onCancel) {
        // Keeps the layout's OK text, sets no dismiss listener and closes the dialog on either
        // button.
        return showDialog(context, title, message, null, showCancel, cancelable, onOk, onCancel, null, true);
    }

    public static Dialog showRemindDialog(Context context, String title, String message, String okText, boolean showCancel,
                                          boolean cancelable, View.OnClickListener onOk, View.OnClickListener onCancel,
                                          DialogInterface.OnDismissListener onDismiss, boolean dismissOnClick) {
        return showDialog(context, title, message, okText, showCancel, cancelable, onOk, onCancel, onDismiss, dismissOnClick);
    }

    /** okText null keeps the button's own text; dismissOnClick closes the dialog before a button's listener runs. */
    public static Dialog showDialog(Context context, String title, String message, String okText, boolean showCancel,
                                    boolean cancelable, final View.OnClickListener onOk, final View.OnClickListener onCancel,
                                    DialogInterface.OnDismissListener onDismiss, final boolean dismissOnClick) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_album_message);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
        Button ok = dialog.findViewById(R.id.bt_dialog_ok);
        Button cancel = dialog.findViewById(R.id.bt_dialog_cancel);
        if (okText != null) ok.setText(okText);
        // GONE rather than INVISIBLE, so the hidden cancel button takes no room in the layout.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With dismissOnClick false the dialog stays up after a tap, and the listener must
                // dismiss it itself.
                if (dismissOnClick) dialog.dismiss();
                // The view id picks the listener: bt_dialog_ok runs onOk and anything else runs
                // onCancel; a null listener is skipped.
                View.OnClickListener listener = v.getId() == R.id.bt_dialog_ok ? onOk : onCancel;
                if (listener != null) listener.onClick(v);
            }
        };
        ok.setOnClickListener(click);
        cancel.setOnClickListener(click);
        // With cancelable false the back key won't close the dialog, so the buttons must close it.
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
        return dialog;
    }

    /** The file's name, folder path, size and date. */
    public static Dialog showDetailDialog(Context context, ImageDetailInfo info, View.OnClickListener onOk) {
        // timeModified is multiplied by 1000, taking seconds to the milliseconds the date
        // formatter expects; formatFileSize shows the size in a readable unit.
        String message = info.path + "\n" + Formatter.formatFileSize(context, info.size) + "\n"
                + DateFormat.getDateFormat(context).format(info.timeModified * 1000);
        // The file name is the title; no cancel button is shown and no cancel listener is set.
        return showDialog(context, info.name, message, false, onOk, null);
    }
}
