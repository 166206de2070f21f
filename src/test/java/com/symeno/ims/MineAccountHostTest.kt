/*
 * Walks the signed-in screens through real activities against the stub server. It covers the Mine
 * page and what each row opens, my world and the world tab, binding third-party accounts, changing
 * the phone, and the path to becoming a host. signIn() uses the one-tap login, with the number and
 * third-party profiles set directly on the SDK objects; reset() clears those after every test.
 * Most checks tap a view, then read the next started intent or wait for a tip dialog or prefs.
 */
package com.symeno.ims

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.symeno.ims.R.id.*
import com.symeno.ims.activity.*
import com.symeno.ims.adapter.WorldTabSeekPagerAdapter
import com.symeno.ims.bridge.request.UserInfoRequestViewModel
import com.symeno.ims.data.SpUtils
import com.symeno.ims.stub.server.StubServer
import com.symeno.ims.views.LoadingImgView
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Mine page, my world, account settings and becoming a host, signed in against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineAccountHostTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val sp get() = SpUtils.INSTANCE
    private val gone = View.GONE
    private val shown = View.VISIBLE

    /**
     * Reads TestSupport.server only so it is initialised before each test runs.
     */
    @Before
    fun open() = TestSupport.server.let {}

    @After
    fun reset() {
        JVerificationInterface.number = null
        listOf(QQ.NAME, Wechat.NAME).forEach { ShareSDK.getPlatform(it).profile = null }
    }

    private fun texts(a: Activity) = views(a.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
    /**
     * Looks up an id on an Activity, on a Dialog or, otherwise, on a View; any other receiver
     * fails the cast.
     */
    private fun <T : View?> Any.v(id: Int): T = when (this) { is Activity -> findViewById(id); is Dialog -> findViewById(id); else -> (this as View).findViewById(id) }
    private fun Any.tap(id: Int) = v<View>(id).performClick()
    /**
     * A missing view gives the string "null", not an empty string.
     */
    private fun Any.text(id: Int) = v<TextView?>(id)?.text.toString()
    private fun Any.set(vararg t: Pair<Int, String>) = t.forEach { (id, s) -> v<TextView>(id).text = s }
    private val dialog get() = ShadowDialog.getLatestDialog()
    private fun tip() = dialog?.text(tv_dialog_msg)
    /**
     * Sets a nickname profile and the given unionid on the platform before a bind tap.
     */
    private fun grant(p: String, id: String) = ShareSDK.getPlatform(p).apply { profile = hashMapOf("nickname" to "n"); db.put("unionid", id) }
    /**
     * The check fails 20 times and passes on the 21st, so this waits as long as 20 rounds of
     * waitUntil.
     */
    private fun settle() { var n = 0; waitUntil { ++n > 20 } }
    /**
     * Taps the picker, answers the started activity with RESULT_OK and the uri as data, then
     * settles.
     */
    private fun pick(a: Activity, id: Int, path: String) { a.tap(id); shadowOf(a).receiveResult(started(), Activity.RESULT_OK, Intent().setData(Uri.parse(path))); settle() }

    private fun signIn(phone: String): Class<*> {
        val login = start(LoginActivity::class.java)
        // The agreement checkbox must be the only one on the login screen, and it is ticked before
        // the one-tap login.
        views(login.window.decorView).filterIsInstance<CheckBox>().single().performClick()
        JVerificationInterface.number = phone
        views(login.window.decorView).first { (it as? TextView)?.text == "本机号码一键登录" }.performClick()
        return Class.forName(started().component!!.className)
    }

    private fun mine(phone: String): View {
        assertEquals(MainActivity::class.java, signIn(phone))
        val main = start(MainActivity::class.java)
        main.tap(tab_mine)
        val v = main.v<View>(fl_mine)
        // The stored nickname showing marks the profile load as done.
        waitUntil { v.text(tv_name) == sp.nikeName }
        shadowOf(app).clearNextStartedActivities()
        return v
    }

    /**
     * Visibility of the host badge, certification, members and host rows, followed by the host
     * row's label.
     */
    private fun rows(v: View) = listOf(iv_is_anchor, ll_authentication, ll_members, ll_anchor).map { v.v<View>(it).visibility } + v.text(tv_anchor)

    @Test
    fun minePage() {
        val v = mine("13800000001")
        assertEquals(listOf("阿杰", "喜欢旅行和摄影", "1", "2", "1"), listOf(tv_name, tv_yinli, tv_visitor_count, tv_like_count, tv_fans_count).map { v.text(it) })
        assertEquals(listOf(gone, gone, shown, gone, "成为主播"), rows(v))
        waitUntil { v.v<ImageView>(iv_head).drawable != null && v.v<ImageView>(tv_data_bg).drawable != null }
        // Each tap is reduced to the started activity's short name without Activity, plus its type
        // extra, the url part after /html/, and +share when the share action is asked for.
        val opened = listOf(iv_head, tv_yinli, iv_ed_data, ll_lookme, ll_follow, ll_fans, ll_authentication, ll_members, ll_anchor,
            ll_wallet, ll_my_wrold, ll_setting, ll_event, ll_photos, ll_kefu, ll_read, ll_invite).joinToString(" ") {
            v.tap(it)
            val i = started()
            i.component!!.shortClassName.substringAfterLast('.').removeSuffix("Activity") + (i.getStringExtra("type") ?: "") +
                (i.getStringExtra("url")?.substringAfter("/html/") ?: "") + (if (i.getBooleanExtra("isNeedRightAction", false)) "+share" else "")
        }
        assertEquals("UserProfileEdit UserProfileEdit UserProfileEdit Visitorvisitor Visitorfollow Visitorfans Authentication Vip ApplyAnchor Wallet MyWorld " +
            "Account AnchorSubsidyEventevent.html Webalbum.html Webkefu.html Webrestore.html Webanchortj/AppActiveShow.html+share", opened)
        val follow = start(VisitorActivity::class.java, Intent().putExtra("type", "follow"))
        waitUntil { texts(follow).containsAll(listOf("我的关注", "小雨", "晴天")) }
        // A follower list seen by a non-host must not contain the 视频聊 label.
        assertFalse("视频聊" in texts(follow))
    }

    @Test
    fun mineRowsFollowHostAndVip() {
        val host = mine("13800000002")
        // A host sees the badge and a host row labelled 主播中心, with no VIP badge; a VIP user sees
        // the certification and members rows and an end badge on the name.
        assertEquals(listOf(shown, gone, gone, shown, "主播中心"), rows(host))
        assertEquals(null, host.v<TextView>(tv_name).compoundDrawables[2])
        val vip = mine("13800000005")
        assertEquals(listOf(gone, shown, shown, shown, "成为主播"), rows(vip))
        assertTrue(vip.v<TextView>(tv_name).compoundDrawables[2] != null)
    }

    @Test
    fun myWorldAndWorldPages() {
        assertEquals(MainActivity::class.java, signIn("13800000001"))
        val w = start(MyWorldActivity::class.java)
        waitUntil { "周末去爬山" in texts(w) }
        assertEquals("我的世界" to 1, w.text(appbar_title) to w.v<RecyclerView>(RecyclerViews).adapter!!.itemCount)
        val main = start(MainActivity::class.java)
        main.tap(tab_world)
        val pager = main.v<ViewPager>(vp_world).adapter as WorldTabSeekPagerAdapter
        waitUntil { pager.currentFragment?.view?.v<RecyclerView?>(RecyclerViews)?.adapter?.itemCount == 3 }
    }

    @Test
    fun accountSettings() {
        signIn("13911115013")
        val a = start(AccountActivity::class.java)
        assertEquals("未绑定未绑定", a.text(wx_bingding) + a.text(qq_bingding))
        grant(Wechat.NAME, "wx-union-5013")
        a.tap(bd_wechat)
        waitUntil { tip() == "绑定成功" }
        // A successful bind sets both the label and the stored bingWX flag to 1.
        assertEquals("已绑定" to 1, a.text(wx_bingding) to sp.bingWX)
        a.tap(bd_wechat)
        assertEquals("若要解绑微信\n请点击确定", tip())
        val before = StubServer.lastRequest
        dialog.tap(tv_dialog_cancel)
        settle()
        // Cancelling the unbind confirmation must send no request, so the last recorded request is
        // the same object.
        assertSame(before, StubServer.lastRequest)
        assertEquals("已绑定", a.text(wx_bingding))
        a.tap(bd_wechat)
        dialog.tap(tv_dialog_ok)
        waitUntil { tip() == "解绑成功" }
        assertEquals("未绑定" to 0, a.text(wx_bingding) to sp.bingWX)

        a.tap(ed_phone)
        // EdPhoneActivity is built from the intent the account screen started.
        val e = start(EdPhoneActivity::class.java, started())
        val p = "13911115113"
        e.set(ed_phone to p)
        e.tap(btn_time)
        // The countdown button sends the code, and the stub's record of it is typed back in.
        waitUntil { StubServer.lastSmsCode(p) != null }
        e.set(ed_code to StubServer.lastSmsCode(p)!!)
        e.tap(tv_submit)
        waitUntil { e.isFinishing }
        assertEquals(p, sp.phone)
    }

    @Test
    fun bindFailuresShowServerMessageAndGoogleHidesCards() {
        signIn("13911115014")
        sp.bingWX = 1
        val a = start(AccountActivity::class.java)
        grant(QQ.NAME, "qq-union-1001")
        a.tap(bd_qq)
        // A unionid already tied to another phone fails with the server's message.
        waitUntil { tip() == "该账号已绑定其他手机号" }
        a.tap(bd_wechat)
        dialog.tap(tv_dialog_ok)
        waitUntil { tip() == "尚未绑定" }
        // After the failed unbind, WeChat still shows bound and QQ unbound.
        assertEquals("已绑定未绑定", a.text(wx_bingding) + a.text(qq_bingding))

        // Setting the CHANNEL meta-data to google hides both bind cards on the next screen, while
        // phone change stays.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString("CHANNEL", "google")
        val g = start(AccountActivity::class.java)
        assertEquals(listOf(shown, gone, gone), listOf(ed_phone, bd_wechat, bd_qq).map { g.v<View>(it).visibility })
    }

    @Test
    fun becomeHost() {
        signIn("13911115018")
        val ed = start(UserProfileEditActivity::class.java, Intent().putExtra("key_entrance", 2))
        // Entrance 2 gives the profile editor its apply-for-cert title.
        assertEquals("完善资料 申请认证", ed.text(appbar_title))
        ed.tap(rb_female)
        ed.set(ed_statement to "你好", ed_height to "165", ed_weight to "50", ed_birthday to "2000-01-01", ed_province to "广东", ed_occupation to "学生")
        ed.tap(tv_save)
        waitUntil { ed.isFinishing }
        // Saving these fields must satisfy the same completeness rule RulesTest checks.
        assertTrue(isUserInfoCompleted())

        // Opens a new main screen and taps the one showing dialog whose button reads 去认证.
        fun certify() = start(MainActivity::class.java).also {
            ShadowDialog.getShownDialogs().single { it.isShowing && it.text(tv_dialog_ok) == "去认证" }.tap(tv_dialog_ok)
        }
        certify()
        val ap = start(ApplyAnchor3Activity::class.java, started())
        ap.tap(tv_next)
        assertEquals("请上传认证视频", latestToast())
        pick(ap, cd_shiping, "file:///v")
        assertEquals("file:///v" to shown, ap.v<LoadingImgView>(lv_image).path to ap.v<View>(iv_delete).visibility)
        ap.tap(iv_delete)
        settle()
        assertEquals(null to gone, ap.v<LoadingImgView>(lv_image).path to ap.v<View>(iv_delete).visibility)
        pick(ap, cd_shiping, "file:///v")
        ap.set(ed_jiesao to "新人", tv_aihao to "唱歌")
        ap.tap(tv_next)
        waitUntil { ap.isFinishing }
        assertEquals("提交成功，请等待审核", latestToast())
        // The submitted form carries the intro, the hobby and the picked video path.
        assertEquals("新人唱歌file:///v", StubServer.lastRequest.let { it["intro"] + it["hobby"] + it["video"] })

        val main = certify()
        var auth: Intent? = null
        // After applying, certification opens AuthenticationActivity for result 233; its intent is
        // kept to build that screen.
        waitUntil { shadowOf(main).nextStartedActivityForResult?.takeIf { it.requestCode == 233 }?.also { auth = it.intent } != null }
        val au = start(AuthenticationActivity::class.java, auth)
        pick(au, lv_video, "file:///c")
        au.tap(tv_submit)
        waitUntil { au.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(au).resultCode)
        val me = UserInfoRequestViewModel().requestUserInfo()
        waitUntil { me.value != null }
        // After both steps the server reports anchor_status 3 and isreally 1.
        assertEquals(3 to 1, me.value!!.me.anchor_status to me.value!!.me.isreally)
    }
}
