/*
 * Fetches one-time products and preselects the first one whose select flag is set, exposing it
 * through selectedProduct for the UI to observe.
 */
package com.sysalor.aichat.mvvm.viewmodel.vip

import androidx.lifecycle.ViewModel
import com.sysalor.aichat.mvvm.model.bean.vip.OneTimeProductBean
import com.sysalor.aichat.mvvm.model.repositorys.vip.OneTimeProductRepository
import kotlinx.coroutines.flow.MutableStateFlow

class OneTimePaymentViewModel : ViewModel() {

    val selectedProduct = MutableStateFlow<OneTimeProductBean?>(null)

    suspend fun getOneTimePaymentInfo(): List<OneTimeProductBean> {
        val repository = OneTimeProductRepository.getInstance()
        val products = repository.getOneTimeProducts()
        val defaultBean = products.firstOrNull { it.select }
        // If no product is flagged, the previous selection stays unchanged.
        if (defaultBean != null) {
            selectedProduct.value = defaultBean
        }
        return products
    }

}
