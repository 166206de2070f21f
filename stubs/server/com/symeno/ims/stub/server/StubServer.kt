// Stand-in for the app's API server and the SMS gateway behind SMSSDK: an in-process JDK HttpServer
// seeded from stubs/server/seed.json, answering {"code":"1","msg":..,"data":..}.
package com.symeno.ims.stub.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.symeno.ims.utils.AESUtils
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import javax.imageio.ImageIO

object StubServer {
    private var server: HttpServer? = null
    private var db = JsonObject()
    private val tokens = HashMap<String, Int>()
    private val sms = HashMap<String, String>()
    private val visitors = HashSet<String>()
    private val calls = HashMap<String, IntArray>()
    private var seq = 1
    private var base = ""

    /** The last API request's headers (as the JDK names them) and then its form fields, in order. */
    @Volatile
    var lastRequest: Map<String, String> = emptyMap()

    private val users get() = db.getAsJsonArray("users")
    private val all get() = arr("users")

    private class Fail(val code: String, msg: String) : Exception(msg)

    @Synchronized
    fun start(port: Int = 0): Int {
        stop()
        db = JsonParser.parseString(seed()).asJsonObject
        val defaults = db.getAsJsonObject("defaults")
        for (u in all) for ((k, v) in defaults.entrySet()) if (!u.has(k)) u.add(k, v.deepCopy())
        tokens.clear(); sms.clear(); visitors.clear(); calls.clear()
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return s.address.port
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The last code the SMS gateway sent to this phone, until it is used. */
    @Synchronized
    fun lastSmsCode(phone: String): String? = sms[phone]

    /** For tests: changes the seeded data (users, banners, versions ...) under the server's lock. */
    @Synchronized
    fun edit(change: (JsonObject) -> Unit) = change(db)

    private fun seed(): String = StubServer::class.java.getResourceAsStream("/seed.json")?.use { it.readBytes().toString(Charsets.UTF_8) }
        ?: File(System.getProperty("ims.seed", "stubs/server/seed.json")).readText()

    private fun handle(ex: HttpExchange) {
        var status = 200
        var type = "application/json"
        val body: ByteArray = try {
            val path = ex.requestURI.path.trim('/')
            when {
                path.startsWith("html/") -> html(path.removePrefix("html/").removeSuffix(".html")).also { type = "text/html" }.toByteArray()
                path.startsWith("img/") || path.endsWith(".png") -> image(path).also { type = "image/png" }
                else -> synchronized(this) {
                    base = "http://" + ex.requestHeaders.getFirst("Host") + "/"
                    val p = form(ex)
                    lastRequest = LinkedHashMap<String, String>().apply { ex.requestHeaders.forEach { (k, v) -> put(k, v[0]) }; putAll(p) }
                    envelope("1", "success", api(path, p, ex))
                }.toByteArray()
            }
        } catch (e: Fail) {
            envelope(e.code, e.message ?: "", JsonNull.INSTANCE).toByteArray()
        } catch (e: NoSuchElementException) {
            status = 404
            envelope("404", "接口不存在", JsonNull.INSTANCE).toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
            status = 500
            envelope("0", "服务器错误", JsonNull.INSTANCE).toByteArray()
        }
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(status, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    private fun envelope(code: String, msg: String, data: JsonElement) =
        JsonObject().apply { addProperty("code", code); addProperty("msg", msg); add("data", data) }.toString()

    private fun form(ex: HttpExchange): Map<String, String> =
        listOfNotNull(ex.requestURI.rawQuery, ex.requestBody.readBytes().toString(Charsets.UTF_8)).joinToString("&")
            .split('&').filter { '=' in it }.associate { it.substringBefore('=').dec() to it.substringAfter('=').dec() }

    private fun String.dec() = URLDecoder.decode(this, "UTF-8")

    private val open = setOf(
        "user/login", "user/qqLogin", "user/wxLogin", "user/oneClick", "user/delVisitor", "user/register", "user/resetPwd",
        "user/bindPhone", "sms/send", "config/version", "index/list", "anchor/list", "banner/list", "post/list", "vip/list",
        "vip/count", "wallet/rechargeList"
    )

    private fun api(path: String, p: Map<String, String>, ex: HttpExchange): JsonElement {
        val me = ex.requestHeaders.getFirst("Authorization")?.let { tokens[AESUtils.decryptToken(it)] }?.let { user(it) }
        if (me == null) {
            ex.requestHeaders.getFirst("Unique")?.let { visitors.add(it) }
            if (path !in open) throw Fail("-403", "登录信息已过期，请重新登录")
        }
        fun arg(k: String) = p[k] ?: fail("缺少参数$k")
        return when (path) {
            "sms/send" -> {
                val phone = arg("phone")
                if (!phone.matches(Regex("1\\d{10}"))) fail("手机号格式错误")
                sms[phone] = (1000..9999).random().toString()
                println("[StubServer] sms $phone ${sms[phone]}")
                ok
            }
            "user/login" -> {
                val phone = AESUtils.decryptToken(arg("user"))
                val u = byPhone(phone)
                when {
                    p["apikey"] != null -> {
                        val t = AESUtils.decryptToken(p["apikey"]!!)
                        if (u == null || tokens[t] != u.i("id")) fail("登录信息已过期，请重新登录")
                        session(u, t)
                    }
                    p["code"] != null -> {
                        checkCode(phone, p["code"]!!)
                        session(u ?: newUser(phone, ""))
                    }
                    u == null || u.s("password").isEmpty() || u.s("password") != p["password"] -> fail("账号或密码错误")
                    else -> session(u)
                }
            }
            "user/qqLogin", "user/wxLogin" -> {
                val key = if (path == "user/qqLogin") "qqid" else "wxid"
                val id = AESUtils.decryptToken(arg("unionid"))
                session(all.firstOrNull { id.isNotEmpty() && it.s(key) == id } ?: fail("该账号未绑定手机号"))
            }
            "user/oneClick" -> {
                // the verification stand-in hands over the number of the SIM as its token
                val phone = arg("token")
                if (!phone.matches(Regex("1\\d{10}"))) fail("一键登录失败")
                session(byPhone(phone) ?: newUser(phone, ""))
            }
            "user/delVisitor" -> json(visitors.remove(ex.requestHeaders.getFirst("Unique") ?: "").toString())
            "user/register" -> {
                val phone = arg("phone")
                if (byPhone(phone) != null) fail("该手机号已注册")
                val pw = password(arg("password"))
                checkCode(phone, arg("code"))
                session(newUser(phone, pw))
            }
            "user/resetPwd" -> {
                val u = byPhone(arg("phone")) ?: fail("该手机号未注册")
                val pw = password(arg("password"))
                checkCode(arg("phone"), arg("code"))
                u.addProperty("password", pw)
                ok
            }
            "user/bindPhone" -> {
                val key = if (arg("bding") == "1") "wxid" else "qqid"
                val id = unionid(key, arg("unionid"))
                checkCode(arg("phone"), arg("code"))
                val u = byPhone(arg("phone")) ?: newUser(arg("phone"), "")
                if (u.s(key).isNotEmpty()) fail("该手机号已绑定其他账号")
                u.addProperty(key, id)
                session(u)
            }
            "user/editPhone" -> {
                if (byPhone(arg("phone")) != null) fail("该手机号已被使用")
                checkCode(arg("phone"), arg("code"))
                me!!.addProperty("user", arg("phone"))
                ok
            }
            "user/bindWx", "user/bindQq" -> {
                val key = if (path == "user/bindWx") "wxid" else "qqid"
                val id = unionid(key, arg("unionid"))
                me!!.addProperty(key, id)
                ok
            }
            "user/unbindWx", "user/unbindQq" -> {
                val key = if (path == "user/unbindWx") "wxid" else "qqid"
                if (me!!.s(key).isEmpty()) fail("尚未绑定")
                me.addProperty(key, "")
                ok
            }
            "user/info" -> JsonObject().apply { add("me", profile(me!!)) }
            "user/update" -> {
                for ((k, v) in p) if (k in editable) me!!.add(k, if (me.get(k).asJsonPrimitive.isNumber) json(v.toIntOrNull() ?: fail("参数错误$k")) else json(v))
                ok
            }
            "user/count" -> json(mapOf("visitor" to me!!.ids("visitors").size, "follow" to me.ids("follow").size, "fans" to fans(me).size))
            "user/relation" -> list(
                when (arg("type")) {
                    "visitor" -> me!!.ids("visitors").mapNotNull { user(it) }
                    "follow" -> me!!.ids("follow").mapNotNull { user(it) }
                    else -> fans(me!!)
                }
            )
            "user/onlineTime" -> json(me!!.apply { addProperty("active", now()) }.i("active").toString())
            "config/vipTip" -> json(if (vip(me!!)) "0" else "1")
            "config/version" -> db.get("versions")
            "anchor/apply" -> {
                if (me!!.i("anchor_status") == 3) fail("您已是主播")
                me.add("apply", json(p))
                me.addProperty("anchor_status", 1)
                if (me.i("cert") < 1) me.addProperty("cert", 1)
                ok
            }
            "anchor/video" -> {
                if (me!!.i("cert") < 1) fail("请先提交主播申请")
                me.addProperty("video", arg("video").ifEmpty { fail("请上传认证视频") })
                me.addProperty("cert", 2)
                me.addProperty("isreally", 1)
                if (me.i("anchor_status") == 1) me.addProperty("anchor_status", 3)
                ok
            }
            "anchor/certStatus" -> json(me!!.i("cert").toString())
            "anchor/online" -> {
                if (me!!.i("anchor_status") != 3) fail("您还不是主播")
                me.addProperty("online", if (arg("online") == "1") 1 else 0)
                ok
            }
            "anchor/status" -> json(me!!.apply { if (i("online") == 1) addProperty("active", now()) }.i("online").toString())
            "index/list" -> {
                var l = others(me)
                if (arg("address") == "1" && me != null) l = l.filter { it.s("city") == me.s("city") }
                if (arg("isreally") == "1") l = l.filter { it.i("isreally") == 1 }
                if (arg("isvip") == "1") l = l.filter { vip(it) }
                p["wages"]?.takeIf { it.isNotEmpty() }?.let { w -> l = l.filter { it.s("wages") == w } }
                p["occupation"]?.takeIf { it.isNotEmpty() }?.let { o -> l = l.filter { it.s("occupation") == o } }
                list(page(if (arg("order") == "1") l.sortedByDescending { it.i("id") } else l.sortedByDescending { it.i("active") }, p))
            }
            "anchor/list" -> list(page(others(me).filter { it.i("anchor_status") == 3 }.sortedByDescending { it.i("online") }, p))
            "banner/list" -> array(arr("banners").filter { it.s("type") == arg("type") })
            "post/list" -> JsonArray().apply {
                val uid = p["uid"].orEmpty()
                page(arr("posts").filter { uid.isEmpty() || it.s("uid") == uid }.reversed(), p).forEach {
                    val u = user(it.i("uid"))!!
                    add(it.deepCopy().apply { addProperty("nick", u.s("nick")); addProperty("head", img(u.s("head"))); addProperty("img", img(it.s("img"))) })
                }
            }
            // both lists are shown reversed by the app
            "vip/list" -> array(db.getAsJsonArray("vips").reversed())
            "wallet/rechargeList" -> array(db.getAsJsonArray("recharge").reversed())
            "vip/count" -> json(all.count { it.i("vipdate") > 0 }.toString())
            "vip/trial" -> {
                if (me!!.i("trial") == 1 || me.i("vipdate") > 0) fail("您已领取过体验会员")
                me.addProperty("trial", 1)
                openVip(me, 1, 1)
            }
            "pay/wx", "pay/ali" -> {
                val goods = if (p["type"] == "2") arr("vips").firstOrNull { it.s("cid") == p["typeId"] }
                else p["typeId"]?.toIntOrNull()?.let { arr("recharge").getOrNull(it) }
                if (goods == null) fail("请选择充值金额")
                val no = "NO" + System.currentTimeMillis() + seq++
                db.getAsJsonArray("orders").add(json(mapOf("no" to no, "uid" to me!!.i("id"), "money" to goods.s("money"), "way" to path, "status" to "UNPAID")))
                val pay = db.getAsJsonObject("pay")
                json(
                    if (path == "pay/wx") AESUtils.encryptToken(json(mapOf("appid" to pay.s("appid"), "mch_id" to pay.s("mch_id"), "private_key" to pay.s("private_key"), "prepay_id" to "wx$no")).toString())
                    else "app_id=${pay.s("ali_appid")}&out_trade_no=$no&total_amount=${goods.s("money")}&subject=${goods.s("title")}"
                )
            }
            "wallet/records" -> array(arr("records").filter { it.i("uid") == me!!.i("id") }.reversed()
                .filter { arg("type") == "0" || (arg("type") == "1") == !it.s("money").startsWith("-") })
            "wallet/withdraw" -> {
                val m = p["money"]?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 } ?: fail("请输入正确的金额")
                json(pay(me!!, m, "提现").toPlainString())
            }
            "call/user" -> {
                val host = p["uid"]?.toIntOrNull()?.let { user(it) } ?: fail("用户不存在")
                if (host == me) fail("不能呼叫自己")
                if (BigDecimal(me!!.s("money")) < BigDecimal(host.i("price"))) throw Fail("-2", "余额不足，请先充值")
                val cid = (seq++).toString()
                calls[cid] = intArrayOf(me.i("id"), host.i("id"))
                // user_sig is just "usig" plus the user id, not a UserSig signed with the app's
                // TRTC secret key as the TRTC engine requires. The TRTCCloud stub reads only
                // roomId from its parameters, so nothing checks it.
                json(mapOf("cid" to cid, "roomParams" to mapOf("user_id" to me.s("id"), "user_sig" to "usig" + me.s("id"), "room_id" to (100000 + cid.toInt()).toString()), "user" to item(host)))
            }
            "call/enterRoom" -> {
                calls[arg("cid")]?.takeIf { me!!.i("id") in it } ?: fail("通话不存在")
                json(me!!.s("money"))
            }
            else -> throw NoSuchElementException(path)
        }
    }

    private val editable = "nick head sex birthday height weight statement occupation wages wechat information province city area ispush isdetail price".split(' ')

    private val ok get() = json("")
    private fun fail(msg: String): Nothing = throw Fail("0", msg)
    private fun array(l: Iterable<JsonElement>) = JsonArray().apply { l.forEach { add(it) } }
    private fun arr(k: String) = db.getAsJsonArray(k).map { it.asJsonObject }
    private fun json(v: Any?): JsonElement = com.google.gson.Gson().toJsonTree(v)
    private fun JsonObject.s(k: String) = get(k)?.takeUnless { it.isJsonNull }?.asString ?: ""
    private fun JsonObject.i(k: String) = s(k).toDoubleOrNull()?.toInt() ?: 0
    private fun JsonObject.ids(k: String) = getAsJsonArray(k).map { it.asInt }
    private fun now() = (System.currentTimeMillis() / 1000).toInt()
    private fun img(h: String) = if (h.startsWith("img/")) base + h else h
    private fun vip(u: JsonObject) = u.i("vipdate") > now()
    private fun user(id: Int) = all.firstOrNull { it.i("id") == id }
    private fun byPhone(phone: String) = all.firstOrNull { phone.isNotEmpty() && it.s("user") == phone }
    private fun others(me: JsonObject?) = all.filter { it != me && it.s("nick").isNotEmpty() }
    private fun fans(me: JsonObject) = all.filter { me.i("id") in it.ids("follow") }
    private fun <T> page(l: List<T>, p: Map<String, String>) = l.drop(((p["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1) - 1) * 10).take(10)
    private fun list(l: List<JsonObject>) = array(l.map { item(it) })

    private fun unionid(key: String, enc: String) =
        AESUtils.decryptToken(enc).takeIf { id -> id.isNotEmpty() && all.none { it.s(key) == id } } ?: fail("该账号已绑定其他手机号")

    private fun password(pw: String) = pw.takeIf { it.length >= 6 } ?: fail("密码至少6位")

    private fun checkCode(phone: String, code: String) {
        if (sms[phone] == null || sms[phone] != code) fail("验证码错误")
        sms.remove(phone)
    }

    private fun newUser(phone: String, pw: String): JsonObject {
        val u = db.getAsJsonObject("defaults").deepCopy()
        u.addProperty("id", all.maxOf { it.i("id") } + 1)
        u.addProperty("user", phone)
        u.addProperty("password", pw)
        users.add(u)
        return u
    }

    /** One session per account: a new sign-in ends the one before. */
    private fun session(u: JsonObject, token: String? = null): JsonElement {
        val t = token ?: UUID.randomUUID().toString().replace("-", "").also { t -> tokens.values.removeIf { it == u.i("id") }; tokens[t] = u.i("id") }
        return json(mapOf("apikey" to AESUtils.encryptToken(t), "usig" to "usig" + u.s("id"), "user" to AESUtils.encryptToken(u.s("user"))))
    }

    private fun profile(u: JsonObject) = JsonObject().apply {
        for (k in "user nick birthday height weight id sex statement occupation vipdate viplevel wages isreally wechat information money province city area ispush isdetail anchor_status".split(' ')) add(k, u.get(k))
        addProperty("head", img(u.s("head")))
        addProperty("bindwx", if (u.s("wxid").isEmpty()) 0 else 1)
        addProperty("bindqq", if (u.s("qqid").isEmpty()) 0 else 1)
    }

    private fun item(u: JsonObject) = JsonObject().apply {
        for (k in "id nick sex city price viplevel vipdate isreally anchor_status statement occupation online".split(' ')) add(k, u.get(k))
        addProperty("head", img(u.s("head")))
        addProperty("isvip", if (vip(u)) 1 else 0)
        addProperty("age", u.s("birthday").take(4).toIntOrNull()?.let { Calendar.getInstance().get(Calendar.YEAR) - it } ?: 0)
    }

    /** Takes m from the balance, refused when short, and writes the record. */
    private fun pay(u: JsonObject, m: BigDecimal, title: String): BigDecimal {
        val left = BigDecimal(u.s("money")) - m
        if (left.signum() < 0) fail("余额不足")
        u.addProperty("money", left.setScale(2).toPlainString())
        db.getAsJsonArray("records").add(json(mapOf("uid" to u.i("id"), "title" to title, "money" to "-" + m.setScale(2).toPlainString(),
            "time" to SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date()))))
        return left.setScale(2)
    }

    private fun openVip(u: JsonObject, days: Int, level: Int): JsonElement {
        u.addProperty("vipdate", maxOf(u.i("vipdate"), now()) + days * 86400)
        u.addProperty("viplevel", level)
        return json(mapOf("vipdate" to u.s("vipdate"), "viplevel" to level))
    }

    private fun html(name: String): String {
        val p = db.getAsJsonObject("pages").getAsJsonArray(name) ?: throw NoSuchElementException(name)
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${p[0].asString}</title></head>" +
            "<body><h3>${p[0].asString}</h3><p>${p[1].asString}</p></body></html>"
    }

    // plain solid placeholder for avatars and post pictures
    private fun image(path: String): ByteArray {
        val im = BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB)
        im.createGraphics().apply { color = Color(path.hashCode() and 0x7f7f7f or 0x404040); fillRect(0, 0, 120, 120); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(im, "png", it) }.toByteArray()
    }
}
