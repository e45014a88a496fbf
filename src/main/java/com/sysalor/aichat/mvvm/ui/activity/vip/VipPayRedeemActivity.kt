package com.sysalor.aichat.mvvm.ui.activity.vip

import com.sysalor.aichat.mvvm.model.repositorys.vip.SubscriptionVipRepository

/** The VIP retention offer after a cancelled or failed purchase. */
class VipPayRedeemActivity : VipOfferActivity(SubscriptionVipRepository.VIP_REDEEM_KEY, true)
