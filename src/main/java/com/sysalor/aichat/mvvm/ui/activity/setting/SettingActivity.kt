package com.sysalor.aichat.mvvm.ui.activity.setting

import android.os.Bundle
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity
import com.sysalor.aichat.mvvm.ui.fragment.home.SettingFragment
import com.sysalor.common.util.StatusBarUtil

/**
 * The settings screen: hosts SettingFragment, which holds every row.
 */
class SettingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setDarkMode(this)
        // A restored fragment is kept, so its state survives recreation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fl_setting, SettingFragment()).commit()
        }
    }
}
