/*
 * Returns the activity's default ViewModelProvider.Factory on each call, read from the activity at
 * call time rather than captured once.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ChatActivitySpecialViewModelsDefault4(val thisViewModels: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = thisViewModels.defaultViewModelProviderFactory
}
