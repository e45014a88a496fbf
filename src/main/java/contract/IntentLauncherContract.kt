package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens activity T with the click position that led there; the result is whether it finished
 * with RESULT_OK.
 */
class IntentLauncherContract<T : Activity>(private val clazz: Class<T>) : ActivityResultContract<Int, Boolean>() {
    override fun createIntent(context: Context, input: Int): Intent =
        Intent(context, clazz).putExtra("intent_click_position", input)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
