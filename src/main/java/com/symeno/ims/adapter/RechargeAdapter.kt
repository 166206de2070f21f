/*
 * Shows recharge options and keeps at most one marked. setArrayBoolean stores the marked position,
 * redraws every row so only that row is highlighted, and reports the chosen money through the
 * listener.
 */
package com.symeno.ims.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.symeno.ims.R
import com.symeno.ims.bean.RechargeBean

/**
 * Recharge options; one of them is marked at a time. Marking an option reports its money and
 * its position.
 */
class RechargeAdapter(data: ArrayList<RechargeBean>) :
    BaseQuickAdapter<RechargeBean, BaseViewHolder>(R.layout.item_recharge, data) {
    /**
     * -1 means no option is marked.
     */
    private var selected = -1
    private var onStringLinner: OnStringLinner? = null

    interface OnStringLinner {
        fun ongetString(str: String, i: Int)
    }

    fun getStringLinner(onStringLinner: OnStringLinner) {
        this.onStringLinner = onStringLinner
    }

    /**
     * Example: setArrayBoolean(true, 2) marks row 2, redraws, then reports data[2].money and 2.
     * Passing false clears any mark, whatever the position, and reports nothing.
     */
    fun setArrayBoolean(checked: Boolean, position: Int) {
        // A position outside the list is ignored, and the current mark stays.
        if (position !in data.indices) return
        selected = if (checked) position else -1
        // Redraws all rows, so the previously marked row loses its highlight.
        notifyDataSetChanged()
        if (checked) onStringLinner?.ongetString(data[position].money, position)
    }

    override fun convert(helper: BaseViewHolder, item: RechargeBean) {
        helper.setText(R.id.tv_recharge_coin, "${item.coin}金币")
            .setText(R.id.tv_recharge_money, "¥${item.money}")
            .addOnClickListener(R.id.ll_recharge)
        // layoutPosition matches the data index only while the adapter has no header. The hex
        // literals exceed Int's range, so they are Long and need toInt().
        helper.getView<View>(R.id.ll_recharge)
            .setBackgroundColor(if (helper.layoutPosition == selected) 0xFFFFE0EB.toInt() else 0xFFF5F5F5.toInt())
    }
}
