/*
 * Shows a modal dialog that either grants extra free-plan uses or reports how many remain after a
 * reduction, chosen by a boolean argument. initView binds the views, fills the icon, title and
 * text, then runs a background coroutine that either adds the remote-configured reward count or
 * refreshes the repository and reads the available count. Only after that work finishes does it
 * hide the progress bar and attach click listeners, so the close and watch views do nothing until
 * then. Either click logs an analytics event, runs the granted callback and dismisses; the back
 * key and outside touches cannot close it.
 */
package com.sysalor.aichat.mvvm.ui.dialog.freeplan

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.sysalor.aichat.mvvm.viewmodel.FreePlanViewModel
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.analytics.analysis
import com.obsavel.videoeditorprofree.R
import databinding.DialogFreePlanBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.sysalor.common.R as CommonR

class FreePlanAddOrReduceDialog : BaseDialogFragment(), View.OnClickListener {

    companion object {
        const val FREE_PLAN_ADD = "free_plan_add"

        /**
         * Stores the mode in arguments so it survives fragment recreation; initView reads it back.
         */
        fun newInstance(isAdd: Boolean): FreePlanAddOrReduceDialog {
            val fragment = FreePlanAddOrReduceDialog()
            val bundle = Bundle()
            bundle.putBoolean(FREE_PLAN_ADD, isAdd)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val freePlanViewModel: FreePlanViewModel by viewModels()

    private var rewardBinding: DialogFreePlanBinding? = null

    /**
     * Overwritten from arguments in initView, so assigning it directly before showing has no
     * lasting effect.
     */
    var isAdd = true
    /**
     * Supplied by the caller and cleared in onDestroyView, so the destroyed view no longer
     * references it.
     */
    var granted: (() -> Unit)? = null

    override fun layoutId(): Int = R.layout.dialog_free_plan

    override fun initView(view: View) {
        // Binds the layout by hand, failing with the name of the first missing view
        var id = R.id.cl_watch
        // id always holds the last id tried, so the exception names the view that was missing; the
        // guidelines and tv_watch are checked for presence but not kept in the binding.
        rewardBinding = run bind@{
            val clWatch = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind null
            id = R.id.guide_end
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@bind null
            id = R.id.guide_start
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@bind null
            id = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind null
            id = R.id.iv_icon
            val ivIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind null
            id = CommonR.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
            id = R.id.tv_desc
            val tvDesc = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
            id = R.id.tv_title
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
            id = R.id.tv_watch
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
            DialogFreePlanBinding(view as ConstraintLayout, clWatch, ivClose, ivIcon, progressBar, tvDesc, tvTitle)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Missing arguments or a missing key both fall back to add mode.
        isAdd = arguments?.getBoolean(FREE_PLAN_ADD, true) ?: true
        updateView()
        rewardBinding?.progressBar?.visibility = View.VISIBLE
        lifecycleScope.launch(Dispatchers.IO) {
            if (isAdd) {
                // Without a remote value this adds 2, the same number updateView shows in the
                // description.
                val count = AppRemoteConfigs.getInstance()
                    .getInt("Benefit_ad_rewarding_Count", 2)
                freePlanViewModel.repository.addRewardCount(count)
            } else {
                // Refreshes the shared repository before loading, and the count is read from that
                // load; removeCount is null when no info comes back and is still passed to the
                // format string.
                FreePlanRepository.getInstance().refresh()
                val freePlanInfo = freePlanViewModel.loadFreePlanInfo()
                val removeCount = freePlanInfo?.availableCount()
                // The coroutine runs on IO, so view changes switch to Main.
                withContext(Dispatchers.Main) {
                    rewardBinding?.tvDesc?.text = getString(CommonR.string.z147, removeCount)
                }
            }

            // Reached in both modes, and only here do the views become clickable.
            withContext(Dispatchers.Main) {
                rewardBinding?.progressBar?.visibility = View.GONE
                initClick()
            }
        }
    }

    private fun initClick() {
        rewardBinding?.ivClose?.setOnClickListener(this)
        rewardBinding?.clWatch?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both views end the dialog the same way; only the mode changes which analytics event
            // is logged.
            R.id.cl_watch, R.id.iv_close -> {
                if (isAdd) {
                    context?.let {
                        analysis(
                            it,
                            CommonR.string.anal_reward_free_plan, CommonR.string.anal_page_close
                        )
                    }
                } else {
                    context?.let {
                        analysis(
                            it,
                            CommonR.string.anal_reduce_free_plan, CommonR.string.anal_page_close
                        )
                    }
                }
                // Runs before dismissing, for close as well as watch.
                granted?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Returning true on back-key release consumes it, so back never cancels the dialog.
        dialog?.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
        }
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onDestroyView() {
        granted = null
        // With the binding null, the coroutine's safe calls skip view updates if it finishes after
        // the view is gone.
        rewardBinding = null
        super.onDestroyView()
    }

    /**
     * Logs the page-open event and sets icon and title; in reduce mode the description stays unset
     * until the coroutine fills it with the remaining count.
     */
    private fun updateView() {
        if (isAdd) {
            context?.let {
                analysis(
                    it,
                    CommonR.string.anal_reward_free_plan, CommonR.string.anal_page_open
                )
            }
            rewardBinding?.ivIcon?.setImageResource(R.drawable.ic_free_plan_add)
            rewardBinding?.tvTitle?.setText(CommonR.string.buy_1)
            rewardBinding?.tvDesc?.let {
                val count = AppRemoteConfigs.getInstance()
                    .getInt("Benefit_ad_rewarding_Count", 2)
                it.text = getString(CommonR.string.z168, count)
            }

        } else {
            context?.let {
                analysis(
                    it,
                    CommonR.string.anal_reduce_free_plan, CommonR.string.anal_page_open
                )
            }
            rewardBinding?.ivIcon?.setImageResource(R.drawable.ic_free_plan_reduce)
            rewardBinding?.tvTitle?.setText(CommonR.string.p302)
        }
    }
}
