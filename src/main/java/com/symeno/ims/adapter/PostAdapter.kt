/*
 * Binds posts to rows, loading the avatar and, when present, the post image with Glide.
 */
package com.symeno.ims.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.symeno.ims.R
import com.symeno.ims.bean.PostBean

class PostAdapter(data: MutableList<PostBean>) :
    BaseQuickAdapter<PostBean, BaseViewHolder>(R.layout.item_post, data) {

    override fun convert(helper: BaseViewHolder, item: PostBean) {
        Glide.with(helper.itemView).load(item.head).into(helper.getView<ImageView>(R.id.iv_head))
        // With an empty img the image view is gone, so a recycled row's old picture is never seen.
        helper.setText(R.id.tv_nick, item.nick)
            .setText(R.id.tv_time, item.time)
            .setText(R.id.tv_content, item.content)
            .setGone(R.id.iv_img, item.img.isNotEmpty())
        // Glide is only asked to load when there is an address, which avoids a failed load of an
        // empty string.
        if (item.img.isNotEmpty()) {
            Glide.with(helper.itemView).load(item.img).into(helper.getView<ImageView>(R.id.iv_img))
        }
    }
}
