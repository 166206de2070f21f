package com.symeno.ims.ui.base

import android.util.SparseArray
import androidx.lifecycle.ViewModel

/**
 * Layout of a screen, its state view model (bound as vm) and further binding variables.
 */
class DataBindingConfig(val layout: Int, val stateViewModel: ViewModel) {
    val bindingParams = SparseArray<Any>()

    fun addBindingParam(variableId: Int, any: Any): DataBindingConfig {
        bindingParams.put(variableId, any)
        return this
    }
}
