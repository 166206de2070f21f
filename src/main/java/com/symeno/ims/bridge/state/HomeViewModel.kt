/*
 * Fetches the home user list. requestGetIndexList hands its seven filter and paging arguments
 * unchanged to indexList through requestList and returns the resulting LiveData.
 */
package com.symeno.ims.bridge.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.symeno.ims.bean.UserInfoBean
import com.symeno.ims.bridge.request.requestList

class HomeViewModel : ViewModel() {

    fun requestGetIndexList(
        address: Int, isreally: Int, isvip: Int, wages: String, occupation: String, page: Int, order: Int
    ): LiveData<List<UserInfoBean>> = requestList { indexList(address, isreally, isvip, wages, occupation, page, order) }
}
