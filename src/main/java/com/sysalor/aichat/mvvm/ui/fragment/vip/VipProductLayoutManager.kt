package com.sysalor.aichat.mvvm.ui.fragment.vip

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Lays the plan-B product list out as a vertical list, one product per row.
 */
class VipProductLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false)
