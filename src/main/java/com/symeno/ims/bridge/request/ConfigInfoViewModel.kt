/*
 * Fetches the VIP package list. A failure shows the server message and posts nothing.
 */
package com.symeno.ims.bridge.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.symeno.ims.bean.OpenVipBean

class ConfigInfoViewModel : ViewModel() {

    fun requestGetVipList(): LiveData<List<OpenVipBean>> = requestData { vipList() }
}
