/*
 * Result launcher that starts Activity T through IntBoolLauncherContract, taking an Intent as
 * input and returning an Intent.
 */
package launcher

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import com.sysalor.router.launcher.BaseActivityResultLauncher
import contract.IntBoolLauncherContract

class ActivityIntentLauncher<T : Activity>(
    caller: ActivityResultCaller,
    clazz: Class<T>
) : BaseActivityResultLauncher<Intent, Intent>(caller, IntBoolLauncherContract(clazz))
