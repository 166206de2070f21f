package com.symeno.ims.activity

import android.content.Intent

/**
 * Profile of a new account, nick and head included; opens MainActivity once saved.
 */
class RegisterUserProfileActivity : UserProfileEditActivity() {
    override val isRegister = true

    override fun onSaved() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
