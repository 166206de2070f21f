/*
 * Shared request helpers for the view models. request runs an ApiService call on the IO
 * dispatcher, turns any thrown exception into a code "-1" reply and reports it as a network state,
 * and signs the user out on the main thread when the code is "-403". It then hands the reply to
 * its callback, still on the IO thread. requestData, requestList and requestBean wrap that
 * callback into LiveData, posting the data only, the data or an empty list, or the whole reply.
 */
package com.symeno.ims.bridge.request

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.kunminx.architecture.data.manager.NetState
import com.symeno.ims.MyApplicationLink
import com.symeno.ims.bean.ConResponseBean
import com.symeno.ims.http.ApiService
import com.symeno.ims.http.HttpRequestService
import com.symeno.ims.views.TipDialogVIew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Every no-network answer, handed by the ui.base BaseActivity to onNetworkStateChanged. */
internal val netStates = MutableLiveData<NetState>()

/**
 * postValue lets this run from the IO thread.
 */
internal fun postNetState(message: String?) = netStates.postValue(NetState().also { it.message = message })

/**
 * Runs the call on the IO dispatcher. A thrown error becomes the same code "-1" answer the header
 * interceptor gives without network; code "-403" signs out as OkHttpUtils does.
 */
internal fun <T> ViewModel.request(call: suspend ApiService.() -> ConResponseBean<T>, result: (ConResponseBean<T>) -> Unit) {
    // viewModelScope cancels the call when the view model is cleared, and no result is delivered
    // then.
    viewModelScope.launch(Dispatchers.IO) {
        val bean = try {
            // call is an ApiService extension, so callers write endpoint calls such as userInfo()
            // directly.
            HttpRequestService.apiService.call()
        } catch (e: Exception) {
            e.printStackTrace()
            ConResponseBean<T>().apply {
                code = "-1"
                msg = "网络状态异常，请检查您的网络"
                postNetState(msg)
            }
        }
        // The dialog, the stored login flag and the broadcast need the main thread, so they are
        // posted there. result below still runs on IO.
        if (bean.code == "-403") {
            Handler(Looper.getMainLooper()).post {
                TipDialogVIew(MyApplicationLink.appContext).showDialog(1, "登录信息已过期，请重新登录")
                MyApplicationLink.spUtils!!.setIsLogin(0)
                MyApplicationLink.sendBroad("logintout")
            }
        }
        // Runs on the IO thread, so callbacks must post to LiveData rather than set values.
        result(bean)
    }
}

// 成功时发送 data；失败时提示服务端 msg，有 orElse 时再发送 orElse
internal fun <T> ViewModel.requestData(live: MutableLiveData<T>, orElse: T? = null, call: suspend ApiService.() -> ConResponseBean<T>) {
    // Example: a failed list call with code "-1" shows its msg, then posts emptyList(). With code
    // "-403" the toast is skipped, since the sign-out dialog already speaks.
    request(call) {
        if (it.isSuccess) live.postValue(it.data) else {
            if (it.code != "-403") ToastUtils.showShort(it.msg)
            orElse?.let(live::postValue)
        }
    }
}

/**
 * Each call builds a new LiveData, so every call sends its own request, and observers of an older
 * one never see later results.
 */
internal fun <T> ViewModel.requestData(call: suspend ApiService.() -> ConResponseBean<T>): LiveData<T> =
    MutableLiveData<T>().also { requestData(it, call = call) }

// 失败时发送空列表，列表页据此结束刷新
internal fun <T> ViewModel.requestList(call: suspend ApiService.() -> ConResponseBean<List<T>>): LiveData<List<T>> =
    MutableLiveData<List<T>>().also { requestData(it, emptyList(), call) }

// 成功失败都发送整个响应
internal fun <T> ViewModel.requestBean(call: suspend ApiService.() -> ConResponseBean<T>): LiveData<ConResponseBean<T>> =
    MutableLiveData<ConResponseBean<T>>().also { live -> request(call) { live.postValue(it) } }
