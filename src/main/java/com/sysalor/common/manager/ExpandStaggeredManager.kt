package com.sysalor.common.manager

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * The staggered grid of the online search results.
 */
class ExpandStaggeredManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation)
