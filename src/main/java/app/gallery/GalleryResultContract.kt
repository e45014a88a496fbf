/*
 * Defines an activity result contract that opens GalleryActivity with the click position,
 * selection limits and optional extra bundle. It returns the Parcelable list stored under
 * result_images.
 */
package app.gallery

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.sysalor.aichat.mvvm.ui.activity.setting.GalleryActivity
import com.sysalor.router.bean.GalleryRequest

class GalleryResultContract : ActivityResultContract<GalleryRequest, ArrayList<Parcelable>>() {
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
     * Ignores the result code and falls back to an empty list when the intent or its result_images
     * extra is missing, so callers never get null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<Parcelable> {
        return intent?.getParcelableArrayListExtra<Parcelable>("result_images") as? ArrayList<Parcelable> ?: arrayListOf()
    }
}
