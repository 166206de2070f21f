/*
 * Drives MainActivity under Robolectric against the stub server. It covers the tab pages, the
 * startup tips, offline push setup, the cached and live home lists, and the 1v1 grid with its
 * banners and host switch. Each test signs in as a seeded phone, may edit stub data or local
 * prefs, builds a fresh activity, then waits for the asynchronous loads.
 */
package com.symeno.ims

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.symeno.ims.activity.*
import com.symeno.ims.bean.FilterUserParam
import com.symeno.ims.data.SpUtils
import com.symeno.ims.fragment.*
import com.symeno.ims.live.trtc.TRTCCallActivity
import com.symeno.ims.stub.server.StubServer
import com.symeno.ims.ui.chat.thirdpush.ThirdPushTokenMgr
import com.tencent.imsdk.v2.V2TIMManager
import com.vivo.push.PushClient
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.util.concurrent.TimeUnit.SECONDS

/** Main screen, home list and 1v1 list against the server stand-in, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var a: MainActivity
    private val sp get() = SpUtils.INSTANCE
    private val push get() = V2TIMManager.getOfflinePushManager()
    private val media = "${TestSupport.server}html/"
    private val CERT = "完善资料并完成视频认证，让更多人看到你"

    private fun click(id: Int) = a.findViewById<View>(id).performClick()
    private fun idle() = ShadowLooper.idleMainLooper(3, SECONDS)
    private fun open() { a = Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val frags get() = a.supportFragmentManager.fragments
    private fun home() = frags.filterIsInstance<HomeFragment>()
    private fun grid() = frags.filterIsInstance<One2OneFragment>()[0].requireView()
    /**
     * Depth-first text of a view: a TextView gives its own text, a group gives its children joined
     * by spaces, and any other view gives an empty string.
     */
    private fun View.text(): String = if (this is TextView) "$text" else (this as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString(" ") { g.getChildAt(it).text() } }.orEmpty()
    private val View.rv get() = findViewById<RecyclerView>(R.id.RecyclerViews)
    private val View.n get() = rv.adapter!!.itemCount
    private val View.srl get() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    private fun View.loadMore() = srl.autoLoadMore().also { idle() }
    /**
     * Idles the looper for a second per check until the refresh layout is back to
     * RefreshState.None, so the next load or refresh starts from an idle layout.
     */
    private fun View.settled() = waitUntil { ShadowLooper.idleMainLooper(1, SECONDS); srl.state == RefreshState.None }
    private fun tip() = ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_dialog_msg)?.text()
    private fun tapTip() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_ok).performClick()
    /**
     * Waits for a started activity, consumes it and asserts its class, so each call checks exactly
     * the next launch.
     */
    private fun next(c: Class<*>) = waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        .let { shadowOf(a).nextStartedActivity }.also { assertEquals(c.name, it.component!!.className) }
    private fun banners() = a.findViewById<ViewGroup>(R.id.banner_one2one_list)?.getChildAt(0) as ViewPager?
    private fun tapBanner(i: Int) = banners()!!.getChildAt(i).performClick()
    private fun user(i: Int, k: String, v: Any) = StubServer.edit { it.getAsJsonArray("users")[i].asJsonObject.addProperty(k, v.toString()) }
    /**
     * Appends ten copies of the second seeded user with ids 2000 to 2009, giving a full first page
     * of 10 with more left to load.
     */
    private fun addUsers() = StubServer.edit { db -> db.getAsJsonArray("users").let { u -> repeat(10) { u.add(u[1].deepCopy().asJsonObject.apply { addProperty("id", 2000 + it) }) } } }

    /**
     * Runs both before and after each test, so the push config and third-party token one test sets
     * can't leak into the next.
     */
    @Before @After
    fun reset() {
        TestSupport.reseed()
        push.setOfflinePushConfig(null, null)
        ThirdPushTokenMgr.getInstance().setThirdPushToken(null)
    }

    @Test
    fun pagesVipTipAndSignOut() {
        signInAs("13800000001"); open()
        // This user gets the VIP tip first; tapping it must open VipActivity before the tabs are
        // tried.
        waitUntil { tip() == "开通会员，解锁更多特权" }
        tapTip()
        next(VipActivity::class.java)
        click(R.id.tab_world)
        waitUntil { frags.any { it is WorldFragment } }
        for ((tab, page) in listOf(R.id.tab_one2one to R.id.ll_one2one, R.id.tab_mine to R.id.fl_mine, R.id.tab_home to R.id.ll_home)) {
            click(tab)
            assertTrue(a.findViewById<View>(page).isShown)
        }
        assertEquals(listOf(1, 2), home().map { it.type })
        assertFalse(a.findViewById<View>(R.id.cb_online).isShown)
        assertNull(push.offlinePushConfig)
        MyApplicationLink.sendBroad("logintout")
        next(LoginActivity::class.java)
        assertTrue(a.isFinishing)
    }

    @Test
    fun certTipBranchesVipTipValueAndVivoPush() {
        ShadowBuild.setBrand("vivo")
        signInAs("13800000005")
        // Sets the cert status and occupation in both the stub and local prefs, then opens a fresh
        // screen whose cert tip must show, and taps it.
        fun tap(status: Int, occupation: String = "护士") {
            user(4, "cert", status); user(4, "occupation", occupation); sp.occupation = occupation
            open()
            assertEquals(CERT, tip())
            tapTip()
        }
        // cert 1 with no occupation asks for the profile (entrance 2). cert -1 goes to the host
        // application. cert 1 with an occupation opens certification for result 233.
        tap(1, "")
        assertEquals(2, next(UserProfileEditActivity::class.java).getIntExtra("key_entrance", 0))
        tap(-1)
        next(ApplyAnchor3Activity::class.java)
        tap(1)
        next(AuthenticationActivity::class.java)
        assertEquals(233, shadowOf(a).nextStartedActivityForResult.requestCode)
        assertEquals(setOf(CERT), ShadowDialog.getShownDialogs().map { it.findViewById<View>(R.id.tv_dialog_msg)?.text() }.toSet())
        waitUntil { push.offlinePushConfig != null }
        // With the brand set to vivo, the offline push token must come from the vivo PushClient.
        assertEquals(PushClient.getInstance(a).regId, push.offlinePushConfig.token)
    }

    @Test
    fun cachePerTypeVersionAndCalls() {
        signInAs("13800000001")
        StubServer.edit { it.getAsJsonArray("versions")[0].asJsonObject.addProperty("version", "1.2.3") }
        sp.homeAllList = """[{"nick":"A"}]"""
        sp.homeTJList = """[{"nick":"B"}]"""
        // The cached lists A and B must show while the StubServer monitor is held, before any
        // fresh list replaces them.
        synchronized(StubServer) {
            open()
            waitUntil { home().map { h -> h.listdata.joinToString { it.nick } } == listOf("A", "B") }
        }
        // The live load gives three entries per list and stores version 1.2.3 as the number 123.
        waitUntil { home().all { it.listdata.size == 3 } && sp.appServerVersionCode == 123 }
        assertTrue(listOf(sp.homeAllList, sp.homeTJList).all { "晴天" in it })
        val rv = home()[0].requireView().rv
        fun call(nick: String) = (0 until rv.childCount).map { rv.getChildAt(it) }.first { nick in it.text() }.findViewById<View>(R.id.tv_call).performClick()
        call("晴天")
        next(WalletActivity::class.java)
        // A caller without enough balance is sent to the wallet with a toast, while the next nick
        // starts an outgoing call.
        assertEquals("余额不足，请先充值", latestToast())
        call("小雨")
        assertFalse(next(TRTCCallActivity::class.java).getBooleanExtra("isBeCalled", true))
    }

    @Test
    fun homePagingFilterAndEmptyView() {
        signInAs("13800000001"); addUsers(); open()
        val h = home()[0]
        val v = h.requireView()
        waitUntil { h.listdata.size == 10 }
        Thread.sleep(500)
        v.settled()
        assertTrue(v.loadMore())
        waitUntil { h.listdata.size == 13 }
        v.settled()
        assertTrue(v.srl.autoRefresh().also { idle() })
        v.settled()
        // The pull-to-refresh drops the extra page, leaving the first 10.
        assertEquals(10, h.listdata.size)
        h.sharedViewModel.filterUserList.value = FilterUserParam(isvip = 1)
        waitUntil { h.listdata.joinToString { it.nick } == "晴天, Lily" }
        h.sharedViewModel.filterUserList.value = FilterUserParam(occupation = "-")
        // A filter matching nobody empties the list and shows the empty view's text inside it.
        waitUntil { h.listdata.isEmpty() && v.rv.text() == "暂无数据" }
        StubServer.stop()
        h.sharedViewModel.filterUserList.value = FilterUserParam(isvip = 1)
        // With the stub stopped, a new filter must end with the latest dialog created but no
        // longer showing.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == false }
    }

    @Test
    fun gridBannersAndProfile() {
        signInAs("13800000001")
        sp.money = "0"
        user(0, "nick", "阿杰 & Co")
        open()
        click(R.id.tab_one2one)
        val v = grid()
        // The profile load writes balance 50.00 over the preset 0; three grid items and two
        // banners must appear.
        waitUntil { v.n == 3 && sp.money == "50.00" && banners()?.childCount == 2 }
        assertTrue("小雨 20金币/分钟" in v.rv.text())
        // The first grid item spans two columns and the next spans one.
        assertEquals(listOf(2, 1), listOf(0, 1).map { (v.rv.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(it) })
        assertFalse("fewer than 10 hosts", v.loadMore())
        tapBanner(0)
        // The head URL and nick are query-encoded, so the & and the space in the nick can't split
        // the query.
        assertEquals("${media}share/index.html?id=1001&head=${Uri.encode("${TestSupport.server}img/head1001.png")}&sex=1&nick=${Uri.encode("阿杰 & Co")}&anchor_status=0",
            next(AnchorSubsidyEventActivity::class.java).getStringExtra("url"))
        frags.filterIsInstance<One2OneFragment>()[0].homeitem = null
        tapBanner(0)
        assertNull("no profile yet", shadowOf(a).peekNextStartedActivity())
        tapBanner(1)
        next(AnchorSubsidyEventActivity::class.java).let {
            assertEquals("${media}event.html", it.getStringExtra("url"))
            assertFalse(it.getBooleanExtra("isNeedRightAction", true))
        }
    }

    @Test
    fun hostGridPagingBannerAndSwitch() {
        signInAs("13800000002"); addUsers(); open()
        click(R.id.tab_one2one)
        val v = grid()
        waitUntil { v.n == 11 && banners()?.childCount == 1 }
        assertTrue(v.loadMore())
        waitUntil { v.n == 12 }
        v.settled()
        assertTrue(v.loadMore())
        v.settled()
        assertFalse(v.loadMore())
        assertEquals(12, v.n)
        tapBanner(0)
        assertTrue(next(AnchorSubsidyEventActivity::class.java).getBooleanExtra("isNeedRightAction", false))
        val cb = a.findViewById<CheckBox>(R.id.cb_online)
        for (on in listOf(true, false)) {
            cb.performClick()
            // The online switch stays disabled while its request runs, then re-enables with the
            // new checked state.
            assertFalse(cb.isEnabled)
            waitUntil { cb.isEnabled }
            assertEquals(on, cb.isChecked)
        }
    }
}
