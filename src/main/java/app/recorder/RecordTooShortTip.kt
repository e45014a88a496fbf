package app.recorder

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obsavel.videoeditorprofree.R

class RecordTooShortTip(val mContext: Context) {
    val imageResIds = arrayListOf(
        R.drawable.v1,
        R.drawable.v2,
        R.drawable.v3,
        R.drawable.v4,
    )
    var dialog: Dialog? = null
    var normalText: TextView? = null
    var shortText: TextView? = null
    var normalImage: ImageView? = null
    var shortImage: ImageView? = null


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
     * This does nothing unless a dialog exists and is showing. It swaps the normal image and text
     * for the too-short ones.
     */
    fun showTooShort() {
        dialog?.takeIf { it.isShowing }?.apply {
            normalImage?.visibility = View.GONE
            shortImage?.visibility = View.VISIBLE
            shortText?.visibility = View.VISIBLE
            normalText?.visibility = View.GONE
            shortImage?.setImageResource(R.drawable.ic_recorder_too_short)
            shortText?.setText(com.sysalor.common.R.string.p701)
        }
    }


}
