/*
 * Runs the membership purchase screen, with two tabs that swap a subscription fragment or a
 * member-info fragment into one container. onCreate binds the views by hand, styles the tabs and
 * picks the first fragment from App.instance.vip. Taps on the tab views go through onClick, which
 * records the selected tab in isSvipPage. Billing outcomes arrive through the paySuccess,
 * payCancel and payFail overrides. Leaving the screen can go through a free-trial offer or a
 * redeem offer, launched from coroutines on lifecycleScope, before setResult closes it with
 * RESULT_OK.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextPaint
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.databinding.CardItemBinding
import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.vip.SubscriptionVipRepository
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity
import com.sysalor.aichat.mvvm.ui.fragment.vip.SvipSubInfoFragment
import com.sysalor.aichat.mvvm.ui.fragment.vip.SvipUserInfoFragment
import com.sysalor.aichat.mvvm.ui.fragment.vip.VipSubInfoFragment
import com.sysalor.aichat.mvvm.ui.fragment.vip.VipSubInfoPlanBFragment
import com.sysalor.aichat.mvvm.ui.fragment.vip.VipUserInfoFragment
import com.sysalor.aichat.mvvm.ui.fragment.vip.VipUserInfoPlanBFragment
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.StatusBarUtil
import com.sysalor.common.util.ToastUtil
import com.safedk.android.utils.Logger
import com.obsavel.videoeditorprofree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * VIP页面Activity
 */
class VipActivity : BaseVipActivity(), View.OnClickListener {
    //<editor-fold defaultstate="collapsed" desc="变量参数">
    private var binding: CardItemBinding? = null

    /**
     * Which tab is selected. restore, showFreeTrail, showVipRedeem, paySuccess and onBackPressed
     * all branch on it, so each tab handler in onClick must set it before it swaps fragments.
     */
    private var isSvipPage = false
    //</editor-fold>

    companion object {
        /**
         * 记录日志后启动Activity，Intent为空时不启动
         */
        @JvmStatic
        fun safedkStartActivity(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            // A null intent is a no-op: nothing is started and no exception is thrown.
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }

    //<editor-fold defaultstate="collapsed" desc="生命周期">

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_vip, null, false)
        // id always holds the view about to be looked up, so the exception below names the first
        // one missing. For example, if iv_close is absent, id is R.id.iv_close and its resource
        // name goes into the message. cl_top is only checked to exist and is not kept in the
        // binding.
        var id = R.id.cl_top
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_top) != null) {
            id = R.id.fl_container
            val flContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_container)
            if (flContainer != null) {
                id = R.id.guide_top
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guide_top) != null) {
                    id = R.id.iv_close
                    val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_close)
                    if (ivClose != null) {
                        id = R.id.tv_restore
                        val tvRestore = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_restore)
                        if (tvRestore != null) {
                            id = R.id.tv_svip
                            val tvSvip = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_svip)
                            if (tvSvip != null) {
                                id = R.id.tv_vip
                                val tvVip = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_vip)
                                if (tvVip != null) {
                                    val root = view as ConstraintLayout
                                    binding = CardItemBinding(root, flContainer, ivClose, tvRestore, tvSvip, tvVip)
                                    setContentView(root)
                                    // The status bar is made translucent and dark before initView
                                    // and initFragment run, and only after setContentView.
                                    StatusBarUtil.setTranslucentForImageView(this, 0, null)
                                    StatusBarUtil.setDarkMode(this)
                                    // initView must run before initFragment, because it sets the
                                    // starting tab styling and attaches the click listeners.
                                    initView()
                                    initFragment()
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroy() {
        // Clearing binding makes the delayed coverImage runnable and any coroutine still running
        // reach null through the binding?. calls and skip their view work.
        binding = null
        super.onDestroy()
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="点击事件">
    /**
     * 点击事件
     */
    override fun onClick(view: View?) {
        // The id goes to ClickUtil, and a tap that it reports as a fast repeat is dropped before
        // any branch runs.
        if (ClickUtil.isFastDoubleClick(view?.id))
            return
        when (view?.id) {
            R.id.iv_close -> {
                onBackPressed()
            }

            R.id.tv_restore -> {
                restore()
            }

            R.id.tv_vip -> {
                analysis(com.sysalor.common.R.string.anal_vip_label_click)
                isSvipPage = false
                // The selected tab's view gets the heavier stroke (3f) and the other gets 1f, so
                // the bold state follows isSelected.
                binding?.priceText?.isSelected = true
                binding?.subtitleText?.isSelected = false
                setTextBold(binding?.priceText, 3f)
                setTextBold(binding?.subtitleText, 1f)
                // A member sees the member-info fragment for the chosen tab. Anyone else sees that
                // tab's subscription fragment.
                if (App.instance.vip) {
                    showVipUserInfo()
                } else {
                    showVipSubInfo()
                }
            }

            R.id.tv_svip -> {
                analysis(com.sysalor.common.R.string.anal_svip_label_click)
                isSvipPage = true
                binding?.priceText?.isSelected = false
                binding?.subtitleText?.isSelected = true
                setTextBold(binding?.priceText, 1f)
                setTextBold(binding?.subtitleText, 3f)
                if (App.instance.vip) {
                    showSvipUserInfo()
                } else {
                    showSvipSubInfo()
                }
            }
        }
    }

    /**
     * 恢复购买
     */
    private fun restore() {
        // The billing queries run on Dispatchers.IO, and the toasts and clicks run back on the
        // lifecycleScope dispatcher. When billingClient is null, the result is false and the
        // not_member toast appears.
        lifecycleScope.launch {
            if (isSvipPage) {
                val result = withContext(Dispatchers.IO) { BillingManager.billingClient?.hasActivePurchase() ?: false }
                if (result) {
                    // performClick sends the view's own id through onClick, which re-selects the
                    // tab and shows the fragment that matches the membership state.
                    binding?.subtitleText?.performClick()
                    ToastUtil.longTop(com.sysalor.common.R.string.p821)
                } else {
                    ToastUtil.longTop(com.sysalor.common.R.string.not_member)
                }
            } else {
                // Only this branch writes the result into App.instance.vip. The other tab's check
                // leaves that flag untouched.
                val result = withContext(Dispatchers.IO) { BillingManager.billingClient?.hasPurchases() ?: false }
                App.instance.vip = result//恢复当前结果
                if (result) {//当前用户是会员
                    binding?.priceText?.performClick()
                    ToastUtil.longTop(com.sysalor.common.R.string.p821)
                } else {//当前用户不是会员
                    ToastUtil.longTop(com.sysalor.common.R.string.not_member)
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="初始化">

    /**
     * 初始化Fragment
     */
    private fun initFragment() {
        // A member sees coverImage at once. A non-member sees it only after 2000 ms, and the
        // posted runnable does nothing if binding has been cleared by then.
        if (App.instance.vip) {
            binding?.coverImage?.visibility = View.VISIBLE
            showVipUserInfo()
        } else {
            showVipSubInfo()
            binding?.coverImage?.postDelayed(
                {
                    binding?.coverImage?.visibility = View.VISIBLE
                },
                2000
            )
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // The starting styling marks subtitleText as selected, but isSvipPage starts false. The
        // two stay in step only once a tab is tapped.
        binding?.priceText?.isSelected = false
        binding?.subtitleText?.isSelected = true
        setTextBold(binding?.priceText, 1f)
        setTextBold(binding?.subtitleText, 3f)
        binding?.priceText?.setOnClickListener(this)
        binding?.subtitleText?.setOnClickListener(this)
        binding?.coverImage?.setOnClickListener(this)
        binding?.titleText?.setOnClickListener(this)
    }


    /**
     * 设置文字加粗
     */
    private fun setTextBold(view: AppCompatTextView?, width: Float) {
        // FILL_AND_STROKE draws an outline of strokeWidth pixels around each glyph, which thickens
        // the text without changing its typeface. A null view leaves everything unchanged.
        val tp: TextPaint? = view?.paint
        tp?.style = Paint.Style.FILL_AND_STROKE
        tp?.strokeWidth = width
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="业务逻辑">


    /**
     * 设置返回结果
     */
    fun setResult() {
        // RESULT_OK is set before leaving. super.onBackPressed skips this class's onBackPressed,
        // so closing here never re-enters the free-trial flow.
        setResult(Activity.RESULT_OK)
        // Only when clickPos equals 10053 is HomeActivity started before this screen closes.
        if (clickPos == 10053) {
            safedkStartActivity(this, Intent(this@VipActivity, HomeActivity::class.java))
        }
        super.onBackPressed()
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="订阅信息界面">


    /**
     * 显示vip订阅信息界面
     */
    private fun showVipSubInfo() {
        binding?.titleText?.visibility = View.VISIBLE
        // viewModel.isPlanA() chooses between the two layouts. Both get the same arguments,
        // clickPos under "intent_click_position" and expertName under "intent_expert".
        if (viewModel.isPlanA()) {
            // replace keeps one fragment in fl_container. commitAllowingStateLoss lets the swap go
            // ahead even after the state has been saved, as can happen when it is called from a
            // coroutine or a launcher callback.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, VipSubInfoFragment().apply {
                    arguments = Bundle().apply {
                        putInt("intent_click_position", clickPos)
                        putString("intent_expert", expertName)
                    }
                }).commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, VipSubInfoPlanBFragment().apply {
                    arguments = Bundle().apply {
                        putInt("intent_click_position", clickPos)
                        putString("intent_expert", expertName)
                    }
                }).commitAllowingStateLoss()
        }
    }

    /**
     * 显示vip用户信息界面
     */
    fun showVipUserInfo() {
        // titleText is hidden on the member-info screens and shown on the subscription screens.
        binding?.titleText?.visibility = View.GONE
        if (viewModel.isPlanA()) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, VipUserInfoFragment())
                .commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, VipUserInfoPlanBFragment())
                .commitAllowingStateLoss()
        }
    }

    /**
     * 显示svip订阅信息界面
     */
    private fun showSvipSubInfo() {
        binding?.titleText?.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, SvipSubInfoFragment().apply {
                arguments = Bundle().apply {
                    putInt("intent_click_position", clickPos)
                    putString("intent_expert", expertName)
                }
            })
            .commitAllowingStateLoss()
    }

    /**
     * 显示svip用户信息界面
     */
    fun showSvipUserInfo() {
        binding?.titleText?.visibility = View.GONE
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, SvipUserInfoFragment())
            .commitAllowingStateLoss()
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="实现父类抽象方法">
    /**
     * 显示试用
     */
    private fun showFreeTrail() {
        //判断是否开始试用
        lifecycleScope.launch {
            // If checkFreeTrial returns false, the trial offer is skipped and the screen closes
            // with RESULT_OK.
            if (!SubscriptionVipRepository.getInstance().checkFreeTrial()) {
                setResult()
                return@launch
            }
            // The trial is activated before the dialog launcher runs. A true callback re-clicks
            // the current tab to refresh its fragment, and false closes the screen.
            viewModel.activateFreeTrial()
            if (isSvipPage) {
                svipFreeTrialLauncher.launch(-1) {
                    if (it) {
                        binding?.subtitleText?.performClick()
                    } else {
                        setResult()
                    }
                }
            } else {
                vipFreeTrialLauncher.launch(-1) {
                    if (it) {
                        binding?.priceText?.performClick()
                    } else {
                        setResult()
                    }
                }
            }
        }
    }

    /**
     * 显示挽留
     */
    private fun showVipRedeem() {
        //判断是否满足挽留条件
        lifecycleScope.launch {
            // isRedeemable runs on Dispatchers.IO. When the check fails, or the launcher reports
            // false, the screen stays as it is.
            if (withContext(Dispatchers.IO) { viewModel.isRedeemable() }) {
                if (isSvipPage) {//满足条件-回调挽留弹窗
                    svipRedeemLauncher.launch(-2) {
                        if (it) {
                            showSvipUserInfo()
                        }
                    }
                } else {
                    vipRedeemLauncher.launch(-2) {
                        if (it) {//当前用户是会员
                            //处理会员订阅成功后相关逻辑
                            showVipUserInfo()
                        }
                    }
                }
            }
        }
    }

    /**
     * 支付成功
     */
    override fun paySuccess() {
        lifecycleScope.launch {
            //获得订阅数据
            val client = BillingManager.billingClient
            var isPurchase = false
            if (client != null) {
                // Purchases already queried are reused, and otherwise fetched again. Only the
                // first product of each purchase is matched, and the loop stops at the first
                // match. isPurchase ends true if any purchase matches and false for an empty list
                // or a null client.
                val purchases = if (client.purchasesQueried) client.purchases else client.queryPurchases()
                for (purchase in purchases) {
                    val matcher = client.productMatcher
                    isPurchase = matcher?.matches(purchase.products[0]) ?: false
                    if (isPurchase) {
                        break
                    }
                }
            }
            // A matching purchase closes the screen with finish and sets no RESULT_OK. Without a
            // match, the member-info fragment for the current tab is shown.
            if (isPurchase) { //回调支付成功
                finish()
            } else {
                if (isSvipPage) {
                    showSvipUserInfo()
                } else {
                    showVipUserInfo()
                }
            }
        }
    }

    /**
     * 支付取消
     */
    override fun payCancel() {
        // Cancelling and failing are handled the same way, by offering redemption.
        showVipRedeem()
    }

    /**
     * 支付失败
     */
    override fun payFail() {
        showVipRedeem()
    }

    /**
     * 返回键
     */
    override fun onBackPressed() {
        //判断加载中
        if (isShowLoading()) return
        //如果已经是会员设置返回结果
        if (isSvipPage) {
            // Both tabs check the same App.instance.vip flag, so a member always leaves through
            // setResult and a non-member always goes to the free-trial offer.
            if (App.instance.vip) {
                setResult()
                return
            }
        } else {
            if (App.instance.vip) {
                setResult()
                return
            }
        }
        // Back does not close the screen directly. showFreeTrail either closes it or shows the
        // trial dialog.
        showFreeTrail()
    }

    /**
     * 页面名称
     */
    override fun pageName(): Int = com.sysalor.common.R.string.anal_buy
    //</editor-fold>
}
