/*
 * Holds the login form's state for binding: phone, password and captcha texts that start null,
 * plus agreement and captcha-mode flags that start false.
 */
package com.symeno.ims.bridge.state

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class LoginViewModel : ViewModel() {
    val phone = ObservableField<String>()
    val password = ObservableField<String>()
    val captcha = ObservableField<String>()
    val isAgreeAgreement = ObservableBoolean()
    val isCaptchaLogin = ObservableBoolean()
}
