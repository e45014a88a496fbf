package com.sysalor.ad.adbase

/** Loads the images of an ad laid out through an AdContentView. */
interface ImageLoader
