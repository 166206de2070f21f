package com.symeno.ims.bridge

import androidx.lifecycle.MutableLiveData
import com.symeno.ims.bean.LoadingDialogBean
import com.symeno.ims.bridge.state.LoginViewModel
import java.util.WeakHashMap

private val loadingDialogs = WeakHashMap<LoginViewModel, MutableLiveData<LoadingDialogBean>>()

/**
 * The loading-dialog state of a login screen, one per view model.
 */
fun isShowLoadingDialog(vm: LoginViewModel): MutableLiveData<LoadingDialogBean> {
    synchronized(loadingDialogs) {
        return loadingDialogs.getOrPut(vm) { MutableLiveData() }
    }
}
