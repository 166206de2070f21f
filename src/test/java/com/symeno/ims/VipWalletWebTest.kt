/*
 * Covers the VIP centre, wallet, withdrawal, wallet records and web pages against StubServer, with
 * seed accounts signed in through signInAs. reset() runs before and after each test, so StubServer
 * is reseeded, and running again after a test that stopped it, and both pay flags start false. The
 * helpers read texts and visibility by id, find the pay dialog tagged "FS", and count shown
 * toasts, so a repeated toast text still counts as new. Cached lists are checked by stopping
 * StubServer and opening the screen again.
 */
package com.symeno.ims

import android.app.Activity
import android.content.Intent
import android.view.*
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.alipay.sdk.app.PayTask
import com.symeno.ims.activity.*
import com.symeno.ims.data.SpUtils
import com.symeno.ims.stub.server.StubServer
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** VIP centre, wallet and web pages against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class VipWalletWebTest {
    @Before @After
    fun reset() {
        TestSupport.reseed()
        PayTask.paid = false
        WXAPIFactory.paid = false
    }

    inline fun <reified T : Activity> open(i: Intent? = null): T = Robolectric.buildActivity(T::class.java, i).setup().get()
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    fun Activity.vis(id: Int) = findViewById<View>(id).visibility
    fun Activity.list() = findViewById<RecyclerView>(R.id.RecyclerView)
    /**
     * Reads only attached children, so the rows must be laid out first.
     */
    fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    fun dialogText() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_dialog_msg)?.text?.toString()
    fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_ok).performClick()

    fun AppCompatActivity.pay(wx: Boolean) {
        // The pay sheet is the DialogFragment tagged "FS"; pay waits until its dialog is showing,
        // then picks WeChat or Alipay.
        val d = { (supportFragmentManager.findFragmentByTag("FS") as? DialogFragment)?.dialog?.takeIf { it.isShowing } }
        waitUntil { d() != null }
        d()!!.findViewById<View>(if (wx) R.id.tv_pay_wx else R.id.tv_pay_ali).performClick()
    }

    fun toastOf(b: () -> Unit): String? {
        // Records the toast count before running b, waits for it to grow and returns the newest
        // text.
        val n = ShadowToast.shownToastCount().also { b() }
        waitUntil { ShadowToast.shownToastCount() > n }
        return latestToast()
    }

    /**
     * The page is the first child of the webView container.
     */
    fun Activity.page() = findViewById<ViewGroup>(R.id.webView).getChildAt(0) as android.webkit.WebView

    @Test
    fun vipCentre() {
        signInAs("13800000001")
        val a = open<VipActivity>()
        // Waits for both the member-count text and the three plan rows, which load separately.
        waitUntil { a.text(R.id.tv_context).contains("已有") && a.list().childCount == 3 }
        assertEquals(listOf("会员中心", "阿杰", "嗨！亲爱的阿杰，已有2人开通会员", "领取1日会员体验"),
            listOf(R.id.appbar_title, R.id.tv_name, R.id.tv_context, R.id.tv_lijikaitong).map { a.text(it) })
        fun buy(i: Int, wx: Boolean) = toastOf { a.list().getChildAt(i).findViewById<View>(R.id.tv_vip_open).performClick(); a.pay(wx) }
        // The first purchase fails because WXAPIFactory.paid is false; once set, the third plan
        // succeeds.
        assertEquals("支付失败", buy(0, true))
        WXAPIFactory.paid = true
        assertEquals("支付成功", buy(2, true))
        a.click(R.id.tv_lijikaitong)
        assertEquals("是否领取1日会员体验", dialogText())
        confirm()
        // Accepting the one-day trial hides its button, shows one day left and puts the bt_vip3
        // icon at the end of the name.
        waitUntil { a.vis(R.id.tv_lijikaitong) == View.GONE }
        assertTrue(a.text(R.id.tv_context).matches(Regex(".+你的会员将于.+剩余1天")))
        assertEquals(R.mipmap.bt_vip3, shadowOf(a.findViewById<TextView>(R.id.tv_name).compoundDrawables[2]).createdFromResId)
    }

    @Test
    fun vipButtonGateAndOrder() {
        signInAs("13800000004")
        val a = open<VipActivity>()
        waitUntil { a.list().childCount == 3 }
        assertEquals(listOf("1个月", "3个月", "12个月"), a.list().texts(R.id.tv_vip_title))
        // For 13800000004 the button opens UserProfileEditActivity with key_entrance 1 instead of
        // a dialog.
        a.click(R.id.tv_lijikaitong)
        val e = shadowOf(a).nextStartedActivity
        assertEquals(UserProfileEditActivity::class.java.name, e.component!!.className)
        assertEquals(1, e.getIntExtra("key_entrance", 0))
        // With StubServer stopped, the plans still load from cache; the reseed restarts it before
        // the next signInAs.
        StubServer.stop()
        val cached = open<VipActivity>().list().also { waitUntil { it.childCount == 3 } }
        assertEquals(listOf("1个月", "3个月", "12个月"), cached.texts(R.id.tv_vip_title))
        TestSupport.reseed()

        signInAs("13800000005")
        // The cached list puts level 2 "B" before level 1 "A".
        SpUtils.INSTANCE.vipList = """[{"cid":"vip1","level":1,"title":"A","money":"30"},{"cid":"vip3","level":2,"title":"B","money":"78"}]"""
        val b = open<VipActivity>()
        waitUntil { b.list().childCount == 2 && b.text(R.id.tv_context).contains("你的会员") }
        assertEquals(listOf("B", "A"), b.list().texts(R.id.tv_vip_title))
        assertEquals("立即开通", b.text(R.id.tv_lijikaitong))
        assertEquals(View.GONE, b.vis(R.id.tv_lijikaitong))
        // The button is GONE, but performClick still runs its handler, which offers the one-month
        // plan; vip_type ends at 2.
        b.click(R.id.tv_lijikaitong)
        assertEquals("是否立即开通1个月会员", dialogText())
        confirm()
        assertEquals("支付失败", toastOf { b.pay(false) })
        assertEquals(2, b.vip_type)
    }

    @Test
    fun wallet() {
        signInAs("13800000005")
        val a = open<WalletActivity>()
        // Seed wallet for 13800000005: six recharge rows, balance 8.00, 60 coins.
        waitUntil { a.list().childCount == 6 }
        assertEquals(listOf("钱包管理", "8.00", "60金币"), listOf(R.id.appbar_title, R.id.tv_money, R.id.tv_recharge_coin).map { a.text(it) })
        // A finger tap on row 1 selects it, giving typeId "1".
        tap(a.list().getChildAt(1))
        assertEquals("1", a.typeId)
        assertEquals("支付失败", toastOf { a.click(R.id.btn_login); a.pay(true) })

        a.click(R.id.tv_withdrawal)
        val req = shadowOf(a).nextStartedActivityForResult
        val w = open<WithdrawalActivity>(req.intent)
        fun withdraw(m: String) = toastOf { w.findViewById<TextView>(R.id.ed_money).text = m; w.click(R.id.tv_submit) }
        // 9 exceeds the 8.00 balance and is refused; 3 succeeds, so the balance becomes 5.00 once
        // the result comes back.
        assertEquals("余额不足", withdraw("9"))
        assertEquals("提现成功", withdraw("3"))
        assertTrue(w.isFinishing)
        shadowOf(a).receiveResult(req.intent, shadowOf(w).resultCode, null)
        assertEquals("5.00", a.text(R.id.tv_money))

        a.click(R.id.appbar_wallet_record)
        // Opening records passes type 0, and the withdrawal shows as a single row of -3.00.
        val r = open<WalletRecordActivity>(shadowOf(a).nextStartedActivity.also { assertEquals(0, it.getIntExtra("type", -1)) })
        waitUntil { r.list().childCount == 1 }
        assertEquals(listOf("提现", "-3.00"), listOf(R.id.tv_title, R.id.tv_money).map { r.text(it) })
        StubServer.stop()
        val cached = open<WalletActivity>().list().also { waitUntil { it.childCount == 6 } }
        assertEquals(a.list().texts(R.id.tv_recharge_coin), cached.texts(R.id.tv_recharge_coin))
    }

    @Test
    fun walletSexCacheAndStatus() {
        signInAs("13800000001")
        // A cached two-row recharge list replaces the server's; for this account the withdrawal
        // button is hidden.
        SpUtils.INSTANCE.rechargeList = """[{"coin":1,"money":"1"},{"coin":2,"money":"2"}]"""
        val a = open<WalletActivity>()
        waitUntil { a.list().childCount == 2 }
        assertEquals(View.GONE, a.vis(R.id.tv_withdrawal))
        assertEquals(listOf("1金币", "2金币"), a.list().texts(R.id.tv_recharge_coin))
        // Alipay with no row selected shows the unavailable dialog; after row 0 is chosen, it
        // fails and then succeeds.
        a.click(R.id.btn_login)
        a.pay(false)
        waitUntil { dialogText() == "支付宝暂不可用，请更换支付方式" }
        tap(a.list().getChildAt(0))
        fun ali() = toastOf { a.click(R.id.btn_login); a.pay(false) }
        assertEquals("支付失败", ali())
        PayTask.paid = true
        assertEquals("支付成功", ali())
    }

    @Test
    fun webPage() {
        signInAs("13800000001")
        val url = TestSupport.server + "html/anchortj/AppActiveShow.html"
        val a = open<AnchorSubsidyEventActivity>(Intent().putExtra("url", url).putExtra("isNeedRightAction", true))
        assertEquals(url, shadowOf(a.page()).lastLoadedUrl)
        // Feeds the page's own <title> to the chrome client, which sets the screen title.
        shadowOf(a.page()).webChromeClient.onReceivedTitle(a.page(), URL(url).readText().substringAfter("<title>").substringBefore("<"))
        assertEquals("主播补贴", a.text(R.id.title))
        a.click(R.id.iv_title_right_action)
        val share = shadowOf(a.application).nextStartedActivity
        // Share opens a chooser whose text links to the share page with pid 1001, the signed-in
        // account's id.
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("AppActiveShare.html?pid=1001"))
    }

    @Test
    fun webPageNoUrlNoShare() {
        // WebActivity with no url closes itself; AgreementActivity with type 2 loads privacy.html
        // and hides the share button.
        ActivityScenario.launch(WebActivity::class.java).use { assertEquals(Lifecycle.State.DESTROYED, it.state) }
        val a = open<AgreementActivity>(Intent().putExtra("type", 2))
        assertEquals(TestSupport.server + "html/privacy.html", shadowOf(a.page()).lastLoadedUrl)
        assertEquals(View.GONE, a.vis(R.id.iv_title_right_action))
    }
}
