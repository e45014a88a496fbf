/*
 * Implements a press-and-hold voice recording button with a floating dialog that shows elapsed
 * time and input level. A press sets the recording state. Once the recorder reports a start
 * through onRecordStart, a main-looper Handler builds the dialog and starts a polling thread that
 * sends a tick about every 100 ms. Each tick, handled on the main thread, advances the time
 * counter, redraws the level image and finishes the recording by itself after 60. Dragging away
 * from the button switches to a cancel state, and release either delivers the duration and file
 * path to AudioFinishListener, cancels the recording, or shows a too-short tip. reset() runs after
 * each outcome because it clears the flags that end polling and prepare the next press.
 */
package com.sysalor.aichat.mvvm.ui.view.recorder

import android.app.Dialog
import android.content.Context
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import recorder.AudioRecorder
import app.recorder.RecordTooShortTip
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extensions.resToString
import com.obsavel.videoeditorprofree.R

class AudioRecorderButton  /*** 构造函数 */ constructor(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs), AudioRecorder.RecorderCallback {
    /**
     * Drives the button's background and text and the dialog layout; changeState only acts when
     * the value differs.
     */
    private var mState: Int = MSG_AUDIO_STATE_NORMAL
    /**
     * Elapsed recording time, raised by 0.1 per poll tick and cleared by reset.
     */
    private var mTime = 0f
    /**
     * Set only by onRecordStart, so on release it tells a press that started a recording from one
     * that never did.
     */
    private var hasPressed = false
    private var mDialogTooShort: RecordTooShortTip
    private var mFinishRecorderListener: AudioFinishListener? = null
    lateinit var audioManager: AudioRecorder

    init {
        // 初始化对象
        mDialogTooShort = RecordTooShortTip(context)

        audioManager = synchronized(AudioRecorder.lock) { AudioRecorder() }
        // Setting this view as callback is how onRecordStart reaches the button once recording
        // begins.
        audioManager.callback = this
    }


    /**
     * Bound to the main looper so every dialog update and every change to mTime happens on the UI
     * thread; the polling thread only posts messages here.
     */
    private val mHander: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    MSG_DIALOG -> {
                        val tip = mDialogTooShort
                        // A new Dialog is inflated for each recording, and the view references on
                        // tip are replaced to match it.
                        tip.dialog = Dialog(tip.context, R.style.Theme_AudioDialog)
                        val dialogView = LayoutInflater.from(tip.context).inflate(R.layout.dialog_recorder, null)
                        tip.dialog?.setContentView(dialogView)
                        tip.iconView = tip.dialog?.findViewById<ImageView>(R.id.id_recorder_dialog_icon)
                        tip.voiceView = tip.dialog?.findViewById<ImageView>(R.id.id_recorder_dialog_voice)
                        tip.timeView = tip.dialog?.findViewById<TextView>(R.id.id_recorder_dialog_time)
                        tip.labelView = tip.dialog?.findViewById<TextView>(R.id.id_recorder_dialog_label)
                        tip.dialog?.show()
                        isRecording = true
                        // mPollThread is assigned before start(), so the loop's identity check
                        // holds from its first pass.
                        Thread(mGetVoiceLevelRunnable).also { mPollThread = it }.start()
                    }
                    // Messages carry the thread that sent them; ticks from an older polling thread
                    // that no longer matches mPollThread are ignored.
                    MSG_VOICE_VOLUME_CHANGE -> if (msg.obj === mPollThread) {
                        mTime += 0.1f
                        val tip = mDialogTooShort
                        if (tip.dialog?.isShowing == true) {
                            // 接近时长上限时提示
                            if (mTime >= 50f) {
                                tip.timeView?.setTextColor(ContextCompat.getColor(tip.context, R.color.color_FF5F71))
                                if (tip.voiceView?.visibility == View.VISIBLE) {
                                    tip.labelView?.setText(com.sysalor.common.R.string.p708)
                                }
                            }
                            // Whole seconds with a double-prime mark, e.g. 12.3 shows as 12″.
                            tip.timeView?.text = "${mTime.toInt()}\u2033"
                        }
                        val voiceLevelInt = getVoiceLevel(7)
                        if (tip.dialog?.isShowing == true) {
                            // Clamps the level to the image count and converts it to a 0-based
                            // index: level 4 with seven images gives index 3, and level 9 gives 6.
                            val index = (if (voiceLevelInt > tip.picResIds.size) tip.picResIds.size else voiceLevelInt) - 1
                            val resId = tip.picResIds[index]
                            tip.voiceView?.setImageResource(resId)
                        }
                        // Past 60 the recording is stopped and delivered without waiting for
                        // release; reset then clears hasPressed, so the later ACTION_UP takes the
                        // not-pressed branch.
                        if (mTime > 60) {
                            analysis(
                                context,
                                resToString(com.sysalor.common.R.string.anal_chat),
                                resToString(com.sysalor.common.R.string.anal_radio_input),
                                resToString(com.sysalor.common.R.string.anal_success)
                            )
                            mDialogTooShort.dismiss()
                            val audioPath = audioManager.stop()
                            mFinishRecorderListener?.onRecordFinished(mTime, audioPath)
                            reset()
                        }
                    }
                    // Posted 1300 ms after a too-short release so the tip stays visible briefly.
                    MSG_DIALOG_DISMISS -> mDialogTooShort.dismiss()
                }
            }
        }
    /**
     * Written on the main thread and read by the polling loop, hence volatile.
     */
    @Volatile
    var isRecording = false
    /**
     * Identifies the one polling thread whose ticks count; reset sets it to null, which also stops
     * the loop.
     */
    @Volatile
    private var mPollThread: Thread? = null
    private val mGetVoiceLevelRunnable =
        Runnable {
            // The loop runs until isRecording is cleared or another polling thread replaces this
            // one. An interrupt is only logged, and polling goes on.
            while (isRecording && Thread.currentThread() === mPollThread) {
                try {
                    Thread.sleep(100)
                    // Each tick of about 100 ms adds 0.1 on the main thread, so mTime counts
                    // roughly in seconds. The main thread reads it for the 50 and 60 limits and
                    // for the too-short check on release.
                    mHander.obtainMessage(MSG_VOICE_VOLUME_CHANGE, Thread.currentThread()).sendToTarget()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * 改变状态,更换背景
     */
    private fun changeState(state: Int) {
        if (mState != state) {
            mState = state
            when (state) {
                // Going back from cancel to recording restores the voice image and the normal
                // label, but only when a dialog is already showing.
                MSG_AUDIO_STATE_RECORDING -> {
                    setBackgroundResource(R.drawable.btn_recording)
                    setText(com.sysalor.common.R.string.p705)
                    if (isRecording) {
                        val tip = mDialogTooShort
                        if (tip.dialog?.isShowing == true) {
                            tip.iconView?.visibility = View.GONE
                            tip.voiceView?.visibility = View.VISIBLE
                            tip.labelView?.visibility = View.VISIBLE
                            tip.timeView?.visibility = View.VISIBLE
                            tip.labelView?.setText(com.sysalor.common.R.string.p706)
                        }
                    }
                } // 正在录
                // Shows the cancel icon in place of the voice image, keeping the time visible.
                MSG_AUDIO_STATE_CANCEL -> {
                    setBackgroundResource(R.drawable.btn_recording)
                    setText(com.sysalor.common.R.string.p707)
                    val tip = mDialogTooShort
                    if (tip.dialog?.isShowing == true) {
                        tip.iconView?.visibility = View.VISIBLE
                        tip.voiceView?.visibility = View.GONE
                        tip.labelView?.visibility = View.VISIBLE
                        tip.timeView?.visibility = View.VISIBLE
                        tip.iconView?.setImageResource(R.drawable.ic_recorder_cancel)
                        tip.labelView?.setText(com.sysalor.common.R.string.p707)
                    }
                } // 松开手指取消
                MSG_AUDIO_STATE_NORMAL -> {
                    setBackgroundResource(R.drawable.btn_recorder_normal)
                    setText(com.sysalor.common.R.string.p700)
                } // 默认
            }
        }
    }

    /**
     * Also used after auto-finish at 60. It returns the button to its normal look whatever the
     * current state was.
     */
    fun reset() {
        // Clearing isRecording ends the polling loop.
        isRecording = false
        mPollThread = null
        hasPressed = false
        changeState(MSG_AUDIO_STATE_NORMAL)
        mTime = 0f
    }



    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled button consumes the event without calling super, so neither the state change
        // nor the button's own press handling runs.
        if (!isEnabled) {
            return true
        }
        val action = event.action
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                analysis(
                   context,
                    resToString(com.sysalor.common.R.string.anal_chat),
                    resToString(com.sysalor.common.R.string.anal_radio_input),
                    resToString(com.sysalor.common.R.string.anal_click)
                )
                isRecording = true
                changeState(MSG_AUDIO_STATE_RECORDING)
                // The recording itself starts on the long press (the host's listener checks VIP
                // and the permissions, then calls audioManager.start()).
            }
            // Moves are ignored unless a press has set isRecording; changeState skips repeats, so
            // continuous moves redraw only when crossing the cancel boundary.
            MotionEvent.ACTION_MOVE -> if (isRecording) {
                if (wantToCancel(x, y)) {
                    changeState(MSG_AUDIO_STATE_CANCEL)
                } else {
                    changeState(MSG_AUDIO_STATE_RECORDING)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // Only a press that actually started recording has a dialog and a recorder to
                // cancel.
                if (hasPressed) {
                    mDialogTooShort.dismiss()
                    audioManager.cancel()
                }
                reset()
            }
            MotionEvent.ACTION_UP -> {
                // Release before onRecordStart means nothing was recorded, so it is logged as too
                // short and the event goes straight to super.
                if (!hasPressed) {
                    reset()
                    analysis(
                        getContext(),
                        resToString(com.sysalor.common.R.string.anal_chat),
                        resToString(com.sysalor.common.R.string.anal_radio_input),
                        resToString(com.sysalor.common.R.string.anal_radio_too_shot)
                    )
                    return super.onTouchEvent(event)
                }
                if (!isRecording) {
                    analysis(
                        getContext(),
                        resToString(com.sysalor.common.R.string.anal_chat),
                        resToString(com.sysalor.common.R.string.anal_radio_input),
                        resToString(com.sysalor.common.R.string.anal_radio_too_shot)
                    )
                    mDialogTooShort.tooShort()
                    audioManager.cancel()
                    mHander.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300)
                } else if (mTime < 1) {
                    analysis(
                        getContext(),
                        resToString(com.sysalor.common.R.string.anal_chat),
                        resToString(com.sysalor.common.R.string.anal_radio_input),
                        resToString(com.sysalor.common.R.string.anal_radio_too_shot)
                    )
                    mDialogTooShort.tooShort()
                    audioManager.cancel()
                    mHander.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300)
                } else {
                    // With enough time, the last state picked by ACTION_MOVE decides between
                    // delivering and cancelling.
                    if (mState == MSG_AUDIO_STATE_RECORDING) {
                        analysis(
                            getContext(),
                            resToString(com.sysalor.common.R.string.anal_chat),
                            resToString(com.sysalor.common.R.string.anal_radio_input),
                            resToString(com.sysalor.common.R.string.anal_success)
                        )
                        mDialogTooShort.dismiss()
                        val audioPath = audioManager.stop()
                        mFinishRecorderListener?.onRecordFinished(mTime, audioPath)
                    } else if (mState == MSG_AUDIO_STATE_CANCEL) {
                        analysis(
                            getContext(),
                            resToString(com.sysalor.common.R.string.anal_chat),
                            resToString(com.sysalor.common.R.string.anal_radio_input),
                            resToString(com.sysalor.common.R.string.anal_cancel)
                        )
                        mDialogTooShort.dismiss()
                        audioManager.cancel()
                    }
                }
                // Runs for every branch after a started press, ending polling and clearing
                // hasPressed.
                reset()
            }
        }
        // Handing events to super keeps the button's built-in press and long-press handling
        // working.
        return super.onTouchEvent(event)
    }

    /**
     * Returns at least 1, and 1 whenever audioManager is not recording, no MediaRecorder exists or
     * reading the amplitude throws.
     */
    private fun getVoiceLevel(maxLevel: Int): Int {
        if (audioManager.isRecording) {
            // The amplitude comes from a shared recorder on a different AudioRecorder class, not
            // from audioManager.
            val mediaRecorder: MediaRecorder? = com.sysalor.aichat.utils.AudioRecorder.recorder
            if (mediaRecorder != null) {
                try {
                    //声音的振幅,除32768(并不是除以它为了规范至1)是因为声音的振幅取值范围为 0-32768，0为正电平
                    return mediaRecorder.maxAmplitude * maxLevel / 32768 + 1
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return 1
    }

    private fun wantToCancel(x: Int, y: Int): Boolean {
        // Horizontal limits are the button's own edges, while vertically there is 50 px of slack:
        // with height 120, y = -60 cancels but y = 160 does not.
        return x < 0 || x > width || y < -50 || y > height + 50
    }


    interface AudioFinishListener {
        /**
         * audioTime is the mTime value, measured in poll ticks of 0.1 each.
         */
        fun onRecordFinished(audioTime: Float, filePath: String)
    }

    /**
     * 设置音频录制完成的监听
     */
    fun setOnAudioFinishRecorderListener(finishRecorderListener: AudioFinishListener?) {
        mFinishRecorderListener = finishRecorderListener
    }


    /**
     * Called by audioManager once recording begins; posting MSG_DIALOG keeps the dialog work on
     * the main thread whichever thread this runs on.
     */
    override fun onRecordStart() {
        // This press now holds a recording, so its release delivers or cancels it.
        hasPressed = true
        mHander.sendEmptyMessage(MSG_DIALOG)

    }

    /**
     * The three state values are public while the message codes stay private to the Handler.
     */
    companion object {
        /*** 默认状态 */
        const val MSG_AUDIO_STATE_NORMAL = 1

        /*** 录音状态 */
        const val MSG_AUDIO_STATE_RECORDING = 2

        /*** 取消状态 */
        const val MSG_AUDIO_STATE_CANCEL = 3

        /*** 开始录音 */
        private const val MSG_DIALOG = 0x110

        /*** 声音变化 */
        private const val MSG_VOICE_VOLUME_CHANGE = 0x111

        /*** 消失 */
        private const val MSG_DIALOG_DISMISS = 0x112
    }
}
