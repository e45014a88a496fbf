package com.sysalor.aichat.mvvm.model.bean.ad

/** One network entry of a placement in the ad config (name: the network, type "1": a network ad). */
data class AdPlacementBean(val weight: Int, val adstrategyId: String, val name: String, val type: String)
