/*
 * Sets up the translucent status bar in dark mode and adds the chat history fragment into
 * fl_expert_message only on a fresh start.
 */
package com.sysalor.aichat.mvvm.ui.activity

import android.os.Bundle
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.mvvm.ui.fragment.home.HomeExpertMessageFragment
import com.sysalor.common.util.StatusBarUtil

/**
 * The chat history screen (home's message button): hosts HomeExpertMessageFragment, whose back
 * button finishes this activity.
 */
class ExpertMessageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expert_message)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setDarkMode(this)
        // Only when there is no saved state, because after recreation the fragment manager
        // restores the fragment itself, and replacing it again would throw away the restored one
        // and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_expert_message, HomeExpertMessageFragment())
                .commit()
        }
    }
}
