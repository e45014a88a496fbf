package com.sysalor.aichat.mvvm.model.bean.ad

/**
 * A placement's show rule: adRandom is the percent chance of showing (0: never), adCount the shows
 * allowed (0: no limit), type the network ("admob" or "max").
 */
data class AdStrategyBean(val adRandom: Int = 0, val adCount: Int = 0, val type: String = "")
