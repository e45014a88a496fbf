/*
 * Shows a bottom-anchored promotional window for a single subscription product. The layout is
 * inflated and its views are looked up by hand into a binding. The product is then loaded off the
 * main thread and selected in the view model, and its trial and price texts are filled in. After a
 * short delay, a looping sideways animation starts on one image. Taps either close the window or
 * hand the selected product to the base class's pay flow, and a successful payment closes it with
 * RESULT_OK.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip.old

import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.databinding.ItemOverlayBinding
import billing.BillingManager
import com.sysalor.aichat.init.pay.PaymentProductRegistry
import com.sysalor.aichat.mvvm.ui.activity.vip.BaseVipActivity
import com.sysalor.googlepay.data.Product
import com.obsavel.videoeditorprofree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 会员促销弹框
 */
class VipPromotionActivity : BaseVipActivity(), View.OnClickListener {
    private var isSuccess = false

    /**
     * Cleared in onDestroy, so every access goes through safe calls. A coroutine that finishes
     * after destruction then touches no views.
     */
    private var vipPromotionBinding: ItemOverlayBinding? = null

    /**
     * Kept so that onPause, onResume and onDestroy can pause, resume or cancel the infinitely
     * repeating animator.
     */
    private var anim: ObjectAnimator? = null

    /**
     * Both listeners route to onClick, which dispatches only on the clicked view's id.
     */
    private fun initListener() {
        vipPromotionBinding?.thumbImage?.setOnClickListener(this)
        vipPromotionBinding?.contentLayout?.setOnClickListener(this)
    }

    /**
     * The animation starts from playImage's current translationX and moves right by the x33
     * dimension, then back. Each leg takes 350 ms, so one full back-and-forth cycle takes 700 ms
     * and repeats forever.
     */
    private fun startAnim() {
        val item1Tran = vipPromotionBinding?.playImage?.translationX ?: 0f
        val addX = resources.getDimension(com.brarazo.crop.R.dimen.x33)
        val animItem = ObjectAnimator.ofFloat(vipPromotionBinding?.playImage, "translationX", item1Tran, item1Tran + addX)
        animItem.duration = 350
        animItem.repeatMode = ObjectAnimator.REVERSE
        animItem.repeatCount = ObjectAnimator.INFINITE
        anim = animItem
        animItem.start()
    }

    override fun onClick(v: View?) {
        // Views whose id matches neither branch are ignored.
        when (v?.id) {
            R.id.iv_close            -> {
                onBackPressed()
            }

            R.id.cl_pay              -> {
                // Stays null until initVipInfo selects a product, so a tap on the pay view before
                // then does nothing.
                val productId = viewModel.selectedProductLiveData.value
                if (productId != null) {
                    pay(productId.id, productId.type)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // 8.0 以外固定竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_vip_promotion, null, false)
        // id of the view checked last, reported when it is missing
        var missingId = R.id.cl_pay
        // Each lookup sets missingId before it runs. If any lookup returns null, the exception
        // below names exactly the id that failed. The tips, tv_1 to tv_3, tv_pay, tv_tips and
        // tv_title views are only checked for presence and are not kept.
        val binding = run bind@{
            val clPay = ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@bind null
            missingId = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.iv_right_icon
            val ivRightIcon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.iv_tips_1
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.iv_tips_2
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.iv_tips_3
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.iv_tips_4
            val ivTips4 = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.tv_1
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = R.id.tv_2
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = R.id.tv_3
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = R.id.tv_free_trial
            val tvFreeTrial = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = R.id.tv_pay
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = R.id.tv_start_desc
            val tvStartDesc = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = com.sysalor.common.R.id.tv_tips
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = R.id.tv_title
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            // The root is cast to ConstraintLayout, so a different root type in the layout throws
            // ClassCastException here.
            ItemOverlayBinding(rootView as ConstraintLayout, clPay, ivClose, ivRightIcon, ivTips4, tvFreeTrial, tvStartDesc)
        } ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        vipPromotionBinding = binding
        setContentView(rootView)
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. Combined with bottom gravity, the window
        // spans the full width and sits along the bottom edge.
        window.setLayout(-1, -2)
        window.setGravity(Gravity.BOTTOM)

        initListener()
        initVipInfo()
        // lifecycleScope runs on the main thread, so startAnim touches views there once the 500 ms
        // wait ends. If the activity is destroyed first, the coroutine is cancelled and no
        // animation starts.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(500)
            }
            startAnim()
        }
    }

    override fun pageName(): Int {
        return com.sysalor.common.R.string.anal_promotion
    }

    override fun onDestroy() {
        // The binding is dropped before super.onDestroy, and the animator is cancelled afterwards.
        vipPromotionBinding = null
        super.onDestroy()
        anim?.cancel()
        anim = null
    }

    override fun onPause() {
        super.onPause()
        anim?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Before startAnim has run, anim is null, so nothing is resumed.
        if (anim?.isRunning == true) {
            anim?.resume()
        }
    }

    override fun paySuccess() {
        // RESULT_OK tells the caller the purchase went through, and onBackPressed then closes the
        // window.
        isSuccess = true
        setResult(RESULT_OK)
        onBackPressed()
    }

    override fun payFail() {

    }

    override fun payCancel() {

    }

    private fun initVipInfo() {
        // The registry lookup and buildProduct run on the IO dispatcher. productInfo is written
        // inside withContext and read afterwards on the main thread. If no product is registered
        // under that id, nothing is selected and the views keep their layout defaults.
        lifecycleScope.launch {
            var productInfo: Product? = null
            withContext(Dispatchers.IO) {
                val product = PaymentProductRegistry.require().findProduct("quick_payment_vip_id")
                if (product != null) {
                    productInfo = BillingManager.buildProduct(product.first, product.second)
                }
            }
            productInfo?.let {
                viewModel.selectProduct(it)
                // nameText and badgeImage are shown only when the product has a free trial.
                // INVISIBLE keeps their space, so the layout does not shift.
                vipPromotionBinding?.nameText?.visibility = if (it.hasFreeTrialPeriod()) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                vipPromotionBinding?.badgeImage?.visibility = if (it.hasFreeTrialPeriod()) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                vipPromotionBinding?.nameText?.text = viewModel.getNameText(it)

                vipPromotionBinding?.timeText?.text = viewModel.getTimeText(it)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
