/*
 * Binds wallet records to rows, showing each record's title, time and money text exactly as the
 * server sent them.
 */
package com.symeno.ims.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.symeno.ims.R
import com.symeno.ims.bean.WalletRecordBean

class WalletRecordAdapter(data: MutableList<WalletRecordBean>) :
    BaseQuickAdapter<WalletRecordBean, BaseViewHolder>(R.layout.item_wallet_record, data) {

    override fun convert(helper: BaseViewHolder, item: WalletRecordBean) {
        helper.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_time, item.time)
            .setText(R.id.tv_money, item.money)
    }
}
