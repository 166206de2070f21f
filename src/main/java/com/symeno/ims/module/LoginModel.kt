/*
 * Sends the bind and unbind requests for WeChat and QQ as POSTs under BASE_URL. Bind calls carry
 * unionid, model, vendor and ppid, plus nick and head when given; unbind calls carry no
 * parameters. Each reply sets msgs first, then posts into the LiveData of that call.
 */
package com.symeno.ims.module

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.symeno.ims.data.Config
import com.symeno.ims.http.OkHttpUtils
import com.symeno.ims.http.Param

/**
 * Binding of WeChat / QQ to the signed-in account. Each result is 0 on success, otherwise 1 with
 * the server message left in msgs.
 */
class LoginModel : ViewModel() {
    var bindQQtype: MutableLiveData<Int>? = MutableLiveData()
    var bindWeChattype: MutableLiveData<Int>? = MutableLiveData()
    var unBindQQtype: MutableLiveData<Int>? = MutableLiveData()
    var unBindWeChattype: MutableLiveData<Int>? = MutableLiveData()
    /**
     * One field serves all four calls, so with overlapping requests it holds whichever reply came
     * last.
     */
    var msgs = ""

    fun tobindWeChat(unionid: String, model: String, vendor: String, ppid: String, nick: String?, head: String?) {
        post("user/bindWx", bindWeChattype, bindParams(unionid, model, vendor, ppid, nick, head))
    }

    fun tobindQQ(unionid: String, model: String, vendor: String, ppid: String, nick: String?, head: String?) {
        post("user/bindQq", bindQQtype, bindParams(unionid, model, vendor, ppid, nick, head))
    }

    fun tounBindWeChat() {
        post("user/unbindWx", unBindWeChattype, ArrayList())
    }

    fun tounBindQQ() {
        post("user/unbindQq", unBindQQtype, ArrayList())
    }

    private fun bindParams(unionid: String, model: String, vendor: String, ppid: String, nick: String?, head: String?): List<Param> {
        val params = arrayListOf(Param("unionid", unionid), Param("model", model), Param("vendor", vendor), Param("ppid", ppid))
        nick?.let { params.add(Param("nick", it)) }
        // A null nick or head is left out, not sent empty.
        head?.let { params.add(Param("head", it)) }
        return params
    }

    private fun post(path: String, type: MutableLiveData<Int>?, params: List<Param>) {
        // trimEnd('/') leaves exactly one slash between base and path, whether or not BASE_URL
        // ends in a slash.
        OkHttpUtils.post(Config.BASE_URL.trimEnd('/') + "/" + path, object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(msg: String, response: String) {
                msgs = msg
                // LiveData value must be set on the main thread, so the callback has to arrive
                // there; msgs is set first so observers read the matching message.
                type?.value = 0
            }

            override fun onFailure(msg: String, e: Exception) {
                msgs = msg
                type?.value = 1
            }
        }, params)
    }
}
