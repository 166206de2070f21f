/*
 * Changes the account's phone number. It reuses the activity_forget layout with the password row
 * hidden. The code button goes through sendSmsCode, which checks the number before sending. On a
 * successful change, the new number is written to spUtils.
 */
package com.symeno.ims.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.symeno.ims.R
import com.symeno.ims.base.BaseActivity
import com.symeno.ims.bridge.request.UserInfoRequestViewModel
import com.symeno.ims.views.TimeButton

/**
 * Changes the account's phone with an SMS code; uses the phone and code rows of activity_forget.
 */
class EdPhoneActivity : BaseActivity() {
    private val mUserInfoRequestViewModel: UserInfoRequestViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_forget)
        findViewById<TextView>(R.id.appbar_title).text = "修改手机号"
        findViewById<ImageView>(R.id.appbar_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.ed_password).visibility = View.GONE
    }

    override fun initID() {
        findViewById<TimeButton>(R.id.btn_time).setOnClickListener {
            // inputText and sendSmsCode are defined in ForgetActivity.kt.
            sendSmsCode(this, inputText(R.id.ed_phone), it as TimeButton)
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // The number is read once here, so the value saved on success is exactly the one
            // submitted. The number and code are not checked locally before the request.
            val phone = inputText(R.id.ed_phone)
            mUserInfoRequestViewModel.requestEditPhone(phone, inputText(R.id.ed_code)).observe(this) {
                ToastUtils.showShort(if (it.isSuccess) "修改成功" else it.msg)
                if (it.isSuccess) {
                    // This depends on MyApplicationLink.onCreate having set spUtils; if it is
                    // null, this throws.
                    spUtils!!.phone = phone
                    finish()
                }
            }
        }
    }

    override fun initData() {
    }
}
