/*
 * Loads 1v1 banners into one LiveData that lasts as long as the model, and loads host pages into a
 * new LiveData per call.
 */
package com.symeno.ims.bridge.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.symeno.ims.bean.BannerBean
import com.symeno.ims.bean.UserInfoBean

class One2OneVideoRequestViewModel : ViewModel() {
    /**
     * Kept private and mutable, and exposed read-only by getOne2OneBanner.
     */
    private val one2OneBanner = MutableLiveData<MutableList<BannerBean>>()

    fun getOne2OneBanner(): LiveData<MutableList<BannerBean>> = one2OneBanner

    fun get1v1Banner(type: Int) {
        // No fallback value is given, so a failed load leaves the last banners shown.
        requestData(one2OneBanner) { bannerList(type) }
    }

    /**
     * A failed page posts an empty list, which lets the caller end its refresh.
     */
    fun getAnchorList(page: Int): LiveData<List<UserInfoBean>> = requestList { anchorList(page) }
}
