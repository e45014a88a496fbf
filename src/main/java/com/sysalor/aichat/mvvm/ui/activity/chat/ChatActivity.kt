/*
 * Hosts a chat screen with one expert. It binds its layout by hand, loads stored messages page by
 * page through ChatViewModel and shows them in ChatAdapter, adding time, warning and rating items
 * around them. Outgoing text or recorded voice passes through sendMessage, which checks vip, lock,
 * network and free-plan state. The view model's latestMessage stream then feeds each new or
 * changed message back into initData_onLatest. The isSending flag, set by setSending, blocks
 * further sends and drives the waiting title until a reply or warning clears it. onResume and
 * onPause resume or pause music and register or unregister the network receiver, while onDestroy
 * releases every player.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.PopupWindow
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.chat.ChatMessageBean
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.model.bean.permission.PermissionExplainBean
import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.ui.adapter.ChatAdapter
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.sysalor.aichat.mvvm.ui.dialog.export.ChatExportDialog
import com.sysalor.aichat.mvvm.ui.dialog.feedback.FeedBackDialog
import com.sysalor.aichat.mvvm.ui.dialog.feedback.RatingFilterDialog
import com.sysalor.aichat.mvvm.ui.dialog.feedback.RatingStarDialog
import com.sysalor.aichat.mvvm.ui.view.recorder.AudioRecorderButton
import com.sysalor.aichat.mvvm.viewmodel.FreePlanViewModel
import com.sysalor.aichat.mvvm.viewmodel.chat.ChatViewModel
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.aichat.utils.AudioRecorder
import com.sysalor.aichat.utils.PlayerCompletion
import com.sysalor.aichat.utils.PlayerPreparedListener
import com.sysalor.aichat.utils.permission.PermissionUtil
import com.sysalor.aiservice.extensions.log
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extensions.resToString
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.KeyboardUtil
import com.sysalor.common.util.NetworkUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.StatusBarUtil
import com.sysalor.common.util.ToastUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.safedk.android.utils.Logger
import com.obsavel.videoeditorprofree.R
import contract.ActivityLauncherContract
import app.databinding.ChatBinding
import app.databinding.DeleteMessageDialogBinding
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.NetworkChangeCallback
import music.MusicPlayer
import network.NetworkStateReceiver

/**
 * Implements OnClickListener itself so initView can register this one handler, onClick, for every
 * header and input-bar view and branch on the view id.
 */
class ChatActivity : BaseActivity(), View.OnClickListener {
    /**
     * Entry position from the intent extra "intent_click_position", defaulting to 0. onCreate,
     * analysisSendMsg and onBackPressed choose their analytics keys by it (100000 versus
     * 100003/100004).
     */
    private var clickPos = 0
    /**
     * Built at construction with this activity as context and attached to the list in
     * initRecycler. LinearLayoutManager lays items out vertically by default.
     */
    private val layoutManager = LinearLayoutManager(this)
    /**
     * Null until initRecycler runs. Every use goes through ?., so a call that comes earlier does
     * nothing rather than failing.
     */
    var chatAdapter: ChatAdapter? = null
    /**
     * Taken from the intent extra "intent_expert" in initData. Many paths fall back to expertId 0
     * when it is null (initView uses 5, the analytics use -1).
     */
    var expertBean: ExpertBean? = null
    /**
     * Initial backing list handed to ChatAdapter. Later code reads and edits chatAdapter.data
     * rather than this field.
     */
    private val chatMsgList: MutableList<ChatMessageBean> = ArrayList()
    val viewModel: ChatViewModel by viewModels()

    /**
     * Background music player, created in initMusic from the expert's musicPath. Its isPause flag
     * is read by musicPause and by the music button to decide between pausing and resuming.
     */
    var mediaPlayer: MusicPlayer? = null
    /**
     * Rotates the music icon while music plays. The music button pauses and resumes it, and
     * onDestroy cancels it.
     */
    var musicAnimator: ObjectAnimator? = null
    /**
     * Short sound played by playSound(2), that is, when an incoming item of type 2 or 4 is
     * appended. It is prepared in buildMediaPlayer and released in onDestroy.
     */
    private var faMediaPlayer: MediaPlayer? = null
    /**
     * Short sound played by playSound(1): for items of type 1 and for every warning inserted by
     * insertWarn.
     */
    private var shouMediaPlayer: MediaPlayer? = null

    /**
     * page number
     */
    var pageNum = 0
    /**
     * Number of messages asked for per getMsg call.
     */
    val pageSize = 10

    /**
     * time limit range
     */
    var limitTime = System.currentTimeMillis()

    /**
     * Reads and consumes the free-message plan. updateFreePlanView, the reply handler and the
     * free-plan error click use it.
     */
    val freePlanViewModel: FreePlanViewModel by viewModels()

    /**
     * subscription vip page jump startActivityForResult
     */
    private val vipMainSubscriptionActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityLauncherContract(VipActivity::class.java)
    ) {
        // The returned intent is ignored. Only a vip status that is true after coming back
        // refreshes the free-plan bar, so leaving the subscription page without subscribing
        // changes nothing here.
        if (App.getInstance().isVip) {
            updateFreePlanView()
        }
    }

    /**
     * Set by setSending(true) on the direct send path and cleared when a type-1 item or a warning
     * arrives. While it is true, sendMessage returns at once and setCanSend leaves the send button
     * alone.
     */
    private var isSending = false
    /**
     * Assigned in onCreate only when every required view is found, and set to null in onDestroy.
     * All access uses ?., so callbacks that run after destroy touch no views.
     */
    var binding: ChatBinding? = null

    /**
     * Listens for network changes to refresh the free plan view
     */
    private var networkStateReceiver: NetworkStateReceiver? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent. The root is cast to ConstraintLayout further down, so the
        // layout's root element must be one.
        val rootView = layoutInflater.inflate(R.layout.activity_chat, null, false)
        // Bind the required views; the id of the first missing one is reported below
        var missingId = R.id.barrier_edit
        // The labelled run block lets each failed lookup leave with return@bind, and missingId
        // then names the view that was not found. A full pass ends with a plain return from
        // onCreate, so the throw below runs only when a view is missing.
        run bind@{
            // Some lookups only check that a view exists and keep no reference: the barrier, the
            // bottom bar, the tips list and the error text are not passed to ChatBinding.
            ViewBindings.findChildViewById<Barrier>(rootView, R.id.barrier_edit) ?: return@bind
            missingId = R.id.btn_recorder
            val btnRecorder = ViewBindings.findChildViewById<AudioRecorderButton>(rootView, R.id.btn_recorder)
                ?: return@bind
            missingId = R.id.cl_chat_bottom
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_chat_bottom) ?: return@bind
            missingId = R.id.cl_chat_vip
            val clChatVip = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_chat_vip)
                ?: return@bind
            missingId = R.id.cl_edit
            val clEdit = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_edit) ?: return@bind
            missingId = R.id.cl_freeplan_error
            val clFreeplanError = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_freeplan_error)
                ?: return@bind
            missingId = R.id.cl_tips
            val clTips = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_tips) ?: return@bind
            missingId = R.id.et_content
            val etContent = ViewBindings.findChildViewById<AppCompatEditText>(rootView, R.id.et_content)
                ?: return@bind
            missingId = R.id.iv_back
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_back) ?: return@bind
            missingId = R.id.iv_change_recorder
            val ivChangeRecorder = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_change_recorder)
                ?: return@bind
            missingId = R.id.iv_chat_bg
            val ivChatBg = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_chat_bg)
                ?: return@bind
            missingId = R.id.iv_chat_msg_bottom
            val ivChatMsgBottom = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_chat_msg_bottom)
                ?: return@bind
            missingId = R.id.iv_chat_msg_top
            val ivChatMsgTop = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_chat_msg_top)
                ?: return@bind
            missingId = R.id.iv_clear
            val ivClear = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_clear) ?: return@bind
            missingId = R.id.iv_left_pro
            val ivLeftPro = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_left_pro)
                ?: return@bind
            missingId = R.id.iv_more
            val ivMore = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_more) ?: return@bind
            missingId = R.id.iv_music
            val ivMusic = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_music) ?: return@bind
            missingId = R.id.iv_send
            val ivSend = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_send) ?: return@bind
            missingId = R.id.lv_anima
            val lvAnima = ViewBindings.findChildViewById<LottieAnimationView>(rootView, R.id.lv_anima)
                ?: return@bind
            missingId = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progress_bar)
                ?: return@bind
            missingId = R.id.rl_chat
            val rlChat = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.rl_chat) ?: return@bind
            missingId = R.id.rv_chat
            val rvChat = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rv_chat) ?: return@bind
            missingId = R.id.rv_chat_tips
            ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rv_chat_tips) ?: return@bind
            missingId = R.id.tv_chat_freeplan
            val tvChatFreeplan = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_chat_freeplan)
                ?: return@bind
            missingId = R.id.tv_freeplan_error
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_freeplan_error) ?: return@bind
            missingId = R.id.tv_get_pro
            val tvGetPro = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_get_pro)
                ?: return@bind
            missingId = R.id.tv_retry_freeplan
            val tvRetryFreeplan = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_retry_freeplan)
                ?: return@bind
            missingId = R.id.tv_title
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_title) ?: return@bind
            missingId = R.id.view_bg01
            val viewBg01 = ViewBindings.findChildViewById<View>(rootView, R.id.view_bg01) ?: return@bind
            missingId = R.id.view_bottom_line
            val viewBottomLine = ViewBindings.findChildViewById<View>(rootView, R.id.view_bottom_line)
                ?: return@bind

            val root = rootView as ConstraintLayout
            // Kotlin passes these arguments by position, so their order must match the parameter
            // order of the ChatBinding constructor.
            binding = ChatBinding(
                root, btnRecorder, clChatVip, clEdit, clFreeplanError, clTips, etContent, ivBack,
                ivChangeRecorder, ivChatBg, ivChatMsgBottom, ivChatMsgTop, ivClear, ivLeftPro, ivMore,
                ivMusic, ivSend, lvAnima, progressBar, rlChat, rvChat, tvChatFreeplan, tvGetPro,
                tvRetryFreeplan, tvTitle, viewBg01, viewBottomLine
            )
            // The content view is set only after every lookup has succeeded, so a missing view
            // fails before anything is shown.
            setContentView(root)
            StatusBarUtil.setTranslucentForImageView(this, 0, null)
            StatusBarUtil.setDarkMode(this)
            // Read before the analytics switch and kept for the life of the screen, because
            // onBackPressed and analysisSendMsg read it again.
            clickPos = intent.getIntExtra("intent_click_position", 0)
            // Only these three positions log a page-open event. Any other value, including the
            // default 0, logs nothing here.
            when (clickPos) {
                100000 -> {
                    analysis(
                        this,
                        R.string.anal_home.resToString(),
                        R.string.anal_chat.resToString(),
                        R.string.anal_page_open.resToString()
                    )
                }

                100003,
                100004,
                -> {
                    analysis(
                        this,
                        R.string.anal_expert.resToString(),
                        R.string.anal_chat.resToString(),
                        R.string.anal_page_open.resToString()
                    )
                }
            }

            // initData must run first because it sets expertBean, which initMusic, initRecycler
            // and initView all read. finish() inside initData does not return from here, so on a
            // missing expert the later calls still run and see a null expertBean.
            buildMediaPlayer()
            initData()
            initMusic()
            initRecycler()
            initView()
            // Leaves onCreate after a full bind, so the exception below is reached only through
            // return@bind.
            return
        }
        // getResourceName turns the saved id into its full resource name for the error message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Reports a sent message, tagged by entry point (home or expert) and expert category
     */
    fun analysisSendMsg() {
        // Falls back to -1 when there is no expert, so the category comes from whatever
        // getCategoryName returns for -1.
        val category = ExpertBean.getCategoryName(expertBean?.expertId ?: -1)
        // Any clickPos other than 100000 logs under the expert key, including 0 and positions that
        // onCreate does not log.
        val analysisKey =
            if (clickPos == 100000) R.string.anal_home.resToString() else R.string.anal_expert.resToString()

        analysis(
            this, R.string.anal_ai_chat.resToString(), analysisKey,
            category, R.string.anal_up_load.resToString()
        )
    }

    /**
     * Logs three events for one tip click, each more specific than the last: the bare click, the
     * click with the expert category, and the click with category and tip position.
     */
    private fun analysisTips(position: Int) {
        analysis(
            this, R.string.anal_chat.resToString(), R.string.anal_preset_topic.resToString(),
            R.string.anal_click.resToString()
        )

        val category = ExpertBean.getCategoryName(expertBean?.expertId ?: -1)

        analysis(
            this, R.string.anal_chat.resToString(), R.string.anal_preset_topic.resToString(),
            category, R.string.anal_click.resToString()
        )

        analysis(
            this, R.string.anal_chat.resToString(), R.string.anal_preset_topic.resToString(), category,
            position.toString(), R.string.anal_click.resToString()
        )
    }

    /**
     * Builds the two short sound players. Each is set up the same way and prepared asynchronously
     * from a raw resource, so a player is ready to start only once its background preparation has
     * finished.
     */
    private fun buildMediaPlayer() {
        faMediaPlayer = MediaPlayer()
        faMediaPlayer?.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        faMediaPlayer?.isLooping = false
        faMediaPlayer?.setVolume(1f, 1f)

        val faPrepared = try {
            // use closes the resource descriptor when the block ends. By then setDataSource has
            // returned, and the descriptor can be closed from that point.
            resources.openRawResourceFd(R.raw.fa).use { afd ->
                faMediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                faMediaPlayer?.prepareAsync()
            }
            // true only when opening the resource, setting the source and starting preparation
            // threw no IOException.
            true
        } catch (e: IOException) {
            false
        }
        // A failed open releases this player. playSound still reads the field afterwards.
        if (!faPrepared) {
            faMediaPlayer?.release()
        }

        // Same steps as above for the second sound, with its own success flag so one failure does
        // not affect the other.
        shouMediaPlayer = MediaPlayer()
        shouMediaPlayer?.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        shouMediaPlayer?.isLooping = false
        shouMediaPlayer?.setVolume(1f, 1f)

        val shouPrepared = try {
            resources.openRawResourceFd(R.raw.shou).use { afd ->
                shouMediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                shouMediaPlayer?.prepareAsync()
            }
            true
        } catch (e: IOException) {
            false
        }
        if (!shouPrepared) {
            shouMediaPlayer?.release()
        }
    }

    /**
     * free plan use up get pro button
     *
     * @param isRadio whether the request comes from speech input
     */
    fun clickGetPro(isRadio: Boolean = false) {
        // Checked in order: a locked expert (lock == 1) wins over isRadio and also passes its
        // expert id. Otherwise speech gets position 10084 and text gets 10083. For example, a
        // locked expert with isRadio true still sends 10082.
        val intent = Intent()
        if (expertBean?.lock == 1) {
            intent.putExtra("intent_click_position", 10082)
            intent.putExtra("intent_expert_id", expertBean?.expertId)
        } else if (isRadio) {
            intent.putExtra("intent_click_position", 10084)
        } else {
            intent.putExtra("intent_click_position", 10083)
        }
        // The result comes back through vipMainSubscriptionActivityLauncher's callback, which
        // refreshes the free-plan bar if the user is now vip.
        vipMainSubscriptionActivityLauncher.launch(intent)
    }

    private fun initData() {
        // as? gives null both for a missing extra and for one of another type, and both cases end
        // in finish().
        val bean = intent?.getSerializableExtra("intent_expert") as? ExpertBean
        expertBean = bean
        if (bean == null) {
            // finish() does not stop this method. The observers below are still registered and the
            // first page is requested with expertId 0.
            finish()
        }

        // Follows the stored free-plan row. isWeek picks one of two format strings, and both
        // receive availableCount. A null row leaves the text as it was.
        FreePlanRepository.getInstance().dao.observeFreePlanInfo()
            .observe(this) { localFreePlanInfo: LocalFreePlanInfo? ->
                if (localFreePlanInfo != null) {
                    if (localFreePlanInfo.isWeek) {
                        binding?.tvRemaining?.text =
                            getString(
                                R.string.z182,
                                localFreePlanInfo.availableCount().toString()
                            )
                    } else {
                        binding?.tvRemaining?.text =
                            getString(
                                R.string.z183,
                                localFreePlanInfo.availableCount().toString()
                            )
                    }
                }
            }

        // messages brings whole pages (initial load and up-fetches), and latestMessage brings
        // single new or changed messages.
        viewModel.messages.observe(this) { messages: List<ChatMessageBean> -> initData_onMessages(messages) }
        viewModel.latestMessage.observe(this) { bean: ChatMessageBean -> initData_onLatest(bean) }
        // Requests page 0 with the fixed limitTime. The up-fetch listener and the restart action
        // later repeat this call with other page numbers.
        viewModel.getMsg(
            expertBean?.expertId ?: 0,
            this.limitTime,
            pageSize,
            pageNum,
            true
        )
    }

    /**
     * Merges one message from latestMessage. A known msgId updates that item in place, and status
     * may remove it or add a warning. An unknown one is appended, with a time item when needed,
     * sounds, send-state reset and, for successful replies, quota use and rating prompts. The
     * method always ends by scrolling to the last item.
     */
    private fun initData_onLatest(bean: ChatMessageBean) {
        // Nothing is merged before initRecycler has created the adapter.
        val data = chatAdapter?.data ?: return
        var position = -1
        for (i in data.indices) {
            // A msgId of -1 never matches, so such beans are always appended. The first match wins
            // if ids repeat.
            if (data[i].msgId == bean.msgId && bean.msgId != -1L) {
                position = i
                break
            }
        }
        if (position >= 0) {
            // The item is replaced first, so the status handling below works on the new bean.
            chatAdapter?.setData(position, bean)
            when (bean.msgStatus) {
                101 -> {
                    // Remove the message together with its time item and warning item
                    val itemsToRemove: MutableList<ChatMessageBean> = mutableListOf(data[position])
                    val previousIndex = position - 1
                    // Only an item directly before that is a time item (type 0), and one directly
                    // after that is a warning (type 3), go with it. For [time, msg, warn, time,
                    // msg] and position 1, items 0 to 2 are removed and the last pair stays.
                    if (previousIndex >= 0 && data[previousIndex].itemType == 0) {
                        itemsToRemove.add(data[previousIndex])
                    }
                    val nextIndex = position + 1
                    if (nextIndex < data.size && data[nextIndex].itemType == 3) {
                        itemsToRemove.add(data[nextIndex])
                    }
                    chatAdapter?.data?.removeAll(itemsToRemove)
                    // Several positions can change at once, so the whole list is redrawn instead
                    // of single items.
                    chatAdapter?.notifyDataSetChanged()
                }

                // Statuses 103, 104, 105, 107 and 108 each add their own warning text below the
                // message. Any other status only updates the item in place.
                103 -> {
                    insertWarn(
                        bean,
                        R.string.p692.resToString(),
                        position
                    )
                }

                104 -> {
                    insertWarn(
                        bean,
                        R.string.a110.resToString(),
                        position
                    )
                }

                105 -> {
                    insertWarn(bean, R.string.p265.resToString(), position)
                }

                107 -> {
                    insertWarn(bean, R.string.p854.resToString(), position)
                }

                108 -> {
                    insertWarn(bean, R.string.p855.resToString(), position)
                }
            }
        } else {
            // Incoming items of types 2 and 4 play sound 2 before they are added.
            if (bean.itemType == 2 || bean.itemType == 4) {
                playSound(2)
            }
            // A time item precedes a message sent a minute or more after the last one
            if (data.isEmpty() || bean.time - data[data.size - 1].time >= 60000L) {
                // For example, with the last item at 1,000,000 ms, a bean at 1,059,999 gets no
                // time item and one at 1,060,000 does. The time item copies the bean's time, and
                // an empty list always starts with one.
                val messageTimeBean = ChatMessageBean()
                messageTimeBean.itemType = 0
                messageTimeBean.time = bean.time
                chatAdapter?.addData(messageTimeBean)
            }
            chatAdapter?.addData(bean)
            // A type-1 item ends the sending state, so the send button and recorder become usable
            // again.
            if (bean.itemType == 1) {
                playSound(1)
                setSending(false)
                if (bean.msgStatus == 201) {
                    // Counts every type-1 item in the adapter, including the one just added and
                    // any loaded history. In a chat whose only type-1 item is this one the count
                    // is 1, so nothing is consumed unless the expert id is 5.
                    val replyCount = chatAdapter?.data?.filter { it.itemType == 1 }?.size ?: 0
                    if (replyCount > 1 || expertBean?.expertId == 5) {
                        lifecycleScope.launch {
                            // consume finishes before updateFreePlanView runs, so the bar reflects
                            // the new count.
                            freePlanViewModel.consume()
                            updateFreePlanView()
                        }
                    }

                    //Record the number of successful replies
                    var chatSuccessCount =
                        SPUtil.getSP("chat_success_count", 0)
                    // The counter is stored under "chat_success_count", so it keeps growing across
                    // screens and sessions.
                    chatSuccessCount++
                    SPUtil.setSP("chat_success_count", chatSuccessCount)
                    log("jp", "successCount:$chatSuccessCount")

                    // The in-list rating item appears only when the remote flag
                    // "rating_popup_chatjoy" (default true) is false, the count is 2 or a multiple
                    // of 5, and "five_stars" is unset. Counts 2, 5 and 10 qualify and 3 does not.
                    // Every other case goes to showRatingOrRewardDialog.
                    if (!AppRemoteConfigs.getInstance().getBoolean("rating_popup_chatjoy", true)
                        && (chatSuccessCount == 2 || chatSuccessCount % 5 == 0)
                        && !SPUtil.getSP("five_stars", false)
                    ) {
                        //Replace an earlier rating item with a new one at the end
                        var rateIndex = 0
                        // Removes only the first rating item (type 5). removeAt changes the list
                        // being walked, so the loop stops right after it.
                        for (item in data) {
                            if (item.itemType == 5) {
                                chatAdapter?.removeAt(rateIndex)
                                break
                            }
                            rateIndex++
                        }

                        // New rating item of type 5 stamped with the current time. commentType 1
                        // is the first stage that onRecyclerTouch moves on to 2 or 3.
                        val ratingItem = ChatMessageBean(System.currentTimeMillis(), 5)
                        ratingItem.commentType = 1
                        chatAdapter?.addData(ratingItem)
                    } else {
                        showRatingOrRewardDialog(chatSuccessCount)
                    }
                }
            }
        }
        // Scrolls to the last item. With no adapter the count falls back to 1, giving position 0.
        binding?.vRecycler?.scrollToPosition((chatAdapter?.itemCount ?: 1) - 1)
    }

    /**
     * Handles a page from messages. A non-empty page is put at the top, and an empty first page
     * seeds the conversation.
     */
    private fun initData_onMessages(messages: List<ChatMessageBean>) {
        if (messages.isNotEmpty()) {
            // Clears the loading flag so the next pull to the top can ask for another page.
            chatAdapter?.upFetchModule?.isUpFetching = false
            val data = chatAdapter?.data
            //Drop the leading time item when the loaded page ends less than a minute before it
            if (!data.isNullOrEmpty() &&
                (data[0].time - messages.last().time) < 60000L
            ) {
                // For example, with index 0 at 1,000,000 ms and the page's last message at 970,000
                // ms, the gap is 30,000 and index 0 is dropped. At 940,000 ms the gap is 60,000
                // and it stays.
                data.removeAt(0)
            }
            // The page goes in ahead of what is already shown, keeping its own order.
            chatAdapter?.addData(0, messages)
            // Only the first page scrolls to the bottom. Older pages are added above without
            // moving the view.
            if (pageNum == 0) {
                binding?.vRecycler?.scrollToPosition((chatAdapter?.itemCount ?: 1) - 1)
            }
        } else {
            if (pageNum == 0) {
                // With an empty first page, expert 5 gets preset messages from the view model and
                // every other expert sends a formatted opening text.
                if (expertBean?.expertId == 5) {
                    //Acclimatization Plan
                    viewModel.setPreMsg()
                } else {
                    val tips = resources
                        .getString(
                            R.string.z192
                        )
                    val content = String.format(
                        tips,
                        resources.getString(R.string.p836)
                    )
                    // sendFlag true skips the vip lock, network and free-plan checks and calls
                    // viewModel.sendMsg directly.
                    sendMessage(content, null, "", 0f, true)
                }
            }
        }
    }

    /**
     * Creates the music player and icon animator, then starts the rotation or marks the music as
     * off, depending on what the view model says for this expert.
     */
    private fun initMusic() {
        //background music
        val bean = expertBean ?: return
        val image = binding?.ivMusic ?: return

        // Runs in lifecycleScope, so the setup is cancelled together with the activity.
        lifecycleScope.launch {
            mediaPlayer = MusicPlayer(this@ChatActivity, bean.musicPath)
            val isPlayMusic = viewModel.isMusicConfigured(bean.expertId)

            //rotate animator
            musicAnimator = ObjectAnimator.ofFloat(image, View.ROTATION, 0f, 360f)
            musicAnimator?.interpolator = LinearInterpolator()
            musicAnimator?.repeatCount = ObjectAnimator.INFINITE
            musicAnimator?.duration = 10000

            //Background music is turned on
            if (isPlayMusic) {
                binding?.ivMusic?.setImageResource(R.drawable.ic_music_on)

                //Rotate the music icon
                musicAnimator?.start()
            } else {
                // Setting isPause when music is not configured makes musicPause return early, and
                // makes the music button treat the next tap as turning music on.
                mediaPlayer?.isPause = true
                binding?.ivMusic?.setImageResource(R.drawable.ic_music_off)
            }
        }
    }

    /**
     * Creates the adapter, routes item and child clicks, and sets up loading of older pages when
     * the user pulls at the top.
     */
    private fun initRecycler() {
        //Initialize RV
        chatAdapter = ChatAdapter(chatMsgList, expertBean)
        binding?.vRecycler?.layoutManager = layoutManager
        binding?.vRecycler?.adapter = chatAdapter
        // Child-view clicks go to onRecyclerTouch. A click on the item itself only hides the
        // keyboard, at most once per 600 ms per view id.
        chatAdapter?.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onRecyclerTouch(view, position)
        }
        chatAdapter?.setOnItemClickListener { _: BaseQuickAdapter<*, *>, view: View, _: Int ->
            if (!ClickUtil.isFastDoubleClick(view.id, 600)) {
                KeyboardUtil().hideSoftKeyboard(this)
            }
        }
        // isUpFetching starts true, so no pull can start a fetch before the first page has arrived
        // and cleared it.
        chatAdapter?.upFetchModule?.isUpFetchEnable = true
        chatAdapter?.upFetchModule?.isUpFetching = true
        chatAdapter?.upFetchModule?.setOnUpFetchListener {
            // The flag is set again before the request, so a second pull cannot fire until this
            // page arrives.
            chatAdapter?.upFetchModule?.isUpFetching = true
            // The next older page, sent with the same limitTime as the first request.
            pageNum++
            viewModel.getMsg(
                expertBean?.expertId ?: 0, this.limitTime, pageSize,
                pageNum, true
            )
        }
    }

    /**
     * Handles taps on parts of a list item: the rating stages, resending, voice playback and
     * translation.
     */
    private fun onRecyclerTouch(view: View, position: Int) {
        // Ignores a second tap on the same view id within 600 ms.
        if (ClickUtil.isFastDoubleClick(view.id, 600)) {
            return
        }
        val data: MutableList<ChatMessageBean> = chatAdapter?.data ?: return
        val bean = data[position] ?: return
        when (view.id) {
            // Second rating stage, accepted: the rating item is removed, then the star rating
            // dialog is shown, in that order on the main thread.
            R.id.tv_comment_like -> { //Second rating filter: go rating
                analysis(
                    this, R.string.anal_rating, R.string.anal_second_filter,
                    R.string.anal_formal, R.string.anal_go_rating_click
                )
                analysis(
                    this, R.string.anal_rating, R.string.anal_second_filter,
                    R.string.anal_formal, R.string.anal_page_close
                )

                lifecycleScope.launch {
                    chatAdapter?.removeAt(position)
                    showRatingStarFun()
                }
            }

            R.id.tv_comment_dislike -> { //Second rating filter: not rated
                analysis(
                    this, R.string.anal_rating, R.string.anal_second_filter,
                    R.string.anal_formal, R.string.anal_no_rating_click
                )
                analysis(
                    this, R.string.anal_rating, R.string.anal_second_filter,
                    R.string.anal_formal, R.string.anal_page_close
                )

                chatAdapter?.removeAt(position)
            }

            // First rating stage, liked. The item moves to stage 2 or 3 depending on the remote
            // flag "Audit_switch_chatjoy" (default true), and is redrawn in place rather than
            // removed.
            R.id.iv_comment_like -> { //First rating filter: like
                analysis(
                    this, R.string.anal_rating, R.string.anal_first_filter,
                    R.string.anal_like_click
                )
                analysis(
                    this, R.string.anal_rating, R.string.anal_first_filter,
                    R.string.anal_page_close
                )

                val ratingBean = chatAdapter?.data?.get(position)
                if (AppRemoteConfigs.getInstance().getBoolean("Audit_switch_chatjoy", true)) {
                    ratingBean?.commentType = 2
                } else {
                    ratingBean?.commentType = 3
                }
                chatAdapter?.notifyItemChanged(position)
            }

            R.id.iv_comment_dislike -> { //First rating filter: dislike
                analysis(
                    this, R.string.anal_rating, R.string.anal_first_filter,
                    R.string.anal_dislike_click
                )
                analysis(
                    this, R.string.anal_rating, R.string.anal_first_filter,
                    R.string.anal_page_close
                )

                chatAdapter?.removeAt(position)
            }

            // Resends with the bean's own text, file and duration. sendFlag false means the full
            // vip, network and quota checks apply again.
            R.id.iv_send_error -> //Resend a failed message
                sendMessage(bean.msgContent, bean, bean.msgFilePath, bean.msgDuration, false)

            R.id.ll_radio_content -> {
                // A tap on a playing voice message stops and releases the shared player, then
                // marks the item as not playing.
                if (bean.msgIsPlay) {
                    //Stop the current voice playback
                    AudioRecorder.mediaPlayer?.stop()
                    AudioRecorder.mediaPlayer?.release()
                    AudioRecorder.mediaPlayer = null
                    //Update current status
                    bean.msgIsPlay = false
                    chatAdapter?.setData(position, bean)
                } else {
                    analysis(
                        this, R.string.anal_chat.resToString(), R.string.anal_radio.resToString(),
                        R.string.anal_click.resToString()
                    )
                    val path = bean.msgFilePath
                    // On start it clears the first other item marked as playing and pauses the
                    // music. On stop it resumes the music. In both cases it then records the state
                    // on this bean and redraws it.
                    val listener = object : AudioRecorder.OnPlayListener {
                        override fun onPlay(isPlay: Boolean) {
                            if (isPlay) {
                                val items = chatAdapter?.data
                                if (items != null) {
                                    for ((index, item) in items.withIndex()) {
                                        if (item.msgIsPlay) {
                                            item.msgIsPlay = false
                                            chatAdapter?.setData(index, item)
                                            break
                                        }
                                    }
                                }
                                musicPause()
                            } else {
                                musicContinue()
                            }
                            //Update current status
                            bean.msgIsPlay = isPlay
                            chatAdapter?.setData(position, bean)
                        }
                    }
                    //Only one playback
                    AudioRecorder.mediaPlayer?.stop()
                    AudioRecorder.mediaPlayer?.release()
                    AudioRecorder.mediaPlayer = null
                    // An empty path plays nothing and leaves the item unchanged.
                    if (path.isNotEmpty()) {
                        val mediaPlayer = MediaPlayer()
                        AudioRecorder.mediaPlayer = mediaPlayer
                        try {
                            mediaPlayer.setAudioAttributes(
                                AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .build()
                            )
                            mediaPlayer.isLooping = false
                            mediaPlayer.setVolume(1f, 1f)
                            mediaPlayer.setOnCompletionListener(PlayerCompletion(listener))
                            mediaPlayer.setOnPreparedListener(
                                PlayerPreparedListener(
                                    listener,
                                    mediaPlayer
                                )
                            )
                            mediaPlayer.setDataSource(path)
                            // Playback starts through the prepared listener once preparation
                            // finishes in the background.
                            mediaPlayer.prepareAsync()
                        } catch (e: IOException) {
                            // Only setDataSource throws IOException here. The half-built player is
                            // released.
                            mediaPlayer.release()
                        }
                    }
                }
            }

            R.id.iv_send_trans -> {
                analysis(
                    this, R.string.anal_chat.resToString(), R.string.anal_radio.resToString(),
                    R.string.anal_trans.resToString(), R.string.anal_click.resToString()
                )
                // Vip users get the item's translation state set to 1003 and redrawn. Everyone
                // else is sent to the subscription page with position 12000.
                if (App.getInstance().isVip) {
                    bean.msgTransStatus = 1003
                    chatAdapter?.setData(position, bean)
                } else {
                    val intent = Intent()
                    intent.putExtra("intent_click_position", 12000)
                    vipMainSubscriptionActivityLauncher.launch(intent)
                }
            }

            else -> {}
        }
    }

    /**
     * Sets the title and background, wires the click handlers, the input limit, the text watcher
     * and the recorder, and shows the free-plan state.
     */
    private fun initView() {
        resetTitle()

        // Without a skin the background stays as the layout defines it.
        expertBean?.skinBean?.let {
            binding?.ivBg?.setImageResource(it.chatBg)
        }

        // The button that opens the tips is hidden when the expert has no default tips.
        binding?.ivChatMsgTop?.visibility =
            if (expertBean?.defaultTips.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding?.ivBack?.setOnClickListener(this)
        binding?.ivMusic?.setOnClickListener(this)
        binding?.ivSend?.setOnClickListener(this)
        binding?.ivClear?.setOnClickListener(this)
        binding?.ivChatMsgTop?.setOnClickListener(this)
        binding?.ivChatMsgBottom?.setOnClickListener(this)
        binding?.clChatVip?.setOnClickListener(this)
        binding?.clFreeplanError?.setOnClickListener(this)
        binding?.rlChat?.setOnClickListener(this)
        binding?.ivMore?.setOnClickListener(this)
        binding?.ivChangeRecorder?.setOnClickListener(this)

        // A null expert counts as 5 here. Expert 5 accepts 1000 characters and all others 500.
        // LengthFilter drops typed text past the limit, for example the 501st character for expert
        // 1.
        if ((expertBean?.expertId ?: 5) == 5) {
            //textLimit
            binding?.etMessage?.maxEms = 1000
            binding?.etMessage?.filters = arrayOf(InputFilter.LengthFilter(1000))
        } else {
            //textLimit
            binding?.etMessage?.maxEms = 500
            binding?.etMessage?.filters = arrayOf(InputFilter.LengthFilter(500))
        }

        binding?.etMessage?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Text made only of spaces counts as nothing to send, so the clear button hides
                // and the send button is not selected.
                setCanSend(!(s.isNullOrBlank() || s.isNullOrEmpty()))
            }
        })

        val listener = object : AudioRecorderButton.AudioFinishListener {
            override fun onRecordFinished(time: Float, file: String) {
                // A finished recording is sent as a file with its duration through the normal
                // checks (sendFlag false). Music resumes afterwards.
                sendMessage("", null, file, time, false)
                musicContinue()
            }
        }
        binding?.btnAudio?.setOnAudioFinishRecorderListener(listener)

        // Sets up the free-plan bar once at start. Network changes and returning from the
        // subscription page refresh it later.
        updateFreePlanView()

        binding?.btnAudio?.setOnLongClickListener {
            if (App.getInstance().isVip) {
                // The microphone, and storage up to Android 9 (the manifest asks for it only
                // there), must be granted (a result of 0 means granted). Otherwise the user is
                // only asked for them, and recording does not start.
                if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == 0) && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    ) == 0
                ) {
                    // isRecording is set before the recorder starts. If start throws, the
                    // exception is printed and the button keeps the flag.
                    binding?.btnAudio?.let {
                        it.isRecording = true
                        val audioManager = it.audioManager
                        try {
                            // isPrepared stays false until the recorder has made its file and
                            // started; start() then tells the button (onRecordStart).
                            audioManager.isPrepared = false
                            audioManager.start()
                            audioManager.isPrepared = true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    //pause music
                    musicPause()
                } else {
                    PermissionUtil.requestPermission(
                        this, PermissionExplainBean.getAudioExplain(), {}
                    )
                }
            } else {
                // Non-vip users get the button reset and are sent to the subscription page with
                // position 12001 instead of recording.
                binding?.btnAudio?.reset()

                val intent = Intent()
                intent.putExtra("intent_click_position", 12001)
                vipMainSubscriptionActivityLauncher.launch(intent)
            }

            // Returning false reports the long click as not consumed.
            false
        }
    }

    /**
     * Insert a prompt message, insert it after the sent message
     */
    private fun insertWarn(bean: ChatMessageBean, msg: String, position: Int) {
        // A warning ends the sending state the same way a reply does, and plays the same sound as
        // a type-1 reply.
        setSending(false)
        playSound(1)
        val bean0 = ChatMessageBean()
        bean0.time = bean.time
        // The warning copies the message's time and status. initData_onLatest later finds it as
        // the type-3 item right after the message and can remove it along with the message.
        bean0.msgStatus = bean.msgStatus
        bean0.itemType = 3
        bean0.msgContent = msg
        // Placed directly after the message at position + 1.
        chatAdapter?.addData(position + 1, bean0)
    }

    private fun musicPause() {
        // Skipped when music is already marked as paused, for example when it was never
        // configured.
        if (mediaPlayer?.isPause == true) {
            return
        }
        lifecycleScope.launch {
            // Pausing runs on the IO dispatcher, off the main thread.
            withContext(Dispatchers.IO) {
                mediaPlayer?.pause()
            }
        }
    }

    /**
     * Builds and shows the "more" menu: restart or clear (one of them, depending on the expert),
     * plus export.
     */
    private fun openMorePop() {
        val contentView =
            LayoutInflater.from(this).inflate(R.layout.window_pop_chat, null)
        // Measuring with 0 for both specs means unspecified, so the window is sized to the
        // content's natural width and height.
        contentView.measure(0, 0)

        val popupWindow =
            PopupWindow(contentView, contentView.measuredWidth, contentView.measuredHeight)
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true

        //Empty background so touches outside dismiss the window
        val dw = BitmapDrawable(null as Resources?, null as Bitmap?)
        popupWindow.setBackgroundDrawable(dw)

        val restartRl = contentView.findViewById<ConstraintLayout>(R.id.cl_restart)
        // Expert 5 sees the clear option and every other expert sees restart, so exactly one of
        // the two is shown.
        restartRl.visibility = if (expertBean?.expertId == 5) View.GONE else View.VISIBLE
        restartRl.setOnClickListener {
            analysis(this, R.string.anal_chat_restart, R.string.anal_click)
            popupWindow.dismiss()

            val dialog = BottomSheetDialog(
                this,
                R.style.TransparentBackgroundBottomSheetDialog
            )
            val dialogContentView = DeleteMessageDialogBinding.inflate(
                LayoutInflater.from(this)
            )
            dialog.setContentView(dialogContentView.root)
            dialogContentView.contentText.text = getString(R.string.p838)
            dialogContentView.confirmButton.setOnClickListener {
                analysis(this, R.string.anal_chat_restart_dialog, R.string.anal_confirm, R.string.anal_click)
                // Messages are deleted on the IO dispatcher, then the UI work goes back to Main.
                // Restart also reloads page 0, so an empty chat is seeded again by
                // initData_onMessages.
                lifecycleScope.launch(Dispatchers.IO) {
                    viewModel.getRepository().deleteSingleMsg(expertBean?.expertId ?: 0)
                    withContext(Dispatchers.Main) {
                        dialog.dismiss()
                        chatAdapter?.setList(null)
                        pageNum = 0
                        viewModel.getMsg(expertBean?.expertId ?: 0, limitTime, pageSize, pageNum, true)
                    }
                }
            }
            dialogContentView.cancelButton.setOnClickListener {
                analysis(this, R.string.anal_chat_restart_dialog, R.string.anal_cancel, R.string.anal_click)
                analysis(this, R.string.anal_chat_restart_dialog, R.string.anal_page_close)
                dialog.dismiss()
            }
            dialog.show()
            analysis(this, R.string.anal_chat_restart_dialog, R.string.anal_page_open)
        }

        val clearRl = contentView.findViewById<ConstraintLayout>(R.id.cl_clear)
        clearRl.visibility = if (expertBean?.expertId == 5) View.VISIBLE else View.GONE
        clearRl.setOnClickListener {
            analysis(this, R.string.anal_chat, R.string.anal_msg_clear, R.string.anal_click)
            popupWindow.dismiss()

            val dialog = BottomSheetDialog(
                this,
                R.style.TransparentBackgroundBottomSheetDialog
            )
            val dialogContentView = DeleteMessageDialogBinding.inflate(LayoutInflater.from(this))
            dialog.setContentView(dialogContentView.root)
            dialogContentView.contentText.text = getString(R.string.p904)
            dialogContentView.confirmButton.setOnClickListener {
                analysis(this, R.string.anal_chat,R.string.anal_msg_clear, R.string.anal_sure_dialog, R.string.anal_confirm, R.string.anal_click)
                // Clear removes the same messages as restart but only empties the list. No page is
                // reloaded and no opening message is sent.
                lifecycleScope.launch(Dispatchers.IO) {
                    viewModel.getRepository().deleteSingleMsg(expertBean?.expertId ?: 0)
                    withContext(Dispatchers.Main) {
                        dialog.dismiss()
                        chatAdapter?.setList(null)
                    }
                }
            }
            dialogContentView.cancelButton.setOnClickListener {
                analysis(this, R.string.anal_chat, R.string.anal_msg_clear, R.string.anal_sure_dialog,R.string.anal_cancel, R.string.anal_click)
                dialog.dismiss()
            }
            // Fires on every dismissal, whether from confirm, cancel or a tap outside, so the
            // close event is logged once per dialog.
            dialog.setOnDismissListener {
                analysis(this, R.string.anal_chat, R.string.anal_msg_clear, R.string.anal_sure_dialog, R.string.anal_page_close)
            }
            analysis(this, R.string.anal_chat, R.string.anal_msg_clear, R.string.anal_sure_dialog, R.string.anal_page_open)
            dialog.show()
        }

        contentView.findViewById<ConstraintLayout>(R.id.cl_export).setOnClickListener {
            popupWindow.dismiss()
            analysis(this, R.string.anal_chat, R.string.anal_export_icon, R.string.anal_click)
            val datas = chatAdapter?.data
            // Only an empty list shows the message. A null list still opens the export dialog.
            if (datas != null && datas.isEmpty()) {
                ToastUtil.shortCenter(R.string.p822)
                return@setOnClickListener
            }
            val fragment: BaseDialogFragment = ChatExportDialog(expertBean?.expertId)
            fragment.show(supportFragmentManager)
        }

        // show the menu below the more button, aligned to its right edge
        val currentBinding = binding ?: return
        // For example, a 300 px menu under a 48 px button gives xOff -252, which lines up the
        // right edges.
        val xOff = -(contentView.measuredWidth - currentBinding.ivMore.width)
        val yOff = 0
        popupWindow.showAsDropDown(currentBinding.ivMore, xOff, yOff, Gravity.CENTER)
    }

    /**
     * The setting "switch_sound" (default true) turns off both sound effects. Type 2 plays one
     * player and every other value plays the other.
     */
    private fun playSound(soundType: Int) {
        if (!SPUtil.getSP(
                "switch_sound",
                true
            )
        ) {
            return
        }

        if (soundType == 2) {
            faMediaPlayer?.start()
        } else {
            shouMediaPlayer?.start()
        }
    }


    private fun registerNetworkReceiver() {
        if (networkStateReceiver == null) {
            networkStateReceiver = NetworkStateReceiver()
            // The callback only refreshes the free-plan bar, so a change in connectivity can
            // switch between the plan bar and the error bar.
            networkStateReceiver?.listener = object : NetworkChangeCallback {
                override fun onNetworkChanged() {
                    updateFreePlanView()
                }
            }
        }
        val s: IntentFilter = IntentFilter()
        s.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // The receiver is created above when missing, so it is non-null here. It is registered on
        // every onResume, to match the unregister in onPause.
        registerReceiver(networkStateReceiver!!, s)
    }

    private fun resetTitle() {
        // Puts back the 18sp title size that setSending shrinks to 14sp while waiting.
        binding?.tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_18))
        // Falls back to the app name when the expert has no name.
        setTitle((expertBean?.expertName ?: R.string.app_name).resToString())
    }
    /**
     * Click to send a message
     */
    private fun sendMessage(
        content: String = "",
        resendRes: ChatMessageBean? = null,
        file: String = "",
        duration: Float = 0f,
        sendFlag: Boolean = false
    ) {
        // Checked in this order: an ongoing send, nothing to send, the direct path, then the vip
        // lock and the network or error-bar state.
        if (isSending) {
            //A message is already being sent
            return
        }
        // Text and file both empty means nothing is sent and no state changes.
        if (content.isEmpty() && file.isEmpty()) {
            return
        }
        // The direct path used for the opening message: log the event, enter sending state, then
        // ask the view model to send.
        if (sendFlag) {
            //Analysis of sending statistical points
            analysisSendMsg()
            setSending(true)
            viewModel.sendMsg(
                expertBean?.expertId ?: 0,
                content,
                resendRes,
                file,
                duration
            )
            return
        }
        //click to send
        if (!App.getInstance().isVip && expertBean?.lock == 1) {
            clickGetPro()
            return
        }
        //Needs a network and no free plan error
        if (NetworkUtil.isNetWorkAvailable(this) && binding?.clFreeplanError?.visibility != View.VISIBLE) {
            lifecycleScope.launch {
                // The free-message quota is checked (and the send tracked) there.
                sendMessageChecked(false, resendRes, content, file, duration)
            }
            return
        }
        // Shown when the network is unavailable or the free-plan error bar is visible.
        ToastUtil.shortCenter(R.string.p191)
    }

    /**
     * Set whether the button can send
     */
    private fun setCanSend(send: Boolean) {
        // Non-blank text shows the clear button and the filled input background.
        binding?.ivClear?.visibility = if (send) View.VISIBLE else View.GONE
        binding?.clEdit?.setBackgroundResource(if (send) R.drawable.bg_chat_edit else R.drawable.bg_chat_edit_none)
        // While sending, the send button stays unselected. setSending(false) recomputes it from
        // the current text.
        if (!isSending) {
            binding?.ivSend?.isSelected = send
        }
    }

    fun setSending(mSending: Boolean) {
        this.isSending = mSending

        if (mSending) {
            //send a message
            showTips(false)
            binding?.ivSend?.isSelected = false
            binding?.btnAudio?.setBackgroundResource(R.drawable.btn_recorder_unable)
            binding?.btnAudio?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_ffffff_no_trans_20
                )
            )
            binding?.btnAudio?.isEnabled = false

            //Show the waiting state if the reply has not arrived within a second
            Handler(Looper.getMainLooper()).postDelayed({
                // Re-checks both flags after the delay. For a reply at 400 ms, isSending is
                // already false at 1000 ms and the title is left alone.
                if (!isFinishing && isSending) {
                    binding?.lvAnima?.visibility = View.VISIBLE
                    binding?.tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_14))
                    binding?.tvTitle?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.color_ffffff_trans_40
                        )
                    )
                    setTitle(
                        String.format(
                            resources
                                .getString(R.string.z185),
                            resources
                                .getString(R.string.g165)
                        )
                    )
                }
            }, 1000L)
        } else {
            //The reply has arrived
            binding?.tvTitle?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_ffffff_trans_10
                )
            )
            // resetTitle also restores the 18sp size and the expert name that the waiting state
            // replaced.
            resetTitle()
            binding?.lvAnima?.visibility = View.GONE
            // The send button shows selected again only if the input still holds non-blank text.
            binding?.ivSend?.isSelected = !binding?.etMessage?.text.isNullOrBlank()
            binding?.btnAudio?.isEnabled = true
            binding?.btnAudio?.setBackgroundResource(R.drawable.btn_recorder_normal)
            binding?.btnAudio?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_ffffff_no_trans_80
                )
            )
        }
    }

    /**
     * Set a title; an empty title shows the logo instead
     */
    private fun setTitle(title: String?) {
        // An empty or null title clears the text and shows the logo drawable as background. Any
        // other title removes that background.
        if (title.isNullOrEmpty()) {
            binding?.tvTitle?.text = ""
            binding?.tvTitle?.setBackgroundResource(R.drawable.ic_logo_ai_chat)
        } else {
            binding?.tvTitle?.text = title
            binding?.tvTitle?.setBackgroundResource(0)
        }
    }

    private fun showTips(isShow: Boolean) {
        binding?.clTips?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> onBackPressed()

            R.id.iv_music -> {
                // isPause decides whether this tap turns music on or off. The icon and animator
                // are updated on the main thread after the IO work.
                if (mediaPlayer?.isPause == true) {
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            themeMusicOn()
                        }
                        // The animator counts as paused only after a pause() call. When music
                        // started off, the animator was never started, so it is started fresh.
                        if (musicAnimator?.isPaused == true) {
                            musicAnimator?.resume()
                        } else {
                            musicAnimator?.start()
                        }
                        binding?.ivMusic?.setImageResource(R.drawable.ic_music_on)
                    }
                } else {
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            themeMusicOff()
                        }
                        musicAnimator?.pause()
                        binding?.ivMusic?.setImageResource(R.drawable.ic_music_off)
                    }
                }
            }

            R.id.iv_chat_msg_top -> {
                showTips(true)
            }

            R.id.iv_chat_msg_bottom -> {
                showTips(false)
            }

            R.id.iv_send -> {
                if (ClickUtil.isFastDoubleClick(
                        R.id.iv_send,
                        600
                    )
                ) {
                    return
                }
                // The send button is selected only when there is non-blank text and no send in
                // progress, so an unselected tap does nothing.
                if (!v.isSelected) {
                    return
                }

                sendMessage(binding?.etMessage?.text.toString(), null, "", 0f, false)
            }

            R.id.iv_clear -> {
                binding?.etMessage?.setText("")
            }

            R.id.cl_chat_vip -> {
                clickGetPro(false)
            }

            R.id.cl_freeplan_error -> {
                lifecycleScope.launch {
                    // With a stored plan, the tap only refreshes the bar, after checking the
                    // network.
                    val localFreePlanInfo = freePlanViewModel.getFreePlanInfo()
                    if (localFreePlanInfo != null) {
                        if (!NetworkUtil.isNetWorkAvailable(App.getInstance())) {
                            ToastUtil.shortCenter(R.string.p191)
                            return@launch
                        }
                        updateFreePlanView()
                        return@launch
                    }
                    //No free plan yet: show loading while it is fetched again
                    binding?.clFreeplanHint?.visibility = View.GONE
                    binding?.clFreeplanLoading?.visibility = View.VISIBLE
                    freePlanViewModel.back()
                    withContext(Dispatchers.IO) {
                        // A fixed one-second wait, whatever the outcome, before the hint is shown
                        // again and the bar refreshed.
                        delay(1000L)
                    }
                    binding?.clFreeplanHint?.visibility = View.VISIBLE
                    binding?.clFreeplanLoading?.visibility = View.GONE
                    updateFreePlanView()
                }
            }

            R.id.iv_change_recorder -> {
                // The selected state marks voice mode. Each tap swaps the recorder with the text
                // box and send button, and logs which icon was used.
                if (v.isSelected) {
                    analysis(
                        this, R.string.anal_chat.resToString(), R.string.anal_keyboard_ic.resToString(),
                        R.string.anal_click.resToString()
                    )
                    //switch to keyboard input
                    v.isSelected = false
                    binding?.btnAudio?.visibility = View.GONE
                    binding?.ivLeftPro?.visibility = View.GONE
                    binding?.clEdit?.visibility = View.VISIBLE
                    binding?.ivSend?.visibility = View.VISIBLE
                } else {
                    analysis(
                        this, R.string.anal_chat.resToString(), R.string.anal_radio_ic.resToString(),
                        R.string.anal_click.resToString()
                    )
                    //switch to voice input
                    KeyboardUtil().hideSoftKeyboard(this)
                    v.isSelected = true
                    binding?.btnAudio?.visibility = View.VISIBLE
                    binding?.ivLeftPro?.visibility = View.VISIBLE
                    binding?.clEdit?.visibility = View.GONE
                    binding?.ivSend?.visibility = View.GONE
                }
            }

            R.id.iv_more -> {
                //click more
                openMorePop()
            }

            R.id.rl_chat -> {
                KeyboardUtil().hideSoftKeyboard(this)
            }

            else -> {}
        }
    }

    override fun onDestroy() {
        // The binding is cleared first, so any callback that runs during or after the release
        // below touches no views.
        binding = null
        //send message sound
        faMediaPlayer?.stop()
        faMediaPlayer?.release()
        faMediaPlayer = null
        //receive message sound
        shouMediaPlayer?.stop()
        shouMediaPlayer?.release()
        shouMediaPlayer = null
        //voice message playback
        AudioRecorder.mediaPlayer?.stop()
        AudioRecorder.mediaPlayer?.release()
        AudioRecorder.mediaPlayer = null
        //background music
        musicAnimator?.cancel()
        musicAnimator?.removeAllUpdateListeners()
        musicAnimator = null
        mediaPlayer?.release()
        super.onDestroy()
    }

    companion object {
        /**
         * A null expert starts nothing, because the screen needs the "intent_expert" extra.
         */
        fun startChat(context: Context, intoChatPosition: Int, expertBean: ExpertBean?) {
            if (expertBean == null) {
                return
            }
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("intent_click_position", intoChatPosition)
            intent.putExtra("intent_expert", expertBean)
            safeStartActivity(context, intent)
        }

        fun safeStartActivity(context: Context, intent: Intent?) {
            // Writes a fixed log line, then starts the activity. A null intent is ignored.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    override fun onPause() {
        // Together with onResume, music and network listening run only while the screen is in the
        // foreground.
        super.onPause()

        //Pause music
        musicPause()

        //Unsubscribe from network change broadcasting
        networkStateReceiver?.let { unregisterReceiver(it) }
    }

    override fun onResume() {
        super.onResume()

        //Resume play background music/voice
        musicContinue()

        //Start subscribing for network change broadcasts
        registerNetworkReceiver()
    }

    private fun musicContinue() {
        // Music resumes only when the view model reports it as configured for this expert, and
        // start runs on the IO dispatcher.
        lifecycleScope.launch {
            if (viewModel.isMusicConfigured(expertBean?.expertId ?: 0)) {
                withContext(Dispatchers.IO) {
                    mediaPlayer?.start()
                }
            }
        }
    }

    private fun showRatingOrRewardDialog(successCount: Int) {
        lifecycleScope.launch {
            // The decision is computed on the IO dispatcher, then the dialog is shown back on the
            // main thread.
            val isShowFeed = withContext(Dispatchers.IO) {
                isShowFeed(successCount)
            }
            log("jp", "isShowFeed:::$isShowFeed")
            if (isShowFeed) {
                // Only the icon rotation pauses here. Dislike resumes music; like opens the rating
                // prompt, whose dialogs resume it.
                musicAnimator?.pause()
                val feed = FeedBackDialog()
                feed.show(supportFragmentManager, "FeedBackDialog")
                feed.likeClickListener = ShowRatingStarCallback(this@ChatActivity)
                feed.disLikeClickListener = {
                    musicContinue()
                }
            }
        }
    }

    fun showRatingStarFun() {
        lifecycleScope.launch {
            // The remote flag "Audit_switch_chatjoy" (default true) picks the filter dialog over
            // the star dialog. Both resume the music when they close.
            if (AppRemoteConfigs.getInstance().getBoolean("Audit_switch_chatjoy", true)) {
                val ratingStarDialog = RatingFilterDialog()
                ratingStarDialog.show(supportFragmentManager, "ratingStarDialog")
                ratingStarDialog.dismissDialogClickListener = {
                    musicContinue()
                }
            } else {
                val ratingStarDialog =
                    RatingStarDialog()
                ratingStarDialog.show(supportFragmentManager, "ratingStarDialog")
                ratingStarDialog.dismissDialogClickListener = {
                    musicContinue()
                }
            }
        }
    }

    /**
     * Three cases: vip hides both bars, a locked expert shows the pro bar with its "more" text,
     * and otherwise a stored plan plus a network shows the plan bar, with anything else showing
     * the error bar.
     */
    fun updateFreePlanView() {
        lifecycleScope.launch {
            if (App.getInstance().isVip) {
                binding?.clChatVip?.visibility = View.GONE
                binding?.clFreeplanError?.visibility = View.GONE
                return@launch
            }
            //Locked expert
            if (expertBean?.lock == 1) {
                binding?.clChatVip?.visibility = View.VISIBLE
                binding?.tvMore?.visibility = View.VISIBLE
                binding?.tvRemaining?.visibility = View.GONE
                binding?.clFreeplanError?.visibility = View.GONE
                return@launch
            }
            val localFreePlanInfo = freePlanViewModel.getFreePlanInfo()
            // Both a stored plan and a network are needed. For example, a stored plan while
            // offline still shows the error bar.
            if (localFreePlanInfo != null && NetworkUtil.isNetWorkAvailable(App.getInstance())) {
                binding?.clChatVip?.visibility = View.VISIBLE
                binding?.clFreeplanError?.visibility = View.GONE
            } else {
                binding?.clChatVip?.visibility = View.GONE
                binding?.clFreeplanError?.visibility = View.VISIBLE
            }
        }
    }

    override fun onBackPressed() {
        // addExitChatCount() finishes before the close event is logged and the back action runs, so leaving
        // waits for it.
        lifecycleScope.launch {
            AppDataInfoManager.getInstance().addExitChatCount()
            // The same mapping as the page-open event in onCreate, so each open logged there is
            // paired with a close.
            when (clickPos) {
                100000 -> {
                    analysis(
                        this@ChatActivity, R.string.anal_home.resToString(), R.string.anal_chat.resToString(),
                        R.string.anal_page_close.resToString()
                    )
                }

                100003,
                100004,
                -> {
                    analysis(
                        this@ChatActivity, R.string.anal_expert.resToString(), R.string.anal_chat.resToString(),
                        R.string.anal_page_close.resToString()
                    )
                }
            }
            // Runs inside the coroutine after the suspending call, so the screen closes only once
            // the exit count has been added.
            super.onBackPressed()
        }
    }
}
