/*
 * Hands back the given activity's ViewModelStore each time it is invoked, read at call time.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ChatActivitySpecialViewModelsDefault2(val thisViewModels: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = thisViewModels.viewModelStore
}
