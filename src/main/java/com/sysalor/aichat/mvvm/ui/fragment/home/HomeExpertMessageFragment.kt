/*
 * Lists one row per expert who has a stored latest message, newest first, and lets the user open
 * that chat or delete it. initView must run first, because it builds the binding that holds the
 * RecyclerView. initData then loads the experts on an IO coroutine, builds the rows in
 * getMessageList and sets up the adapter on the main thread. Later onResume calls rebuild the rows
 * through refreshData and hand them to the adapter as a diff. messageList is shared by the loaders
 * and the delete handler.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.DeleteMessageDialogBinding
import app.databinding.ExpertMessageBinding
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.model.bean.home.TopicsMsgHistoryBean
import com.sysalor.aichat.mvvm.model.repositorys.ExpertsRepository
import com.sysalor.aichat.mvvm.model.repositorys.MessageRepository
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatActivity
import com.sysalor.aichat.mvvm.ui.adapter.home.ExpertMessageAdapter
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.aichat.utils.DateUtils
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extensions.resToString
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.view.roboto.RobotoBoldTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obsavel.videoeditorprofree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeExpertMessageFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set once in initData and reused by every refresh; getMessageList dereferences it with !!, so
     * it must be assigned before that runs.
     */
    private var expertList : List<ExpertBean>? = null

    internal var messageList : MutableList<TopicsMsgHistoryBean>? = null

    /**
     * Stays false through the first onResume so the load already started by initData is not
     * repeated; from then on every resume triggers a reload.
     */
    private var needRefreshData = false

    internal var messageAdapter : ExpertMessageAdapter? = null
    private var messageBinding : ExpertMessageBinding? = null

    /**
     * Orders rows newest first: for latestTime 200 and 100, compare(200-row, 100-row) returns
     * 100.compareTo(200), a negative value, so the 200 row comes first.
     */
    class LatestTimeComparator : Comparator<TopicsMsgHistoryBean> {
        override fun compare(s1 : TopicsMsgHistoryBean, s2 : TopicsMsgHistoryBean) : Int {
            return s2.latestTime.compareTo(s1.latestTime)
        }
    }


    /**
     * Must be called off the main thread, because it runs one repository query per expert. Experts
     * whose query returns null get no row, so an expert with no messages never appears.
     */
    private suspend fun getMessageList() {
        val newList = mutableListOf<TopicsMsgHistoryBean>()
        expertList!!.forEach { expert ->
            val latestMsg =
                MessageRepository.getInstance().querySingleMsgFromExpertId(expert.expertId)
            if (latestMsg != null) {
                val bean = TopicsMsgHistoryBean()
                bean.expertBean = expert
                bean.latestMsg = latestMsg.msgContent
                bean.latestTime = latestMsg.timeStamp
                bean.showTime = DateUtils.formatRelativeDate(App.getInstance(), latestMsg.timeStamp)
                newList.add(bean)
            }
        }
        // Sorting happens on the background thread, so only the finished list is handed to the
        // main thread.
        newList.sortWith(LatestTimeComparator())
        // Both the field and the adapter are updated on the main thread, so the UI code never sees
        // a half-built list.
        withContext(Dispatchers.Main) {
            messageList = newList
            messageAdapter?.setDiffNewData(newList)
        }
    }

    /**
     * Rebuilds the rows from the cached expertList; the expert list itself is not fetched again.
     */
    private fun refreshData() {
        lifecycleScope.launch(Dispatchers.IO) {
            getMessageList()
        }
    }

    /**
     * On the first run messageAdapter is still null, so the setDiffNewData call inside
     * getMessageList does nothing. The first rows reach the adapter only through its constructor
     * below.
     */
    override fun initData() {
        lifecycleScope.launch(Dispatchers.IO) {
            expertList = ExpertsRepository.getInstance().expertList
            getMessageList()
            withContext(Dispatchers.Main) {
                messageAdapter = ExpertMessageAdapter(messageList)
                messageBinding?.rvExpertMessage?.layoutManager = LinearLayoutManager(requireContext())
                val footerView : View =
                    layoutInflater.inflate(R.layout.layout_expert_footer_view, null)
                messageBinding?.rvExpertMessage?.adapter = messageAdapter
                messageAdapter?.addFooterView(footerView)
                messageAdapter?.setEmptyView(R.layout.layout_no_expert_message)
                // A row keeps its identity through expertId and is redrawn only when its
                // latestTime changes.
                messageAdapter?.setDiffCallback(object :
                    DiffUtil.ItemCallback<TopicsMsgHistoryBean>() {
                    //比較兩個bean是否爲同一個item id
                    override fun areItemsTheSame(
                        oldItem : TopicsMsgHistoryBean,
                        newItem : TopicsMsgHistoryBean
                    ) : Boolean {
                        return oldItem.expertBean?.expertId == newItem.expertBean?.expertId
                    }

                    //判斷兩個item是否有差異，根據判斷结果刷新对应的item
                    override fun areContentsTheSame(
                        oldItem : TopicsMsgHistoryBean,
                        newItem : TopicsMsgHistoryBean
                    ) : Boolean {
                        return oldItem.latestTime == newItem.latestTime
                    }
                })
                messageAdapter?.setOnItemClickListener { _, view, position ->
                    if (ClickUtil.isFastDoubleClick(view.id, 600)) {
                        return@setOnItemClickListener
                    }
                    context?.let {
                        this@HomeExpertMessageFragment.analysis(
                            com.sysalor.common.R.string.anal_msg.resToString(),
                            com.sysalor.common.R.string.anal_list.resToString(),
                            com.sysalor.common.R.string.anal_click.resToString()
                        )
                        //获取对应的bean
                        val expert = messageAdapter?.data?.get(position)?.expertBean
                        ChatActivity.startChat(it, 100004, expert)
                    }
                }
                // Opens a bottom-sheet confirmation for the pressed row. The position is captured
                // now and is used later when the user confirms.
                messageAdapter?.setOnItemLongClickListener { adapter, _, position ->
                    activity?.let { hostActivity ->
                        val dialog = BottomSheetDialog(
                            hostActivity,
                            com.sysalor.common.R.style.TransparentBackgroundBottomSheetDialog
                        )
                        val dialogBinding = DeleteMessageDialogBinding.inflate(LayoutInflater.from(hostActivity))
                        dialog.setContentView(dialogBinding.rootLayout)
                        dialogBinding.confirmButton.setOnClickListener {
                            dialog.dismiss()
                            // The row's messages are deleted and the event is logged on IO; the
                            // on-screen list is changed only afterwards, on the main thread.
                            lifecycleScope.launch(Dispatchers.IO) {
                                // adapter.data is read when the user confirms, so the row is
                                // looked up by the position captured at the long press.
                                val clickBean = adapter.data[position] as TopicsMsgHistoryBean
                                clickBean.expertBean?.let {
                                    MessageRepository.getInstance().deleteSingleMsg(it.expertId)
                                    this@HomeExpertMessageFragment.analysis(
                                        com.sysalor.common.R.string.anal_msg.resToString(),
                                        com.sysalor.common.R.string.anal_list.resToString(),
                                        com.sysalor.common.R.string.anal_delete.resToString(),
                                        com.sysalor.common.R.string.anal_success.resToString()
                                    )
                                }
                                withContext(Dispatchers.Main) {
                                    messageList?.let { list ->
                                        list.remove(clickBean)
                                        // The range update rebinds the rows that shift up. For
                                        // example, with 5 rows, deleting position 1 leaves 4, so 3
                                        // rows starting at position 1 are refreshed.
                                        messageAdapter?.notifyItemRemoved(position)
                                        messageAdapter?.notifyItemRangeChanged(
                                            position,
                                            list.size - position
                                        )
                                    }
                                }
                            }
                        }
                        dialogBinding.cancelButton.setOnClickListener {
                            dialog.dismiss()
                        }
                        dialog.show()
                    }
                    // Returning true consumes the long press, so it is not also handled as a tap.
                    true
                }
            }
        }
    }

    /**
     * Binds the views by hand. id always holds the last ID looked up, so if a lookup fails, the
     * exception names exactly that view. The title view must be present, but it is not stored in
     * the binding.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun initView(rootView : View) {
        var id = R.id.iv_back_expert_message
        val ivBackExpertMessage = ViewBindings.findChildViewById<ImageView>(rootView, id)
        if (ivBackExpertMessage != null) {
            id = R.id.rv_expert_message
            val rvExpertMessage = ViewBindings.findChildViewById<RecyclerView>(rootView, id)
            if (rvExpertMessage != null) {
                id = R.id.tv_title_expert_message
                if (ViewBindings.findChildViewById<RobotoBoldTextView>(rootView, id) != null) {
                    messageBinding = ExpertMessageBinding(
                        rootView as ConstraintLayout,
                        ivBackExpertMessage,
                        rvExpertMessage
                    )
                    ivBackExpertMessage.setOnClickListener {
                        activity?.finish() // 返回上一个界面
                    }
                    return
                }
            }
        }
        // Reached only when a lookup returned null; for example, a missing RecyclerView produces
        // an error naming rv_expert_message.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // After this, coroutines still running use messageBinding?. calls, which leave the
        // destroyed view untouched.
        messageBinding = null
        super.onDestroyView()
    }

    companion object {}

    override fun layoutRes() : Int = R.layout.fragment_expert_message

    override fun onResume() {
        super.onResume()
        // Skipped on the first resume because initData is already loading; later resumes, such as
        // returning from ChatActivity, reload the rows.
        if (needRefreshData){
            refreshData()
        }
        needRefreshData = true
    }

    override fun onClick(view : View?) {
    }
}
