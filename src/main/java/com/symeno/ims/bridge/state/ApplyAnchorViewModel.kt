/*
 * Holds the host application form as six observable texts: an introduction, four tags and the
 * local video path. Each one starts empty.
 */
package com.symeno.ims.bridge.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class ApplyAnchorViewModel : ViewModel() {
    /** 自我介绍 */
    val intro = ObservableField("")
    /** 爱好、性格、身材、罩杯标签 */
    val hobby = ObservableField("")
    val character = ObservableField("")
    val figure = ObservableField("")
    val cup = ObservableField("")
    /** 认证视频本地路径 */
    val videoPath = ObservableField("")
}
