/*
 * Yields creation extras when invoked: the supplied producer's result if one is given, else the
 * activity's default creation extras.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ChatActivitySpecialViewModelsDefault3(
    val extrasProducer: (() -> CreationExtras)?,
    val thisViewModels: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
}
