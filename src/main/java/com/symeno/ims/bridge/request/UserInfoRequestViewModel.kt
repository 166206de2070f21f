/*
 * Wraps the user profile endpoints. Reads go through requestData, which toasts failures and posts
 * nothing. Edits, applications and uploads go through requestBean, which posts the whole reply so
 * the caller can check isSuccess and show msg. Every method returns a new LiveData per call.
 */
package com.symeno.ims.bridge.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.symeno.ims.bean.ConResponseBean
import com.symeno.ims.bean.MineCountBean
import com.symeno.ims.bean.UserInfoBean
import com.symeno.ims.bean.UsersBean

class UserInfoRequestViewModel : ViewModel() {

    fun requestUserInfo(): LiveData<UsersBean> = requestData { userInfo() }

    /** "-1" 未申请主播，"1" 待上传认证视频，"2" 已上传 */
    fun requestIsUploadCertifiedVideo(): LiveData<String> = requestData { certifiedVideoStatus() }

    fun requestEditPhone(phone: String, code: String): LiveData<ConResponseBean<String>> = requestBean { editPhone(phone, code) }

    /**
     * fields go to the server as given, and the caller builds the key-value map.
     */
    fun requestUpdateUserInfo(fields: Map<String, String>): LiveData<ConResponseBean<String>> = requestBean { updateUserInfo(fields) }

    fun requestApplyAnchor(fields: Map<String, String>): LiveData<ConResponseBean<String>> = requestBean { applyAnchor(fields) }

    fun requestUploadCertifiedVideo(video: String): LiveData<ConResponseBean<String>> = requestBean { uploadCertifiedVideo(video) }

    fun requestVipTip(): LiveData<String> = requestData { vipTip() }

    fun requestMineCount(): LiveData<MineCountBean> = requestData { mineCount() }

    /** type: visitor, follow or fans */
    fun requestRelationList(type: String): LiveData<List<UserInfoBean>> = requestData { relationList(type) }
}
