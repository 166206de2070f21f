/*
 * Reacts to custom instant-messaging messages that drive the call screen. Only messages with a
 * custom element from the sender "Invisible" are read. Their bytes are turned into a JSON string
 * whose "type" field picks a branch, and the other fields are read per branch. The branches drive
 * TRTCCallActivity: joining the TRTC room, starting countdowns, updating the balance, showing
 * gifts and closing the call. mBalance is also decremented by TRTCCallActivityShowTimeCount, and
 * both places broadcast it under the action "balance".
 */
package com.symeno.ims.live.trtc

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.symeno.ims.MyApplicationLink
import com.symeno.ims.R
import com.symeno.ims.data.Config
import com.symeno.ims.live.BalanceActivity
import com.symeno.ims.ui.bean.EnterRoomBean
import com.symeno.ims.ui.bean.GiftMsgBean
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage

class TRTCCallActivityMsgListener(private val activity: TRTCCallActivity) :
    V2TIMAdvancedMsgListener() {
    override fun onRecvNewMessage(v2TIMMessage: V2TIMMessage) {
        when (v2TIMMessage.elemType) {

            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {

                // Messages from any other sender, or with any other element type, are ignored
                // entirely.
                if (v2TIMMessage.userID == "Invisible") {

                    // String(ByteArray) decodes with the platform default charset, which is UTF-8
                    // on Android.
                    val string = String(v2TIMMessage.customElem.data)
                    with(activity) {
                    when (JsonUtils.getString(string, "type")) {

                        //进入房间
                        "LiveEnterRoom" -> {
                            // The flag is set even when mCallUser is null; in that case no enter
                            // request or room join happens.
                            isRequestRoomOk = true
                            mCallUser?.apply {

                                mTRTCVideoRequestViewModel.requestEnterRoom(cid)
                                    .observe(activity) { }
                                // The room is joined with the user id, signature and room id
                                // carried in the calling user's roomParams.
                                mITRTCAVCall.enterTRTCRoom(
                                    Config.TIM_APPID,
                                    roomParams.user_id,
                                    roomParams.user_sig,
                                    roomParams.room_id.toInt()
                                )

                            }
                        }

                        //倒计时
                        "LiveTimer" -> {
                            val time = JsonUtils.getLong(string, "time")
                            countDown(time)
                        }

                        //充值回调
                        "LiveRecharge" -> {
                            val status = JsonUtils.getInt(string, "status")
                            // A status of 1 shows the plain time view and hides the countdown
                            // module. Any other status restarts the countdown only for a positive
                            // time, so a time of 0 leaves both views unchanged.
                            if (status == 1) {
                                findViewById<View>(R.id.tv_one2one_time).visibility = View.VISIBLE
                                findViewById<View>(R.id.module_times_daojishi).visibility = View.GONE

                            } else {
                                //计时开始数据处理
                                val time = JsonUtils.getLong(string, "time")
                                if (time > 0) {
                                    findViewById<View>(R.id.tv_one2one_time).visibility = View.GONE

                                    countDown(time)
                                }
                            }

                            // The balance from "money" replaces mBalance whatever the status was.
                            // It is then shown and broadcast, so receivers see the same value as
                            // the per-minute deduction.
                            mBalance = JsonUtils.getDouble(string, "money")
                            updateUserBalance(mBalance)

                            val intent = Intent()
                            intent.action = "balance"
                            intent.putExtra("balance", mBalance)
                            sendBroadcast(intent)
                        }

                        //退出房间
                        "LiveClose", "LiveExitRoom" -> {
                            LogUtils.dTag(
                                "LIVE_MSG_TYPE_EXIT_ROOM",
                                JsonUtils.getString(string, "type")
                            )

                            // The call is hung up before the activity finishes, on both close
                            // types.
                            mITRTCAVCall.hangup()

                            // An anchor_status of 3 is the value TRTCCallActivityShowTimeCount
                            // treats as the anchor side. Only then is BalanceActivity opened with
                            // the raw "data" string as its item.
                            if (spUtils!!.anchor_status == 3) {
                                startActivity(
                                    Intent(MyApplicationLink.appContext!!, BalanceActivity::class.java)
                                        .putExtra("mCallType", 1)
                                        .putExtra("balanceitem", JsonUtils.getString(string,"data"))
                                )
                            }

                            finish()

                        }
                        //错误提示
                        "Liveerror" -> {
                            ToastUtils.showShort(JsonUtils.getString(string, "Text"))
                        }
                        //直播超时
                        "Livetimeout" -> {
                            // The call stack is cleared before the timeout text is shown and the
                            // activity finishes.
                            MyApplicationLink.callStack.clear()

                            // mCallType 1 shows a call-timeout text; any other type shows that the
                            // other side did not answer.
                            if (mCallType == 1) {
                                findViewById<TextView>(R.id.tv_video_tag).text = "呼叫超时"
                            } else {
                                findViewById<TextView>(R.id.tv_video_tag).text = "对方未接听"
                            }

                            findViewById<ImageView>(R.id.bg_video)!!.visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_hangup).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_dialing).visibility = View.GONE
                            finish()
                        }

                        //取消或拒绝通话
                        "LiveCancel", "LiveRefuse" -> {
                            // mCallType 2 reports a refusal; any other type reports a
                            // cancellation. The same text is used for both LiveCancel and
                            // LiveRefuse.
                            onCancelVideo( if (mCallType == 2) "对方拒绝了您的视频通话请求" else "对方已取消视频通话")
                        }

                        //主播端余额更新
                        "LiveTimerToAnchor" -> {
                            updateUserBalance(JsonUtils.getDouble(string, "money"))
                        }

                        //用户选择的礼物
                        "LiveShowGift" -> {
                            val data = JsonUtils.getString(string, "data")
                            // The gift details sit in a nested "data" JSON string. That string is
                            // parsed separately into GiftMsgBean, whose money becomes the
                            // displayed balance and whose gid goes to showGift.
                            val fromJson =
                                GsonUtils.fromJson(data, GiftMsgBean::class.java)
                            updateUserBalance(fromJson.money)
                            showGift(fromJson.gid)
                        }

                        //进入房间，同意通话
                        "LiveRoomOk" -> {
                            // Here the whole message, not a nested field, is parsed as
                            // EnterRoomBean. mBalance is set even when mBeingCallUser is null and
                            // the room is not set up.
                            val bean = GsonUtils.fromJson(string, EnterRoomBean::class.java)
                            mBeingCallUser?.let { initVideoRoom(bean, it.roomParams) }
                            mBalance = bean.money
                        }
                        else -> {}
                    }
                    }
                }
            }
        }
    }

}
