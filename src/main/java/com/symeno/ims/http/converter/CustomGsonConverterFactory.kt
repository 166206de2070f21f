package com.symeno.ims.http.converter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.symeno.ims.bean.ConResponseBean
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Gson converter that never throws on a reply it can't read: a ConResponseBean keeps the reply's
 * code and msg without data (code "-1" when there is none or it claimed success), other types
 * become null.
 */
class CustomGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any?> { body ->
            val json = body.use { it.string() }
            try {
                adapter.fromJson(json)
            } catch (e: Exception) {
                e.printStackTrace()
                if (TypeToken.get(type).rawType == ConResponseBean::class.java) failure(json) else null
            }
        }
    }

    private fun failure(json: String) = ConResponseBean<Any>().apply {
        code = "-1"
        msg = "数据解析错误"
        try {
            val reply = JsonParser.parseString(json).asJsonObject
            reply.get("code")?.asString?.takeIf { it != "1" }?.let { code = it }
            reply.get("msg")?.asString?.let { msg = it }
        } catch (e: Exception) {
        }
    }

    companion object {
        fun create(): CustomGsonConverterFactory {
            return CustomGsonConverterFactory(GsonBuilder().disableHtmlEscaping().create())
        }
    }
}
