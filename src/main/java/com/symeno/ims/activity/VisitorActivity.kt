/*
 * Shows the visitor, follow or fans list of the signed-in user, chosen by the "type" extra.
 * initView reads the extra and sets the title, and initData asks UserInfoRequestViewModel for that
 * list. Each list that arrives replaces the RecyclerView's adapter.
 */
package com.symeno.ims.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.symeno.ims.R
import com.symeno.ims.adapter.HomeSmallAdapter
import com.symeno.ims.base.BaseActivity
import com.symeno.ims.bridge.request.UserInfoRequestViewModel

/**
 * Visitors, follows or fans ("type" visitor / follow / fans).
 */
class VisitorActivity : BaseActivity() {
    private val mUserInfoRequestViewModel: UserInfoRequestViewModel by viewModels()
    private var type = "visitor"

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_list)
        // A missing extra falls back to "visitor". Any unknown value is still sent to the server,
        // though the title falls to the else branch.
        type = intent.getStringExtra("type") ?: "visitor"
        findViewById<TextView>(R.id.appbar_title).text = when (type) {
            "follow" -> "我的关注"
            "fans" -> "我的粉丝"
            else -> "谁看过我"
        }
        findViewById<ImageView>(R.id.appbar_back).setOnClickListener { finish() }
    }

    override fun initID() {
    }

    override fun initData() {
        mUserInfoRequestViewModel.requestRelationList(type).observe(this) {
            // A fresh adapter is built for each list, with showCall false so the call button stays
            // hidden. A failed request posts nothing, so the list stays empty.
            findViewById<RecyclerView>(R.id.RecyclerView).adapter = HomeSmallAdapter(ArrayList(it), this, false)
        }
    }
}
