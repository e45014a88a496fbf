/*
 * Runs the launch screen: it plays the logo animation, reports install and app-open events, and
 * then chooses between the guide page, the home screen and an app-open ad. onCreate builds the
 * binding by hand and then calls setup steps in a fixed order. registerDevice sets isOnlyShow
 * before initData reads it, and initAdListener registers the receiver before any ad can be shown.
 * An ad that fails or closes leads to showPropagandaVip, which opens either the VIP promotion page
 * or goHome. binding, isOnlyShow, isPlayFinish and time are shared between these coroutine paths.
 */
package com.sysalor.aichat.mvvm.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.Log
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.interfaces.AdBroadcastListener
import com.sysalor.ad.adbase.interfaces.AdCallbackListener
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.repositorys.splash.SplashRepository
import com.sysalor.aichat.mvvm.ui.activity.vip.VipPropagandaActivity
import com.sysalor.aichat.mvvm.ui.fragment.splash.GuideFragment
import com.sysalor.aichat.mvvm.viewmodel.SplashViewModel
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.StatusBarUtil
import com.sysalor.common.util.ThreadPoolUtil
import com.sysalor.router.service.language.wrap.LanguageServiceWrap
import com.google.firebase.analytics.FirebaseAnalytics
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import com.obsavel.videoeditorprofree.R
import app.ads.AdActionReceiver
import databinding.ActivitySplashBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    /**
     * Registered in initAdListener, and unregistered and cleared in onDestroy so that it is
     * released only once.
     */
    private var splashReceiver: AdActionReceiver? = null
    private val splashViewModel by viewModels<SplashViewModel>()

    /**
     * Set in onCreate and set to null in onDestroy, so coroutines that finish late reach the views
     * through safe calls.
     */
    var binding: ActivitySplashBinding? = null

    var guideFragment: GuideFragment? = null

    /**
     * Read from the launch intent in registerDevice. When true, reporting is skipped and goHome
     * only finishes this activity.
     */
    var isOnlyShow = false

    /**
     * Milliseconds used as the fixed wait before a close when no ad is configured, before the
     * guide, before home, and before showing the ad while the logo is still playing.
     */
    val time = 3000L

    /**
     * 监听开屏广告回调
     */
    private fun initAdListener() {
        // Uses the same "splash" key as the AdBroadcastListener created in showSplash.
        val receiver = AdActionReceiver.register(this, "splash")
        splashReceiver = receiver
        val listener = AdCallbackListener()
        // A failed load and a closed ad are handled the same way, with zero delay. Because they
        // launch in lifecycleScope, they do nothing once the activity is destroyed.
        listener.onAdLoadedFailListener = {
            lifecycleScope.launch(Dispatchers.Main) {
                showPropagandaVip(0)
            }
        }
        listener.onAdCloseListener = {
            lifecycleScope.launch(Dispatchers.Main) {
                showPropagandaVip(0)
            }
        }
        receiver.listener = listener
    }


    private fun initLogo() {
        //启动页logo展示动画
        binding?.ivLogo?.let {
            val centerTransform = FitCenter()
            // optionalTransform applies FitCenter only to animated WebP frames. Other drawable
            // types load without it.
            Glide.with(this).asDrawable().load(R.drawable.ic_logo).optionalTransform(
                WebpDrawable::class.java, WebpDrawableTransformation(centerTransform)
            ).addListener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide continue its normal failure handling on the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean
                ): Boolean {
                    // Only an animated WebP gets a single loop and the animation callback. Any
                    // other drawable type plays with no callback attached.
                    if (resource is WebpDrawable) {
                        resource.setLoopCount(1)
                        resource.registerAnimationCallback(LogoAnimationCallback(this@SplashActivity, resource))
                    }
                    return false
                }
            }).into(it)
        }
    }

    /**
     * 渠道上报
     */
    private fun registerDevice() {
        // Read before the early return, so isOnlyShow is correct even when reporting is skipped.
        isOnlyShow = intent.getBooleanExtra(ONLY_SHOW, false)
        if (isOnlyShow) {
            return
        }

        //渠道上报
        ThreadPoolUtil.execute(InstallReferrerTask { json ->
            reportInstallReferrer(json)
        })
        EnjoyStaInternal.getInstance().eventReportActiveDevice()
        EnjoyStaInternal.getInstance().eventReportNormal("app_open")
    }

    private fun reportInstallReferrer(json: String) {
        // The referrer JSON becomes the Firebase user id. The app instance id is then fetched
        // asynchronously and reported only when the task succeeds and the result is non-null. Any
        // exception thrown while reading the result is caught and printed.
        FirebaseAnalytics.getInstance(applicationContext).setUserId(json)
        FirebaseAnalytics.getInstance(applicationContext).getAppInstanceId()
            .addOnCompleteListener { task ->
                try {
                    if (task.isSuccessful) {
                        val result = task.result
                        result?.let {
                            EnjoyStaInternal.getInstance().eventReportGpInstallReferrer(it)
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
    }

    fun showSplash() {

        // The ad branch can wait up to 6 s, so the activity is read back through this reference
        // after the wait.
        val reference: WeakReference<SplashActivity>? = try {
            WeakReference(this@SplashActivity)
        } catch (e: Throwable) {
            null
        }

        lifecycleScope.launch {
            val adListener = AdBroadcastListener("splash")

            // When the switch is not configured, the listener is told the ad closed after the
            // fixed wait.
            if (!AdLoad.isConfigured("appOpenAD_switch")) {
                delay(time)

                adListener.onAdClose()
                return@launch
            }

            // Waits at most 6000 ms for the first emitted result and yields null on timeout.
            val adResult = withTimeoutOrNull(6000L) {
                AdLoad.loadAd(applicationContext, "appOpenAD_switch").first()
            }
            val activity = reference?.get()
            // A timeout or a cleared reference sends the time-over broadcast instead of a close.
            if (adResult == null || activity == null) {
                adListener.sendAdBroadcast(".com.sysalor.ad.onTimeOver")
                return@launch
            }

            // A non-success result and a VIP user both end as a close without showing anything.
            if (adResult !is AdResult.SuccessAdResult) {
                adListener.onAdClose()
                return@launch
            }

            if (App.getInstance().vip) {
                adListener.onAdClose()
                return@launch
            }

            // If isPlayFinish is still false, one more full wait of `time` runs before the ad is
            // shown.
            if (!isPlayFinish) {
                delay(time)
            }
            AdLoad.showSplashAd(activity, null, adResult, adListener)
        }
    }

    /**
     * Checked only in showSplash, where it decides whether the extra wait before the ad runs.
     */
    var isPlayFinish = false

    private fun splashTextFun() {
        val context = this
        // The template is formatted with the 11-character substring, and indexOf finds where it
        // landed. For example, with a template "Made by%s", startIndex is 7 and the span covers 7
        // to 18.
        val gptBy = context.resources.getString(com.sysalor.common.R.string.lz212)

        val gpt4BoYaTxt = String.format(gptBy, " ChatGPT-4 ")
        val startIndex = gpt4BoYaTxt.indexOf(" ChatGPT-4 ")

        //把子字符串变色
        val colorStateList = ColorStateList.valueOf(resources.getColor(R.color.white))
        // Family null and style 0 leave those unchanged. The size is the sp_12 dimension in
        // pixels, and the colour is white.
        val textAppearanceSpan = TextAppearanceSpan(null, 0, resources.getDimension(com.sysalor.common.R.dimen.sp_12).toInt(), colorStateList, null)
        val spannableStringBuilder = SpannableStringBuilder(gpt4BoYaTxt)
        // EXCLUSIVE_INCLUSIVE means text inserted at the span's end also takes the span.
        spannableStringBuilder.setSpan(textAppearanceSpan, startIndex, startIndex + " ChatGPT-4 ".length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        binding!!.tvGptBy.text = spannableStringBuilder
    }

    override fun attachBaseContext(base: Context?) {
        // Wraps the base context so that resources resolve in the language chosen through the
        // language service.
        if (base != null) {
            super.attachBaseContext(LanguageServiceWrap.attachBaseContext(base))
        } else {
            super.attachBaseContext(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is built by hand. If any required child is missing, a NullPointerException
        // names the first missing view, in the order checked.
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        val flGuideContent = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_guide_content)
        val imageGpt = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_gpt)
        val ivImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_image)
        val ivLogo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_logo)
        val tvGptBy = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_gpt_by)
        if (flGuideContent == null || imageGpt == null || ivImage == null || ivLogo == null || tvGptBy == null) {
            // 布局中缺少必需的控件
            val missingId = when {
                flGuideContent == null -> R.id.fl_guide_content
                imageGpt == null -> R.id.image_gpt
                ivImage == null -> R.id.iv_image
                ivLogo == null -> R.id.iv_logo
                else -> R.id.tv_gpt_by
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // imageGpt and ivImage are only checked for presence and are not passed to the binding.
        binding = ActivitySplashBinding(view as ConstraintLayout, flGuideContent, ivLogo, tvGptBy)
        Log.e("=>>>", "onCreate")
        setContentView(binding?.root)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setDarkMode(this)

        // The order matters. The receiver must exist before ads load, isOnlyShow must be set
        // before initData, and splashTextFun relies on binding, which is non-null at this point.
        LanguageServiceWrap.changeAppContext(this)
        initAdListener()
        initLogo()
        registerDevice()
        initData()
        splashTextFun()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared first so that running coroutines stop touching views.
        binding = null

        splashReceiver?.let {
            unregisterReceiver(it)
            splashReceiver = null
        }
    }

    /**
     * Runs the VIP check on IO. If the page is not needed, goHome receives the same delay.
     * Otherwise it waits delayTime, opens the promotion page with a fixed click-position extra,
     * and finishes this activity.
     */
    fun showPropagandaVip(delayTime: Long) {
        lifecycleScope.launch(Dispatchers.IO) {
            //是否需要显示功能推广页
            if (!splashViewModel.isShowPropagandaVip()) {
                withContext(Dispatchers.Main) {
                    goHome(isOnlyShow, delayTime)
                }
                return@launch
            }

            delay(delayTime)

            withContext(Dispatchers.Main) {
                val intent = Intent(this@SplashActivity, VipPropagandaActivity::class.java)
                intent.putExtra("intent_click_position", 10053)
                startActivity(intent)
                finish()
            }
        }
    }

    fun goHome(onlyShow: Boolean, delayTime: Long) {
        lifecycleScope.launch {
            // The wait runs on IO, and navigation resumes on lifecycleScope's main dispatcher.
            withContext(Dispatchers.IO) {
                delay(delayTime)
            }

            if (onlyShow) {
                finish()
                return@launch
            }

            // 去首页
            val intent = Intent(this@SplashActivity, HomeActivity::class.java)
            // Forwards every extra of the launch intent to the home screen.
            intent.putExtras(getIntent())
            startActivity(intent)
            finish()
        }
    }

    /**
     * Runs the switch request and the remote config update on IO. Any failure is printed and the
     * home screen opens after `time`.
     */
    private fun initData() {
        lifecycleScope.launch {
            try {
                // A missing guide flag defaults to true, which shows the guide after `time`.
                // Otherwise, a false switchTab takes the ad path and a true one goes home after
                // `time`.
                withContext(Dispatchers.IO) {
                    splashViewModel.init()

                    //请求开关
                    val switchTab = SplashRepository.getInstance().requestSwitchTab()
                    //远程配置拉取
                    AppRemoteConfigs.getInstance().updateAdConfig()
                    SplashRepository.getInstance()
                    val isGuideShow = SPUtil.getSP("SP_GUIDE_SHOW", true)
                    if (!isGuideShow) {
                        if (!switchTab) {
                            // showSplash starts its own coroutine and returns immediately, so this
                            // block finishes without waiting for the ad.
                            showSplash()
                        } else {
                            withContext(Dispatchers.Main) {
                                // 去首页
                                goHome(isOnlyShow, time)
                            }
                        }
                    } else {

                        delay(time)

                        //引导页面
                        guideFragment = GuideFragment()
                        withContext(Dispatchers.Main) {
                            guideFragment?.let {
                                binding?.flGuideContent?.let { container ->
                                    supportFragmentManager.beginTransaction()
                                        .add(container.id, it)
                                        .commitAllowingStateLoss()
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                goHome(isOnlyShow, time)
            }
        }


    }

    companion object {
        private const val ONLY_SHOW = "only_show"

        /**
         * Launching with onlyShow true skips reporting and finishes instead of opening home,
         * returning to the caller.
         */
        fun start(context: Context, onlyShow: Boolean) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra(ONLY_SHOW, onlyShow)
            context.startActivity(intent)
        }
    }

}
