/*
 * Asks the user whether to leave the screen, in a full-width dialog pinned to the bottom. The sure
 * button finishes the hosting activity, and the cancel button only dismisses the dialog. initView
 * checks for both buttons and the content text, builds the binding from the two buttons, and sends
 * both clicks to onClick.
 */
package com.sysalor.aichat.mvvm.ui.dialog

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.sysalor.common.view.roboto.RobotoBoldButton
import com.sysalor.common.view.roboto.RobotoBoldTextView
import com.obsavel.videoeditorprofree.R
import app.databinding.HomeExitDialogBinding

class HomeExitDialog : BaseDialogFragment(),View.OnClickListener {

    /**
     * Holds a value only between initView and onDestroyView, which clears it.
     */
    private var feedBackBinding: HomeExitDialogBinding? = null



    override fun initView(view: View) {
        // Bind the views by hand, reporting the first one that is missing
        var missingId = R.id.btn_cancel
        val btnCancel = ViewBindings.findChildViewById<RobotoBoldButton>(view, R.id.btn_cancel)
        if (btnCancel != null) {
            missingId = R.id.btn_sure
            val btnSure = ViewBindings.findChildViewById<RobotoBoldButton>(view, R.id.btn_sure)
            if (btnSure != null) {
                missingId = com.sysalor.router.R.id.tv_content
                // The content text is only checked for presence and is not passed to the binding.
                if (ViewBindings.findChildViewById<RobotoBoldTextView>(view, com.sysalor.router.R.id.tv_content) != null) {
                    feedBackBinding = HomeExitDialogBinding(view as LinearLayout, btnCancel, btnSure)
                    btnSure.setOnClickListener(this)
                    feedBackBinding?.btnCancel?.setOnClickListener(this)
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onClick(v: View?) {
        // Picks the action by view ID; a null view or any other ID does nothing.
        when (v?.id){
            R.id.btn_cancel->{
                dismiss()
            }

            R.id.btn_sure->{
                // There is no dismiss call here; the dialog goes away with the finishing activity.
                activity?.finish()
            }
        }
    }

    override fun layoutId() = R.layout.dialog_home_exit

    override fun onDestroyView() {
        super.onDestroyView()
        feedBackBinding = null

    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setLayout(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT

        )
        // Together with the MATCH_PARENT width, this pins the dialog across the bottom edge of the
        // screen.
        dialog?.window?.setGravity(Gravity.BOTTOM)


    }
}
