package app.recorder

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obsavel.videoeditorprofree.R

class RecordTooShortTip(val context: Context) {
    val picResIds = arrayListOf(
        R.drawable.v1,
        R.drawable.v2,
        R.drawable.v3,
        R.drawable.v4,
    )
    var dialog: Dialog? = null
    var timeView: TextView? = null
    var labelView: TextView? = null
    var voiceView: ImageView? = null
    var iconView: ImageView? = null


    /**
     * The reference is cleared only when the dialog was showing.
     */
    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.apply {
            dismiss()
            dialog = null
        }
    }

    /**
     * This does nothing unless a dialog exists and is showing. It swaps the volume image and time
     * for the too-short icon and label.
     */
    fun tooShort() {
        dialog?.takeIf { it.isShowing }?.apply {
            voiceView?.visibility = View.GONE
            iconView?.visibility = View.VISIBLE
            labelView?.visibility = View.VISIBLE
            timeView?.visibility = View.GONE
            iconView?.setImageResource(R.drawable.ic_recorder_too_short)
            labelView?.setText(com.sysalor.common.R.string.p701)
        }
    }


}
