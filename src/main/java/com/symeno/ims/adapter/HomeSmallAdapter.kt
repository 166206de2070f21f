package com.symeno.ims.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.symeno.ims.R
import com.symeno.ims.bean.UserInfoBean
import com.symeno.ims.utils.UIUtils

/**
 * Users of the home list. The call button is a child click, handled by the fragment; lists that
 * handle no call hide it with showCall false.
 */
class HomeSmallAdapter(data: ArrayList<UserInfoBean>, private val activity: FragmentActivity, private val showCall: Boolean = true) :
    BaseQuickAdapter<UserInfoBean, BaseViewHolder>(R.layout.item_home_small, data) {

    override fun convert(helper: BaseViewHolder, item: UserInfoBean) {
        Glide.with(activity).load(item.head).into(helper.getView<ImageView>(R.id.iv_head))
        helper.setText(R.id.tv_nick, item.nick)
            .setText(R.id.tv_info, "${item.age}岁 ${item.city}")
            .setText(R.id.tv_price, "${item.price}金币/分钟")
        UIUtils.setVipIcon(activity, helper.getView<TextView>(R.id.tv_nick), item.vipdate, item.viplevel)
        helper.setGone(R.id.tv_call, showCall).addOnClickListener(R.id.tv_call)
    }
}
