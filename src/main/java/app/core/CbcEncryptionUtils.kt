/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and carries the ciphertext as uppercase
 * hex. encryptToHex encrypts the UTF-8 bytes and hands them to encodeHexString, while decrypt goes
 * back through decodeHex and toDigit before decrypting. Both take the AES key from the key
 * string's bytes and use a zero-filled IV one block long, so encryptToHex output decrypts with the
 * same key. On failure, decrypt returns an empty string for any exception, but encryptToHex only
 * catches a missing algorithm.
 */
package app.core

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.util.log.Logger

import java.nio.charset.StandardCharsets
import java.security.NoSuchAlgorithmException

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CbcEncryptionUtils {
    /**
     * Uppercase digits indexed by nibble value 0 to 15.
     */
    private val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F'
    )

    fun decodeHex(data: CharArray): ByteArray {
        LogInjectManager.info("Inject_CBCEncryptionUtils", "decodeHex", data)
        val length = data.size
        // Each byte needs two characters, so an odd count is rejected before any output is built.
        if (length and 0x01 != 0) {
            throw IllegalArgumentException("Odd number of characters.")
        }

        val out = ByteArray(length shr 1)
        var i = 0
        var j = 0
        while (j < length) {
            // High nibble from the first character, low from the second: "1F" gives 1 shl 4 or 15
            // = 31.
            val f = (toDigit(data[j], j) shl 4) or toDigit(data[j + 1], j + 1)
            j += 2
            out[i++] = (f and 0xFF).toByte()
        }

        return out
    }

    fun toDigit(ch: Char, index: Int): Int {
        LogInjectManager.info("Inject_CBCEncryptionUtils", "toDigit", ch, index)
        // Accepts 0-9 and a-f in either case; anything else maps to -1 and is reported with its
        // position.
        val digit = ch.digitToIntOrNull(16) ?: -1
        if (digit == -1) {
            throw IllegalArgumentException("Illegal hexadecimal character $ch at index $index")
        }
        return digit
    }

    fun encryptToHex(plaintext: String, key: String): String {
        try {
            LogInjectManager.info(
                "Inject_CBCEncryptionUtils",
                "encryptToHex",
                plaintext
            )
            val secretKey = SecretKeySpec(key.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val ivParameterSpec = IvParameterSpec(ByteArray(cipher.blockSize))
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec)
            val encryptedBytes = cipher.doFinal(plaintext.toByteArray(StandardCharsets.UTF_8))
            return encodeHexString(encryptedBytes)
        } catch (e: NoSuchAlgorithmException) {
            Logger.error("CBCEncryptionUtils", "encryptToHex error: $e")
            return ""
        }
    }

    fun decrypt(content: String, key: String): String {
        try {
            LogInjectManager.info("Inject_CBCEncryptionUtils", "decryptBytes", content)
            val encryptedBytes = decodeHex(content.toCharArray())
            val secretKey = SecretKeySpec(key.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val ivParameterSpec = IvParameterSpec(ByteArray(cipher.blockSize))
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec)
            val decryptedBytes = cipher.doFinal(encryptedBytes)
            return String(decryptedBytes, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            Logger.error("CBCEncryptionUtils", "decryptBytes error: $e")
            return ""
        }
    }

    fun encodeHexString(data: ByteArray): String {
        LogInjectManager.info("Inject_CBCEncryptionUtils", "encodeHexString", data)
        val length = data.size
        val out = CharArray(length shl 1)
        var i = 0
        var j = 0
        while (i < length) {
            // Masking after toInt strips sign extension: byte 0xFF is -1, 0xF0 and -1 is 0xF0,
            // shifted gives 15, so 'F', then 'F' again below.
            out[j++] = HEX_DIGITS[(0xF0 and data[i].toInt()) ushr 4]
            out[j++] = HEX_DIGITS[0x0F and data[i].toInt()]
            i++
        }
        return String(out)
    }
}
