package launcher

import android.app.Activity
import androidx.activity.result.ActivityResultCaller
import com.sysalor.router.launcher.BaseActivityResultLauncher
import contract.IntentLauncherContract

/**
 * Launches activity T with an Int input and gets back a Boolean result through
 * IntentLauncherContract.
 */
class ActivityIntLauncher<T : Activity>(
    caller: ActivityResultCaller,
    clazz: Class<T>
) : BaseActivityResultLauncher<Int, Boolean>(caller, IntentLauncherContract(clazz))
