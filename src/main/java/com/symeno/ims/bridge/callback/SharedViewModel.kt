package com.symeno.ims.bridge.callback

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.symeno.ims.bean.FilterUserParam
import com.symeno.ims.bean.UsersBean

/**
 * App-wide state shared by every screen of the ui.base bases.
 */
class SharedViewModel : ViewModel() {
    val currentUserInfo = ObservableField<UsersBean>()
    val loginSuccess = MutableLiveData<Boolean>()
    val filterUserList = MutableLiveData<FilterUserParam>()
}
