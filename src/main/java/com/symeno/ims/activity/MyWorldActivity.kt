/*
 * Screen with a titled app bar and a back button that finishes it. Its body is a PostFragment that
 * shows content for the current user's uid.
 */
package com.symeno.ims.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.symeno.ims.R
import com.symeno.ims.base.BaseActivity
import com.symeno.ims.fragment.PostFragment

class MyWorldActivity : BaseActivity(){

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_my_world)

    }

    override fun initID() {
        val title = findViewById<TextView>(R.id.appbar_title)
        title.text = "我的世界"

        val back = findViewById<ImageView>(R.id.appbar_back)
        back.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        switchContent()
    }

    /**
     * A new PostFragment is built on each call and receives getUid() under the "uid" argument key.
     */
    private fun switchContent() {
        val mFrag = PostFragment()
        val bundle = Bundle()
        bundle.putString("uid",getUid())
        mFrag.arguments = bundle
        // Replaces anything already in the onef container. commitAllowingStateLoss lets the commit
        // run even after the state has been saved, though the change may then be lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.onef, mFrag).commitAllowingStateLoss()
    }
}
