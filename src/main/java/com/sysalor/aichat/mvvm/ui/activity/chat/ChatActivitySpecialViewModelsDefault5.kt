/*
 * Returns the wrapped activity's ViewModelStore on every call, fetched fresh from the activity
 * rather than stored.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ChatActivitySpecialViewModelsDefault5(val thisViewModels: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = thisViewModels.viewModelStore
}
