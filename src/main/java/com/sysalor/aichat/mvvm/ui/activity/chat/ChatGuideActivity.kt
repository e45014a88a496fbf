/*
 * Shows an introduction screen for a chat expert before the chat itself opens. It reads the expert
 * and a click position from the launching intent and fills the layout from the expert's
 * description, background and lock flag. It then starts a credits-style scroll of the description,
 * a pulsing next button and, once the view model has been asked about music for that expert, a
 * MusicPlayer with a rotating music icon. Music pauses in onPause and is offered again in
 * onResume. The icon toggles music and stores the choice per expert id. Next passes the same
 * expert to ChatActivity and closes this screen.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ScrollView
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import databinding.ActivityChatGuideBinding
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import music.MusicPlayer
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity
import com.sysalor.aichat.mvvm.viewmodel.chat.ChatViewModel
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.StatusBarUtil
import com.safedk.android.utils.Logger
import com.obsavel.videoeditorprofree.R
import com.sysalor.common.R as CommonR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatGuideActivity : BaseActivity(), View.OnClickListener {

    private var binding: ActivityChatGuideBinding? = null
    /**
     * Position passed through unchanged to ChatActivity; it is 0 when the intent has no extra, and
     * 100000 when launched through start.
     */
    private var clickPos = 0
    private val viewModel: ChatViewModel by viewModels()
    /**
     * Null when the intent carries no ExpertBean; most setup then uses fallbacks instead of
     * failing.
     */
    private var expert: ExpertBean? = null

    /**
     * Created inside the initMusic coroutine, so it stays null until that coroutine runs, and the
     * pause and resume calls skip it until then.
     */
    internal var mediaPlayer: MusicPlayer? = null

    private var scrollAnimator: ValueAnimator? = null

    private var musicAnimator: ObjectAnimator? = null

    private var breatheXAnimator: ObjectAnimator? = null
    private var breatheYAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatGuideBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setDarkMode(this)
        analysis(this@ChatGuideActivity, CommonR.string.anal_chat_guide, CommonR.string.anal_page_start)
        initData()
        initView()
        initMusic()
        scrollAnim()
        breatheAnim()
    }

    /**
     * Scales the next button 1.0 to 1.1 to 0.9 over 1600 ms, then plays it backwards, forever. X
     * and Y use identical settings and start together, so the button keeps its proportions while
     * it pulses.
     */
    private fun breatheAnim() {
        breatheXAnimator = ObjectAnimator.ofFloat(
            binding?.tvNext,
            "scaleX",
            1.0f,
            1.1f,
            0.9f
        ).apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            duration = 1600
            interpolator = AccelerateDecelerateInterpolator()
        }

        breatheYAnimator = ObjectAnimator.ofFloat(
            binding?.tvNext,
            "scaleY",
            1.0f,
            1.1f,
            0.9f
        ).apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            duration = 1600
            interpolator = AccelerateDecelerateInterpolator()
        }

        breatheXAnimator?.start()
        breatheYAnimator?.start()
    }

    private fun initData() {
        clickPos = intent?.getIntExtra("intent_click_position", 0) ?: 0
        expert = intent?.getSerializableExtra("intent_expert") as? ExpertBean
    }

    private fun initMusic() {
        // Music setup is skipped entirely without an expert, leaving mediaPlayer and musicAnimator
        // null.
        val expert = this.expert ?: return
        val binding = this.binding ?: return
        val ivMusic = binding.ivMusic ?: return
        lifecycleScope.launch {
            mediaPlayer = MusicPlayer(this@ChatGuideActivity, expert.musicPath)
            // One full turn every 10 seconds at constant speed; the animator is built in both
            // branches so the music toggle can start it later.
            musicAnimator = ObjectAnimator.ofFloat(ivMusic, View.ROTATION, 0f, 360f).apply {
                interpolator = LinearInterpolator()
                repeatCount = ObjectAnimator.INFINITE
                duration = 10000
            }

            val isMusicConfigured = viewModel.isMusicConfigured(expert.expertId)
            if (isMusicConfigured) {
                this@ChatGuideActivity.binding?.ivMusic?.setImageResource(R.drawable.ic_music_on)
                musicAnimator?.start()
            } else {
                // With music not configured, the player is marked off, which makes musicPause
                // return early and makes the icon toggle take the turn-on path.
                mediaPlayer?.isOff = true
                this@ChatGuideActivity.binding?.ivMusic?.setImageResource(R.drawable.ic_music_off)
            }
        }
    }


    private fun initView() {
        binding?.ivClose?.setOnClickListener(this)
        binding?.ivMusic?.setOnClickListener(this)
        binding?.tvNext?.setOnClickListener(this)

        // When the expert or its descRes is missing, the 0 id makes getString throw, and the catch
        // leaves the text empty.
        binding?.textView?.text = try {
            getString(expert?.descRes ?: 0)
        } catch (e:Throwable){
            ""
        }

        binding?.ivBg?.setImageResource(
            expert?.skinBean?.homeChatBg ?: 0
        )

        // Only a lock value of exactly 1 picks the first statement; a null expert or any other
        // value picks the second.
        if (expert?.lock == 1) {
            binding?.tvStatement?.text = getString(CommonR.string.lp973)
        } else {
            binding?.tvStatement?.text = getString(CommonR.string.lp972)
        }
    }

    override fun onDestroy() {
        analysis(this@ChatGuideActivity, CommonR.string.anal_chat_guide, CommonR.string.anal_page_close)
        binding = null
        scrollAnimator?.cancel()
        scrollAnimator?.removeAllUpdateListeners()
        scrollAnimator = null
        musicAnimator?.cancel()
        musicAnimator?.removeAllUpdateListeners()
        musicAnimator = null
        mediaPlayer?.release()

        breatheXAnimator?.cancel()
        breatheYAnimator?.removeAllUpdateListeners()
        breatheXAnimator = null
        breatheYAnimator?.cancel()
        breatheYAnimator?.removeAllUpdateListeners()
        breatheYAnimator = null

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        musicPause()
    }

    override fun onResume() {
        super.onResume()
        musicContinue()
    }

    /**
     * Playback needs the view model to report music as configured for the expert id, or for 0
     * without an expert. The player call runs on the IO dispatcher to keep it off the main thread.
     */
    private fun musicContinue() {
        lifecycleScope.launch {
            val isMusicConfigured = viewModel.isMusicConfigured(expert?.expertId ?: 0)
            if (isMusicConfigured) {
                withContext(Dispatchers.IO) {
                    mediaPlayer?.play()
                }
            }
        }
    }

    private fun musicPause() {
        if (mediaPlayer?.isOff == true) return
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                mediaPlayer?.pause()
            }
        }
    }

    override fun onClick(v: View?) {
        // Taps on the same view within 300 ms are dropped, so a quick double tap cannot open the
        // chat twice or flip the music twice.
        if (ClickUtil.isFastDoubleClick(v?.id, 300L)) {
            return
        }
        when (v?.id) {
            R.id.tv_next -> {
                analysis(
                    this@ChatGuideActivity,
                    CommonR.string.anal_chat_guide,
                    CommonR.string.anal_start,
                    CommonR.string.anal_click
                )
                ChatActivity.startChat(
                    this@ChatGuideActivity,
                    clickPos,
                    expert
                )
                finish()
            }

            R.id.iv_close -> {
                analysis(this@ChatGuideActivity, CommonR.string.anal_chat_guide, CommonR.string.anal_close, CommonR.string.anal_click)
                finish()
            }

            R.id.iv_music -> {
                // The turn-on branch depends on isOff being true. It resumes a paused rotation
                // instead of restarting it, so the icon keeps its angle.
                if (mediaPlayer?.isOff == true) {
                    musicContinue()
                    musicAnimator?.let {
                        if (it.isPaused) {
                            it.resume()
                        } else {
                            it.start()
                        }
                    }
                    binding?.ivMusic?.setImageResource(R.drawable.ic_music_on)
                    // Writes the "theme_music" preference under a key built from the expert id;
                    // without an expert the id part becomes "null".
                    SPUtil.setSP("theme_music", "sp_theme_music_" + expert?.expertId, true)
                } else {
                    musicPause()
                    musicAnimator?.pause()
                    binding?.ivMusic?.setImageResource(R.drawable.ic_music_off)
                    SPUtil.setSP("theme_music", "sp_theme_music_" + expert?.expertId, false)
                }
            }
        }
    }

    private fun scrollAnim() {
        val binding = binding ?: return
        val scrollView = binding.scrollView ?: return
        val tView = binding.textView ?: return
        // Nested posts wait until layout has run, so both views report real heights to
        // startScrollAnimation instead of 0.
        scrollView.post {
            tView.post {
                startScrollAnimation(scrollView, tView)
            }
        }
    }

    private fun startScrollAnimation(sView: ScrollView, tView: AppCompatTextView) {
        val sHeight = sView.height.toFloat()
        // 将 TextView 的初始位置设置在 ScrollView 底部
        tView.translationY = sHeight
        // Overflow is how far the text is taller than the scroll view, or 0 when it fits.
        val overflow = if (tView.height > sView.height) {
            (tView.height - sView.height).toFloat()
        } else {
            0f
        }
        // Animates from sHeight + overflow down to 0. With an 800 px scroll view and 1200 px text,
        // overflow is 400 and the value falls from 1200. Between 1200 and 400 the text's
        // translationY goes from 800 to 0, sliding it up from the bottom. Below 400 the scroll
        // view scrolls from 0 to 400, revealing the rest. Text that fits only slides in.
        scrollAnimator = ValueAnimator.ofFloat(sHeight + overflow, 0f).apply {
            // An expert id of 6 gets a 30-second run instead of 15 seconds.
            duration = if (expert?.expertId == 6) {
                30000
            } else {
                15000
            }
            interpolator = LinearInterpolator()

            addUpdateListener { animation ->
                val offset = animation.animatedValue as Float
                if (offset >= overflow) {
                    tView.translationY = (offset - overflow)
                } else {
                    sView.scrollTo(0, (overflow - offset).toInt())
                }
            }
        }

        scrollAnimator?.start()
    }

    companion object {
        fun start(
            context: Context,
            expert: ExpertBean?
        ) {
            // A null expert means no screen is opened at all.
            if (expert == null) return
            val intent = Intent(context, ChatGuideActivity::class.java)
            intent.putExtra("intent_click_position", 100000)
            intent.putExtra("intent_expert", expert)
            startActivityLogged(context, intent)
        }

        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent is ignored rather than passed to startActivity.
            if (intent == null) return
            context.startActivity(intent)
        }
    }
}
