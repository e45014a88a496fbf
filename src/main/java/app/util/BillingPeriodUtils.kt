package app.util

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The body encoding of the posts to the app's servers (HttpPoster): AES with PKCS5 padding.
 */
object BillingPeriodUtils {
    /** key: 16, 24 or 32 bytes. */
    fun encrypt(key: ByteArray, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/ECB/PKCS5Padding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
            doFinal(data)
        }
}
