package com.sysalor.aichat.init

import android.content.Context

/** One part of the app's start-up, run from the Application. */
interface AppInitializer {
    fun init(context: Context)
}
