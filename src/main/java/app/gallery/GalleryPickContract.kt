/*
 * Defines an activity result contract that opens GalleryActivity with the click position and
 * selection limits. It returns the Uri carried back in the result intent.
 */
package app.gallery

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.sysalor.aichat.mvvm.ui.activity.setting.GalleryActivity
import com.sysalor.router.bean.GalleryRequest

class GalleryPickContract : ActivityResultContract<GalleryRequest, Uri?>() {
    override fun createIntent(context: Context, input: GalleryRequest): Intent {
        val intent = Intent(context, GalleryActivity::class.java)
        intent.putExtra("intent_click_position", input.clickPos)
        intent.putExtra("intent_select_min", input.min)
        intent.putExtra("intent_select_max", input.max)
        // Extras merged after the fixed keys replace any of those keys that share a name.
        input.extraData?.let {
            intent.putExtras(it)
        }
        return intent
    }

    /**
     * The result code is ignored, and a missing intent yields null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        return intent?.data
    }
}
