/*
 * Profile form filled from spUtils and saved through UserInfoRequestViewModel. The inputs map
 * links each field key to its EditText, and both the load in initID and save() go through it. The
 * sex radio group decides whether wages or occupation is shown and sent. In register mode the nick
 * and head are also shown and required. After a successful save, the sent values are copied into
 * spUtils and onSaved runs, which subclasses override.
 */
package com.symeno.ims.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.symeno.ims.R
import com.symeno.ims.base.BaseActivity
import com.symeno.ims.bridge.request.UserInfoRequestViewModel
import com.symeno.ims.views.LoadingImgView

/**
 * Edits the fields isUserInfoCompleted checks: wages for sex "1", occupation for sex "2".
 * key_entrance 1 (VIP trial) and 2 (certification) only change the title.
 */
open class UserProfileEditActivity : BaseActivity() {
    private val mUserInfoRequestViewModel: UserInfoRequestViewModel by viewModels()

    /** 注册时还要填写昵称和头像 */
    protected open val isRegister = false
    /**
     * Holds the chosen image's URI string or the stored head; it is empty when neither exists.
     */
    private var head = ""
    /**
     * The keys match the spUtils fields loaded in initID and the request fields sent by save.
     */
    private val inputs = mapOf(
        "nick" to R.id.ed_nick, "statement" to R.id.ed_statement, "height" to R.id.ed_height,
        "weight" to R.id.ed_weight, "birthday" to R.id.ed_birthday, "province" to R.id.ed_province,
        "wages" to R.id.ed_wages, "occupation" to R.id.ed_occupation
    )

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_user_profile)
        findViewById<TextView>(R.id.appbar_title).text = when {
            isRegister -> "完善资料"
            intent.getIntExtra("key_entrance", 0) == 1 -> "完善资料 领取会员体验"
            intent.getIntExtra("key_entrance", 0) == 2 -> "完善资料 申请认证"
            else -> "编辑资料"
        }
        findViewById<ImageView>(R.id.appbar_back).setOnClickListener { finish() }
        if (isRegister) {
            findViewById<View>(R.id.lv_head).visibility = View.VISIBLE
            findViewById<View>(R.id.ed_nick).visibility = View.VISIBLE
        }
    }

    override fun initID() {
        // This depends on MyApplicationLink.onCreate having set spUtils.
        val sp = spUtils!!
        val saved = mapOf(
            "nick" to sp.nikeName, "statement" to sp.statement, "height" to sp.height, "weight" to sp.weight,
            "birthday" to sp.birthday, "province" to sp.province, "wages" to sp.wages, "occupation" to sp.occupation
        )
        inputs.forEach { (key, id) -> findViewById<EditText>(id).setText(saved[key]) }
        head = sp.head
        findViewById<LoadingImgView>(R.id.lv_head).apply {
            // An empty head becomes null, so the view shows no image.
            path = head.ifEmpty { null }
            setOnClickListener {
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1)
            }
        }
        val rgSex = findViewById<RadioGroup>(R.id.rg_sex)
        // The listener is set before check, so the first check fires it and shows the matching
        // field; with no stored sex, both fields are hidden.
        rgSex.setOnCheckedChangeListener { _, checkedId -> showSexFields(checkedId) }
        when (sp.sex) {
            "1" -> rgSex.check(R.id.rb_male)
            "2" -> rgSex.check(R.id.rb_female)
            else -> showSexFields(View.NO_ID)
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener { save() }
    }

    override fun initData() {
    }

    // 男填写时薪，女填写职业
    private fun showSexFields(checkedId: Int) {
        findViewById<View>(R.id.ed_wages).visibility = if (checkedId == R.id.rb_male) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ed_occupation).visibility = if (checkedId == R.id.rb_female) View.VISIBLE else View.GONE
    }

    private fun save() {
        val sex = when (findViewById<RadioGroup>(R.id.rg_sex).checkedRadioButtonId) {
            R.id.rb_male -> "1"
            R.id.rb_female -> "2"
            else -> ""
        }
        val fields = HashMap<String, String>()
        // For example, sex "2" outside register mode gives statement, height, weight, birthday,
        // province and occupation; register mode adds nick and head.
        val keys = listOf("statement", "height", "weight", "birthday", "province", if (sex == "1") "wages" else "occupation")
        (if (isRegister) keys + "nick" else keys).forEach { fields[it] = inputText(inputs.getValue(it)) }
        if (isRegister) fields["head"] = head
        // In register mode, an unpicked head is empty and also fails this check.
        if (sex.isEmpty() || fields.values.any { it.isBlank() }) {
            ToastUtils.showShort("请完善全部资料")
            return
        }
        // Sex is added only after the blank check, since it has already been checked above.
        fields["sex"] = sex
        mUserInfoRequestViewModel.requestUpdateUserInfo(fields).observe(this) {
            if (it.isSuccess) {
                val sp = spUtils!!
                sp.sex = sex
                sp.statement = fields["statement"]
                sp.height = fields["height"]
                sp.weight = fields["weight"]
                sp.birthday = fields["birthday"]
                sp.province = fields["province"]
                // Only the field for the chosen sex is in fields, so the other one keeps its
                // earlier stored value.
                fields["wages"]?.let { wages -> sp.wages = wages }
                fields["occupation"]?.let { occupation -> sp.occupation = occupation }
                fields["nick"]?.let { nick -> sp.nikeName = nick }
                fields["head"]?.let { head -> sp.head = head }
                onSaved()
            } else {
                ToastUtils.showShort(it.msg)
            }
        }
    }

    /**
     * RegisterUserProfileActivity overrides this to open MainActivity before finishing.
     */
    protected open fun onSaved() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 comes from the head picker in initID; a canceled pick keeps the previous
        // head.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            data?.data?.let {
                head = it.toString()
                findViewById<LoadingImgView>(R.id.lv_head).path = head
            }
        }
    }
}
