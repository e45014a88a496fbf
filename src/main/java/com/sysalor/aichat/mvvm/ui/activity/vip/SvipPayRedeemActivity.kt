package com.sysalor.aichat.mvvm.ui.activity.vip

import com.sysalor.aichat.mvvm.model.repositorys.vip.SubscriptionVipRepository

/** The SVIP retention offer after a cancelled or failed purchase. */
class SvipPayRedeemActivity : VipOfferActivity(SubscriptionVipRepository.SVIP_FREE_TRIAL_KEY, false)
