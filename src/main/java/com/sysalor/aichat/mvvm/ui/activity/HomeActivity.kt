/*
 * Hosts the home screen: it inflates the layout by hand, builds the binding, places a HomeFragment
 * in the frame and keeps the launch position from the starting intent. On each start it refreshes
 * billing and config and preloads an ad. On each resume it may show the invite dialog and uploads
 * usage records. An observer registered in onCreate shows an account hold dialog once per held
 * product, tracking this through stored per-product counters.
 */
package com.sysalor.aichat.mvvm.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import billing.BillingManager
import com.sysalor.aichat.application.App
import com.sysalor.aichat.init.pay.PayValue
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.UsageRecordRepository
import com.sysalor.aichat.mvvm.ui.dialog.HomeExitDialog
import com.sysalor.aichat.mvvm.ui.dialog.InviteFriendDialog
import com.sysalor.aichat.mvvm.ui.fragment.home.HomeFragment
import com.sysalor.aichat.mvvm.viewmodel.FreePlanViewModel
import com.sysalor.aichat.mvvm.viewmodel.home.HomeViewModel
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.aichat.service.vip.VipServices
import com.sysalor.common.ad.preloadAd
import com.sysalor.common.util.DateUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.StatusBarUtil
import com.obsavel.videoeditorprofree.R
import databinding.ActivityHomeBinding
import dialog.maker.ImageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeActivity : BaseActivity() {

    companion object

    private var binding: ActivityHomeBinding? = null
    private var clickPos: Int = 0
    private val viewModel: HomeViewModel by viewModels()
    private val freePlanViewModel: FreePlanViewModel by viewModels()

    override fun onBackPressed() {
        HomeExitDialog().show(supportFragmentManager, "HomeExitDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ImageDialog.show(this)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_home, null, false)
        // If the layout has no fl_home child, this throws at once with the resource name instead
        // of failing later in the fragment transaction.
        val flHome = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_home)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.fl_home)
            )
        // Assumes the root of activity_home is a ConstraintLayout; any other root type throws
        // ClassCastException here.
        val root = view as ConstraintLayout
        binding = ActivityHomeBinding(root, flHome)
        setContentView(root)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setDarkMode(this)
        clickPos = intent.getIntExtra("intent_click_position", 0)
        initFragment()
        registerAccountHoldListener()
        PayValue.check()
    }

    override fun onDestroy() {
        // Dropping the binding releases the view references held by this activity.
        binding = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The position comes from the new intent, since the intent property keeps returning the
        // original one unless setIntent is called.
        clickPos = intent?.getIntExtra("intent_click_position", 0) ?: 0
    }

    override fun onResume() {
        super.onResume()
        showInviteDialog()
        uploadUseRecord()

        // A VIP user has the position reset to 0 on every resume, after the invite check has run.
        if (App.instance.isVip) {
            clickPos = 0
        }
    }

    override fun onStart() {
        super.onStart()
        // The coroutine is bound to the lifecycle; active purchases are fetched before the config
        // update, and the fetch is skipped when there is no billing client.
        lifecycleScope.launch {
            BillingManager.billingClient?.fetchActive()
            viewModel.updateConfig()
        }

        preloadAd(this, arrayOf("freeplan_refresh_ad"), "job_material")
    }

    private fun initFragment() {
        // Using replace on every onCreate means a recreated activity swaps any restored fragment
        // for a new HomeFragment.
        supportFragmentManager.beginTransaction().replace(R.id.fl_home, HomeFragment())
            .commitAllowingStateLoss()
    }

    private fun registerAccountHoldListener() {
        // The observer follows the activity lifecycle and ignores null or empty lists.
        VipServices.googlePayService?.accountHoldData?.observe(this) { subscriptions ->
            if (subscriptions.isNullOrEmpty()) {
                return@observe
            }
            // A subscription whose notification type is 5 is on account hold
            val subscriptionStatus = subscriptions.firstOrNull { it.notificationType == 5 }
            lifecycleScope.launch {
                if (subscriptionStatus != null) {
                    // The stored count for this product defaults to 0; only at 0 is the hold
                    // marked and the dialog shown, then the count is saved as 1, so each product's
                    // dialog appears once.
                    var showCount = withContext(Dispatchers.IO) {
                        SPUtil.getSP("subscription", subscriptionStatus.productId, 0)
                    }
                    if (showCount == 0) {
                        VipServices.googlePayService?.markAccountHold(this@HomeActivity, subscriptionStatus)
                        val fragmentManager = supportFragmentManager
                        VipServices.googlePayService?.showAccountHoldDialog(
                            this@HomeActivity,
                            fragmentManager,
                            subscriptionStatus
                        )
                        withContext(Dispatchers.IO) {
                            showCount++
                            SPUtil.setSP("subscription", subscriptionStatus.productId, showCount)
                        }
                    }
                } else {
                    // With no held subscription, the whole store is cleared, so a later hold on
                    // the same product shows the dialog again.
                    withContext(Dispatchers.IO) {
                        SPUtil.clear("subscription")
                    }
                }
            }
        }
        // Runs after the observer is attached, so the check's result reaches it.
        VipServices.googlePayService?.checkAccountHold()
    }

    private fun showInviteDialog() {
        val control = AppRemoteConfigs.instance.getBoolean("chatjoy_Benefit_Switch", false)
        if (App.instance.isVip) {
            return
        }
        if (!control) {
            return
        }
        lifecycleScope.launch {
            val today = DateUtil.getDate()
            // Shows when available count is at most 1 (missing info counts as 0) and the stored
            // date differs from today. For example, 2 available means no dialog, while 1 available
            // with yesterday's stored date shows it.
            val needShow = withContext(Dispatchers.IO) {
                val localInfo = freePlanViewModel.getLocalInfo()
                val availableCount = localInfo?.availableCount() ?: 0
                return@withContext availableCount <= 1 && today != SPUtil.getSP(
                    "sp_last_invite_pop_date",
                    ""
                )
            }
            if (!needShow) {
                return@launch
            }
            InviteFriendDialog().show(supportFragmentManager)
            // Saving today's date after showing limits the dialog to once per day.
            withContext(Dispatchers.IO) {
                SPUtil.setSP("sp_last_invite_pop_date", today)
            }
        }
    }

    private fun uploadUseRecord() {
        lifecycleScope.launch {
            with(freePlanViewModel) {
                // Usage records are uploaded on every resume, within the activity's lifecycle
                // scope.
                UsageRecordRepository.instance.upload()
            }
        }
    }
}
