/*
 * Builds the settings screen: it binds the layout by hand, sends each row's click to its own
 * action, and shows the subscription offer, the free-plan limits, the avatar and the chosen text
 * bubble. initView creates the binding and runs the setup steps. initData loads the avatar and
 * follows the selected product to fill in price and trial text. onResume and paySuccess refresh
 * the free-plan card. The nullable binding is the shared state: it is set in initView and cleared
 * in onDestroyView, so every view update uses safe calls and does nothing once the view is gone.
 * Crop and bubble screens report back through onActivityResult using the request codes below.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import databinding.FragmentSettingBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.sysalor.aichat.application.App
import com.sysalor.aichat.constant.UserManager
import com.sysalor.aichat.init.pay.PaymentProductRegistry
import com.sysalor.aichat.mvvm.model.bean.permission.PermissionExplainBean
import com.sysalor.aichat.mvvm.model.bean.vip.FreePlanStrategy
import com.sysalor.aichat.mvvm.model.repositorys.RepositoryHolder
import com.sysalor.aichat.mvvm.ui.activity.setting.ChangeLogoActivity
import com.sysalor.aichat.mvvm.ui.activity.setting.CropActivity
import com.sysalor.aichat.mvvm.ui.activity.setting.FestivalWebActivity
import com.sysalor.aichat.mvvm.ui.activity.setting.SettingLanguageActivity
import com.sysalor.aichat.mvvm.ui.activity.setting.TextBubbleActivity
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.sysalor.aichat.mvvm.ui.dialog.InviteFriendDialog
import com.sysalor.aichat.mvvm.ui.fragment.vip.BaseVipFragment
import com.sysalor.aichat.mvvm.ui.launcher.gallery.GalleryReqUriLauncher
import com.sysalor.aichat.mvvm.viewmodel.FreePlanViewModel
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.aichat.utils.LongPressTouchListener
import com.sysalor.aichat.utils.permission.PermissionUtil
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.NetworkUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.googlepay.data.Product
import com.sysalor.router.bean.GalleryRequest
import com.vungle.warren.omsdk.om.OmConstants
import com.obsavel.videoeditorprofree.R
import com.sysalor.common.R as CommonR
import com.sysalor.router.R as RouterR

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import contract.IntentLauncherContract
import product.ProductFactory

class SettingFragment : BaseVipFragment(), View.OnClickListener {
    companion object {
        /**
         * onActivityResult checks these codes. REQUEST_CROP comes back from CropActivity after a
         * gallery pick and reloads the avatar. REQUEST_BUBBLE comes back from TextBubbleActivity
         * and refreshes the bubble title.
         */
        private const val REQUEST_CROP = 10001
        private const val REQUEST_BUBBLE = 10002
    }

    /**
     * Holds non-null only between initView and onDestroyView. Coroutines and callbacks can outlive
     * the view, so they must reach views through binding?.
     */
    private var binding: FragmentSettingBinding? = null

    private val galleryLauncher = GalleryReqUriLauncher(this)
    private val freePlanViewModel: FreePlanViewModel by viewModels()

    /**
     * registerForActivityResult must run before the fragment is created, and a property
     * initializer meets that. The Boolean result goes to onVipSubscriptionResult.
     */
    private val vipSubscriptionActivityLauncher = registerForActivityResult(IntentLauncherContract(VipActivity::class.java)) {
        onVipSubscriptionResult(it)
    }

    private fun initInvite() {
        // The row is shown only to non-VIP users, and only when the remote flag is true. The flag
        // defaults to false when it is absent, so a non-VIP user with no remote value sees the row
        // hidden.
        binding?.clInvite?.visibility =
            if (App.getInstance().isVip || !AppRemoteConfigs.getInstance().getBoolean("chatjoy_Benefit_Switch",false)) View.GONE else View.VISIBLE
    }

    private fun initSoundSwitch() {
        // Returns early when detached, because getDrawable needs a Context.
        val context = context ?: return
        // "switch_sound" defaults to true, so the sound-on icon shows before the user ever toggles
        // it. onClick flips the same key.
        if (SPUtil.getSP("switch_sound", true)) {
            binding?.ivSoundSwitch?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_switch_sound_select))
        } else {
            binding?.ivSoundSwitch?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_switch_sound_unselect))
        }
    }

    private fun initVersion() {
        val context = context ?: return
        binding?.tvVersionInfo?.text = AppUtil.getAppVersionName(context)
    }

    private fun initViewClick() {
        binding?.clInvite?.setOnClickListener(this)
        binding?.ivBack?.setOnClickListener(this)
        binding?.tvVipSub?.setOnClickListener(this)
        binding?.clVipSub?.setOnClickListener(this)
        binding?.ivSvipBg?.setOnClickListener(this)
        binding?.clLanguage?.setOnClickListener(this)
        // A long press on the language row resets the free plan
        binding?.clLanguage?.run {
            val handler = Handler(Looper.getMainLooper())
            // The reset runs in lifecycleScope and is cancelled if the fragment is destroyed. The
            // analytics event is logged only after resetFreePlan returns without throwing.
            val listener = View.OnLongClickListener {
                lifecycleScope.launch {
                    freePlanViewModel.repository.resetFreePlan()
                    this@SettingFragment.analysis(CommonR.string.anal_reset_free_plan_success)
                }
                false
            }
            // Inside run, this is the row itself, and the row is passed to LongPressTouchListener.
            // This touch listener sits next to the click listener set on the same row above.
            setOnTouchListener(LongPressTouchListener(handler, listener, this))
        }
        binding?.clTerms?.setOnClickListener(this)
        binding?.clPrivacyPolicy?.setOnClickListener(this)
        binding?.clManageSub?.setOnClickListener(this)
        binding?.clVersion?.setOnClickListener(this)
        binding?.clSoundSwitch?.setOnClickListener(this)
        binding?.clLogoChange?.setOnClickListener(this)
        binding?.clTextBubble?.setOnClickListener(this)
        binding?.clShareApp?.setOnClickListener(this)
    }

    private fun setAvatar() {
        // Both caches are skipped so each call reads the file at the current icon path again. That
        // is what lets setAvatar after a crop show the new image instead of a cached copy. The
        // placeholder and error drawable are the same default icon.
        binding?.ivIcon?.let {
            Glide.with(this)
                .load(UserManager.getInstance().getUserIconPath())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_user_icon)
                .error(R.drawable.ic_user_icon)
                .transform(CenterCrop(), RoundedCornersTransformation(resources.getDimensionPixelSize(CommonR.dimen.dp_50), 0))
                .into(it)
        }
    }

    private fun updateBubbleSelect() {
        // getSelectedBubbleTitle returns a string resource id, and getString resolves it.
        val titleRes = RepositoryHolder.bubbleRepository.getSelectedBubbleTitle()
        binding?.tvBubbleTitle?.text = getString(titleRes)
    }

    /**
     * Only a true result changes the UI. A false result leaves the card and description as they
     * were.
     */
    private fun onVipSubscriptionResult(isVip: Boolean) {
        if (isVip) {
            binding?.clVipSub?.visibility = View.GONE
            binding?.tvDecs?.visibility = View.GONE
        }
    }

    override fun payCancel() {}

    override fun payFail() {}

    override fun initData() {
        setAvatar()
        // This collection is tied to the fragment's lifecycleScope, not the view's, so emissions
        // after onDestroyView see a null binding and change nothing. Null products are skipped.
        lifecycleScope.launch {
            viewModel.productFlow.collect {
                if (it != null) {
                    binding?.tvDecs?.text = viewModel.getPriceDescription(it)
                    viewModel.getFreeTrialText(it).apply {
                        // An empty trial string hides the label, so a product with no trial shows
                        // no trial row.
                        binding?.tvFreeTrial?.visibility = if(this.isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        binding?.tvFreeTrial?.text = this
                    }
                }
            }
        }
    }

    override fun initView(rootView: View) {
        // Fails on the first required view that is missing from the layout
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(OmConstants.missingViewIdMessage + rootView.resources.getResourceName(id))

        val clInvite = findRequiredView<ConstraintLayout>(R.id.cl_invite)
        val clLanguage = findRequiredView<ConstraintLayout>(R.id.cl_language)
        val clLogoChange = findRequiredView<ConstraintLayout>(R.id.cl_logo_change)
        val clManageSub = findRequiredView<ConstraintLayout>(R.id.cl_manage_sub)
        val clPrivacyPolicy = findRequiredView<ConstraintLayout>(R.id.cl_privacy_policy)
        val clShareApp = findRequiredView<ConstraintLayout>(R.id.cl_share_app)
        val clSoundSwitch = findRequiredView<ConstraintLayout>(R.id.cl_sound_switch)
        val clTerms = findRequiredView<ConstraintLayout>(R.id.cl_terms)
        val clTextBubble = findRequiredView<ConstraintLayout>(R.id.cl_text_bubble)
        val clVersion = findRequiredView<ConstraintLayout>(R.id.cl_version)
        val clVipSub = findRequiredView<ConstraintLayout>(R.id.cl_vip_sub)
        val includeLoading = findRequiredView<View>(R.id.include_loading)
        val ivBack = findRequiredView<AppCompatImageView>(R.id.iv_back)
        // Calls whose result is discarded only check that the view exists in the layout. They do
        // not feed the binding.
        findRequiredView<AppCompatImageView>(R.id.iv_bubble_enter)
        val ivIcon = findRequiredView<AppCompatImageView>(R.id.iv_icon)
        findRequiredView<AppCompatImageView>(R.id.iv_invite)
        findRequiredView<AppCompatImageView>(R.id.iv_language)
        findRequiredView<AppCompatImageView>(R.id.iv_logo_change)
        findRequiredView<AppCompatImageView>(R.id.iv_manage_sub)
        findRequiredView<AppCompatImageView>(R.id.iv_privacy_policy)
        findRequiredView<AppCompatImageView>(R.id.iv_remove_ads)
        findRequiredView<AppCompatImageView>(R.id.iv_share_app)
        val ivSoundSwitch = findRequiredView<AppCompatImageView>(R.id.iv_sound_switch)
        val ivSvipBg = findRequiredView<AppCompatImageView>(R.id.iv_svip_bg)
        findRequiredView<AppCompatImageView>(R.id.iv_terms)
        findRequiredView<AppCompatImageView>(R.id.iv_text_bubble)
        findRequiredView<AppCompatImageView>(R.id.iv_version)
        val tvBubbleTitle = findRequiredView<AppCompatTextView>(R.id.tv_bubble_title)
        val tvDecs = findRequiredView<AppCompatTextView>(R.id.tv_decs)
        val tvFreeTrial = findRequiredView<AppCompatTextView>(R.id.tv_free_trial)
        val tvLimitDesc = findRequiredView<AppCompatTextView>(R.id.tv_limit_desc)
        val tvLimitTimes = findRequiredView<AppCompatTextView>(R.id.tv_limit_times)
        val tvLimitTitle = findRequiredView<AppCompatTextView>(R.id.tv_limit_title)
        val tvVersionInfo = findRequiredView<AppCompatTextView>(R.id.tv_version_info)
        val tvVipSub = findRequiredView<AppCompatTextView>(R.id.tv_vip_sub)

        // The arguments are positional and must follow the FragmentSettingBinding constructor
        // order. The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        binding = FragmentSettingBinding(
            rootView as ConstraintLayout,
            clInvite, clLanguage, clLogoChange, clManageSub,
            clPrivacyPolicy, clShareApp, clSoundSwitch, clTerms,
            clTextBubble, clVersion, clVipSub, includeLoading,
            ivBack, ivIcon, ivSoundSwitch, ivSvipBg, tvBubbleTitle,
            tvDecs, tvFreeTrial, tvLimitDesc, tvLimitTimes, tvLimitTitle,
            tvVersionInfo, tvVipSub
        )
        // These steps run after binding is assigned because each one reads views through it.
        initVersion()
        initViewClick()
        initSoundSwitch()
        // initProduct selects a product asynchronously. The productFlow collector in initData then
        // fills in the price and trial text.
        initProduct()
        initInvite()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both branches require RESULT_OK, so a cancelled crop or bubble screen leaves the avatar
        // and title unchanged.
        if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            setAvatar()
        }
        if (requestCode == REQUEST_BUBBLE && resultCode == Activity.RESULT_OK) {
            updateBubbleSelect()
        }
    }

    override fun onClick(v: View?) {
        // Clicks are debounced per view id: a second click on the same id within 300 ms is
        // dropped.
        if (ClickUtil.isFastDoubleClick(v?.id, 300L)) {
            return
        }
        when (v?.id) {
            R.id.cl_invite->{
                if (NetworkUtil.isNetWorkAvailable(App.getInstance())) {
                    val dialog: BaseDialogFragment = InviteFriendDialog()
                    dialog.show(childFragmentManager, "InviteFriendDialog")
                }else{
                    ToastUtil.longCenter(CommonR.string.no_net)
                }
            }

            R.id.iv_back -> onBackPressed()
            R.id.tv_vip_sub, R.id.cl_vip_sub -> {
                // If no product has been selected yet, the click is ignored without any message.
                val productSkuEntryBean = viewModel.productFlow.value ?: return
                analysis(CommonR.string.anal_vip, CommonR.string.anal_setting_vip_show, CommonR.string.anal_pay, CommonR.string.anal_click)
                pay(productSkuEntryBean.id, productSkuEntryBean.type)
            }
            R.id.iv_svip_bg -> {
                analysis(RouterR.string.anal_setting, CommonR.string.anal_user_icon, CommonR.string.anal_click)
                // startToGallery runs from the callback passed to PermissionUtil, so the gallery
                // opens only through the permission flow.
                PermissionUtil.requestPermissions(this, PermissionExplainBean.galleryExplain()) {
                    startToGallery()
                }
            }
            R.id.cl_language -> context?.let {
                it.startActivity(Intent(it, SettingLanguageActivity::class.java))
            }
            R.id.cl_terms -> context?.let {
                FestivalWebActivity.launch(it, getString(R.string.url_terms_of_service), getString(CommonR.string.terms_of_use))
            }
            R.id.cl_privacy_policy -> context?.let {
                FestivalWebActivity.launch(it, getString(R.string.url_privacy_policy), getString(CommonR.string.privacy_policy))
            }
            R.id.cl_manage_sub -> {
                // The remote config is read off the main thread. When the switch is false,
                // VipActivity opens through the launcher with 11002 as input, instead of opening
                // the store.
                lifecycleScope.launch(Dispatchers.IO) {
                    val switch = AppRemoteConfigs.getInstance().getBoolean("subscription_manage_switch_chatjoy", true)
                    if (!switch) {
                        vipSubscriptionActivityLauncher.launch(11002)
                        return@launch
                    }

                    val purchases = viewModel.getPurchases()
                    // A positive endTime is taken as an existing purchase, and the deep-link
                    // format is filled with its productId and this package name. Otherwise the
                    // general subscription page is opened.
                    val url = if (purchases.endTime > 0) {
                        String.format(
                            getString(R.string.url_play_store_subscription_deeplink),
                            purchases.productId,
                            context?.packageName
                        )
                    } else {
                        getString(R.string.url_play_store_subscription)
                    }
                    // Analytics and startActivity run back on the main thread after the IO work.
                    withContext(Dispatchers.Main) {
                        analysis(RouterR.string.anal_setting, RouterR.string.anal_manager_subscription, CommonR.string.anal_click)
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    }
                }
            }
            R.id.cl_sound_switch -> {
                // The stored value and the icon change together, so the icon always matches what
                // initSoundSwitch would show on the next load.
                if (SPUtil.getSP("switch_sound", true)) {
                    SPUtil.setSP("switch_sound", false)
                    binding?.ivSoundSwitch?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_switch_sound_unselect))
                } else {
                    SPUtil.setSP("switch_sound", true)
                    binding?.ivSoundSwitch?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_switch_sound_select))
                }
            }
            R.id.cl_logo_change -> {
                context?.let {
                    it.startActivity(Intent(it, ChangeLogoActivity::class.java))
                }
            }
            // The bubble screen is started for a result with REQUEST_BUBBLE, so returning with
            // RESULT_OK refreshes the title.
            R.id.cl_text_bubble -> context?.let {
                analysis(RouterR.string.anal_setting, RouterR.string.anal_bubble, CommonR.string.anal_click)
                startActivityForResult(Intent(it, TextBubbleActivity::class.java), REQUEST_BUBBLE)
            }
            // Both the row and its icon share the app. Inside context?.run, this is the Context,
            // which is why analysis is called through this@SettingFragment. FLAG_ACTIVITY_NEW_TASK
            // is added to the chooser. Any Throwable from startActivity is caught and its stack
            // trace printed, so the screen keeps running.
            R.id.cl_share_app, R.id.iv_share_app -> context?.run {
                this@SettingFragment.analysis(RouterR.string.anal_setting, RouterR.string.anal_share, CommonR.string.anal_click)
                try {
                    startActivity(
                        Intent.createChooser(
                            Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(
                                    Intent.EXTRA_TEXT,
                                    getString(CommonR.string.p847) + "\nhttps://play.google.com/store/apps/details?id=com.obsavel.videoeditorprofree"
                                )
                                type = "text/plain"
                            },
                            getString(CommonR.string.p847)
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun startToGallery() {
        // The same code, 100001, is passed in the GalleryRequest and in the crop extra. A null uri
        // means nothing was picked, and nothing happens. A picked uri becomes the crop Intent's
        // data.
        galleryLauncher.launch(GalleryRequest(requestCode = 100001)) {
            if (it != null) {
                startActivityForResult(Intent(context, CropActivity::class.java).apply {
                    putExtra("intent_click_position", 100001)
                    data = it
                }, REQUEST_CROP)
            }
        }
    }

    override fun onDestroyView() {
        // The binding is cleared before super, so late coroutine updates find null instead of a
        // detached view.
        binding = null
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // The card is rebuilt on every resume, so VIP state, bubble title and limits reflect
        // changes made on other screens.
        updateFreePlanCard()
    }

    override fun paySuccess() {
        analysis(CommonR.string.anal_vip, CommonR.string.anal_setting_vip_show, CommonR.string.anal_sub_success)
        updateFreePlanCard()
    }

    override fun pageName() = CommonR.string.settings

    /**
     * lifecycleScope dispatches on the main thread, so callers on any thread can toggle the
     * loading overlay.
     */
    override fun viewLoading(show: Boolean) {
        lifecycleScope.launch {
            binding?.includeLoading?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun layoutRes() = R.layout.fragment_setting
    private fun initProduct() {
        lifecycleScope.launch {
            // The registry lookup runs on IO. If "setting_payment_pay_id" has no entry, no product
            // is selected and the price text stays empty.
            var productToSelect: Product? = null
            withContext(Dispatchers.IO) {
                PaymentProductRegistry.getInstance().findProduct("setting_payment_pay_id")?.let {
                    productToSelect = ProductFactory.createProduct(it.first, it.second)
                }
            }
            productToSelect?.apply { viewModel.selectProduct(this) }
        }
    }



    /**
     * Returns the launched Job. Both subscription views hide for VIP users and show otherwise.
     */
    private fun updateFreePlanCard() = lifecycleScope.launch {
        binding?.clVipSub?.visibility = if (App.getInstance().isVip) View.GONE else View.VISIBLE
        binding?.tvDecs?.visibility = if (App.getInstance().isVip) View.GONE else View.VISIBLE

        val selectedBubbleTitle = withContext(Dispatchers.IO) { RepositoryHolder.bubbleRepository.getSelectedBubbleTitle() }
        binding?.tvBubbleTitle?.text = getString(selectedBubbleTitle)

        // A null strategy takes the else branch and shows a count of 0. For example, with no
        // remote config, the p724 and p726 texts appear alongside "0".
        val freePlanStrategy = withContext(Dispatchers.IO) { AppRemoteConfigs.getInstance().getObjectConfig(FreePlanStrategy::class.java) }
        if (freePlanStrategy?.is_week == true) {
            binding?.tvLimitTitle?.text = getString(CommonR.string.p725)
            binding?.tvLimitDesc?.text = getString(CommonR.string.p727)
        } else {
            binding?.tvLimitTitle?.text = getString(CommonR.string.p724)
            binding?.tvLimitDesc?.text = getString(CommonR.string.p726)
        }
        binding?.tvLimitTimes?.text = (freePlanStrategy?.free_count ?: 0).toString()

        updateBubbleSelect()
    }
}
