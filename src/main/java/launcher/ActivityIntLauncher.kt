package launcher

import android.app.Activity
import androidx.activity.result.ActivityResultCaller
import com.sysalor.router.launcher.BaseActivityResultLauncher
import contract.IntLauncherContract

/**
 * Launches activity T with an Int input and gets back a Boolean result through
 * IntLauncherContract.
 */
class ActivityIntLauncher<T : Activity>(
    caller: ActivityResultCaller,
    clazz: Class<T>
) : BaseActivityResultLauncher<Int, Boolean>(caller, IntLauncherContract(clazz))
