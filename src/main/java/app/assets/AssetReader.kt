/*
 * Reads one asset from the app's AssetManager into memory through a 4096-byte buffer and returns
 * its contents as text.
 */
package app.assets

import android.content.Context
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException

object AssetReader {
    fun readAsset(context: Context, path: String?): String {
        val byteArrayOutputStream = ByteArrayOutputStream()


        var bufferedInputStream: BufferedInputStream? = null
        try {
            // A null path throws here. It is caught below like a missing asset, so the method
            // returns whatever bytes were read before the failure, often an empty string.
            val open = context.assets.open(path!!)

            bufferedInputStream = BufferedInputStream(open)

            val buffer = ByteArray(4096)

            while (true) {
                val read = bufferedInputStream.read(buffer)
                if (read <= 0) break
                byteArrayOutputStream.write(buffer, 0, read)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        // Decodes the bytes with the platform default charset.
        return byteArrayOutputStream.toString()
    }
}
