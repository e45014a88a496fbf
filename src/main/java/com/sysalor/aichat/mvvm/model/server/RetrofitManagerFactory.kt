/*
 * Builds a new RetrofitManager each time it is invoked, as a no-argument factory function.
 */
package com.sysalor.aichat.mvvm.model.server

internal object RetrofitManagerFactory : () -> RetrofitManager {
    override fun invoke(): RetrofitManager {
        return RetrofitManager()
    }
}
