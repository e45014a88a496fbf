/*
 * Shows a screen with a back button and a vertical list backed by a SettingLanguageAdapter.
 * onCreate inflates activity_change_logo, looks up three views by id and builds ChangeLogoBinding
 * from two of them plus the root. It then sets the content view, styles the status bar and wires
 * the back button and list, in that order; if any view is absent it throws instead. The binding is
 * cleared in onDestroy, so every later access goes through safe calls.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.ChangeLogoBinding
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity
import com.sysalor.aichat.mvvm.ui.adapter.setting.SettingLanguageAdapter
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.StatusBarUtil
import com.obsavel.videoeditorprofree.R

class ChangeLogoActivity : BaseActivity() {
    companion object

    private var binding: ChangeLogoBinding ?= null

    private var languageAdapter: SettingLanguageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_change_logo, null, false)
        // Bind the required views; the last id tried names the missing one
        var missingId = R.id.cl_top_bar
        // cl_top_bar is only checked for presence; it is not passed into the binding.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_top_bar) != null) {
            missingId = R.id.iv_back
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back)
            if (ivBack != null) {
                missingId = R.id.rv_app_logo
                val rvAppLogo = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_app_logo)
                if (rvAppLogo != null) {
                    // The cast assumes the layout's root is a ConstraintLayout; any other root
                    // type throws ClassCastException here.
                    val root = view as ConstraintLayout
                    binding = ChangeLogoBinding(root, ivBack, rvAppLogo)
                    setContentView(root)
                    StatusBarUtil.setTranslucentForImageView(this, 0, null)
                    StatusBarUtil.setDarkMode(this)
                    initView()
                    initLanguageList()
                    return
                }
            }
        }
        // Reached only when a lookup failed; for example, if rv_app_logo is absent, missingId
        // still holds R.id.rv_app_logo and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so the destroyed activity's views are no longer
        // referenced through this field.
        binding = null
        super.onDestroy()
    }


    private fun initView() {
        binding?.ivBack?.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initLanguageList() {
        languageAdapter = SettingLanguageAdapter()
        // LinearLayoutManager with no orientation argument lays the items out vertically.
        binding?.rvAppLogo?.layoutManager = LinearLayoutManager(this)
        binding?.rvAppLogo?.adapter = languageAdapter
        languageAdapter?.setOnItemClickListener { adapter, view, position ->
            if (ClickUtil.isFastDoubleClick(view.id, 600)){
                return@setOnItemClickListener
            }
        }
    }
}
