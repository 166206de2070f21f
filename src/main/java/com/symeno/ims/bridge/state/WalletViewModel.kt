/*
 * Issues the wallet requests: WeChat and Alipay order creation, recharge options, income and
 * expense records, and withdrawal. Methods built on requestBean return the whole ConResponseBean,
 * while those built on requestData return only its payload type. Both pay calls default type to 1,
 * the recharge case.
 */
package com.symeno.ims.bridge.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.symeno.ims.bean.ConResponseBean
import com.symeno.ims.bean.RechargeBean
import com.symeno.ims.bean.WalletRecordBean
import com.symeno.ims.bridge.request.requestBean
import com.symeno.ims.bridge.request.requestData

class WalletViewModel : ViewModel() {

    /** type 1 充值，typeId 为充值项序号；type 2 开通会员，typeId 为套餐 cid。data 为加密的微信下单参数 */
    fun requestWXPay(typeId: String, uid: String?, type: Int = 1): LiveData<ConResponseBean<String>> =
        requestBean { wxPay(typeId, uid, type) }

    /** data 为支付宝订单串 */
    fun requestAliPay(typeId: String, uid: String?, type: Int = 1): LiveData<ConResponseBean<String>> =
        requestBean { aliPay(typeId, uid, type) }

    fun requestGetRechargeList(): LiveData<List<RechargeBean>> = requestData { rechargeList() }

    /** type 0 全部，1 收入，2 支出 */
    fun requestWalletRecords(type: Int): LiveData<List<WalletRecordBean>> = requestData { walletRecords(type) }

    /** data 为提现后的余额 */
    fun requestWithdrawal(amount: String): LiveData<ConResponseBean<String>> = requestBean { withdrawal(amount) }
}
