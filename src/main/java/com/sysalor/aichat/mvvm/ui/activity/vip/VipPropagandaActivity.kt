/*
 * Shows VipPropagandaFragment on its own screen with a translucent status bar, and controls how
 * the screen is left. onCreate checks the layout, keeps its binding and puts the fragment in
 * place, passing it clickPos. Back presses run in lifecycleScope. VIP users leave at once, presses
 * that ClickUtil flags as fast repeats are dropped, and everyone else goes through showFreeTrail.
 * paySuccess waits briefly and then closes the screen. setResult reports RESULT_OK, may open
 * HomeActivity, and runs the base back handling.
 */
package com.sysalor.aichat.mvvm.ui.activity.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.vip.SubscriptionVipRepository
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity
import com.sysalor.aichat.mvvm.ui.fragment.vip.VipPropagandaFragment
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.StatusBarUtil
import com.obsavel.videoeditorprofree.R
import app.databinding.PlaceholderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Activity of VipPropagandaFragment
class VipPropagandaActivity : BaseVipActivity() {

    companion object

    /**
     * Set in onCreate and cleared in onDestroy, so the activity does not keep the layout after it
     * is destroyed.
     */
    private var vipPropagandaBinding: PlaceholderBinding? = null

    private fun back() {
        setResult()
        finish()
    }

    private fun setResult() {
        setResult(Activity.RESULT_OK)
        // Only when clickPos equals 10053 does closing this screen also start HomeActivity.
        if (clickPos == 10053) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        // Calls the superclass handler directly instead of this class's override, so the VIP and
        // free-trial checks are not entered again.
        super.onBackPressed()
    }

    private fun showSubVipFragment() {
        val fragment: Fragment = VipPropagandaFragment()
        // The fragment reads the click position under the key "intent_click_position".
        fragment.arguments = Bundle().apply { putInt("intent_click_position", clickPos) }
        // commitAllowingStateLoss lets the swap go through even after state has been saved. The
        // transaction may then be lost if the state is restored.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
            .replace(R.id.fcv_fragment, fragment)
            .commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = layoutInflater.inflate(R.layout.activity_vip_propaganda, null, false)
        // The layout must contain the fragment container
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fcv_fragment) == null) {
            val resourceName = view.resources.getResourceName(R.id.fcv_fragment)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The cast needs the layout's root to be a ConstraintLayout. Any other root throws
        // ClassCastException.
        val layout = view as ConstraintLayout
        vipPropagandaBinding = PlaceholderBinding(layout)
        setContentView(layout)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        showSubVipFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        vipPropagandaBinding = null
    }

    override fun paySuccess() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // The 200 ms pause runs on the IO dispatcher. The coroutine then resumes on the
                // main thread before it touches the activity.
                delay(200)
            }
            setResult()
            // Skips the extra back press when setResult has already started finishing the
            // activity.
            if (!isFinishing) {
                onBackPressed()
            }
        }
    }

    override fun payFail() {
    }

    override fun payCancel() {
    }

    private fun showFreeTrail() {
        lifecycleScope.launch {
            if (SubscriptionVipRepository.getInstance().isFreeTrial()) {
                viewModel.setBillingVipId()
                // The callback closes the screen once the trial flow returns.
                vipFreeTrialLauncher.launch(-1) {
                    setResult()
                }
            }else{
               setResult()
            }
        }
    }

    override fun onBackPressed() {
        lifecycleScope.launch {
            if (App.instance.vip){
                back()
                return@launch
            }
            if (ClickUtil.isFastDoubleClick(10001)) {
                return@launch
            }
            showFreeTrail()
        }
    }

    override fun pageName(): Int = com.sysalor.common.R.string.anal_propaganda
}
