/*
 * Sends a host's online or offline status and posts the whole reply, success or failure, to one
 * shared LiveData.
 */
package com.symeno.ims.bridge.request

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.symeno.ims.bean.ConResponseBean

class HomepageRequesterViewModel : ViewModel() {
    val setAnchorOnlineStatus = MutableLiveData<ConResponseBean<*>>()

    /** 1 上线，0 下线 */
    fun requestSetAnchorOnlineStatus(online: Int) {
        // Repeated calls all post to the same LiveData, so observers see each reply in turn.
        request({ setAnchorOnlineStatus(online) }) { setAnchorOnlineStatus.postValue(it) }
    }
}
