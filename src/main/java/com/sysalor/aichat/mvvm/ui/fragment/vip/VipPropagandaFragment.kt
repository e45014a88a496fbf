/*
 * Builds a VIP subscription promotion screen: it binds its views by hand, hides the pay area for
 * two seconds, looks up a product off the main thread, and fills one of three price layouts
 * depending on whether and what kind of offer the product has. After 500 ms it starts a looping
 * back-and-forth animation on the right icon, which is paused, resumed and cancelled with the
 * fragment lifecycle. The binding, the chosen product and the animator are fields shared across
 * these steps. initView must assign the binding before initListener and getProductInfo run, since
 * both only act through it. Taps on the pay area start payment, and purchase outcomes are passed
 * to the host activity.
 */
package com.sysalor.aichat.mvvm.ui.fragment.vip

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import databinding.FragmentVipPropagandaBinding
import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.ui.activity.vip.VipPropagandaActivity
import com.sysalor.googlepay.data.Product
import com.obsavel.videoeditorprofree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipPropagandaFragment : BaseVipFragment() , View.OnClickListener {

    companion object

    /**
     * Assigned on the IO thread in getProductInfo and read by the render methods on the main
     * thread; stays null until lookup finishes or if neither product id is found.
     */
    var product: Product? = null
    /**
     * Null until initView binds successfully; every later access uses safe calls, so calls made
     * before binding do nothing.
     */
    private var vipPropagandaBinding: FragmentVipPropagandaBinding? = null
    /**
     * Each lookup sets id before searching, so if a view is missing the thrown exception names
     * that exact resource. Several views are only checked for presence and not kept in the
     * binding.
     */
    override fun initView(rootView: View) {
        // 绑定布局控件，缺少控件时报出对应的 id
        var id = R.id.cl_pay
        // Returning null from the labelled run block jumps straight to the elvis throw below,
        // stopping at the first missing view.
        val binding = run bind@{
            val clPay = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@bind null
            id = R.id.cl_price_3
            val clPrice3 = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@bind null
            id = R.id.guide_left
            ViewBindings.findChildViewById<Guideline>(rootView, id) ?: return@bind null
            id = R.id.guide_right
            ViewBindings.findChildViewById<Guideline>(rootView, id) ?: return@bind null
            id = R.id.guide_top
            ViewBindings.findChildViewById<Guideline>(rootView, id) ?: return@bind null
            id = R.id.include_loading
            val includeLoading = ViewBindings.findChildViewById<View>(rootView, id) ?: return@bind null
            id = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@bind null
            id = R.id.iv_right_icon
            val ivRightIcon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@bind null
            id = R.id.iv_tips_1
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@bind null
            id = R.id.iv_tips_2
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@bind null
            id = R.id.iv_tips_3
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@bind null
            id = R.id.iv_tips_4
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@bind null
            id = R.id.iv_vip_icon
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@bind null
            id = R.id.tv_1
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind null
            id = R.id.tv_2
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind null
            id = R.id.tv_3
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind null
            id = R.id.tv_4
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind null
            id = R.id.tv_cycle_3
            val tvCycle3 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind null
            id = R.id.tv_free_trial
            val tvFreeTrial = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind null
            id = R.id.tv_pay
            val tvPay = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind null
            id = R.id.tv_price_3
            val tvPrice3 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind null
            id = R.id.tv_start_desc
            val tvStartDesc = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind null
            id = com.sysalor.common.R.id.tv_tips
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind null
            id = R.id.tv_welcome
            val tvWelcome = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@bind null
            // The root view must be a ConstraintLayout; otherwise the cast throws instead of the
            // missing-view exception.
            FragmentVipPropagandaBinding(
                rootView as ConstraintLayout,
                clPay,
                clPrice3,
                includeLoading,
                ivClose,
                ivRightIcon,
                tvCycle3,
                tvFreeTrial,
                tvPay,
                tvPrice3,
                tvStartDesc,
                tvWelcome
            )
        } ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        vipPropagandaBinding = binding
        binding.tvWelcome.text = getString(R.string.z103, "")
        // Runs after the binding is stored, because both calls reach views only through
        // vipPropagandaBinding.
        initListener()
        getProductInfo()
        // lifecycleScope resumes on the main thread after the IO delay, so startAnim touches views
        // safely; the coroutine is cancelled if the lifecycle is destroyed within 500 ms.
        lifecycleScope.launch {
            withContext(Dispatchers.IO){
                delay(500)
            }
            startAnim()
        }
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_vip_propaganda
    }

    override fun pageName() = R.string.anal_propaganda
    override fun initData() {
    }
    private fun initListener() {
        vipPropagandaBinding?.clPay?.setOnClickListener(this)
        vipPropagandaBinding?.ivClose?.setOnClickListener(this)
        // INVISIBLE rather than GONE keeps the pay area's layout space, so nothing shifts when it
        // appears 2000 ms later.
        vipPropagandaBinding?.clPay?.visibility = View.INVISIBLE
        vipPropagandaBinding?.clPay?.postDelayed({
            vipPropagandaBinding?.clPay?.visibility = View.VISIBLE
        }, 2000)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                onBackPressed()
            }
            R.id.cl_pay -> {
                // Pays with whatever the view model's productLiveData holds, not the product
                // field; if it has no value the tap does nothing.
                getViewModel().productLiveData.value?.let {
                    pay(it.id, it.type)
                }
            }
        }
    }
    /**
     * 获取商品信息
     */
    private fun getProductInfo() {
        // The lookup runs on IO; all view changes are moved to Main below.
        lifecycleScope.launch(Dispatchers.IO) {
            // 优先使用 first_open_guide_app_pay_id 商品，没有则使用 nofree 商品
            product = getViewModel().findProduct("first_open_guide_app_pay_id")
            // Fallback order: the first id wins whenever it resolves to a product.
            if (product == null) {
                product = getViewModel().findProduct("first_open_guide_app_nofree_pay_id")
            }
            // With no product nothing is rendered and showProduct is not called.
            if (product == null) return@launch

            withContext(Dispatchers.Main) {
                try {
                    val cycleUnit = product?.cycleUnit
                    // Stays 0 when the product has no cycle unit or toDays returns null.
                    var cycleDays = 0
                    if (cycleUnit != null) {
                        cycleDays = cycleUnit.toDays(product?.cycleCount ?: 0) ?: 0
                    }
                    val cycle = getViewModel().formatDays(cycleDays)
                    // An empty formatted cycle gives an empty suffix; a value X becomes "/X" and
                    // is appended after the price by the render methods.
                    val cycleSuffix = if (cycle.isNotEmpty()) "/$cycle" else ""
                    // If the fragment is detached, context is null and no view is filled, but
                    // showProduct still runs.
                    context?.let { context ->
                        when {
                            product?.offer == null -> {
                                setNoOfferMessage(cycleSuffix)
                            }
                            product?.offer?.type == "offer" -> {
                                setOfferView()
                            }
                            product?.offer?.type == "freeTrial" -> {
                                val freeTrialCycleUnit = product?.offer?.cycleUnit
                                val freeTrialCycleCount = product?.offer?.cycleCount ?: 0
                                setFreeTrailMessage(context,freeTrialCycleUnit?.toDays(
                                    freeTrialCycleCount) ?: 0, cycleSuffix)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // Runs on the IO thread after the Main block has finished.
            getViewModel().showProduct(product)
        }
    }

    /**
     * Outcomes reach the host only when it is a VipPropagandaActivity; under any other activity
     * they are ignored.
     */
    override fun paySuccess() {
        (activity as? VipPropagandaActivity)?.paySuccess()

    }

    override fun payFail() {
        (activity as? VipPropagandaActivity)?.payFail()
    }

    override fun payCancel() {
        (activity as? VipPropagandaActivity)?.payCancel()
    }

    override fun viewLoading(show: Boolean) {
        // Launched on the main thread so it can be called from any thread while still touching
        // views.
        lifecycleScope.launch {
            (activity as VipPropagandaActivity).setShowLoading(show)
            vipPropagandaBinding?.includeLoading?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * 设置免费文案展示
     */
    private fun setFreeTrailMessage(context: Context, freeTrialCycleDays: Int, cycleSuffix: String){
        // Free-trial layout: hides the tiered price block and shows the pay text and start
        // description in white.
        vipPropagandaBinding?.tvFreeTrial?.text = getString(R.string.p365)
        vipPropagandaBinding?.clPrice3?.visibility = View.GONE
        vipPropagandaBinding?.tvPay?.visibility = View.VISIBLE
        vipPropagandaBinding?.tvStartDesc?.visibility = View.VISIBLE
        vipPropagandaBinding?.tvStartDesc?.setTextColor(ContextCompat.getColor(context, R.color.white))
        if (product?.offer?.type == "offer"){
            val cycleDays = getViewModel().formatDays(freeTrialCycleDays)
            val stringBuilder = App.getApp().getString(
                R.string.z164,
                cycleDays,
                product?.offer?.price,
                product?.price,
                cycleSuffix
            )
            vipPropagandaBinding?.tvStartDesc?.text = stringBuilder
            vipPropagandaBinding?.tvPay?.text = ""
        } else {
            // Builds the trial sentence from the trial length in days and the localized free
            // label.
            val text = getString(
                R.string.z171,
                freeTrialCycleDays,
                getString(R.string.free)
            )
            vipPropagandaBinding?.tvPay?.text = text
            val str = getString(R.string.z171, freeTrialCycleDays,
                getString(R.string.free))
            //高亮字体
            val spannableString = SpannableStringBuilder(str)
            // Finds the first occurrence of the day count's digits; for 7 days at index 12 the
            // span covers 12 to 13.
            var start = str.indexOf(freeTrialCycleDays.toString(), 0)
            val end = start + freeTrialCycleDays.toString().length
            start = if (start < 0) {
                0
            } else {
                start
            }
            val colorSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at start take the color, but not text
            // inserted at end.
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // Replaces the range with the same digits, so the visible text is unchanged and only
            // the colored range remains.
            spannableString.replace(
                start, end,
                freeTrialCycleDays.toString()
            )
            vipPropagandaBinding?.tvStartDesc?.text = spannableString
            //下方文字描述
            val payText = App.getApp().getString(
                R.string.trial_ends_vip_after,
                cycleSuffix,
                product?.price
            )
            vipPropagandaBinding?.tvPay?.text = payText
        }
    }

    /**
     * 设置 订阅展示
     */
    private fun setNoOfferMessage(cycleSuffix: String){
        // Plain subscription layout: tvPay is INVISIBLE, keeping its space, and only the price
        // description is shown, in 70% white.
        vipPropagandaBinding?.tvPay?.visibility = View.INVISIBLE
        vipPropagandaBinding?.tvStartDesc?.visibility = View.VISIBLE
        vipPropagandaBinding?.clPrice3?.visibility = View.GONE
        vipPropagandaBinding?.tvStartDesc?.text =
            getString(R.string.a250, cycleSuffix, product?.price ?: "")
        context?.let {
            vipPropagandaBinding?.tvStartDesc?.setTextColor(
                ContextCompat.getColor(
                    it,
                    R.color.white_opacity_70
                )
            )
        }
    }

    /**
     * 设置 多阶 offer 的展示
     */
    private fun setOfferView(){
        // Tiered offer layout: the offer price and its cycle go into the price block, and tvPay
        // carries the view model's pay text.
        vipPropagandaBinding?.tvPay?.visibility = View.VISIBLE
        vipPropagandaBinding?.tvStartDesc?.visibility = View.GONE
        vipPropagandaBinding?.clPrice3?.visibility = View.VISIBLE
        vipPropagandaBinding?.tvPrice3?.text = product?.offer?.price
        val freeTrialCycleUnit = product?.offer?.cycleUnit
        var freeTrialCycleDay = 0
        // Leaves the day count at 0 when there is no offer or no cycle unit, which is then passed
        // to formatDays.
        if (product != null && product?.offer != null && freeTrialCycleUnit != null) {
            freeTrialCycleDay = freeTrialCycleUnit.toDays(product?.offer?.cycleCount ?: 0) ?: 0
        }
        val cycleDays = getViewModel().formatDays(freeTrialCycleDay)
        vipPropagandaBinding?.tvCycle3?.text = cycleDays
        // With a null product the pay text is set to null, which clears the view.
        vipPropagandaBinding?.tvPay?.text = product?.let { getViewModel().getPayText(it) }
    }

    /**
     * Held so onPause, onResume and onDestroy can control the looping animation; null until
     * startAnim runs.
     */
    private var anim: ObjectAnimator? = null
    private fun startAnim() {
        // Starts from the icon's current offset, so the icon oscillates between that offset and
        // offset plus the dimension.
        val currentTranslationX = vipPropagandaBinding?.ivRightIcon?.translationX ?: 0f
        val translationX = resources.getDimension(com.brarazo.crop.R.dimen.x33)
        anim = ObjectAnimator.ofFloat(
            vipPropagandaBinding?.ivRightIcon,
            "translationX",
            currentTranslationX,
            currentTranslationX + translationX
        ).apply {
            duration = 350L
            // Each leg lasts 350 ms and REVERSE swaps direction every repeat; INFINITE means it
            // only stops when cancelled in onDestroy.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing keeps the animator's position so onResume can continue from it.
        anim?.pause()
    }

    override fun onResume() {
        super.onResume()
        // No-op while anim is still null, before the delayed start.
        if (anim?.isRunning == true) {
            anim?.resume()
        }
    }

    override fun onDestroy() {
        // Clears the billing client's purchase listener so no purchase callbacks are delivered
        // after the fragment is gone.
        BillingManager.billingClient?.purchaseListener = null
        // Cancelled and dropped before super.onDestroy so the infinite animation stops holding the
        // icon view.
        anim?.cancel()
        anim = null
        super.onDestroy()
    }

}
