/*
 * Result launcher that starts Activity T through IntentLauncherContract, taking an Int input and
 * returning a Boolean result.
 */
package launcher

import android.app.Activity
import androidx.activity.result.ActivityResultCaller
import com.sysalor.router.launcher.BaseActivityResultLauncher
import contract.IntentLauncherContract

class ActivityIntBoolLauncher<T : Activity>(
    caller: ActivityResultCaller,
    clazz: Class<T>
) : BaseActivityResultLauncher<Int, Boolean>(caller, IntentLauncherContract(clazz))
