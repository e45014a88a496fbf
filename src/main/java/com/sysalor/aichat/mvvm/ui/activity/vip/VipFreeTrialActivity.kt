package com.sysalor.aichat.mvvm.ui.activity.vip

import com.sysalor.aichat.mvvm.model.repositorys.vip.SubscriptionVipRepository

/** The VIP free-trial offer, made when a non-VIP user leaves a VIP page. */
class VipFreeTrialActivity : VipOfferActivity(SubscriptionVipRepository.VIP_FREE_TRIAL_KEY, true)
