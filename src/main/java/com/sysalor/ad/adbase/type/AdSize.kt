package com.sysalor.ad.adbase.type

import java.io.Serializable

/** An ad unit's size from the ad config; width -1 means the full width. */
class AdSize(val width: Int, val height: Int) : Serializable
