/*
 * Shows a one-time purchase screen: it inflates the layout by hand, checks that required child
 * views exist, wraps the needed ones in a binding, then fills a non-scrolling product list from
 * the view model with the first row selected. Tapping the pay area passes the selected product's
 * id and type to pay from the base class, and the close icon goes through onBackPressed so the
 * fade-out transition runs. Half a second after creation an icon starts sliding back and forth
 * without end; it is paused in onPause and cancelled in onDestroy, together with dropping the
 * binding and the billing purchase listener. A successful payment closes the screen, except when
 * the network is unavailable, where a dialog is shown instead.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip.old

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.ui.activity.vip.BaseVipActivity
import com.sysalor.aichat.mvvm.ui.adapter.vip.OneTimeProductAdapter
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.sysalor.aichat.mvvm.ui.dialog.NoNetWorkDialog
import com.sysalor.aichat.mvvm.viewmodel.vip.OneTimePaymentViewModel
import com.sysalor.common.bean.TypefaceSealed
import com.sysalor.common.bean.loadTypeface
import com.sysalor.common.util.NetworkUtil
import com.sysalor.common.util.StatusBarUtil
import com.obsavel.videoeditorprofree.R
import billing.BillingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import databinding.ActivityOneTimePaymentBinding

/**
 * 一次性vip支付界面
 */
class OneTimePaymentActivity : BaseVipActivity(), View.OnClickListener {
    companion object

    private val oneTimePaymentViewModel by viewModels<OneTimePaymentViewModel>()
    private var oneTimePaymentBinding: ActivityOneTimePaymentBinding? = null
    private var oneTimeCount = 0
    private var anim: ObjectAnimator? = null
    private var oneTimeProductAdapter: OneTimeProductAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root's layout params are set later by setContentView
        // rather than by a container.
        val view = layoutInflater.inflate(R.layout.activity_one_time_payment, null, false)
        // 依次检查布局中必需的控件，缺失时抛出异常
        fun <T : View> requireChildView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        val clPay = requireChildView<ConstraintLayout>(R.id.cl_pay)
        // Views that are not kept are still looked up, so a layout missing any of them throws
        // here, before setContentView is reached.
        requireChildView<Guideline>(R.id.guide_top)
        val ivRightIcon = requireChildView<AppCompatImageView>(R.id.iv_right_icon)
        val ivText = requireChildView<AppCompatTextView>(R.id.iv_text)
        requireChildView<AppCompatImageView>(R.id.iv_tips_1)
        requireChildView<AppCompatImageView>(R.id.iv_tips_2)
        requireChildView<AppCompatImageView>(R.id.iv_tips_3)
        requireChildView<AppCompatImageView>(R.id.iv_top_bg)
        val ivVipClose = requireChildView<AppCompatImageView>(R.id.iv_vip_close)
        val rvProduct = requireChildView<RecyclerView>(R.id.rv_product)
        requireChildView<AppCompatTextView>(R.id.tv_1)
        requireChildView<AppCompatTextView>(R.id.tv_2)
        requireChildView<AppCompatTextView>(R.id.tv_3)
        requireChildView<AppCompatTextView>(R.id.tv_pay)
        requireChildView<AppCompatTextView>(R.id.tv_title)

        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        val oneTimePaymentBinding =
            ActivityOneTimePaymentBinding(root, clPay, ivRightIcon, ivText, ivVipClose, rvProduct)
        this.oneTimePaymentBinding = oneTimePaymentBinding
        setContentView(root)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        initListener()
        initProductList()
        // The wait runs on the IO dispatcher and startAnim then runs back on the lifecycle scope's
        // main thread; if the activity is destroyed within 500 ms the coroutine is cancelled and
        // no animator is created.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(500)
            }
            startAnim()
        }
    }

    override fun onResume() {
        super.onResume()
        if (anim?.isRunning == true) {
            anim?.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        anim?.pause()
    }

    private fun initListener() {
        val typeface =
            loadTypeface(TypefaceSealed.AssetsTypeface("payment/A-Love-of-Thunder.ttf"))
        oneTimePaymentBinding?.ivText?.typeface = typeface
        oneTimePaymentBinding?.rvProduct?.let {
            oneTimeProductAdapter?.select(it, 0)
        }
        //点击开通
        oneTimePaymentBinding?.clPay?.setOnClickListener(this)
        //点击关闭
        oneTimePaymentBinding?.ivVipClose?.setOnClickListener(this)

    }

    private fun initProductList() {
        lifecycleScope.launch {
            // The adapter exists only after this call returns, so until then pay taps find no
            // product and do nothing.
            val productList = oneTimePaymentViewModel.getOneTimePaymentInfo().toMutableList()
            oneTimeProductAdapter = OneTimeProductAdapter(productList)
            val layoutManager = object : LinearLayoutManager(App.instance) {
                override fun canScrollVertically(): Boolean = false
            }
            oneTimePaymentBinding?.rvProduct?.layoutManager = layoutManager
            oneTimePaymentBinding?.rvProduct?.adapter = oneTimeProductAdapter
            //默认选中的条目
            oneTimePaymentBinding?.rvProduct?.let {
                val size = oneTimeProductAdapter?.data?.size ?: 0
                // Guarding on size keeps select from being asked for row 0 of an empty list.
                if (size > 0) {
                    oneTimeProductAdapter?.select(it, 0)
                }
            }
            oneTimeProductAdapter?.setOnItemClickListener { _, _, position ->
                oneTimePaymentBinding?.rvProduct?.let {
                    oneTimeProductAdapter?.select(it, position)
                }
            }
        }
    }


    private fun startAnim() {
        // Starting from the current translationX keeps the motion relative to wherever the icon
        // already sits.
        val startX = oneTimePaymentBinding?.ivRightIcon?.translationX ?: 0f
        val endX = resources.getDimension(com.brarazo.crop.R.dimen.x33)
        anim = ObjectAnimator.ofFloat(
            oneTimePaymentBinding?.ivRightIcon,
            "translationX",
            startX,
            startX + endX
        )
        anim?.duration = 350L
        // Each leg takes 350 ms and REVERSE with INFINITE repeats makes it go out and back
        // forever: with startX 0 and a 33 px dimension, translationX runs 0 to 33 to 0 and so on.
        anim?.repeatMode = ObjectAnimator.REVERSE
        anim?.repeatCount = ObjectAnimator.INFINITE
        anim?.start()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the closing transition uses no enter animation and the fade-out
        // resource for the exit.
        overridePendingTransition(0, R.anim.anim_alpha_out)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_vip_close -> {
                onBackPressed()
            }
            R.id.cl_pay -> {
                // Takes the first product flagged as selected; when none is flagged, no payment
                // starts.
                val product = oneTimeProductAdapter?.data?.find { it.select }
                if (product != null) { // 选中的内容
                    oneTimeCount = product.title
                }

                if (product != null) {
                    //支付
                    pay(product.productId, product.productType)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling before dropping the reference stops the infinite animator from continuing to
        // drive the icon after destruction.
        anim?.cancel()
        anim = null
        // Clears the purchase listener on the billing client, when a client exists, so later
        // purchase events are not delivered through it.
        BillingManager.billingClient?.purchaseListener = null
        oneTimePaymentBinding = null
    }

    /**
     * Cancelled and failed payments leave the screen open with no further action.
     */
    override fun payCancel() {
    }

    override fun payFail() {
    }

    override fun paySuccess() {
        // When offline after a successful payment the screen stays open behind the no-network
        // dialog instead of finishing.
        if (!NetworkUtil.isNetWorkAvailable(App.instance)) {
            val showDialog: BaseDialogFragment = NoNetWorkDialog()
            showDialog.show(supportFragmentManager, showDialog.TAG)
        } else {
            finish()
        }
    }

    override fun pageName(): Int = com.sysalor.common.R.string.anal_one_time_payment
}
