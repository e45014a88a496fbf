package com.sysalor.aichat.service.vip

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import com.sysalor.aichat.mvvm.ui.dialog.CommonTipsDialog
import com.sysalor.aichat.utils.NotificationHelper
import com.sysalor.common.R
import com.sysalor.googlepay.data.SubscriptionRepository
import com.sysalor.googlepay.data.SubscriptionStatus
import com.google.auto.service.AutoService
import app.logging.Logs

/**
 * Registered with AutoService so callers can find this GooglePayService implementation through
 * ServiceLoader without referencing the class.
 */
@AutoService(GooglePayService::class)
class GooglePayServiceImpl : GooglePayService {
    override fun getSubscriptionStatuses(): LiveData<List<SubscriptionStatus>> {
        return SubscriptionRepository.get().subscriptionStatus
    }

    override fun refreshSubscriptions() {
        SubscriptionRepository.get().refresh()
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    override fun openSubscriptionManagement(context: Context,status: SubscriptionStatus) {
        val url = "https://play.google.com/store/account/subscriptions?sku=${status.productId}&package=${context.packageName}"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(url))
        // The PendingIntent is only built when the notification reads it. Android 12 and later
        // require a mutability flag, so FLAG_IMMUTABLE is used there. Older versions get
        // FLAG_ONE_SHOT, so the intent can be sent only once.
        val pendingIntent by lazy {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    context,0,intent,PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    context,0,intent,PendingIntent.FLAG_ONE_SHOT
                )
            }
        }
        NotificationHelper.showNotification(
            context,
            context.getString(com.bytedance.R.string.app_name),
            context.getString(R.string.p104),
            pendingIntent,
        )
    }

    override fun showAccountHoldTips(context: Context, fragmentManager: FragmentManager,status: SubscriptionStatus) {
        val id = "accountHoldTipsDialog"
        val fragment = fragmentManager.findFragmentByTag(id)
        // Only a dialog with this tag that is currently visible stops a new one. A hidden one with
        // the same tag does not.
        if (fragment != null && fragment.isVisible) {
            Logs.tag("谷歌订阅")
            Logs.d("展示提示弹窗已存在，不再继续展示")
            return
        }

        val tipsDialog = CommonTipsDialog().apply {
            this.onSureClickListener = {
                val url = "https://play.google.com/store/account/subscriptions?sku=${status.productId}&package=${context.packageName}"
                try {
                    if(!TextUtils.isEmpty(url)){
                        context?.let {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            it.startActivity(intent)
                        }
                    }

                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }
        tipsDialog.arguments = Bundle().apply {
            putInt("res_tips", R.string.p104)
            putInt("res_ok", R.string.a112)
            putInt("res_no", 0)
        }
        tipsDialog.show(fragmentManager,id)
    }

}
