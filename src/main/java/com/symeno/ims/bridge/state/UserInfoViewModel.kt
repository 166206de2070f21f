/*
 * Turns a logged-in user's profile and optional counts into observables for the profile screen.
 * setUser is the single entry point: it stores the bean and derives the sex flag, four entry
 * visibilities and the host-entry label. When counts are given, it also copies the visitor, follow
 * and fan counts.
 */
package com.symeno.ims.bridge.state

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableParcelable
import androidx.lifecycle.ViewModel
import com.symeno.ims.bean.LoginUserBean
import com.symeno.ims.bean.MineCountBean

class UserInfoViewModel : ViewModel() {
    val userInfo = ObservableParcelable<LoginUserBean>()
    val isMale = ObservableBoolean()
    val visitorCount = ObservableInt()
    val followCount = ObservableInt()
    val fansCount = ObservableInt()
    /**
     * setUser never sets appearanceIsVisible, so it stays at its initial 0, which is View.VISIBLE.
     */
    val appearanceIsVisible = ObservableInt()

    /** 主播标识 */
    val isCertificationVisible = ObservableInt(View.GONE)

    /** 视频认证入口 */
    val isAuthenticationVisible = ObservableInt(View.GONE)

    /** 开通会员入口 */
    val isJoinVIPVisible = ObservableInt(View.GONE)

    /** 成为主播入口 */
    val isBecomeStreamerVisible = ObservableInt(View.GONE)
    val becomeStreamerLab = ObservableField("成为主播")

    /**
     * anchor_status 3 is a host, 1 an application under review. Hosts get the badge, everyone else
     * the VIP entry; the host and video certification entries are for women (sex 2), the latter
     * until certified.
     */
    fun setUser(me: LoginUserBean, count: MineCountBean? = null) {
        // Example: sex 2, anchor_status 1 and isreally 0 give badge GONE, video certification
        // VISIBLE and VIP VISIBLE, and the host entry VISIBLE with the label 主播审核中.
        val host = me.anchor_status == 3
        userInfo.set(me)
        isMale.set(me.sex == 1)
        isCertificationVisible.set(if (host) View.VISIBLE else View.GONE)
        isAuthenticationVisible.set(if (me.sex == 2 && me.isreally != 1) View.VISIBLE else View.GONE)
        isJoinVIPVisible.set(if (host) View.GONE else View.VISIBLE)
        isBecomeStreamerVisible.set(if (me.sex == 2) View.VISIBLE else View.GONE)
        becomeStreamerLab.set(
            when (me.anchor_status) {
                3 -> "主播中心"
                1 -> "主播审核中"
                else -> "成为主播"
            }
        )
        // A null count leaves the three counters at their previous values instead of clearing
        // them.
        count?.let {
            visitorCount.set(it.visitor)
            followCount.set(it.follow)
            fansCount.set(it.fans)
        }
    }
}
