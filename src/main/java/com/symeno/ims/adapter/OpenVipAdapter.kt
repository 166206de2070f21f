package com.symeno.ims.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.symeno.ims.R
import com.symeno.ims.bean.OpenVipBean

/**
 * VIP packages; the open button is the item child that reports a click.
 */
class OpenVipAdapter(data: ArrayList<OpenVipBean>) :
    BaseQuickAdapter<OpenVipBean, BaseViewHolder>(R.layout.item_open_vip, data) {

    override fun convert(helper: BaseViewHolder, item: OpenVipBean) {
        helper.setText(R.id.tv_vip_title, item.title)
            .setText(R.id.tv_vip_money, "¥${item.money}")
            .addOnClickListener(R.id.tv_vip_open)
    }
}
