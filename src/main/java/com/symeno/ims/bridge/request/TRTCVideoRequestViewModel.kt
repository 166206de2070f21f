/*
 * Enters a video room and returns the full reply, so callers read isSuccess, msg and the balance
 * in data.
 */
package com.symeno.ims.bridge.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.symeno.ims.bean.ConResponseBean

class TRTCVideoRequestViewModel : ViewModel() {

    /** data 为进入房间时的余额 */
    fun requestEnterRoom(cid: String): LiveData<ConResponseBean<String>> = requestBean { enterRoom(cid) }
}
