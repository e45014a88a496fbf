/*
 * Builds a new drag-support module bound to the given adapter; the module argument is not used.
 */
package app.adapter.module

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule

fun createDraggableModule(module: DraggableModule, adapter: BaseQuickAdapter<*, *>) = BaseDraggableModule(adapter)
