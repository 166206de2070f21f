/*
 * Requests a call to a user and posts each reply, success or failure, to one long-lived LiveData
 * observers keep.
 */
package com.symeno.ims.bridge.request

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.symeno.ims.bean.ConResponseBean
import com.symeno.ims.ui.bean.CallUserBean

class TikTokRequestViewModel : ViewModel() {
    val callUser = MutableLiveData<ConResponseBean<CallUserBean>>()

    fun requestCallUser(userId: String) {
        // A failure still reaches observers, so they must check isSuccess.
        request({ callUser(userId) }) { callUser.postValue(it) }
    }
}
