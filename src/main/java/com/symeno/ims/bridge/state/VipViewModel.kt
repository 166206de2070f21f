/*
 * Wraps the VIP requests. The one-day trial updates stored VIP data and shows errors itself; the
 * other two calls are a balance-funded opening and a VIP count fetch.
 */
package com.symeno.ims.bridge.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.symeno.ims.activity.VipActivity
import com.symeno.ims.bean.ConResponseBean
import com.symeno.ims.bean.VipOpenBean
import com.symeno.ims.bridge.request.request
import com.symeno.ims.bridge.request.requestBean
import com.symeno.ims.bridge.request.requestData
import com.symeno.ims.data.SpUtils
import com.symeno.ims.views.TipDialogVIew

class VipViewModel : ViewModel() {

    /** 领取成功后写入会员到期时间与等级，失败时在页面上提示服务端 msg */
    fun requestOpenOneDayVip(activity: VipActivity): LiveData<VipOpenBean> {
        val live = MutableLiveData<VipOpenBean>()
        request({ openOneDayVip() }) {
            // Handling runs on the UI thread, where LiveData.value may be set and a dialog shown.
            activity.runOnUiThread {
                if (it.isSuccess) {
                    SpUtils.INSTANCE.vipdate = it.data.vipdate
                    SpUtils.INSTANCE.viplevel = it.data.viplevel.toString()
                    live.value = it.data
                } else if (!activity.isFinishing) {
                    // A failure never emits on live, and no dialog is shown once the activity is
                    // finishing.
                    TipDialogVIew(activity).showDialog(1, it.msg)
                }
            }
        }
        // Returned at once and stays empty until a successful response arrives.
        return live
    }

    /** 余额开通，way 为套餐 id */
    fun requestOpenVip(way: Int): LiveData<ConResponseBean<VipOpenBean>> = requestBean { openVip(way) }

    fun requestGetVipCount(): LiveData<String> = requestData { vipCount() }
}
