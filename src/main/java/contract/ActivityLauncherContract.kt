package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens activity T with the extras of the given intent; the result is whether it finished with
 * RESULT_OK.
 */
class ActivityLauncherContract<T : Activity>(private val clazz: Class<T>) : ActivityResultContract<Intent, Boolean>() {
    override fun createIntent(context: Context, input: Intent): Intent = Intent(input).setClass(context, clazz)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
