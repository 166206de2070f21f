/*
 * Supplier that returns the activity's ViewModelStore, read each time it is invoked.
 */
package com.symeno.ims.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
