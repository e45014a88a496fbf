package com.sysalor.router.service

import java.util.ServiceLoader

object AutoServiceUtil {

    /**
     * The first implementation registered under META-INF/services for the type, or null when none
     * is.
     */
    fun <T> load(clazz: Class<T>): T? {
        return ServiceLoader.load(clazz, clazz.classLoader).firstOrNull()
    }
}
