package com.sysalor.aichat.service.vip

import com.sysalor.router.service.AutoServiceUtil

/** The VIP services found through ServiceLoader. */
object VipServices {
    val googlePayService: GooglePayService? by lazy { AutoServiceUtil.load(GooglePayService::class.java) }
}
