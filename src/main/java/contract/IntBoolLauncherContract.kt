package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens activity T with the extras of the given intent; the result is the intent it finished with.
 */
class IntBoolLauncherContract<T : Activity>(private val clazz: Class<T>) : ActivityResultContract<Intent, Intent>() {
    override fun createIntent(context: Context, input: Intent): Intent = Intent(input).setClass(context, clazz)

    override fun parseResult(resultCode: Int, intent: Intent?): Intent = intent ?: Intent()
}
