/*
 * Sets the host fragment's header text visibility for each emitted product; a null product leaves
 * the header as it is.
 */
package com.sysalor.aichat.mvvm.ui.fragment.vip

import android.view.View
import com.sysalor.aichat.application.App
import com.sysalor.common.R
import com.sysalor.googlepay.data.Product
import kotlinx.coroutines.flow.FlowCollector

class ProductFlowCollector(
    private val fragment: VipSubInfoPlanBFragment
) : FlowCollector<Product?> {
    override suspend fun emit(value: Product?) {
        if (value != null) {
            val headerTitle =
                fragment.productAdapter?.data?.filter { it.title == App.instance.getString(R.string.p546) && it.select == true }
            // The header is hidden only when exactly one adapter item both has the p546 title and
            // is selected; zero matches, several matches or a not-yet-created adapter (null list)
            // all show it.
            if (headerTitle?.size == 1) {
                fragment.binding?.headerText?.setVisibility(View.GONE)
            } else {
                when (value.offer?.type) {
                    "freeTrial" -> {
                        fragment.binding?.headerText?.setVisibility(View.VISIBLE)
                    }
                    else -> {
                        fragment.binding?.headerText?.setVisibility(View.VISIBLE)
                    }
                }
            }
        }
    }
}
