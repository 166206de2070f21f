/*
 * Keeps the host live-status value and the live switch state as observables for binding, and
 * fetches the version configuration as LiveData through requestData.
 */
package com.symeno.ims.bridge.state

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.symeno.ims.bean.VersionBean
import com.symeno.ims.bridge.request.requestData

class MainViewModel : ViewModel() {
    /** 1 主播在线 */
    val anchorLiveOnlineStatus = ObservableInt()
    val liveSwitcherIsChecked = ObservableBoolean()

    fun requestVersionConfig(): LiveData<List<VersionBean>> = requestData { versionConfig() }
}
