/*
 * Returns the same fragment it was built with on every invocation.
 */
package com.sysalor.aichat.mvvm.ui.dialog.export

import androidx.fragment.app.Fragment

class FragmentProducer(
    private val thisViewModels: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment =
        thisViewModels
}
