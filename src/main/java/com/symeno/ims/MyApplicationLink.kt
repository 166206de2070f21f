/*
 * Application subclass that sets up process-wide state in onCreate: the application context, the
 * screen width in dp, the SpUtils wrapper, and an empty callStack. It also registers a
 * V2TIMManager listener that opens LoginActivity with "zt" set to 1 when this login is kicked
 * offline. The companion fields stay null or 0 until onCreate runs. Because sendBroad and the
 * listener reach the context through appContext, both do nothing before then.
 */
package com.symeno.ims

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.symeno.ims.activity.LoginActivity
import com.symeno.ims.data.SpUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKListener

class MyApplicationLink : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        // width in dp
        screenWidth = (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt()
        spUtils = SpUtils(this)
        callStack.clear()
        V2TIMManager.getInstance().addIMSDKListener(kickedOffline)
    }

    companion object {
        var appContext: Context? = null
        var screenWidth = 0
        var spUtils: SpUtils? = null
        val callStack: MutableList<Activity> = ArrayList()

        // 异地登录：回到登录页并提示
        private val kickedOffline = object : V2TIMSDKListener() {
            override fun onKickedOffline() {
                appContext?.let {
                    // The context is the application, not an activity, so NEW_TASK is needed.
                    // CLEAR_TASK removes every open activity, leaving only the login page.
                    it.startActivity(Intent(it, LoginActivity::class.java).putExtra("zt", 1)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }
            }
        }

        /**
         * Reads a <meta-data> value of the application; null when the key or the context is missing.
         */
        fun getAppMetaData(context: Context?, key: String): String? {
            // Any exception, such as an unknown package name, yields null; toString turns a
            // numeric meta-data value like 5 into "5".
            return try {
                context?.packageManager?.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    ?.metaData?.get(key)?.toString()
            } catch (e: Exception) {
                null
            }
        }

        fun sendBroad(action: String) {
            // setPackage limits delivery to receivers in this app.
            appContext?.let { it.sendBroadcast(Intent(action).setPackage(it.packageName)) }
        }
    }
}

fun isLogin(): Boolean {
    // Any stored value other than 1 counts as logged out; this reads SpUtils.INSTANCE, not the
    // spUtils field.
    return SpUtils.INSTANCE.isLogin == 1
}
