/*
 * Supplies ConvenientBanner with one ImageView holder per page. The holder loads each BannerBean's
 * img with Glide.
 */
package com.symeno.ims.adapter

import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bumptech.glide.Glide
import com.symeno.ims.R
import com.symeno.ims.bean.BannerBean

class BannerViewHolderCreator : CBViewHolderCreator {
    override fun createHolder(itemView: View): Holder<BannerBean> = BannerHolder(itemView)

    override fun getLayoutId(): Int = R.layout.item_banner

    private class BannerHolder(itemView: View) : Holder<BannerBean>(itemView) {
        private lateinit var imageView: ImageView

        override fun initView(itemView: View) {
            // The root of item_banner must itself be an ImageView, or this cast throws.
            imageView = itemView as ImageView
        }

        override fun updateUI(data: BannerBean) {
            // centerCrop fills the view and trims the overflow, so banners of other aspect ratios
            // still cover the page.
            Glide.with(imageView).load(data.img).centerCrop().into(imageView)
        }
    }
}
