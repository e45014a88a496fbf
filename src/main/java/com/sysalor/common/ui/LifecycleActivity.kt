/*
 * An AppCompatActivity base for screens that adds no behaviour itself.
 */
package com.sysalor.common.ui

import androidx.appcompat.app.AppCompatActivity

open class LifecycleActivity : AppCompatActivity()
