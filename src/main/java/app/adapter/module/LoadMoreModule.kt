/*
 * Builds a new load-more module bound to the given adapter; the module argument is not used.
 */
package app.adapter.module

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule

fun createLoadMoreModule(module: LoadMoreModule, adapter: BaseQuickAdapter<*, *>) = BaseLoadMoreModule(adapter)
