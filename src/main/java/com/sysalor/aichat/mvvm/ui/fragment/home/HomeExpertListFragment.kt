/*
 * Lists experts in a RecyclerView and opens a chat when one is tapped. initView only finds the
 * RecyclerView and wraps it in a binding. initData builds an ExpertListAdapter from a new list
 * copied from ExpertsRepository and attaches it with a vertical LinearLayoutManager. It also adds
 * a footer view and sets the item click handler. The click handler drops fast repeat clicks,
 * records an analytics event and starts ChatActivity with the tapped item. initData reaches the
 * RecyclerView only through expertsBinding, so the adapter is attached only if initView has
 * already run. An activity-result launcher for VipActivity is registered when the fragment is
 * built.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home

import android.annotation.SuppressLint
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.sysalor.aichat.mvvm.model.repositorys.ExpertsRepository
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatActivity
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.ui.adapter.home.ExpertListAdapter
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extensions.resToString
import com.sysalor.common.util.ClickUtil
import com.sysalor.router.R
import contract.IntentLauncherContract
import app.databinding.FragmentExpertListBinding

class HomeExpertListFragment : BaseFragment(), View.OnClickListener {

    companion object

    private var expertsBinding: FragmentExpertListBinding? = null
    /**
     * Created in initData. The click handler reads the tapped item back from its data.
     */
    private var expertsAdapter: ExpertListAdapter? = null

    /**
     * Registered in a field initializer, which is during fragment construction, before the
     * fragment is created, as registerForActivityResult requires.
     */
    private val vipMainSubscriptionActivityLauncher: ActivityResultLauncher<Int> =
        registerForActivityResult(
            IntentLauncherContract(VipActivity::class.java)
        ) { isVip: Boolean ->
            if (isVip) {
            }
        }

    override fun onResume() {
        super.onResume()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView(rootView: View) {
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(
            rootView, com.obsavel.videoeditorprofree.R.id.rv_expert_list
        ) ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.resources.getResourceName(com.obsavel.videoeditorprofree.R.id.rv_expert_list)
        )
        // The cast needs the layout root to be a ConstraintLayout.
        expertsBinding = FragmentExpertListBinding(rootView as ConstraintLayout, recyclerView)
    }

    override fun onDestroyView() {
        expertsBinding = null
        super.onDestroyView()
    }

    override fun initData() {
        expertsAdapter = ExpertListAdapter(
            list = ExpertsRepository.getInstance().expertList.toMutableList()
        )
        // If the binding is null, this block is skipped and no adapter or layout manager is set.
        expertsBinding?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = expertsAdapter
        }
        val footerView: View =
            layoutInflater.inflate(com.obsavel.videoeditorprofree.R.layout.layout_expert_footer_view, null)
        // The footer is added after the adapter is attached and shows below the expert rows.
        expertsAdapter?.addFooterView(footerView)
        expertsAdapter?.setOnItemClickListener { adapter, view, postion ->
            if (ClickUtil.isFastDoubleClick(view.id, 600)) {
                return@setOnItemClickListener
            }
            // Skipped when the fragment has no context, so no event is logged and no chat starts.
            context?.let { ctx ->
                analysis(
                    R.string.anal_expert.resToString(),
                    com.sysalor.common.R.string.anal_expert_list.resToString(),
                    com.sysalor.common.R.string.anal_chat.resToString(),
                    com.sysalor.common.R.string.anal_click.resToString()
                )
                // postion is the tapped adapter position, and get(postion) passes that expert. If
                // the adapter is null, the item is null.
                ChatActivity.startChat(
                    ctx, 100003, expertsAdapter?.data?.get(postion)
                )
            }
        }
    }

    override fun layoutRes(): Int = com.obsavel.videoeditorprofree.R.layout.fragment_expert_list

    override fun onClick(v: View?) {

    }
}
