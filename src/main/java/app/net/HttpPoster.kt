/*
 * Encrypts a text message with a key from SecretKeys and sends it as a POST body. It returns the
 * response text only on HTTP 200, and null on any other status or exception. Headers carry the
 * encrypted length and a statistics UUID, and the connection is disconnected on every path after
 * it opens.
 */
package app.net

import app.logging.Logs
import app.security.SecretKeys
import app.util.BillingPeriodUtils
import com.google.android.material.elevation.UJtA.oUAIJ
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * 加密 JSON 内容后以 POST 发送，成功时返回响应文本，否则返回 null
 */
object HttpPoster {

    fun post(uri: String, message: String): String? {
        val TAG = oUAIJ.WbL
        try {
            val key = SecretKeys.key()
            // Logs the URL and the unencrypted message before sending.
            Logs.tag(TAG).errorFormat(uri)
            Logs.tag(TAG).errorFormat("jsonContent:$message")
            // The key and the message are both turned into UTF-8 bytes. The ciphertext, not the
            // text, is what gets written and measured.
            val jsonByte: ByteArray = BillingPeriodUtils.encrypt(
                key.toByteArray(charset("UTF-8")), message!!.toByteArray(
                    charset(
                        "UTF-8"
                    )
                )
            )
            val url = URL(uri)
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 20000
            conn.readTimeout = 20000
            conn.doOutput = true
            conn.doInput = true
            conn.useCaches = false
            conn.requestMethod = "POST"
            conn.setRequestProperty("Connection", "Keep-Alive")
            conn.setRequestProperty("Charset", "UTF-8")
            // This must be the encrypted length, because jsonByte is what is written below.
            conn.setRequestProperty(
                "Content-Length",
                jsonByte.size.toString()
            )
            conn.setRequestProperty(
                "Content-Type",
                "application/octet-stream"
            )

            //uuid透传
            var enjoyUUid = EnjoyStaInternal.getInstance().getUuid(false)
            // Falls back to getUuid(true) only when the first lookup gives null or an empty
            // string.
            if (enjoyUUid == null || enjoyUUid.length == 0) {
                enjoyUUid = EnjoyStaInternal.getInstance().getUuid(true)
            }
            conn.setRequestProperty("x-uuId", enjoyUUid)
            conn.connect()
            try {
                DataOutputStream(conn.outputStream).use { outStream ->
                    outStream.write(jsonByte, 0, jsonByte.size)
                    outStream.flush()
                }
                val responseCode: Int = conn.responseCode
                // Only exactly 200 counts as success, so other 2xx codes also end with null.
                if (responseCode == 200) {
                    //请求成功
                    BufferedReader(InputStreamReader(conn.inputStream)).use { br ->
                        var line: String? = ""
                        val ret = StringBuffer("")
                        // Lines are appended with no separator, so line breaks in the response are
                        // dropped.
                        while (br.readLine().also { line = it } != null) {
                            ret.append(String(line!!.toByteArray(), charset("utf-8")))
                        }
                        Logs.tag(TAG).errorFormat("reuqest Data: $ret")
                        return ret.toString()
                    }
                } else {
                    //请求失败
                    Logs.tag(TAG).errorFormat("异常 code:$responseCode")
                }
            } finally {
                // Runs after the early return as well, so the connection is released whether the
                // call succeeds or fails.
                conn.disconnect()
            }
        } catch (e: Exception) {
            // Any failure, such as a timeout or an encryption error, is swallowed, and the method
            // returns null.
            e.printStackTrace()
        }
        return null
    }
}
