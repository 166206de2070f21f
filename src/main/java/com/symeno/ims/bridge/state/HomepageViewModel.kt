/*
 * Exposes a single observable online-switcher flag that starts enabled and is reachable only
 * through its getter.
 */
package com.symeno.ims.bridge.state

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

class HomepageViewModel : ViewModel() {
    private val onlineSwitcherEnable = ObservableBoolean(true)

    fun isOnlineSwitcherEnable(): ObservableBoolean = onlineSwitcherEnable
}
