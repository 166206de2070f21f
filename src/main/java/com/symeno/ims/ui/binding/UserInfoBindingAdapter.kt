package com.symeno.ims.ui.binding

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.symeno.ims.bean.LoginUserBean
import com.symeno.ims.utils.UIUtils

object UserInfoBindingAdapter {

    /**
     * VIP badge after the name (through UIUtils) and a sex mark before it: blue for male,
     * pink for female.
     */
    @JvmStatic
    fun userVIPIcon(view: TextView, isMale: Boolean, userInfo: LoginUserBean?) {
        if (userInfo != null) {
            UIUtils.setVipIcon(view.context, view, userInfo.vipdate?.toIntOrNull() ?: 0, userInfo.viplevel)
        }
        val size = (view.textSize * 0.6f).toInt()
        val sex = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(if (isMale) 0xFF4A90E2.toInt() else 0xFFFF6699.toInt())
            setSize(size, size)
        }
        view.setCompoundDrawablesWithIntrinsicBounds(sex, null, view.compoundDrawables[2], null)
    }
}
