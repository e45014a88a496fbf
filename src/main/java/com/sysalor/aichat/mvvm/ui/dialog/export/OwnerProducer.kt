/*
 * Casts the producer's result to ViewModelStoreOwner; any other value, including null, makes
 * invoke throw.
 */
package com.sysalor.aichat.mvvm.ui.dialog.export

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(
    private val ownerProducer: () -> Any?,
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer.invoke() as ViewModelStoreOwner
}
