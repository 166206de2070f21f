/*
 * Binds 1v1 host cards to a grid. It starts with an empty list and lets the owning screen attach
 * one header row and reach the backing data.
 */
package com.symeno.ims.adapter

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.symeno.ims.R
import com.symeno.ims.bean.UserInfoBean

/**
 * Hosts of the 1v1 grid, below one header row.
 */
class One2OneAdapter(private val activity: FragmentActivity) :
    BaseQuickAdapter<UserInfoBean, BaseViewHolder>(R.layout.item_one2one, ArrayList()) {

    var headerView: View? = null
        set(value) {
            field = value
            // Each non-null assignment adds another header view. Setting null clears only the
            // field, and headers already added stay in place.
            value?.let { addHeaderView(it) }
        }

    /**
     * Returns the adapter's own backing list, not a copy. Changes to it need a notify call before
     * they show.
     */
    val list: MutableList<UserInfoBean>?
        get() = data

    override fun convert(helper: BaseViewHolder, item: UserInfoBean) {
        Glide.with(activity).load(item.head).centerCrop().into(helper.getView<ImageView>(R.id.iv_head))
        // setGone shows tv_online only when online equals 1; any other value hides it.
        helper.setText(R.id.tv_nick, item.nick)
            .setText(R.id.tv_price, "${item.price}金币/分钟")
            .setGone(R.id.tv_online, item.online == 1)
    }
}
