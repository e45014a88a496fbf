/*
 * Offers extra free messages in return for watching a rewarded ad. initView binds the views, reads
 * the reward count from remote config, starts a pulsing animation, takes a cached ad and registers
 * a broadcast listener for the ad placement. Tapping the button shows the cached ad, or loads one
 * while a 15-second countdown races the load. When the ad closes, a reward that fired earlier adds
 * messages to the free plan and shows a toast. dialogCloseListener then receives the outcome and
 * the dialog dismisses.
 */
package com.sysalor.aichat.mvvm.ui.dialog.ad

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.lifecycle.lifecycleScope
import app.ads.AdActionReceiver
import app.databinding.ItemPriceBinding
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.interfaces.AdBroadcastListener
import com.sysalor.ad.adbase.interfaces.AdCallbackListener
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.R
import com.sysalor.common.ad.preloadAd
import com.sysalor.common.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FreeMessageRewardDialog : BaseDialogFragment(), View.OnClickListener {

    internal var binding: ItemPriceBinding? = null
    private var adBroadcastReceiver: AdActionReceiver? = null
    /**
     * Starts as a standalone Job so that cancel calls in onClick and onDestroyView have an object
     * to act on before any load has been launched.
     */
    private var loadAdJob: Job = Job()
    internal var loadAdCountDownJob: Job = Job()
    var dialogCloseListener: ((isRewarded: Boolean) -> Unit)? = null

    internal var adRequest: AdResult.SuccessAdResult? = null

    internal var isLoad = false

    internal var isLock = false

    /**
     * Set by the reward callback, read when the ad closes, then reset to false.
     */
    internal var hasRewarded = false

    private var adPlacementId: String = "freeplan_refresh_ad"

    private fun initAdListener() {
        // While true, the next ad close preloads a replacement ad once, then clears the flag so
        // later closes do not preload again.
        isLoad = true
        //初始化广播
        adBroadcastReceiver =
            AdActionReceiver.register(requireActivity(), "freeplan_refresh_ad")
        adBroadcastReceiver?.listener =
            AdCallbackListener().apply {
                onAdCloseListener = {
                    if (isLoad) {
                        preloadAd(arrayOf(adPlacementId), "job_material")
                        isLoad = false
                    }

                    lifecycleScope.launch(Dispatchers.Main) {
                        if (hasRewarded) {
                            val rewardingCount =
                                AppRemoteConfigs.instance.getInt(
                                    "chatjoy_Benefit_ad_rewarding_Count",
                                    4
                                )
                            ToastUtil.longBottom(
                                App.instance.getString(
                                    R.string.z205,
                                    rewardingCount
                                )
                            )
                            FreePlanRepository.instance.addRewardCount(rewardingCount)
                        }
                        // Invoked before hasRewarded is reset, so the listener receives true when
                        // the reward callback fired.
                        dialogCloseListener?.invoke(hasRewarded)
                        hasRewarded = false
                        dismissAllowingStateLoss()
                    }
                }
                onAdRewardedListener = {
                    hasRewarded = true
                }
            }
    }

    private fun loadAd() {
        binding?.discountText?.text = getString(R.string.vip_lib_loading)
        isLock = true
        // The countdown starts before the load, and whichever finishes first stops the other. A
        // load result cancels the countdown, and a timeout cancels loadAdJob.
        timeoutListener()
        loadAdJob = lifecycleScope.launch {
            AdLoad.loadAd(AdLoad.activity ?: requireActivity(), adPlacementId).collect {
                loadAdCountDownJob.cancel()
                if (it is AdResult.SuccessAdResult) {
                    adRequest = it
                    showRewardAd()
                    isLock = false
                } else {
                    // On a failed load, waits 1.5 s before showing the retry text and unlocking
                    // the button.
                    delay(1500)
                    binding?.discountText?.text = getString(R.string.vip_lib_retry)
                    isLock = false
                }
            }
        }
    }

    /**
     * Uses the cached ad if there is one. Otherwise loadAd runs, and its success stores adRequest
     * and calls back here, so this second pass takes the show branch.
     */
    internal fun showRewardAd() {
        if (adRequest != null) {
            AdLoad.showRewardedInterstitialAd(
                activity,
                adRequest!!,
                AdBroadcastListener("freeplan_refresh_ad")
            )
        } else {
            loadAd()
        }
    }

    public override fun layoutId(): Int {
        return com.obsavel.videoeditorprofree.R.layout.dialog_free_message_reward
    }

    override fun initView(view: View) {
        binding = ItemPriceBinding.bind(view)
        binding?.run {
            ivClose.setOnClickListener(this@FreeMessageRewardDialog)
            priceLayout.setOnClickListener(this@FreeMessageRewardDialog)
            val rewardingCount =
                AppRemoteConfigs.instance.getInt(
                    "chatjoy_Benefit_ad_rewarding_Count",
                    4
                )
            // With the default config value of 4, the string is formatted with 4 as its count.
            priceText?.text = String.format(resources.getString(R.string.z204), rewardingCount)

            val anim = ScaleAnimation(
                1.0f, 1.3f, 1.0f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            anim.duration = 1000
            anim.repeatMode = ScaleAnimation.REVERSE
            anim.repeatCount = ScaleAnimation.INFINITE
            discountText.startAnimation(anim)
        }

        // This may return null, in which case the first tap starts a load instead of showing an
        // ad.
        adRequest = AdManager.getInstance().takeAd(adPlacementId)
        initAdListener()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.obsavel.videoeditorprofree.R.id.iv_close -> {
                // Only the load is cancelled here. The countdown job is cancelled later, in
                // onDestroyView.
                loadAdJob.cancel()
                dismissDialog()
            }

            com.obsavel.videoeditorprofree.R.id.ll_btn -> {
                // Ignores taps while a load is pending, so two loads cannot run at once.
                if (isLock) return
                showRewardAd()
            }
        }
    }

    override fun onDestroyView() {
        // Cleared so a later ad-close callback cannot report to a listener after the view is gone.
        dialogCloseListener = null
        loadAdJob.cancel()
        loadAdCountDownJob.cancel()
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // Stretches the dialog window to fill the whole screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun dismissDialog() {
        lifecycleScope.launch {
            dismissAllowingStateLoss()
        }
    }

    private fun timeoutListener() {
        loadAdCountDownJob = lifecycleScope.launch {
            // Only the wait runs on IO. The code after it resumes in lifecycleScope, where it can
            // touch the views.
            withContext(Dispatchers.IO) {
                delay(15000)
            }
            binding?.discountText?.text = getString(R.string.vip_lib_retry)
            isLock = false

            // After 15000 ms with no result, the load is cancelled and the button is unlocked for
            // a retry.
            loadAdJob.cancel()
            ToastUtil.longBottom(R.string.a110)
        }
    }
}
