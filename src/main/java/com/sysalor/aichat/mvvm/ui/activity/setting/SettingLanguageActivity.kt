/*
 * Lists the available languages and applies the one the user taps. `onCreate` inflates the layout,
 * checks the required views, builds the binding and sets up the status bar. It then calls
 * `initView` to wire the back icon and `initLanguageList` to set up the RecyclerView, its click
 * handler and a coroutine that fills the adapter from `LanguageRepository`. A tap saves and
 * applies the chosen code, rebuilds `BaseContext.defaultParams` and restarts `HomeActivity` in a
 * fresh task. `binding` and `languageAdapter` are nullable and reached with safe calls; `binding`
 * is cleared in `onDestroy`.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import databinding.ActivityLanguageBinding
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.setting.LanguageBean
import com.sysalor.aichat.mvvm.model.repositorys.LanguageRepository
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity
import com.sysalor.aichat.mvvm.ui.adapter.setting.SettingLanguageAdapter
import com.sysalor.common.BaseContext
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.LanguageConfig
import com.sysalor.common.util.LanguageUtil
import com.sysalor.common.util.StatusBarUtil
import com.obsavel.videoeditorprofree.R
import app.net.CommonParams
import viewmodel.LanguageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Objects

class SettingLanguageActivity : BaseActivity() {

    companion object

    /**
     * Null until `initLanguageList` creates it; safe calls before then do nothing.
     */
    private var languageAdapter: SettingLanguageAdapter? = null
    private var binding: ActivityLanguageBinding? = null
    private val languageViewModel by viewModels<LanguageViewModel>()

    private fun initLanguageList() {
        languageAdapter = SettingLanguageAdapter()
        binding?.rvLanguage?.layoutManager = LinearLayoutManager(this)
        binding?.rvLanguage?.adapter = languageAdapter
        // The handler first updates the selection marks, then saves and applies the language, then
        // restarts the home screen.
        languageAdapter?.setOnItemClickListener { adapter, view, position ->
            if (ClickUtil.isFastDoubleClick(view.id, 600L)) {
                return@setOnItemClickListener
            }
            // The cast assumes the adapter holds only `LanguageBean` items.
            val item = adapter.getItem(position) as LanguageBean
            languageAdapter?.apply {
                (data[position] as LanguageBean).select = true
                data.forEachIndexed { index, languageBean ->
                    if (index != position && languageBean.select) {
                        languageBean.select = false
                    }
                }
                // The whole list is redrawn because both the old and the new selected rows change.
                notifyDataSetChanged()
            }
            val code = item.code
            Objects.requireNonNull(languageViewModel)
            LanguageRepository.getInstance()
            LanguageConfig.setLanguageCode(App.getApp(), code)
            LanguageUtil.changeLanguage(App.getApp(), code)
            // Runs after the code is saved and applied, so `buildParams` is called with the new
            // language already in place.
            BaseContext.defaultParams = CommonParams.buildParams()
            val intent = Intent(this, HomeActivity::class.java).apply {
                // `NEW_TASK` with `CLEAR_TASK` finishes every activity in the task, this one
                // included. No screen created under the old language stays on the back stack.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            overridePendingTransition(
                R.anim.activity_forward_enter_horizontal,
                R.anim.activity_forward_exit_horizontal
            )
        }

        // `lifecycleScope` cancels this load when the activity is destroyed.
        lifecycleScope.launch {
            Objects.requireNonNull(languageViewModel)
            val languageBeanList = LanguageRepository.getInstance().getLanguageList()
            // The adapter is updated on the main thread. `toMutableList` gives the adapter its own
            // list, but the `LanguageBean` objects are shared with what `getLanguageList`
            // returned, so the click handler's `select` changes act on those same objects.
            withContext(Dispatchers.Main) {
                languageAdapter?.setNewInstance(languageBeanList.toMutableList())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; `setContentView` supplies the root's layout params.
        val view = layoutInflater.inflate(R.layout.activity_language, null, false)
        // id of the first required view that could not be found
        var missingId = R.id.cl_top_bar
        // Same ordered check as the other screens: top bar, back icon, then list. `missingId`
        // always names the view currently being sought.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_top_bar) != null) {
            missingId = R.id.iv_back
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back)
            if (ivBack != null) {
                missingId = R.id.rv_language
                val rvLanguage = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_language)
                if (rvLanguage != null) {
                    val layout = view as ConstraintLayout
                    // The top bar is checked but not kept in the binding.
                    binding = ActivityLanguageBinding(layout, ivBack, rvLanguage)
                    setContentView(layout)

                    StatusBarUtil.setTranslucentForImageView(this, 0,null)
                    StatusBarUtil.setDarkMode(this)

                    // Both init steps read `binding`, so they run only after it is assigned.
                    initView()

                    initLanguageList()
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when a lookup failed; for example, it names `rv_language` when the list is
        // absent.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        // Cleared before `super.onDestroy`. Code reaching views through `binding?.` then skips
        // them instead of touching destroyed views.
        binding = null
        super.onDestroy()
    }

    private fun initView() {
        binding?.apply {
            // The back icon takes the same path as the system back action.
            ivBack.setOnClickListener {
                onBackPressed()
            }
        }
    }
}
