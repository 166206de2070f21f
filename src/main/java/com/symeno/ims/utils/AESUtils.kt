package com.symeno.ims.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Token protocol shared with the server: AES/CBC/PKCS5 with the app key, Base64 text.
 */
object AESUtils {
    private const val KEY = "ims.symeno.key16"
    private const val IV = "ims.symeno.iv.16"

    private fun cipher(mode: Int) = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(mode, SecretKeySpec(KEY.toByteArray(), "AES"), IvParameterSpec(IV.toByteArray()))
    }

    @JvmStatic
    fun encryptToken(token: String): String {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(token.toByteArray()))
    }

    /**
     * Returns "" when the text is not a token of this protocol.
     */
    @JvmStatic
    fun decryptToken(token: String): String {
        return try {
            String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(token.trim())))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The encrypted device id: ANDROID_ID, or an id made once for this install.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun jiami_id(context: Context): String {
        var id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (id.isNullOrEmpty()) {
            val sp = context.getSharedPreferences("ims", Context.MODE_PRIVATE)
            id = sp.getString("install_id", null) ?: UUID.randomUUID().toString().also {
                sp.edit().putString("install_id", it).apply()
            }
        }
        return encryptToken(id)
    }
}
