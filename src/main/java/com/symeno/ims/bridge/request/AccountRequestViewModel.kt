package com.symeno.ims.bridge.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.symeno.ims.bean.ConResponseBean
import com.symeno.ims.bridge.state.LoginViewModel
import com.symeno.ims.data.bean.UserAccountBean
import com.symeno.ims.utils.AESUtils

class AccountRequestViewModel : ViewModel() {
    /** 只发送登录成功的结果 */
    val userLoginLiveData = MutableLiveData<ConResponseBean<UserAccountBean>>()

    /**
     * user is the encrypted phone. The server accepts the password, the SMS code or the apikey of
     * a session it issued; null values are left out of the form.
     */
    fun requestLogin(user: String?, password: String?, code: String?, apikey: String?) {
        request({ login(user, password, code, apikey) }) {
            if (it.isSuccess) userLoginLiveData.postValue(it) else if (it.code != "-403") ToastUtils.showShort(it.msg)
        }
    }

    fun userToLogin(vm: LoginViewModel) {
        val user = AESUtils.encryptToken(vm.phone.get() ?: "")
        if (vm.isCaptchaLogin.get()) {
            requestLogin(user, null, vm.captcha.get() ?: "", null)
        } else {
            requestLogin(user, vm.password.get() ?: "", null, null)
        }
    }

    fun requestDeleteVisitorRecord() {
        request({ deleteVisitorRecord() }) {}
    }

    fun requestQQLogin(unionid: String): LiveData<ConResponseBean<UserAccountBean>> = requestBean { qqLogin(unionid) }

    fun requestWechatLogin(unionid: String): LiveData<ConResponseBean<UserAccountBean>> = requestBean { wechatLogin(unionid) }

    fun requestOneClickLogin(token: String): LiveData<UserAccountBean> = requestData { oneClickLogin(token) }

    fun requestRegister(phone: String, code: String, password: String): LiveData<ConResponseBean<UserAccountBean>> =
        requestBean { register(phone, code, password) }

    fun requestResetPassword(phone: String, code: String, password: String): LiveData<ConResponseBean<String>> =
        requestBean { resetPassword(phone, code, password) }

    /** unionid is sent encrypted, as the QQ / WeChat logins send it; bding 1 WeChat, 2 QQ */
    fun requestBindPhone(phone: String, code: String, unionid: String, bding: Int): LiveData<ConResponseBean<UserAccountBean>> =
        requestBean { bindPhone(phone, code, AESUtils.encryptToken(unionid), bding) }
}
