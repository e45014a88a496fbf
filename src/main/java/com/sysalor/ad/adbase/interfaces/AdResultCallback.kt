package com.sysalor.ad.adbase.interfaces

import com.sysalor.ad.adbase.AdResult

/** Receives the result of one ad unit's load. */
interface AdResultCallback {
    fun onResult(adResult: AdResult)
}
