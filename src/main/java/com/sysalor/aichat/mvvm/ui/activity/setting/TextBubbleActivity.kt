/*
 * Shows a three-column grid of text bubble styles, lets the user pick one, and stores the picked
 * id in shared preferences before closing with RESULT_OK. onCreate binds the views by hand, then
 * initView wires the back and save buttons and initBubbleList fills the grid. Saving a VIP-only
 * choice as a non-VIP, or saving with nothing selected as a non-VIP, opens the VIP screen first.
 * When that screen returns, saveBubble runs only if the user is VIP by then.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.RepositoryHolder
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.ui.adapter.setting.TextBubbleAdapter
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.StatusBarUtil
import com.sysalor.common.view.roboto.RobotoBlackTextView
import com.sysalor.router.R
import com.sysalor.common.R as commonR
import com.obsavel.videoeditorprofree.R as AppR
import contract.IntentLauncherContract
import com.sysalor.aichat.mvvm.ui.activity.setting.TextBubbleBinding

/**
 * 文字气泡
 */
class TextBubbleActivity : BaseActivity() {

    companion object

    private var binding: TextBubbleBinding? = null

    /**
     * Registered as a field initializer because the result API needs registration before the
     * activity starts. The callback ignores the returned result and only re-checks
     * App.instance.isVip.
     */
    private val vipSubscriptionActivityLauncher: ActivityResultLauncher<Int> =
        registerForActivityResult(IntentLauncherContract(VipActivity::class.java)) {
            if (App.instance.isVip) {
                saveBubble()
            }
        }

    private var bubbleAdapter: TextBubbleAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(AppR.layout.activity_text_bubble, null, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var id = AppR.id.cl_top_bar
        // Lookups are nested so that id always names the first view not found, and any miss falls
        // through to the throw below. For example, if cl_top_bar exists but iv_back does not, id
        // ends as iv_back. cl_top_bar is only checked for presence and is not kept in the binding.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, AppR.id.cl_top_bar) != null) {
            id = AppR.id.iv_back
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, AppR.id.iv_back)
            if (ivBack != null) {
                id = AppR.id.rv_app_logo
                val rvAppLogo = ViewBindings.findChildViewById<RecyclerView>(view, AppR.id.rv_app_logo)
                if (rvAppLogo != null) {
                    id = AppR.id.tv_bubble_save
                    val tvBubbleSave =
                        ViewBindings.findChildViewById<RobotoBlackTextView>(view, AppR.id.tv_bubble_save)
                    if (tvBubbleSave != null) {
                        // Assumes the layout root itself is a ConstraintLayout.
                        val root = view as ConstraintLayout
                        binding = TextBubbleBinding(root, ivBack, rvAppLogo, tvBubbleSave)
                        setContentView(root)
                        StatusBarUtil.setTranslucentForImageView(this, 0, null)
                        StatusBarUtil.setDarkMode(this)

                        analysis(R.string.anal_setting, R.string.anal_bubble, commonR.string.anal_select, commonR.string.anal_page_open)

                        // initView can run before the adapter exists because its listener reads
                        // bubbleAdapter only when clicked.
                        initView()
                        initBubbleList()
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun initView() {
        binding?.ivBack?.setOnClickListener {
            onBackPressed()
        }
        binding?.tvBubbleSave?.setOnClickListener {
            // Only the first selected item is used; the item click handler keeps at most one item
            // selected after any tap.
            val list = bubbleAdapter?.data?.filter { it.select }
            if (!list.isNullOrEmpty()) {
                val dataBean = list[0]
                if (dataBean.isVip && !App.instance.isVip) {
                    vipSubscriptionActivityLauncher.launch(10054)
                } else {
                    saveBubble()
                }
            } else {
                // With nothing selected, non-VIP users are sent to the VIP screen. VIP users go to
                // saveBubble, which then stores nothing but still finishes with RESULT_OK.
                if (!App.instance.isVip) {
                    vipSubscriptionActivityLauncher.launch(10054)
                } else {
                    saveBubble()
                }
            }
        }
    }

    private fun initBubbleList() {
        bubbleAdapter = TextBubbleAdapter(RepositoryHolder.appLogoRepository.getBubbleList())
        binding?.rvAppLogo?.layoutManager = GridLayoutManager(this, 3)
        binding?.rvAppLogo?.adapter = bubbleAdapter
        bubbleAdapter?.setOnItemClickListener { adapter, view, position ->
            if (ClickUtil.isFastDoubleClick(view.id, 600)) {
                return@setOnItemClickListener
            }
            bubbleAdapter ?: return@setOnItemClickListener
            // Selection is exclusive. The tapped item is set and every other one is cleared, so
            // tapping an already selected item keeps it selected.
            bubbleAdapter!!.data[position].select = true
            for (i in bubbleAdapter!!.data.indices) {
                if (i != position) {
                    if (bubbleAdapter!!.data[i].select) {
                        bubbleAdapter!!.data[i].select = false
                    }
                }
            }
            // A full refresh is used because both the newly selected cell and the previously
            // selected cell must redraw.
            bubbleAdapter?.notifyDataSetChanged()
        }
    }

    private fun saveBubble() {
        val list = bubbleAdapter?.data?.filter { it.select }
        if (!list.isNullOrEmpty()) {
            // The selected item's id is what other screens can read back under this key.
            SPUtil.setSP("text_bubble_select", list[0].id)
            analysis(R.string.anal_setting, R.string.anal_bubble, commonR.string.anal_change_success)
        }
        // Returned even when nothing was selected and so nothing was stored.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        // Drops the view references so they are not held past the activity's lifetime.
        binding = null
        super.onDestroy()
    }
}
