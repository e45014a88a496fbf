package dialog.maker

import android.app.Activity

/**
 * Called by the home screen as it opens. Nothing in the app gives it an image to show, so it shows
 * none.
 */
object ImageDialog {
    fun show(activity: Activity) {
    }
}
