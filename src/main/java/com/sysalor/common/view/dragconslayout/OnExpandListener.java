package com.sysalor.common.view.dragconslayout;

/**
 * Told by DragConsLayout whether it is now expanded.
 */
public interface OnExpandListener {
    void onExpand(boolean expanded);
}
