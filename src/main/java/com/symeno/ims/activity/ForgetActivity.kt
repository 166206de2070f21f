/*
 * Phone and SMS-code form used for registering, resetting a password or binding a phone, chosen by
 * the "type" extra. The shared helper inputText reads trimmed field text. sendSmsCode checks the
 * number before asking mobsms to send a code and starting the TimeButton countdown. submit()
 * checks the fields locally, then calls the AccountRequestViewModel request that matches the type.
 * Register and bind results go through returnKey.
 */
package com.symeno.ims.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.symeno.ims.R
import com.symeno.ims.base.BaseActivity
import com.symeno.ims.bean.ConResponseBean
import com.symeno.ims.bridge.request.AccountRequestViewModel
import com.symeno.ims.data.bean.UserAccountBean
import com.symeno.ims.utils.RegexUtils
import com.symeno.ims.utils.mobsms
import com.symeno.ims.views.TimeButton

/**
 * The id must point to a TextView or subclass; for example, " 13800000000 " becomes "13800000000".
 */
internal fun Activity.inputText(id: Int): String = findViewById<TextView>(id).text.toString().trim()

/**
 * The code is sent and the countdown started only for a number that passes the check.
 */
internal fun sendSmsCode(activity: Activity, phone: String, timeButton: TimeButton) {
    // A number that fails the check starts no countdown, so the user can fix it and tap again at
    // once.
    if (RegexUtils.isMobileNO(phone)) {
        mobsms.submitPrivacyGrantResult(true, activity, phone)
        timeButton.start()
    } else {
        ToastUtils.showShort("请输入正确的手机号")
    }
}

/**
 * type 1 registers, 2 resets the password, 3 binds a phone to a new QQ / WeChat account. Types 1
 * and 3 return the apikey under "key".
 */
class ForgetActivity : BaseActivity() {
    private val mAccountRequestViewModel: AccountRequestViewModel by viewModels()
    /**
     * Holds 1 when the extra is missing; any value other than 2 or 3 is treated as registration.
     */
    private var type = 1

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_forget)
        type = intent.getIntExtra("type", 1)
        findViewById<TextView>(R.id.appbar_title).text = when (type) {
            2 -> "忘记密码"
            3 -> "绑定手机号"
            else -> "注册"
        }
        findViewById<ImageView>(R.id.appbar_back).setOnClickListener { finish() }
        if (type == 3) {
            findViewById<TextView>(R.id.ed_password).visibility = View.GONE
        }
    }

    override fun initID() {
        findViewById<TimeButton>(R.id.btn_time).setOnClickListener {
            sendSmsCode(this, inputText(R.id.ed_phone), it as TimeButton)
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener { submit() }
    }

    override fun initData() {
    }

    private fun submit() {
        val phone = inputText(R.id.ed_phone)
        val code = inputText(R.id.ed_code)
        val password = inputText(R.id.ed_password)
        // The password is skipped for type 3 because its field is hidden. For example, type 3 with
        // a valid number, code "1234" and no password passes this check.
        if (!RegexUtils.isMobileNO(phone) || code.isEmpty() || (type != 3 && password.isEmpty())) {
            ToastUtils.showShort("请填写正确的手机号、验证码和密码")
            return
        }
        when (type) {
            2 -> mAccountRequestViewModel.requestResetPassword(phone, code, password).observe(this) {
                ToastUtils.showShort(if (it.isSuccess) "密码重置成功" else it.msg)
                if (it.isSuccess) finish()
            }
            // unionid and bding come from spUtils and must have been stored before this screen
            // opens.
            3 -> mAccountRequestViewModel.requestBindPhone(phone, code, spUtils!!.unionid, spUtils!!.bding)
                .observe(this) { returnKey(it) }
            else -> mAccountRequestViewModel.requestRegister(phone, code, password).observe(this) { returnKey(it) }
        }
    }

    private fun returnKey(bean: ConResponseBean<UserAccountBean>) {
        if (bean.isSuccess) {
            // When the response has no data, the "key" extra is null.
            setResult(RESULT_OK, Intent().putExtra("key", bean.data?.apikey))
            finish()
        } else {
            ToastUtils.showShort(bean.msg)
        }
    }
}
