/*
 * Sends two status updates whose replies are dropped; only the shared "-403" sign-out and
 * exception handling still apply.
 */
package com.symeno.ims.bridge.request

import androidx.lifecycle.ViewModel

class SettingRequestViewModel : ViewModel() {

    fun setOnlineTime() {
        request({ setOnlineTime() }) {}
    }

    fun requestUpdateAnchorStatus() {
        request({ updateAnchorStatus() }) {}
    }
}
