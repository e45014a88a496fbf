package com.sysalor.aiservice.util

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RSAUtils {
    /** A Base64 X.509 (SubjectPublicKeyInfo) RSA public key. */
    fun loadPublicKey(publicKey: String): PublicKey =
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))

    /**
     * RSA/PKCS#1 v1.5. Data longer than one block (key bytes - 11) is encrypted block by block and
     * the blocks are joined.
     */
    fun encryptData(data: ByteArray, publicKey: PublicKey): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val block = ((publicKey as RSAPublicKey).modulus.bitLength() + 7) / 8 - 11
        val out = ByteArrayOutputStream()
        var offset = 0
        while (offset < data.size) {
            out.write(cipher.doFinal(data, offset, minOf(block, data.size - offset)))
            offset += block
        }
        return out.toByteArray()
    }
}
