/*
 * Displays the end-of-call summary from intent extras and closes when tv_close is tapped. An
 * mCallType of 1 selects the earnings title; any other value, including a missing one, selects the
 * settlement title.
 */
package com.symeno.ims.live

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.symeno.ims.R
import org.json.JSONException
import org.json.JSONObject

/**
 * 通话结算：balanceitem 为结算 JSON，逐项显示；不是 JSON 时原样显示
 */
class BalanceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_balance)
        findViewById<TextView>(R.id.tv_balance_title).text =
            if (intent.getIntExtra("mCallType", 0) == 1) "本次通话收益" else "本次通话结算"
        val item = intent.getStringExtra("balanceitem") ?: ""
        findViewById<TextView>(R.id.tv_balance_item).text = try {
            val json = JSONObject(item)
            // Each top-level key becomes one "key：value" line in the JSON's key order, and nested
            // objects print as their JSON text. For example, {"time":60} shows time：60.
            json.keys().asSequence().joinToString("\n") { "$it：${json.opt(it)}" }
        } catch (e: JSONException) {
            item
        }
        findViewById<TextView>(R.id.tv_close).setOnClickListener { finish() }
    }
}
