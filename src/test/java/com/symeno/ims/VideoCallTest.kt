/*
 * Drives TRTCCallActivity, opened from the home list or through startCallSomeones, by pushing JSON
 * call messages into V2TIMManager, then checks dialing state, timer, balance, hints and the next
 * screen. send() builds a {"type":...} body with optional extra fields, delivers it from a sender
 * id and idles the main looper so handlers have run before the asserts. Each controller from
 * open() is kept in opened, and closeAll() closes them before every new call and after each test,
 * where the pay flags are also reset. answerMinute() answers and runs one minute of call time.
 */
package com.symeno.ims

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.symeno.ims.bean.LiveBean
import com.symeno.ims.bean.UserInfoBean
import com.symeno.ims.data.SpUtils
import com.symeno.ims.fragment.HomeFragment
import com.symeno.ims.live.BalanceActivity
import com.symeno.ims.live.trtc.OpenRechargeDialogLambda
import com.symeno.ims.live.trtc.TRTCCallActivity
import com.symeno.ims.ui.bean.CallUserBean
import com.symeno.ims.ui.bean.RoomParamsBean
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.trtc.TRTCCloud
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The video call from the home list, driven by the IM stand-in's messages. */
@RunWith(RobolectricTestRunner::class)
class VideoCallTest {
    /**
     * Controllers to close, so no call activity carries over into the next call or test.
     */
    private val opened = ArrayList<ActivityController<*>>()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun close() {
        closeAll()
        PayTask.paid = false
        WXAPIFactory.paid = false
    }

    private fun send(type: String, more: String = "", from: String = "Invisible") {
        // more must begin with a comma; for example, ","money":50" gives
        // {"type":"LiveRoomOk","money":50}.
        V2TIMManager.getInstance().deliver(V2TIMMessage(from, """{"type":"$type"$more}""".toByteArray()))
        looper.idle()
    }

    private fun <T : Activity> open(c: ActivityController<T>) = c.also { opened += it }.setup().get()

    private fun closeAll() = opened.onEach { it.close() }.clear()

    /**
     * Closes earlier calls, starts a call from a plain Activity and builds TRTCCallActivity from
     * the intent it captured; beCalled picks the role, with room 7, user price 30 and live price
     * 20.
     */
    private fun call(beCalled: Boolean = false): TRTCCallActivity {
        closeAll()
        val from = buildActivity(Activity::class.java).get()
        TRTCCallActivity.startCallSomeones(from, CallUserBean("1", RoomParamsBean(room_id = "7"), UserInfoBean(price = 30)), LiveBean(price = 20), beCalled)
        return open(buildActivity(TRTCCallActivity::class.java, shadowOf(from).nextStartedActivity))
    }

    private fun answerMinute() {
        // 61 s of looper time after answering brings the timer past one minute, to "01:00".
        send("LiveRoomOk", ""","money":50""")
        looper.idleFor(Duration.ofSeconds(61))
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun callFromHomeList() {
        signInAs("13800000001")
        val host = open(buildActivity(FragmentActivity::class.java))
        val home = HomeFragment().apply { arguments = bundleOf("type" to 1) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        // The list loads from the server, so the test waits for account 1002 to appear.
        waitUntil { home.listdata.any { it.id == "1002" } }
        val pos = home.listdata.indexOfFirst { it.id == "1002" }
        home.requireView().findViewById<RecyclerView>(R.id.RecyclerViews).run {
            scrollToPosition(pos)
            // Without a layout pass the RecyclerView has no view holders, and
            // findViewHolderForAdapterPosition returns null.
            layout(0, 0, 1080, 1920)
            findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.tv_call).performClick()
        }
        waitUntil { shadowOf(host).peekNextStartedActivity() != null }
        val call = open(buildActivity(TRTCCallActivity::class.java, shadowOf(host).nextStartedActivity))
        assertTrue(call.shown(R.id.ll_dialing))
        send("LiveEnterRoom")
        val engine = TRTCCloud.sharedInstance(call)
        // After LiveEnterRoom the engine must be in the call user's room; after hanging up, the
        // room id is back to 0.
        assertEquals(call.mCallUser!!.roomParams.room_id.toInt(), engine.roomId)
        answerMinute()
        assertEquals("01:00", call.text(R.id.tv_one2one_video_time))
        assertEquals("余额：30.00", call.text(R.id.tv_balance))
        call.click(R.id.ll_hangup)
        assertTrue(call.isFinishing)
        assertEquals(0, engine.roomId)
    }

    @Test
    fun senderFilterAndRechargeStatus() {
        val call = call()
        // Sent from 1002, this message must not show the countdown; only the default sender's
        // messages change the screen below.
        send("LiveTimer", ""","time":30""", "1002")
        assertFalse(call.shown(R.id.module_times_daojishi))
        // Status 0 shows the countdown, hides the call time and sets the balance to 12.50; status
        // 1 reverses this and broadcasts the new balance 40.
        send("LiveRecharge", ""","status":0,"time":30,"money":12.5""")
        assertTrue(call.shown(R.id.module_times_daojishi))
        assertFalse(call.shown(R.id.tv_one2one_time))
        assertEquals("余额：12.50", call.text(R.id.tv_balance))
        send("LiveRecharge", ""","status":1,"money":40""")
        assertFalse(call.shown(R.id.module_times_daojishi))
        assertTrue(call.shown(R.id.tv_one2one_time))
        assertEquals(40.0, shadowOf(call.application).broadcastIntents.last().getDoubleExtra("balance", 0.0), 0.0)
    }

    @Test
    fun unansweredAndCancelledByCallType() {
        val caller = call()
        // After 40 s unanswered, a hint shows; the Livetimeout text then depends on the role.
        looper.idleFor(Duration.ofSeconds(40))
        assertEquals("对方手机可能不在身边，建议稍后再次尝试", caller.text(R.id.tv_video_tag))
        send("Livetimeout")
        assertEquals("对方未接听", caller.text(R.id.tv_video_tag))
        assertTrue(caller.isFinishing)
        assertEquals("呼叫超时", call(true).also { send("Livetimeout") }.text(R.id.tv_video_tag))
        // LiveCancel and LiveRefuse each give a toast whose text depends on the role.
        call()
        send("LiveCancel")
        assertEquals("对方拒绝了您的视频通话请求", latestToast())
        call(true)
        send("LiveRefuse")
        assertEquals("对方已取消视频通话", latestToast())
    }

    @Test
    fun chargeAndSettlementByRole() {
        val callee = call(true)
        // With money 50 the callee shows 20.00, while the anchor host below keeps 50.00.
        answerMinute()
        assertEquals("余额：20.00", callee.text(R.id.tv_balance))
        assertEquals("正在等待对方接受邀请", callee.text(R.id.tv_video_tag))
        // For a callee without anchor status, LiveClose starts no screen.
        send("LiveClose")
        assertNull(shadowOf(callee).nextStartedActivity)
        SpUtils.INSTANCE.setanchor_status(3)
        val host = call(true)
        answerMinute()
        assertEquals("余额：50.00", host.text(R.id.tv_balance))
        // For an anchor, LiveExitRoom opens BalanceActivity with the data string as balanceitem.
        send("LiveExitRoom", ""","data":"{\"time\":60}"""")
        val settlement = shadowOf(host).nextStartedActivity
        assertEquals(BalanceActivity::class.java.name, settlement.component?.className)
        assertEquals("""{"time":60}""", settlement.getStringExtra("balanceitem"))
    }

    @Test
    fun rechargeDialog() {
        signInAs("13800000001")
        val call = call()
        // Option "0" uses the recharge button, and any other option goes through
        // OpenRechargeDialogLambda; either way the pay dialog fragment is tagged "FS".
        fun pay(way: Int, option: String = "0") {
            if (option == "0") call.click(R.id.tv_recharge) else OpenRechargeDialogLambda(call)(option, "")
            looper.idle()
            call.supportFragmentManager.findFragmentByTag("FS")!!.requireView().findViewById<View>(way).performClick()
        }
        for ((way, name) in mapOf(R.id.tv_pay_wx to "微信支付", R.id.tv_pay_ali to "支付宝")) {
            // For each method, a failed payment must leave the balance at 1.00 and a paid one must
            // change it.
            for (paid in listOf(false, true)) {
                PayTask.paid = paid
                WXAPIFactory.paid = paid
                send("LiveTimerToAnchor", ""","money":1""")
                pay(way)
                waitUntil { latestToast() == (if (paid) "支付成功" else "支付失败") && (call.text(R.id.tv_balance) != "余额：1.00") == paid }
            }
            // Option "99" shows a dialog saying this method is unavailable.
            pay(way, "99")
            waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_dialog_msg)?.text == "${name}暂不可用，请更换支付方式" }
        }
    }
}
