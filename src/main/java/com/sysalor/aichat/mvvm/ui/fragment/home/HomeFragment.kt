/*
 * Shows the home screen: a paged carousel of expert roles from ExpertsRepository, plus buttons for
 * chat, VIP, messages and settings. initView finds each required view and builds
 * BannerPagerBinding, then calls initViewClick and initViewPage; that order matters because both
 * read binding. RolePageChangeListener refreshes the background, description and start image when
 * a page is selected and saves its position under "home_role_index", which initViewPage reads back
 * to reopen the last role. Taps go through onClick, which logs an analytics event and opens the
 * matching screen. binding is cleared in onDestroyView, so later callbacks that use ?. skip their
 * view updates.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import adapter.RoleBannerAdapter
import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.model.repositorys.ExpertsRepository
import com.sysalor.aichat.mvvm.ui.activity.ExpertMessageActivity
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatActivity
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatGuideActivity
import com.sysalor.aichat.mvvm.ui.activity.setting.SettingActivity
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.aichat.mvvm.viewmodel.home.HomeViewModel
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.ToastUtil
import com.obsavel.videoeditorprofree.R
import com.zhpan.bannerview.BannerViewPager
import contract.IntentLauncherContract
import app.databinding.BannerPagerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.pager.PageScaleTransformer
import util.PositionUtils

class HomeFragment : BaseFragment(), View.OnClickListener {

    /**
     * Scoped to the host activity, so fragments of the same activity share one HomeViewModel; here
     * it only answers hasHistory in jumpToChat.
     */
    private val homeViewModel by activityViewModels<HomeViewModel>()
    /**
     * Non-null only between a successful initView and onDestroyView, which is why every access
     * goes through ?.
     */
    private var binding: BannerPagerBinding? = null
    /**
     * Registered while the fragment is being constructed, since result launchers must be
     * registered before the fragment is created; the VIP branch of onClick launches it with
     * 100000.
     */
    private val vipMainSubscriptionActivityLauncher: ActivityResultLauncher<Int> = registerForActivityResult(
        IntentLauncherContract(VipActivity::class.java)
    ) { isVip -> } // 监听vip是否反馈了结果
    /**
     * Sends taps on these four views to this fragment's onClick, which tells them apart by view
     * id.
     */
    private fun initViewClick() {
        binding?.moreImage?.setOnClickListener(this)
        binding?.nextImage?.setOnClickListener(this)
        binding?.closeImage?.setOnClickListener(this)
        binding?.contentLayout?.setOnClickListener(this)
    }
    /** 初始化角色分页 */
    private fun initViewPage() {
        // The same list is passed to the page listener and to e(expertList), so a selected
        // position indexes it directly.
        val expertList = ExpertsRepository.getInstance().expertList
        // Defaults to 0 when nothing has been saved yet.
        var page = SPUtil.getSP("home_role_index", 0)
        // For example, a saved index of 4 with three roles resets to 0; an empty list also ends at
        // 0.
        if (page >= expertList.size) {
            // 避免出现角色更新后出现越界问题
            page = 0
        }

        /**设置页面滑动时间*/
        val scrollTime = 600
        // Configuration, adapter and page listener are all set before b() is called, and
        // e(expertList) is called only after this block.
        binding?.bannerPager?.apply {
            i.a().k = scrollTime
            i.a().d = false
            if (c()) {
                i.a().c = true
            }
            i.a().a = 1
            i.a.f = resources.getDimensionPixelSize(com.sysalor.common.R.dimen.dp_25)
            val pageGap = resources.getDimensionPixelSize(com.brarazo.crop.R.dimen.dp_10)
            i.a().g = pageGap
            i.a().h = pageGap
            i.a().j = 8
            val transformer = PageScaleTransformer(0.72f)
            h.setPageTransformer(transformer)
            i.a().m = true
            k = RoleBannerAdapter()
            // Receives this fragment because the listener is a nested class and has no implicit
            // outer reference.
            l = RolePageChangeListener(expertList, this@HomeFragment)
            b()
        }

        binding?.bannerPager?.e(expertList)

        // 切换到上次选中的角色
        if (page < expertList.size) {
            binding?.bannerPager?.apply {
                // When d() is true, h's current item and the list index can differ, so the jump is
                // computed relative to realPosition instead of using page as the item.
                if (d()) {
                    val listSize = k.c()
                    val currentItem = h.currentItem
                    val realPosition = PositionUtils.getRealPosition(currentItem, listSize)
                    if (currentItem != page) {
                        // Steps across the wrap by one item: with three roles, realPosition 2 and
                        // page 0 move forward to currentItem + 1 instead of back by two.
                        if (page == 0 && realPosition == listSize - 1) {
                            h.setCurrentItem(currentItem + 1, false)
                        } else if (realPosition == 0 && page == listSize - 1) {
                            h.setCurrentItem(currentItem - 1, false)
                        } else {
                            // Shifts by the gap between saved and current role; for example,
                            // currentItem 501, realPosition 1 and page 2 give item 502.
                            h.setCurrentItem(page - realPosition + currentItem, false)
                        }
                    }
                } else {
                    h.setCurrentItem(page, false)
                }
            }
        }
    }

    /**
     * Writes through fragment.binding, so once the view is destroyed the ?. calls skip every image
     * and text update.
     */
    class RolePageChangeListener(
        /**角色列表*/
        private val expertList: List<ExpertBean>,
        private val fragment: HomeFragment
    ) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Assumes position is a valid index into expertList, matching the data given to the
            // banner.
            val expertBean = expertList[position]
            //首页背景
            fragment.binding?.backImage?.setImageResource(expertBean.skinBean?.homeBg!!)
            //角色介绍
            fragment.binding?.titleText?.setText(expertBean.expertDes)
            //开始聊天按钮
            fragment.binding?.shareImage?.setImageResource(
                expertBean.skinBean?.homeStartBg!!
            )


            // Saved on every selection, so the next initViewPage restores the role last shown.
            SPUtil.setSP("home_role_index", position)
        }
    }


    //跳转到聊天界面
    private fun jumpToChat() {
        // Does nothing while the fragment has no context.
        context?.let { activity ->
            val size = binding?.bannerPager?.data?.size ?: 0
            var index = binding?.bannerPager?.currentItem ?: 0
            // Guards the get below; an empty data list means no screen is opened.
            if (index < size) {
                // Runs in lifecycleScope, so the launch is cancelled when the fragment's lifecycle
                // is destroyed.
                lifecycleScope.launch {
                    var data =
                        binding?.bannerPager?.data?.get(index) as? ExpertBean
                    // Missing data, or data that is not an ExpertBean, gives id 0.
                    val expertId = data?.expertId ?: 0

                    // Expert id 5 always opens ChatActivity directly; every other id opens
                    // ChatGuideActivity unless hasHistory returns true.
                    if (expertId == 5) {
                        ChatActivity.startChat(activity, 100000, data)
                    } else {
                        val isAvailable = homeViewModel.hasHistory(expertId)
                        if (!isAvailable) {
                            ChatGuideActivity.start(activity, data)
                        } else {
                            ChatActivity.startChat(activity, 100000, data)

                        }
                    }
                }
            }
        }
    }

    /**
     * missingId is updated before each lookup, so when a lookup returns null the run block exits
     * early and the exception names that id.
     */
    override fun initView(rootView: View) {
        // 查找布局中的控件，缺少时按缺失的控件id抛出异常
        var missingId = R.id.cl_chat_now
        run {
            val chatNowLayout =
                ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_chat_now) ?: return@run
            missingId = R.id.cl_top_bar
            // cl_top_bar must exist, but its view is not passed to BannerPagerBinding.
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_top_bar) ?: return@run
            missingId = R.id.iv_full_bg
            val fullBgImage =
                ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_full_bg) ?: return@run
            missingId = R.id.iv_message
            val messageImage =
                ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_message) ?: return@run
            missingId = R.id.iv_setting
            val settingImage =
                ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_setting) ?: return@run
            missingId = R.id.iv_start_bg
            val startBgImage =
                ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_start_bg) ?: return@run
            missingId = R.id.iv_vip
            val vipImage =
                ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_vip) ?: return@run
            missingId = R.id.tv_role_des
            val roleDesText =
                ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_role_des) ?: return@run
            missingId = R.id.view_pager_chat
            val bannerPager =
                ViewBindings.findChildViewById<BannerViewPager<ExpertBean>>(rootView, R.id.view_pager_chat)
                    ?: return@run
            // The root view must be a ConstraintLayout for this cast to succeed.
            this.binding = BannerPagerBinding(
                rootView as ConstraintLayout,
                chatNowLayout,
                fullBgImage,
                messageImage,
                settingImage,
                startBgImage,
                vipImage,
                roleDesText,
                bannerPager
            )
            initViewClick()
            initViewPage()
            // Leaves initView so the throw below runs only when a lookup failed.
            return
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
    }

    override fun layoutRes(): Int = R.layout.fragment_home_chat

    override fun onClick(v: View?) {
        // Drops the tap when ClickUtil.isFastDoubleClick returns true for this view id with 300.
        if (ClickUtil.isFastDoubleClick(v?.id, 300)) return
        when (v?.id) {
            R.id.cl_chat_now -> {
                context?.let {
                    analysis(
                        it,
                        com.sysalor.router.R.string.anal_home,
                        com.sysalor.common.R.string.anal_chat,
                        com.sysalor.common.R.string.anal_click
                    )
                }
                //点击开始按钮跳转到聊天
                jumpToChat()
            }
            //跳转到vip
            R.id.iv_vip -> {
                // Launched as a coroutine so the purchase lookup can run on Dispatchers.IO without
                // blocking the main thread.
                lifecycleScope.launch {
                    //已开通vip时判断是否购买了永久会员
                    val isVip = if (App.instance.vip) {
                        withContext(Dispatchers.IO) {
                            val client = BillingManager.googleBillingClient
                            var isLifetime = false
                            if (client != null) {
                                val purchases =
                                    if (client.purchasesCached) client.purchases else client.queryPurchases()
                                // Stops at the first purchase whose first product productConfig
                                // reports as lifetime; a null client or a null productConfig gives
                                // false.
                                for (purchase in purchases) {
                                    val productConfig = client.productConfig
                                    isLifetime = if (productConfig != null) {
                                        productConfig.isLifetime(purchase.products[0])
                                    } else {
                                        false
                                    }
                                    if (isLifetime) {
                                        break
                                    }
                                }
                            }
                            isLifetime
                        }
                    } else {
                        false
                    }
                    // Lifetime buyers get a toast and stay here; everyone else, including VIPs
                    // without a lifetime purchase, logs a click and opens the VIP screen.
                    if (isVip) {
                        ToastUtil.shortCenter(getString(com.sysalor.common.R.string.works_tips_2))
                    } else {
                        context?.let {
                            analysis(
                                it,
                                com.sysalor.router.R.string.anal_home,
                                com.sysalor.common.R.string.anal_vip,
                                com.sysalor.common.R.string.anal_click
                            )
                        }
                        vipMainSubscriptionActivityLauncher.launch(100000)
                    }
                }
            }
            //跳转到消息界面
            R.id.iv_message -> {
                // The analytics event is logged before the screen is opened, using the same home
                // and click strings as the other branches.
                context?.let {
                    analysis(
                        it,
                        com.sysalor.router.R.string.anal_home,
                        com.sysalor.common.R.string.anal_msg,
                        com.sysalor.common.R.string.anal_click
                    )
                }
                context?.let {
                    it.startActivity(Intent(it, ExpertMessageActivity::class.java))
                }
            }
            //跳转到设置界面
            R.id.iv_setting -> {
                context?.let {
                    analysis(
                        it,
                        com.sysalor.router.R.string.anal_home,
                        com.sysalor.router.R.string.anal_setting,
                        com.sysalor.common.R.string.anal_click
                    )
                }
                context?.let {
                    it.startActivity(Intent(it, SettingActivity::class.java))
                }
            }
        }
    }

    /**
     * Cleared before super so that callbacks arriving after the view is gone find binding null.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
