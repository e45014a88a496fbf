/*
 * Builds a new up-fetch module bound to the given adapter; the module argument is not used.
 */
package app.adapter.module

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseUpFetchModule
import com.chad.library.adapter.base.module.UpFetchModule

fun createUpFetchModule(module: UpFetchModule, adapter: BaseQuickAdapter<*, *>) = BaseUpFetchModule(adapter)
