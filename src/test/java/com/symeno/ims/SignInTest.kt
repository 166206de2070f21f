/*
 * Drives the sign-in screens under Robolectric: it finds views by their visible text, types into
 * EditTexts in tree order and taps, then checks the next started activity, the latest toast and
 * what SpUtils holds. open() gives every test a fresh LoginActivity, and reset() reseeds
 * StubServer and clears the one-key number and the QQ and WeChat profiles, so no test sees
 * another's state. Server replies arrive asynchronously, so checks go through waitUntil-based
 * helpers (toast, code, started, opened) that idle the main looper until the condition holds.
 * Register, reset and bind flows fill ForgetActivity and feed its result back to login through
 * receiveResult.
 */
package com.symeno.ims

import android.app.Activity
import android.app.Application
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.symeno.ims.activity.AccountActivity
import com.symeno.ims.activity.AgreementActivity
import com.symeno.ims.activity.ForgetActivity
import com.symeno.ims.activity.LoginActivity
import com.symeno.ims.activity.MainActivity
import com.symeno.ims.activity.RegisterUserProfileActivity
import com.symeno.ims.bridge.request.UserInfoRequestViewModel
import com.symeno.ims.data.SpUtils
import com.symeno.ims.stub.server.StubServer
import com.symeno.ims.utils.AESUtils
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Sign-in, register, reset and sign-out, typed and tapped into the real screens against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Gives access to the package manager and to Robolectric's queue of started activities.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each access reads SpUtils.INSTANCE at that moment.
     */
    private val sp get() = SpUtils.INSTANCE
    /**
     * The exact toast login shows for a guarded action while the agreement box is unticked.
     */
    private val refuse = "请先同意用户协议与隐私政策后再操作"
    /**
     * Reassigned by signIn, tapOneKey and some tests; tap, type and agree act on whatever it
     * holds.
     */
    private lateinit var login: LoginActivity

    @Before
    fun open() {
        // Touching server starts StubServer once per JVM and sets the ims.api and ims.media
        // properties, so this must run before LoginActivity is created.
        TestSupport.server
        login = start(LoginActivity::class.java)
    }

    @After
    fun reset() {
        // Restarts StubServer with its seed data on the same port, so accounts registered or
        // passwords changed here don't reach the next test.
        TestSupport.reseed()
        // Without this, a number left from a one-key test would make the next one-key tap succeed.
        JVerificationInterface.number = null
        listOf(QQ.NAME, Wechat.NAME).forEach { ShareSDK.getPlatform(it).profile = null }
    }

    /**
     * Walks the whole decor view tree and clicks the first TextView (buttons included) whose text
     * matches exactly; if none matches, first throws.
     */
    private fun tap(text: String, a: Activity = login) = views(a.window.decorView).first { (it as? TextView)?.text == text }.performClick()
    /**
     * Pairs EditTexts in tree order with the strings; extra fields stay untouched. For example,
     * type("13800000002", "", c) sets phone, blank password and code.
     */
    private fun type(vararg t: String) = views(login.window.decorView).filterIsInstance<EditText>().zip(t).forEach { (e, s) -> e.setText(s) }
    /**
     * single() fails unless the screen has exactly one CheckBox; a click toggles it, so a second
     * call would untick it.
     */
    private fun agree() = views(login.window.decorView).filterIsInstance<CheckBox>().single().performClick()
    /**
     * Waits for the next started intent and loads the class its component names, so callers
     * compare Class objects.
     */
    private fun opened(): Class<*> = Class.forName(started().component!!.className)
    private fun toast(text: String) = waitUntil { latestToast() == text }
    /**
     * Runs the tap action (by default the get-code button on a), then polls StubServer until it
     * holds a code for phone and returns it; the lambda lets ForgetActivity use its own btn_time.
     */
    private fun code(phone: String, a: Activity = login, tap: () -> Unit = { tap("获取验证码", a) }): String {
        tap(); var c: String? = null; waitUntil { StubServer.lastSmsCode(phone)?.also { c = it } != null }; return c!!
    }
    private fun signIn(phone: String, password: String): Class<*> {
        // A fresh LoginActivity and agree() come first; without agree() the tap is refused with
        // the agreement toast.
        login = start(LoginActivity::class.java); agree(); type(phone, password); tap("登录"); return opened()
    }
    private fun tapOneKey(phone: String) {
        // The number is set before the tap, since the tap is what starts one-key sign-in.
        login = start(LoginActivity::class.java); agree(); JVerificationInterface.number = phone; tap("本机号码一键登录")
    }
    private fun oneKey(phone: String): Class<*> {
        tapOneKey(phone); return opened()
    }
    /**
     * Fills a ForgetActivity built from i (register, reset or bind, by its type extra) and submits
     * it; it returns the activity so callers can wait for isFinishing or a toast.
     */
    private fun forget(i: Intent, phone: String, password: String): ForgetActivity {
        val f = start(ForgetActivity::class.java, i)
        f.findViewById<TextView>(R.id.ed_phone).text = phone
        // The phone is set first, so the code is requested for that number.
        f.findViewById<TextView>(R.id.ed_code).text = code(phone, f) { f.findViewById<View>(R.id.btn_time).performClick() }
        f.findViewById<TextView>(R.id.ed_password).text = password
        f.findViewById<View>(R.id.tv_submit).performClick()
        return f
    }

    @Test
    fun launcherOpensSignInThroughTheApplication() {
        // Resolves the manifest's launcher entry, which must be LoginActivity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        val a = start(LoginActivity::class.java, launch)
        // The application must be MyApplicationLink, and its static appContext must be that same
        // instance.
        assertTrue(a.application is MyApplicationLink && MyApplicationLink.appContext === a.application)
        assertTrue(views(a.window.decorView).any { (it as? TextView)?.text == "本机号码一键登录" && it.isShown })
    }

    @Test
    fun agreementGateRefusesAllButBackAndAgreementLinks() {
        // The fields are filled, so a refusal can't come from empty input.
        type("13800000001", "123456")
        for (t in listOf("登录", "获取验证码", "注册账号", "忘记密码", "本机号码一键登录", "QQ登录", "微信登录")) {
            tap(t)
            // Passing t as the message names the button that failed.
            assertEquals(t, refuse, latestToast())
            // Cleared so the next iteration can't pass on this toast.
            ShadowToast.reset()
        }
        shadowOf(Looper.getMainLooper()).idle()
        // No tap may start an activity or make StubServer issue a code.
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(StubServer.lastSmsCode("13800000001"))
        // The agreement links work without agreeing: each one opens AgreementActivity on its html
        // page.
        for ((link, page) in listOf("《用户协议》" to "agreement.html", "《隐私政策》" to "privacy.html")) {
            tap(link)
            val web = start(AgreementActivity::class.java, started())
            assertTrue(web.intent.getStringExtra("url")!!.endsWith("/html/$page") && !web.isFinishing)
        }
        // The first ImageView in the tree is taken as the back button, which must finish login.
        views(login.window.decorView).filterIsInstance<ImageView>().first().performClick()
        assertTrue(login.isFinishing)
    }

    @Test
    fun passwordSignIn() {
        agree()
        type("13800000001", "654321")
        tap("登录")
        // A wrong password leaves login open; the seed password 123456 then opens MainActivity and
        // stores the profile, id, login flag and token.
        toast("账号或密码错误")
        assertTrue(!login.isFinishing)
        assertEquals(MainActivity::class.java, signIn("13800000001", "123456"))
        assertEquals("阿杰", sp.nikeName)
        assertEquals("1001", sp.id)
        assertEquals(1, sp.isLogin)
        assertTrue(sp.token.isNotEmpty())
    }

    @Test
    fun profileDecidesNextScreenAndOnlyNonBlankHeadNickOverwrite() {
        val p = "13911110001"
        // A phone unknown to StubServer gets a new account through one-key, which lacks a profile
        // and so goes to RegisterUserProfileActivity.
        assertEquals(RegisterUserProfileActivity::class.java, oneKey(p))
        val update = UserInfoRequestViewModel().requestUpdateUserInfo(mapOf("sex" to "2"))
        waitUntil { update.value?.isSuccess == true }
        // Only the row with both head and nick non-blank reaches MainActivity. For example,
        // ("qq.png", "") still goes to RegisterUserProfileActivity.
        for ((head, nick, next) in listOf(
            Triple("", "", RegisterUserProfileActivity::class.java), Triple("qq.png", "", RegisterUserProfileActivity::class.java),
            Triple("", "QQ名", RegisterUserProfileActivity::class.java), Triple("qq.png", "QQ名", MainActivity::class.java)
        )) {
            sp.head = head; sp.nikeName = nick
            assertEquals(next, oneKey(p))
            // After sign-in the stored head and nick still equal what was set, so sign-in keeps
            // them as they were for this account.
            assertEquals(head + nick, sp.head + sp.nikeName)
        }
        // The seed account 13800000005 has a server profile, which replaces the local nick and
        // head.
        assertEquals(MainActivity::class.java, signIn("13800000005", "123456"))
        assertEquals("Lily", sp.nikeName)
        assertTrue(sp.head.endsWith("img/head1005.png"))
    }

    @Test
    fun smsCodeSignIn() {
        agree()
        tap("验证码登录")
        shadowOf(Looper.getMainLooper()).idle()
        // Switching modes sets isCaptchaLogin, hides the second EditText (password) and shows the
        // third field's container (code).
        assertTrue(login.mLoginViewModel.isCaptchaLogin.get())
        val inputs = views(login.window.decorView).filterIsInstance<EditText>()
        assertEquals(View.GONE, inputs[1].visibility)
        assertEquals(View.VISIBLE, (inputs[2].parent as View).visibility)
        // A ten-digit number is rejected before any code is sent.
        type("1380000000")
        tap("获取验证码")
        toast("请输入正确的手机号")
        type("13800000002")
        val c = code("13800000002")
        val timer = login.findViewById<TextView>(R.id.btn_time)
        // 2.5 s of looper time leaves the countdown at "58s" with the button disabled.
        shadowOf(login.mainLooper).idleFor(Duration.ofMillis(2500))
        assertEquals("58s", timer.text.toString())
        assertTrue(!timer.isEnabled)
        // The blank second value keeps the hidden password empty, and "0000" is rejected before
        // the real code c signs in as 1002.
        type("13800000002", "", "0000")
        tap("登录")
        toast("验证码错误")
        type("13800000002", "", c)
        tap("登录")
        assertEquals(MainActivity::class.java, opened())
        assertEquals("1002", sp.id)
    }

    @Test
    fun oneKeySignIn() {
        agree()
        tap("本机号码一键登录")
        // With no number set, one-key fails, and the loading ProgressDialog must be closed again.
        toast("一键登录失败，请检查您的手机是否有手机卡")
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is ProgressDialog && !loading.isShowing)
        assertEquals(MainActivity::class.java, oneKey("13800000003"))
        assertEquals("1003", sp.id)
        // Stopped until reset() reseeds; one-key must then show the network toast and close its
        // dialog.
        StubServer.stop()
        tapOneKey("13800000003")
        waitUntil { latestToast() == "网络状态异常，请检查您的网络" && !ShadowDialog.getLatestDialog().isShowing }
    }

    @Test
    fun qqAndWechatSignIn() {
        agree()
        tap("QQ登录")
        assertEquals("您还未安装QQ，请安装后重试", latestToast())
        tap("微信登录")
        assertEquals("您还未安装微信，请安装后重试", latestToast())
        // Installing both packages in the shadow package manager removes the not-installed toasts.
        for (pkg in listOf("com.tencent.mobileqq", "com.tencent.mm")) shadowOf(app.packageManager).installPackage(PackageInfo().also { it.packageName = pkg })
        // A QQ unionid that StubServer knows signs in straight away as 1001.
        ShareSDK.getPlatform(QQ.NAME).apply { profile = hashMapOf("nickname" to "q"); db.put("unionid", "qq-union-1001") }
        tap("QQ登录")
        assertEquals(MainActivity::class.java, opened())
        assertEquals("1001", sp.id)

        login = start(LoginActivity::class.java)
        agree()
        // An unknown WeChat unionid leads instead to binding: ForgetActivity with type 3, and
        // sp.bding set to 1.
        ShareSDK.getPlatform(Wechat.NAME).apply { profile = hashMapOf("nickname" to "微信名", "headimgurl" to "wx.png"); db.put("unionid", "wx-union-new") }
        tap("微信登录")
        val bind = started()
        assertEquals(3, bind.getIntExtra("type", 0))
        assertEquals(1, sp.bding)
        // Binding only needs phone and code, so the password is left blank.
        val f = forget(bind, "13911110005", "")
        waitUntil { f.isFinishing }
        // Hands ForgetActivity's result back to login, which then picks the next screen.
        shadowOf(login).receiveResult(bind, shadowOf(f).resultCode, shadowOf(f).resultIntent)
        assertEquals(RegisterUserProfileActivity::class.java, opened())
        assertEquals("13911110005", sp.phone)
        assertEquals("wx.png微信名", sp.head + sp.nikeName)
        assertEquals(1, sp.bingWX)
    }

    @Test
    fun registerAndResetPassword() {
        val p = "13911110006"
        agree()
        tap("注册账号")
        val reg = started()
        // Register uses type 1; the result intent's key extra is the encrypted token, and
        // decrypting it must match sp.token.
        assertEquals(1, reg.getIntExtra("type", 0))
        val f = forget(reg, p, "abcdef")
        waitUntil { f.isFinishing }
        val key = shadowOf(f).resultIntent.getStringExtra("key")!!
        shadowOf(login).receiveResult(reg, shadowOf(f).resultCode, shadowOf(f).resultIntent)
        assertEquals(RegisterUserProfileActivity::class.java, opened())
        assertEquals(AESUtils.decryptToken(key), sp.token)
        assertEquals(p, sp.phone)

        login = start(LoginActivity::class.java)
        agree()
        tap("忘记密码")
        val reset = started()
        // Reset uses type 2; "6543" is refused as too short, then "654321" succeeds and the new
        // password signs in.
        assertEquals(2, reset.getIntExtra("type", 0))
        val g = forget(reset, p, "6543")
        toast("密码至少6位")
        g.findViewById<TextView>(R.id.ed_password).text = "654321"
        g.findViewById<View>(R.id.tv_submit).performClick()
        toast("密码重置成功")
        assertTrue(g.isFinishing)
        assertEquals(RegisterUserProfileActivity::class.java, signIn(p, "654321"))
    }

    @Test
    fun signedOutAndSignedInElsewhere() {
        val expired = "登录信息已过期，请重新登录"
        assertEquals(MainActivity::class.java, signIn("13800000001", "123456"))
        val main = start(MainActivity::class.java)
        var n = 0
        // Each waitUntil round idles and sleeps 50 ms, so 60 rounds give about 3 s in which the
        // session must stay logged in.
        waitUntil { ++n > 60 }
        assertEquals(1, sp.isLogin)
        // A token of "expired" makes the next server call made from AccountActivity come back as
        // expired.
        sp.token = "expired"
        start(AccountActivity::class.java).findViewById<View>(R.id.bd_qq).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_ok).performClick()
        toast(expired)
        // An expired session finishes MainActivity, shows the expired dialog, clears isLogin and
        // opens LoginActivity.
        waitUntil { main.isFinishing }
        assertEquals(expired, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_msg).text.toString())
        assertEquals(0, sp.isLogin)
        assertEquals(LoginActivity::class.java, opened())

        // Being kicked offline in IM starts an intent with zt = 1; LoginActivity started with it
        // shows the signed-in-elsewhere dialog.
        V2TIMManager.getInstance().kickedOffline()
        val k = started()
        assertEquals(1, k.getIntExtra("zt", 0))
        start(LoginActivity::class.java, k)
        assertEquals("异地登录,请重新登录", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_msg).text.toString())
    }
}
