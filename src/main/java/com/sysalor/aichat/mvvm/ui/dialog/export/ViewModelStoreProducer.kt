/*
 * Returns the ViewModelStore of the lazily resolved owner, which forces ownerDelegate to
 * initialize on the first call.
 */
package com.sysalor.aichat.mvvm.ui.dialog.export

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke() =
        ownerDelegate.value.viewModelStore
}
