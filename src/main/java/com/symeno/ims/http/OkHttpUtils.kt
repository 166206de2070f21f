/*
 * Sends GET and form-encoded POST requests through one shared OkHttp client and hands each result
 * to a caller-supplied ResultCallback on the Android main thread. The companion object creates the
 * single instance on first use and builds each request with Unique, user-agent and channel
 * headers, adding an encrypted Authorization header when a token is stored. Then it enqueues the
 * request asynchronously. Responses are read as JSON with code, msg and data fields: get and post
 * parse data with org.json and Gson into the callback's captured type, while post2 deserializes
 * the whole body as ConResponseBean of that type. A -403 code logs the user out, and any other
 * non-success code, IO error or parse error ends in onFailure.
 */
package com.symeno.ims.http

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.internal.`$Gson$Types`
import com.orhanobut.logger.Logger
import com.symeno.ims.MyApplicationLink
import com.symeno.ims.bean.ConResponseBean
import com.symeno.ims.data.SpUtils
import com.symeno.ims.utils.AESUtils
import com.symeno.ims.views.TipDialogVIew
import com.vondear.rxtool.RxDeviceTool
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionPool
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * The private constructor means instances come only from getmInstance, so every request shares one
 * client, one connection pool and one main-thread handler.
 */
class OkHttpUtils private constructor() {

    private val mOkHttpClient: OkHttpClient
    private val mDelivery: Handler
    private val mGson: Gson

    init {
        // Connect and write time out after 60 s and reads after 100 s; the pool keeps up to 32
        // idle connections, each dropped after 5 idle minutes.
        mOkHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(100, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(32, 5, TimeUnit.MINUTES))
            .build()
        // OkHttp runs enqueue callbacks on its own background threads, so results are posted
        // through this main-looper handler before reaching ResultCallback.
        mDelivery = Handler(Looper.getMainLooper())
        // Used only by deliveryResult, to turn the data field into the callback's type.
        mGson = GsonBuilder().disableHtmlEscaping().create()
    }

    /**
     * SpUtils is created per call, so the token is read when the request is built. With a token,
     * the request gets Authorization plus fixed versionName, versionCode and keep-alive headers;
     * without one, it gets the same headers minus Authorization. The `!!` throws if the
     * application context has not been set yet.
     */
    private fun getRequest(url: String, callback: ResultCallback<*>) {
        val appContext: Context = MyApplicationLink.appContext!!
        val spUtils = SpUtils(appContext)
        deliveryResult(
            callback, if (spUtils.token.isNotEmpty())
                Request.Builder()
                    .url(url)
                    .header(
                        "Authorization",
                        AESUtils.encryptToken(spUtils.token)
                    )
                    .header("Unique", AESUtils.jiami_id(appContext))
                    .header(
                        "user-agent",
                        "gao duan wan jia/" + appContext.packageManager
                            .getPackageInfo(appContext.packageName, 0).versionName + " (" + RxDeviceTool.getBuildMANUFACTURER() + "; " + RxDeviceTool.getBuildBrandModel() + " ; Android)"
                    )
                    .header(
                        "versionName",
                        "2.6.6"
                    )
                    .header(
                        "versionCode",
                        266.toString()
                    )
                    .header("channel", MyApplicationLink.getAppMetaData(appContext, "CHANNEL").toString())
                    .header("Connection", "keep-alive")
                    .build() else
                Request.Builder()
                    .url(url)
                    .header("Unique", AESUtils.jiami_id(appContext))
                    .header(
                        "user-agent",
                        "gao duan wan jia/" + appContext.packageManager
                            .getPackageInfo(appContext.packageName, 0).versionName + " (" + RxDeviceTool.getBuildMANUFACTURER() + "; " + RxDeviceTool.getBuildBrandModel() + " ; Android)"
                    )
                    .header("channel", MyApplicationLink.getAppMetaData(appContext, "CHANNEL").toString())
                    .header(
                        "versionName",
                        "2.6.6"
                    )
                    .header(
                        "versionCode",
                        266.toString()
                    )
                    .header("Connection", "keep-alive")
                    .build()
        )
    }

    /**
     * Routes to deliveryResult, which reads code as a number and data as raw text.
     */
    private fun postRequest(url: String, callback: ResultCallback<*>, params: List<Param>) {
        val request = buildPostRequest(url, params)
        deliveryResult(callback, request)
    }

    /**
     * Routes to deliveryResult2, which deserializes the whole body as ConResponseBean<T> and
     * matches code as a string.
     */
    private fun <T> postRequest2(url: String, callback: ResultCallback<T>, params: List<Param>) {
        val request = buildPostRequest(url, params)
        deliveryResult2(callback, request)
    }

    /**
     * GsonUtils.getType builds ConResponseBean<T> from the captured mType. For example, with T =
     * User, {"code":"1","msg":"ok","data":{...}} yields onSuccess("ok", user).
     */
    private fun <T> deliveryResult2(callback: ResultCallback<T>, request: Request) {
        mOkHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                sendFailCallback("网络错误", callback, e)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // The body is read whatever the HTTP status, so a 4xx or 5xx reply with a JSON
                // body still goes through the code check; string() can be read only once.
                val string = response.body!!.string()
                Log.e("httpsss:" + request.url, string)
                try {
                    val bean =
                        GsonUtils.fromJson<ConResponseBean<T>>(
                            string,
                            GsonUtils.getType(ConResponseBean::class.java, callback.mType)
                        )
                    val code = bean.code
                    val msg = bean.msg
                    when (code) {
                        "-403" -> {
                            // The caller gets onFailure with the server's msg first. Then the
                            // login flag is set to 0 and "logintout" is passed to sendBroad.
                            sendFailCallback(msg, callback, Exception())
                            TipDialogVIew(MyApplicationLink.appContext).showDialog(1, "登录信息已过期，请重新登录")
                            MyApplicationLink.spUtils!!.setIsLogin(0)
                            Log.e("setisLogin", "8")
                            MyApplicationLink.sendBroad("logintout")
                        }
                        "1" -> {
                            // If code is "1" but data is missing, the `!!` throws, and the catch
                            // below reports it as a failure.
                            sendSuccessCallBack(msg, callback, bean.data!!)
                        }
                        else -> sendFailCallback(msg, callback, Exception())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    sendFailCallback("网络错误", callback, e)
                }
            }
        })
    }

    /**
     * getInt, getString("msg") and getString("data") all throw when a field is absent, so a reply
     * lacking any of the three becomes a failure.
     */
    private fun deliveryResult(callback: ResultCallback<*>, request: Request) {
        mOkHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                sendFailCallback("网络错误", callback, e)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val string = response.body!!.string()
                Logger.e(call.request().url.toString())
                Log.e("httpsss:" + request.url, string)
                Logger.json(string)
                try {
                    val jsonObj = JSONObject(string)
                    val code = jsonObj.getInt("code")
                    val msg = jsonObj.getString("msg")
                    val resobj = jsonObj.getString("data")
                    when (code) {
                        // For a String callback, the data text is passed unparsed; for example,
                        // data {"id":3} arrives as the text {"id":3}. For any other type, Gson
                        // parses it into mType.
                        1 -> if (callback.mType == String::class.java) {
                            // The unchecked cast relies on mType having been captured from the
                            // callback's own type argument, so the parsed object matches T.
                            sendSuccessCallBack(msg, callback as ResultCallback<Any>, resobj)
                        } else {
                            val o: Any = mGson.fromJson<Any>(resobj, callback.mType)
                            sendSuccessCallBack(msg, callback as ResultCallback<Any>, o)
                        }
                        -403 -> {
                            sendFailCallback(msg, callback, Exception())
                            TipDialogVIew(MyApplicationLink.appContext).showDialog(1, "登录信息已过期，请重新登录")
                            MyApplicationLink.spUtils!!.setIsLogin(0)
                            Log.e("setisLogin", "8")
                            MyApplicationLink.sendBroad("logintout")
                        }
                        else -> sendFailCallback(msg, callback, Exception())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    sendFailCallback("网络错误", callback, e)
                }

            }
        })
    }

    /**
     * The null check runs inside the posted block, so a null callback silently drops the failure.
     */
    private fun sendFailCallback(msg: String, callback: ResultCallback<*>?, e: Exception) {
        mDelivery.post {
            if (callback != null) {
                callback.onFailure(msg, e)
            }
        }
    }

    /**
     * Success is posted as well, so both onSuccess and onFailure always run on the main looper.
     */
    private fun <T> sendSuccessCallBack(msg: String, callback: ResultCallback<T>, obj: T) {
        mDelivery.post { callback.onSuccess(msg, obj) }
    }

    /**
     * Each param becomes a URL-encoded form field; duplicate keys are kept as separate fields, and
     * an empty list sends an empty form. Unlike GET, no versionName, versionCode or Connection
     * headers are added.
     */
    private fun buildPostRequest(url: String, params: List<Param>): Request {
        val builder = FormBody.Builder()
        for (param in params) {
            builder.add(param.key, param.value)
        }
        val requestBody = builder.build()
        val appContext: Context = MyApplicationLink.appContext!!
        val spUtils = SpUtils(appContext)
        return if (spUtils.token.isNotEmpty())
            Request.Builder()
                .url(url)
                .header(
                    "Authorization",
                    AESUtils.encryptToken(spUtils.token)
                )
                .header(
                    "user-agent",
                    "gao duan wan jia/" + appContext.packageManager
                        .getPackageInfo(appContext.packageName, 0).versionName + " (" + RxDeviceTool.getBuildMANUFACTURER() + "; " + RxDeviceTool.getBuildBrandModel() + " ; Android)"
                )
                .header("channel", MyApplicationLink.getAppMetaData(appContext, "CHANNEL").toString())
                .header("Unique", AESUtils.jiami_id(appContext))
                .post(requestBody)
                .build() else
            Request.Builder()
                .url(url)
                .header("Unique", AESUtils.jiami_id(appContext))
                .header(
                    "user-agent",
                    "gao duan wan jia/" + appContext.packageManager
                        .getPackageInfo(appContext.packageName, 0).versionName + " (" + RxDeviceTool.getBuildMANUFACTURER() + "; " + RxDeviceTool.getBuildBrandModel() + " ; Android)"
                )
                .header("channel", MyApplicationLink.getAppMetaData(appContext, "CHANNEL").toString())
                .post(requestBody)
                .build()
    }


    /**
     * Must be subclassed with a concrete type argument, typically as an anonymous object :
     * ResultCallback<Foo>(), because mType is read from the subclass's generic superclass at
     * construction.
     */
    abstract class ResultCallback<T> {
        internal var mType: Type = getSuperclassTypeParameter(javaClass)

        /**
         * 请求失败回调
         *
         * @param e
         */
        abstract fun onFailure(msg: String, e: Exception)

        /**
         * 请求成功回调
         *
         * @param response 请求成功返回的数据
         */
        abstract fun onSuccess(msg: String, response: T)

        companion object {
            // For object : ResultCallback<List<User>>(), the generic superclass is
            // ResultCallback<List<User>>, so List<User> is returned. If class A :
            // ResultCallback<Foo>() is extended again by class B : A(), B's superclass is the
            // plain class A, and this throws.
            internal fun getSuperclassTypeParameter(subclass: Class<*>): Type {
                val superclass = subclass.genericSuperclass
                if (superclass is Class<*>) {
                    throw RuntimeException("Missing type parameter.")
                }
                val parameterized = superclass as ParameterizedType
                return `$Gson$Types`.canonicalize(parameterized.actualTypeArguments[0])
            }
        }
    }

    companion object {

        private var mInstance: OkHttpUtils? = null

        @Synchronized
        private fun getmInstance(): OkHttpUtils {
            if (mInstance == null) {
                mInstance = OkHttpUtils()
            }
            return mInstance!!
        }

        /**
         * get请求
         *
         * @param url
         * @param callback
         */
        operator fun get(url: String, callback: ResultCallback<*>) {
            // Because it is an operator, OkHttpUtils[url, callback] works as well as a named call.
            getmInstance().getRequest(url, callback)
        }

        /**
         * post请求
         *
         * @param url
         * @param callback
         * @param params
         */
        fun post(
            url: String,
            callback: ResultCallback<*>,
            params: List<Param>
        ) {
            // Suited to callbacks whose data is either raw text or fits mType directly.
            getmInstance().postRequest(url, callback, params)
        }

        fun <T> post2(
            url: String,
            callback: ResultCallback<T>,
            params: List<Param>
        ) {
            // Suited to endpoints whose code is sent as a string and whose data maps to T inside
            // ConResponseBean.
            getmInstance().postRequest2(url, callback, params)
        }
    }
}
