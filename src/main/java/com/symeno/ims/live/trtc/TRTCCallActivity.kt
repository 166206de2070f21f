/*
 * Runs one video call screen from dialing to hang-up. startCallSomeones packs the call target, the
 * user info and the caller role into the intent. initView builds the call engine on the local
 * video frame. initData unpacks the extras, shows the stored balance, registers the TIM message
 * listener and the balance receiver, and arms a 40-second no-answer check. initVideoRoom switches
 * to the connected state and starts the timer runnable, and hangup and onDestroy end the call. The
 * static call_State is shared with TRTCCallActivityNoAnswerRunnable, which only shows its hint
 * while it is 0.
 */
package com.symeno.ims.live.trtc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.symeno.ims.R
import com.symeno.ims.base.BaseActivity
import com.symeno.ims.bean.LiveBean
import com.symeno.ims.bridge.request.TRTCVideoRequestViewModel
import com.symeno.ims.bridge.request.UserInfoRequestViewModel
import com.symeno.ims.bridge.state.WalletViewModel
import com.symeno.ims.broadcast.ActionBroadcast
import com.symeno.ims.data.Config
import com.symeno.ims.ui.bean.CallUserBean
import com.symeno.ims.ui.bean.EnterRoomBean
import com.symeno.ims.ui.bean.RoomParamsBean
import com.tencent.imsdk.v2.V2TIMManager
import com.vondear.rxfeature.module.alipay.PayResult
import com.vondear.rxtool.interfaces.OnSuccessAndErrorListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TRTCCallActivity : BaseActivity() {

    /**
     * call_State lives in the companion, so it is shared by every instance and outlives them;
     * initData resets it to 0 for each new call.
     */
    companion object {
        /** 0 呼叫中，1 通话中 */
        var call_State = 0

        /**
         * isBeCalled false: 主叫（mCallType 2），true: 被叫（mCallType 1）
         */
        fun startCallSomeones(context: Context, callUserBean: CallUserBean, liveBean: LiveBean, isBeCalled: Boolean) {
            // The beans travel as JSON strings under callUser and userInfo, and initData reads
            // them back under the same keys, so keys on both sides must change together.
            context.startActivity(
                Intent(context, TRTCCallActivity::class.java)
                    .putExtra("callUser", GsonUtils.toJson(callUserBean))
                    .putExtra("userInfo", GsonUtils.toJson(liveBean))
                    .putExtra("isBeCalled", isBeCalled)
            )
        }
    }

    val mWalletViewModel: WalletViewModel by viewModels()
    private val mUserInfoRequestViewModel: UserInfoRequestViewModel by viewModels()
    val mTRTCVideoRequestViewModel: TRTCVideoRequestViewModel by viewModels()
    /**
     * Assigned in initView; hangup and onDestroy use it, so neither may run before initView.
     */
    lateinit var mITRTCAVCall: ITRTCAVCall

    /**
     * initVideoRoom enters the room itself only while this is false.
     */
    var isRequestRoomOk = false
    /**
     * 1 when called, 2 when calling; a missing isBeCalled extra reads as false and gives 2.
     */
    var mCallType = 2
    var mCallUser: CallUserBean? = null
    var mBeingCallUser: CallUserBean? = null
    var mUserInfo: LiveBean? = null
    /**
     * Set from preferences and by getUserInfo. Balance broadcasts and initVideoRoom change only
     * the shown text, not this field.
     */
    var mBalance = 0.0

    val handler = Handler(Looper.getMainLooper())
    var mTimeCount = 0
    /**
     * Nulled in onDestroy; initVideoRoom dereferences it with !!, so it must not be called after
     * the screen is destroyed.
     */
    var mTimeHandler: Handler? = Handler(Looper.getMainLooper())
    val mTimeRunnable: Runnable = TRTCCallActivityShowTimeCount(this)

    private val mMsgListener = TRTCCallActivityMsgListener(this)
    private val mNoAnswerRunnable = TRTCCallActivityNoAnswerRunnable(this)
    private var mCountDownTimer: CountDownTimer? = null
    private val mActionBroadcast = ActionBroadcast()

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_trtc_call)
        mITRTCAVCall = TRTCAVCallImpl(this, findViewById<FrameLayout>(R.id.fl_local_video))
    }

    override fun initID() {
        findViewById<LinearLayout>(R.id.ll_dialing).setOnClickListener { hangup() }
        findViewById<LinearLayout>(R.id.ll_hangup).setOnClickListener { hangup() }
        // 余额不足时充值第一档
        findViewById<TextView>(R.id.tv_recharge).setOnClickListener { OpenRechargeDialogLambda(this)("0", "") }
    }

    override fun initData() {
        call_State = 0
        val callUser = GsonUtils.fromJson(intent.getStringExtra("callUser"), CallUserBean::class.java)
        mCallUser = callUser
        mBeingCallUser = callUser
        mUserInfo = GsonUtils.fromJson(intent.getStringExtra("userInfo"), LiveBean::class.java)
        mCallType = if (intent.getBooleanExtra("isBeCalled", false)) 1 else 2
        // A missing or non-numeric stored amount falls back to 0.0.
        mBalance = spUtils?.money?.toDoubleOrNull() ?: 0.0
        updateUserBalance(mBalance)

        V2TIMManager.getInstance().addAdvancedMsgListener(mMsgListener)
        // 通话中每分钟扣减后的余额
        mActionBroadcast.setListener { _, intent -> updateUserBalance(intent.getDoubleExtra("balance", mBalance)) }
        // From Android 13 a runtime receiver can be marked not exported, so only this app's own
        // balance broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mActionBroadcast, IntentFilter("balance"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mActionBroadcast, IntentFilter("balance"))
        }
        // Posted once: after 40 s the runnable shows the hint if call_State is still 0, and
        // onDestroy removes it if the screen closes sooner.
        handler.postDelayed(mNoAnswerRunnable, 40000)
    }

    private fun hangup() {
        // onDestroy hangs up again after finish, so the engine's hangup runs twice on this path
        // and has to cope with that.
        mITRTCAVCall.hangup()
        finish()
    }

    fun wechatPayApp(
        activity: Activity,
        appid: String,
        mch_id: String,
        private_key: String,
        prepay_id: String,
        listener: OnSuccessAndErrorListener
    ) {
        com.symeno.ims.activity.wechatPayApp(activity, appid, mch_id, private_key, prepay_id, listener)
    }

    /**
     * 调用支付宝支付
     */
    fun aliPay(activity: Activity, alipay_rsa_private: String, listener: OnSuccessAndErrorListener) {
        launch {
            val result = withContext(Dispatchers.IO) {
                // payV2 blocks until Alipay returns, so it runs on the IO dispatcher, and the
                // listener is called back in the launching context.
                PayTask(activity).payV2(alipay_rsa_private, true)
            }
            // Only status 9000 counts as success; any other status, cancel included, is reported
            // as failure.
            if (TextUtils.equals(PayResult(result).resultStatus, "9000")) {
                listener.onSuccess("支付成功")
            } else {
                listener.onError("支付失败")
            }
        }
    }

    fun getUserInfo() {
        // Every emission saves the profile and replaces mBalance; each call adds one more observer
        // tied to this screen.
        mUserInfoRequestViewModel.requestUserInfo().observe(this) {
            spUtils?.saveUserInfo(it)
            mBalance = it.me.money.toDouble()
            updateUserBalance(mBalance)
        }
    }

    fun updateUserBalance(balance: Double) {
        findViewById<TextView>(R.id.tv_balance).text = String.format("余额：%.2f", balance)
    }

    /**
     * 余额不足倒计时，time 为秒
     */
    fun countDown(time: Long) {
        findViewById<View>(R.id.module_times_daojishi).visibility = View.VISIBLE
        // Cancelling first makes a repeated warning restart the count instead of running two
        // timers on one label.
        mCountDownTimer?.cancel()
        mCountDownTimer = object : CountDownTimer(time * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // With countDown(30) the label starts near 30 and falls by whole seconds; when it
                // runs out, onFinish hides the banner.
                findViewById<TextView>(R.id.tv_daojishi).text = "余额不足，${millisUntilFinished / 1000}秒后结束通话"
            }

            override fun onFinish() {
                findViewById<View>(R.id.module_times_daojishi).visibility = View.GONE
            }
        }.start()
    }

    fun onCancelVideo(msg: String) {
        ToastUtils.showShort(msg)
        finish()
    }

    fun showGift(gid: String) {
        ToastUtils.showShort("礼物 $gid")
    }

    /**
     * 对方接通：没收到 LiveEnterRoom 时在这里进入房间，然后开始计时
     */
    fun initVideoRoom(bean: EnterRoomBean, roomParams: RoomParamsBean) {
        if (!isRequestRoomOk) {
            // room_id must be numeric, because toInt throws on any other text.
            mITRTCAVCall.enterTRTCRoom(Config.TIM_APPID, roomParams.user_id, roomParams.user_sig, roomParams.room_id.toInt())
        }
        call_State = 1
        findViewById<View>(R.id.bg_video).visibility = View.GONE
        findViewById<View>(R.id.tv_video_tag).visibility = View.GONE
        findViewById<View>(R.id.ll_dialing).visibility = View.GONE
        findViewById<View>(R.id.ll_hangup).visibility = View.VISIBLE
        findViewById<View>(R.id.tv_one2one_time).visibility = View.VISIBLE
        updateUserBalance(bean.money)
        mTimeHandler!!.postDelayed(mTimeRunnable, 1000)
    }

    fun getShowTime(count: Int): String {
        return if (count < 3600) {
            String.format("%02d:%02d", count / 60, count % 60)
        } else {
            // 125 gives 02:05 and 3725 gives 01:02:05; hours appear from 3600 s on.
            String.format("%02d:%02d:%02d", count / 3600, count % 3600 / 60, count % 60)
        }
    }

    override fun onDestroy() {
        V2TIMManager.getInstance().removeAdvancedMsgListener(mMsgListener)
        // unregisterReceiver throws if the receiver was never registered, so initData must have
        // run.
        unregisterReceiver(mActionBroadcast)
        handler.removeCallbacks(mNoAnswerRunnable)
        mTimeHandler?.removeCallbacks(mTimeRunnable)
        mTimeHandler = null
        mCountDownTimer?.cancel()
        mITRTCAVCall.hangup()
        super.onDestroy()
    }
}
