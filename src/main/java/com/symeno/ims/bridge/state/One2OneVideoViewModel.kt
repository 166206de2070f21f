/*
 * An empty ViewModel with no state or methods of its own.
 */
package com.symeno.ims.bridge.state

import androidx.lifecycle.ViewModel

class One2OneVideoViewModel : ViewModel()
