/*
 * Shows a web page under a title bar with a back arrow. `launch` puts the URL and title into the
 * Intent as extras. `onCreate` inflates the layout, checks that each required view exists and
 * builds the binding. `initView` then sets the title, configures the WebView and loads the URL.
 * The binding is kept in a nullable field that is cleared in `onDestroy`, so the non-null getter
 * only works between a successful `onCreate` and destroy.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.ActivityFestivalWebBinding
import com.sysalor.aichat.mvvm.ui.view.FixWebView
import com.obsavel.videoeditorprofree.R

class FestivalWebActivity : AppCompatActivity() {
    companion object {
        /**
         * `WEB_URL` and `WEB_TITLE` are the extra keys shared by `launch` and `initView`, so both
         * sides must use the same constants.
         */
        const val WEB_URL = "URL"
        const val WEB_TITLE = "TITLE"

        @JvmStatic
        fun launch(
            context: Context,
            url: String,
            title: String
        ) {
            // No Intent flags are set, so `context` is expected to be an Activity; Android
            // requires `FLAG_ACTIVITY_NEW_TASK` when starting from other contexts.
            val intent = Intent(context, FestivalWebActivity::class.java)
            intent.putExtra(WEB_URL, url)
            intent.putExtra(WEB_TITLE, title)
            context.startActivity(intent)
        }
    }

    private var _festivalWebBinding: ActivityFestivalWebBinding? = null
    /**
     * Throws `NullPointerException` whenever the backing field is null, which is before `onCreate`
     * builds the binding or after `onDestroy`.
     */
    private val festivalWebBinding: ActivityFestivalWebBinding
        get() = _festivalWebBinding!!

    private fun initView() {
        // A missing title extra gives null, which shows as empty text.
        festivalWebBinding.tvTitle.text = intent.getStringExtra(WEB_TITLE)
        festivalWebBinding.ivBack.setOnClickListener {
            // The back arrow takes the same path as the system back action.
            onBackPressed()
        }
        val settings = festivalWebBinding.webView.settings
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true// 设置此属性，可任意比例缩放。
        settings.loadWithOverviewMode = true// 设置此属性，总是适应屏幕。
        //设置用户接口，不显示缩放按钮
        settings.displayZoomControls = false
        //设置访问文件
        settings.allowFileAccess = false
        settings.javaScriptCanOpenWindowsAutomatically = true// 让JavaScript自动打开窗口
        settings.loadsImagesAutomatically = true// 自动加载图片
        settings.defaultTextEncodingName = "utf-8"// 编码格式
        settings.domStorageEnabled = true
        settings.setAppCacheEnabled(false)
        // The page is loaded last, so the first request already uses every setting applied above.
        festivalWebBinding.webView.loadUrl(intent.getStringExtra(WEB_URL) ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; `setContentView` supplies the root's layout params.
        val view = layoutInflater.inflate(R.layout.activity_festival_web, null, false)
        // id of the first required view that could not be found
        var missingId = R.id.cl_top_bar
        // Views are looked up in order: top bar, back icon, title, web view. `missingId` is moved
        // forward before each lookup, so a failure reports the view that was being sought.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_top_bar) != null) {
            missingId = R.id.iv_back
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back)
            if (ivBack != null) {
                missingId = R.id.tv_title
                val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title)
                if (tvTitle != null) {
                    missingId = R.id.webView
                    val webView = ViewBindings.findChildViewById<FixWebView>(view, R.id.webView)
                    if (webView != null) {
                        // The root is cast to `ConstraintLayout`. The top bar is checked but not
                        // stored; the binding holds only the root and three children.
                        _festivalWebBinding = ActivityFestivalWebBinding(view as ConstraintLayout, ivBack, tvTitle, webView)
                        setContentView(festivalWebBinding.root)

                        // `initView` must run after the binding is assigned, because it reads
                        // through `festivalWebBinding`.
                        initView()
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when a lookup returned null. For example, if `iv_back` is absent,
        // `missingId` is `R.id.iv_back` and its resource name goes into the message.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, any access through `festivalWebBinding` throws.
        _festivalWebBinding = null
    }
}
