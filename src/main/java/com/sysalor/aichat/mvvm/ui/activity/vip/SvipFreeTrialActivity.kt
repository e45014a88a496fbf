/*
 * Shows a full-screen subscription page with a free-trial pitch and pays for one product when the
 * start area is tapped. onCreate binds the layout by hand, sets the binding and content view
 * before calling super.onCreate, and then runs the setup steps. initVipInfo loads the product on
 * an IO thread, stores it in the view model, and fills in the price and trial text according to
 * the product's offer type. The click handler pays for whatever product the view model holds.
 * Success closes the page, while cancel or failure may open a redeem flow. A looping nudge
 * animation on the right icon is paused and resumed with the lifecycle.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.init.pay.PaymentProductRegistry
import com.sysalor.common.R
import com.sysalor.googlepay.data.Product
import com.brarazo.crop.R as CropR
import com.obsavel.videoeditorprofree.R as VideoR
import databinding.ActivitySvipFreeTrialBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SvipFreeTrialActivity : BaseVipActivity(), View.OnClickListener {

    private var binding: ActivitySvipFreeTrialBinding? = null
    private var anim: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is forced on every API level except 26 (Android O), where the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The layout is inflated with no parent, so no parent layout params are applied.
        // window.setLayout in onCreate later makes the window fill the screen.
        val rootView = layoutInflater.inflate(VideoR.layout.activity_svip_free_trial, null, false)
        // Id of the view looked up last, reported if it is missing
        var missingId = VideoR.id.cl_start
        // missingId is updated before each lookup, so if one fails the exception names that view.
        // cv_root, both guides, iv_icon and tv_start are checked even though they are not passed
        // to the binding, so the layout must still contain them.
        val viewBinding = run bind@{
            val clStart = ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId)
                ?: return@bind null
            missingId = VideoR.id.cv_root
            ViewBindings.findChildViewById<CardView>(rootView, missingId) ?: return@bind null
            missingId = VideoR.id.guide_end
            ViewBindings.findChildViewById<Guideline>(rootView, missingId) ?: return@bind null
            missingId = VideoR.id.guide_start
            ViewBindings.findChildViewById<Guideline>(rootView, missingId) ?: return@bind null
            missingId = VideoR.id.include_loading
            val includeLoading = ViewBindings.findChildViewById<View>(rootView, missingId)
                ?: return@bind null
            missingId = VideoR.id.iv_close
            val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId)
                ?: return@bind null
            missingId = VideoR.id.iv_icon
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@bind null
            missingId = VideoR.id.iv_right_icon
            val ivRightIcon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId)
                ?: return@bind null
            missingId = VideoR.id.tv_desc
            val tvDesc = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId)
                ?: return@bind null
            missingId = VideoR.id.tv_free_trial_info
            val tvFreeTrialInfo = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId)
                ?: return@bind null
            missingId = VideoR.id.tv_start
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = VideoR.id.tv_start_desc
            val tvStartDesc = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId)
                ?: return@bind null
            // The root is cast to ConstraintLayout, so a layout whose root is a different type
            // fails here with a ClassCastException.
            ActivitySvipFreeTrialBinding(
                rootView as ConstraintLayout,
                clStart,
                includeLoading,
                ivClose,
                ivRightIcon,
                tvDesc,
                tvFreeTrialInfo,
                tvStartDesc
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
        binding = viewBinding
        setContentView(rootView)
        super.onCreate(savedInstanceState)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Order matters for tvDesc. setFreeTrailMessage writes it synchronously, but initVipInfo
        // finishes later on a coroutine and may overwrite it through setNoOfferMessage or the
        // "offer" branch.
        initFlashAnim()
        initVipInfo()
        initListener()
        setFreeTrailMessage()
    }

    override fun viewLoading(show: Boolean) {
        super.viewLoading(show)
        // Visibility is changed inside lifecycleScope, which runs on the main thread, so callers
        // on other threads can use this method. The update is dropped once the activity is
        // destroyed.
        lifecycleScope.launch {
            binding?.includeLoading?.isVisible = show
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, so the fade-in applies to the transition away from this
        // page.
        this.overridePendingTransition(VideoR.anim.anim_alpha_in, 0)
    }

    private fun initFlashAnim() {
        lifecycleScope.launch {
            // The animation starts 500 ms after onCreate. If the activity is destroyed first, the
            // coroutine is cancelled and anim stays null.
            delay(500)
            startAnim()
        }
    }

    override fun onDestroy() {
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
        // Nothing is resumed if the animator was never created, for example when the page is
        // paused within the first 500 ms.
        if (anim?.isRunning == true) {
            anim?.resume()
        }
    }

    private fun startAnim() {
        // The movement is relative to the icon's current offset. Moving to start + x33 for 350 ms
        // and then reversing forever gives a back-and-forth loop that lasts 700 ms per cycle.
        val start = binding?.ivRightIcon?.translationX ?: 0F
        val end = resources.getDimension(CropR.dimen.x33)
        anim = ObjectAnimator.ofFloat(binding?.ivRightIcon, "translationX", start, start + end)
            .setDuration(350).apply {
                repeatMode = ObjectAnimator.REVERSE
                repeatCount = ObjectAnimator.INFINITE
                this.start()
            }
    }

    private fun initVipInfo() {
        lifecycleScope.launch {
            // findProduct yields a pair whose two parts go to BillingManager.queryProduct. If the
            // key is unknown or the query returns null, product is null. In that case nothing is
            // selected or shown, and tapping start does nothing.
            val product = withContext(Dispatchers.IO) {
                PaymentProductRegistry.getInstance()
                    .findProduct("svip_detainmant_guide_app_pay_id")
                    ?.let {
                        BillingManager.queryProduct(it.first, it.second)
                    }
            }
            if (product != null) {
                // Selecting the product here is what onClick later reads through selectedProduct.
                viewModel.selectProduct(product)
                binding?.tvFreeTrialInfo?.visibility =
                    if (product.hasFreeTrialPeriod()) View.VISIBLE else View.GONE
                binding?.tvFreeTrialInfo?.text = viewModel.getFreeTrialInfo(product)
                setPayInfoSecond(product)
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun setPayInfoSecond(product: Product) {
        // A missing cycleUnit gives 0 days. The cycle suffix is "/" plus the formatted name, or
        // empty if formatCycle returns an empty string. For example, price "$9.99" with name
        // "month" yields "$9.99/month".
        val days = product.cycleUnit?.toDays(product.cycleCount) ?: 0
        val name = viewModel.formatCycle(days)
        val cycle = if (name.isNotEmpty()) "/$name" else ""
        // These are three independent checks, not a chain. An offer whose type is neither
        // "freeTrial" nor "offer" leaves both text views as they were.
        if (product.offer == null) {
            setNoOfferMessage("${product.price}${cycle}")
            binding?.tvStartDesc?.text = ""
        }
        // For a free trial, tvDesc keeps the highlighted message set by setFreeTrailMessage, and
        // only tvStartDesc states the price after the trial.
        if (product.offer?.type == "freeTrial") {
            binding?.tvStartDesc?.text = App.getApp().getString(
                R.string.trial_ends_vip_after,
                cycle,
                product.price
            )
        }
        if (product.offer?.type == "offer") {
            // Offer days fall back to 0 when the offer has no cycle unit or count.
            val offerDays =
                product.offer?.cycleUnit?.toDays(product.offer?.cycleCount ?: 0) ?: 0
            // The offer branch replaces the free-trial headline with text built from the offer
            // length, offer price, full price and cycle suffix.
            binding?.tvDesc?.text = App.getApp().getString(
                R.string.z164,
                viewModel.formatCycle(offerDays),
                product.offer?.price,
                product.price,
                cycle,
            )
            binding?.tvStartDesc?.text = ""
        }
    }

    private fun initListener() {
        binding?.ivClose?.setOnClickListener(this)
        binding?.clStart?.setOnClickListener(this)
    }


    private fun setFreeTrailMessage() {
        // The word from R.string.free is inserted into z104, and that occurrence is then colored
        // and set to 20 dp.
        val subText = getString(R.string.free)
        val text = getString(R.string.z104, subText)
        val spannableStringBuilder = SpannableStringBuilder(text)
        var startIndex = text.indexOf(subText)
        val endIndex = startIndex + subText.length
        startIndex = if (startIndex < 0) 0 else startIndex
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, VideoR.color.color_5360F8)),
            startIndex, endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(20, true),
            startIndex, endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.replace(startIndex, endIndex, getString(R.string.free))
        binding?.tvDesc?.text = spannableStringBuilder
    }

    private fun setNoOfferMessage(price: String) {
        // a250 is formatted with the price and an empty second argument. The price substring is
        // then colored pink and sized like the free-trial word.
        val text = getString(R.string.a250, price, "")
        val spannableStringBuilder = SpannableStringBuilder(text)
        var startIndex = text.indexOf(price)
        val endIndex = startIndex + price.length
        startIndex = if (startIndex < 0) 0 else startIndex
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, VideoR.color.color_FF558E)),
            startIndex, endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(20, true),
            startIndex, endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.replace(startIndex, endIndex, price)
        binding?.tvDesc?.text = spannableStringBuilder
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            VideoR.id.iv_close -> {
                onBackPressed()
            }

            VideoR.id.cl_start -> {
                // Payment starts only if initVipInfo has already selected a product. A tap made
                // before loading finishes, or after loading failed, is ignored.
                val product = viewModel.selectedProduct.value
                if (product != null) {
                    pay(product.id, product.type)
                }
            }
        }
    }

    /**
     * A successful purchase closes the page the same way the close button does.
     */
    override fun paySuccess() {
        onBackPressed()
    }

    override fun payCancel() {
        showVipRedeem()
    }

    override fun payFail() {
        showVipRedeem()
    }

    private fun showVipRedeem() {
        // canRedeem runs on the IO dispatcher, and the redeem launcher is started from that
        // coroutine with -2 as input. The page closes only when the launcher reports true.
        lifecycleScope.launch(Dispatchers.IO) {
            val canRedeem = viewModel.canRedeem()
            if (canRedeem) {
                svipRedeemLauncher.launch(-2) {
                    if (it) {
                        onBackPressed()
                    }
                }
            }
        }
    }

    override fun setVipPage(isVipPage: Boolean) {
        vipPage = isVipPage
    }

    /**
     * Starts false and is changed only through setVipPage.
     */
    private var vipPage = false

    override fun isVipPage(): Boolean {
        return vipPage
    }

    /**
     * Returns a string resource id, not resolved text.
     */
    override fun pageName(): Int {
        return R.string.anal_free_trial
    }
}
