package com.symeno.ims

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.symeno.ims.data.SpUtils
import com.symeno.ims.http.HttpRequestService
import com.symeno.ims.stub.server.StubServer
import com.symeno.ims.utils.AESUtils
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Shared test support: one server stand-in per JVM (its URL in ims.api and ims.media) and a wait that runs the main looper. */
object TestSupport {
    val server: String by lazy {
        "http://127.0.0.1:${StubServer.start(0)}/".also { System.setProperty("ims.api", it); System.setProperty("ims.media", it.trimEnd('/')) }
    }

    /** Puts the stand-in back to its seed data, on the same port. */
    fun reseed() = StubServer.start(server.substringAfterLast(':').trim('/').toInt())
}

fun waitUntil(seconds: Int = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < end) { "condition not met in $seconds s" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}

/** The latest toast's text, also for utilcodex ToastUtils, whose toasts carry it in their own view. */
fun latestToast(): String? = ShadowToast.getTextOfLatestToast()
    ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** Signs in a seed account (password 123456) as the app keeps it: token, login flag and profile in SpUtils. */
fun signInAs(phone: String) = runBlocking {
    TestSupport.server
    Utils.init(ApplicationProvider.getApplicationContext<Application>())
    val api = HttpRequestService.apiService
    SpUtils.INSTANCE.token = AESUtils.decryptToken(api.login(AESUtils.encryptToken(phone), "123456", null, null).data!!.apikey)
    SpUtils.INSTANCE.isLogin = 1
    SpUtils.INSTANCE.saveUserInfo(api.userInfo().data)
}

/** A finger tap (down, up) at the middle of [v], sent through its window. */
fun tap(v: View) {
    val xy = IntArray(2).also { v.getLocationInWindow(it) }
    val t = SystemClock.uptimeMillis()
    for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, a, xy[0] + v.width / 2f, xy[1] + v.height / 2f, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

fun <T : Activity> start(c: Class<T>, i: Intent? = null): T = Robolectric.buildActivity(c, i).setup().get()

/** [v] and every view below it. */
fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

/** The next activity the app starts, waited for. */
fun started(): Intent {
    var i: Intent? = null
    waitUntil { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity?.also { i = it } != null }
    return i!!
}
