/*
 * Declares the Play subscription contract, and adds default members that map the account-hold
 * names onto it. An implementer writes only the four abstract methods, and every account-hold
 * member forwards to one of them.
 */
package com.sysalor.aichat.service.vip

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import com.sysalor.googlepay.data.SubscriptionStatus

/** Google Play subscription states and the account-hold notice. */
interface GooglePayService {
    /**
     * accountHoldData returns this same LiveData, so observers of either one see the same list.
     */
    fun getSubscriptionStatuses(): LiveData<List<SubscriptionStatus>>
    fun refreshSubscriptions()
    fun openSubscriptionManagement(context: Context, status: SubscriptionStatus)
    fun showAccountHoldTips(context: Context, fragmentManager: FragmentManager, status: SubscriptionStatus)

    // the names HomeActivity calls these under
    val accountHoldData: LiveData<List<SubscriptionStatus>> get() = getSubscriptionStatuses()
    /**
     * This only opens subscription management for the status and changes nothing else here.
     */
    fun markAccountHold(context: Context, status: SubscriptionStatus) = openSubscriptionManagement(context, status)
    fun showAccountHoldDialog(context: Context, fragmentManager: FragmentManager, status: SubscriptionStatus) =
        showAccountHoldTips(context, fragmentManager, status)
    fun checkAccountHold() = refreshSubscriptions()
}
