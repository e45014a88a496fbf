/*
 * Computes the path of a pixabay folder under the app's files directory once; nothing here creates
 * the folder.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.sysalor.aichat.application.App
import java.io.File

class PixabayViewModel(application: Application) : AndroidViewModel(application) {
    //文件夹路径
    val pixabayDir: String = App.context.filesDir.absolutePath + File.separator + "pixabay"

}
