package com.sysalor.ad.exception

/** Thrown when an ad unit's load fails, so the load is retried or the next unit tried. */
class AdLoadFailException : Exception("广告加载失败")
