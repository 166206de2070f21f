/*
 * Runs the current user's profile page. On every resume it fetches the profile, saves it locally,
 * puts it in the shared view model, then fetches the counts and passes both to UserInfoViewModel,
 * which the fragment_mine layout binds to. Taps in the layout reach the inner ClickProxy,
 * registered under BR.click. Each of its handlers starts an activity, some with extras naming a
 * relation type or a web page.
 */
package com.symeno.ims.fragment

import android.content.Intent
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.symeno.ims.BR
import com.symeno.ims.R
import com.symeno.ims.activity.AccountActivity
import com.symeno.ims.activity.AnchorSubsidyEventActivity
import com.symeno.ims.activity.ApplyAnchorActivity
import com.symeno.ims.activity.AuthenticationActivity
import com.symeno.ims.activity.MyWorldActivity
import com.symeno.ims.activity.UserProfileEditActivity
import com.symeno.ims.activity.VipActivity
import com.symeno.ims.activity.VisitorActivity
import com.symeno.ims.activity.WalletActivity
import com.symeno.ims.activity.WebActivity
import com.symeno.ims.activity.htmlUrl
import com.symeno.ims.bridge.request.UserInfoRequestViewModel
import com.symeno.ims.bridge.state.UserInfoViewModel
import com.symeno.ims.data.SpUtils
import com.symeno.ims.ui.base.BaseFragment
import com.symeno.ims.ui.base.DataBindingConfig

class MineFragment : BaseFragment() {
    /**
     * This is lateinit and is set in initViewModel; getDataBindingConfig reads it, so
     * initViewModel must run first or the access throws.
     */
    private lateinit var mUserInfoViewModel: UserInfoViewModel
    private val mUserInfoRequestViewModel: UserInfoRequestViewModel by viewModels()

    override fun initViewModel() {
        mUserInfoViewModel = getFragmentViewModel(UserInfoViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // The view model becomes the layout's main variable and the ClickProxy is added as the
        // click variable. Each call builds a new ClickProxy.
        return DataBindingConfig(R.layout.fragment_mine, mUserInfoViewModel)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun onResume() {
        super.onResume()
        // Fetched on every resume, so returning from the edit, wallet or other launched screens
        // shows fresh data.
        getUserInfo()
    }

    /**
     * The profile is stored first; the header is filled once the counts have come too.
     */
    private fun getUserInfo() {
        // Observed with the fragment as owner. Each emission saves the bean and then starts the
        // counts request, so the counts are always requested after a profile has arrived.
        mUserInfoRequestViewModel.requestUserInfo().observe(this, Observer { bean ->
            SpUtils.INSTANCE.saveUserInfo(bean)
            sharedViewModel.currentUserInfo.set(bean)
            mUserInfoRequestViewModel.requestMineCount().observe(this, Observer {
                mUserInfoViewModel.setUser(bean.me, it)
            })
        })
    }

    /**
     * Starts cls without extras. requireContext throws if the fragment is not attached.
     */
    private fun open(cls: Class<*>) {
        startActivity(Intent(requireContext(), cls))
    }

    private fun openRelation(type: String) {
        // VisitorActivity serves visitors, follows and fans, told apart by the "type" extra, which
        // is "visitor", "follow" or "fans".
        startActivity(Intent(requireContext(), VisitorActivity::class.java).putExtra("type", type))
    }

    /**
     * Passes the page path through htmlUrl as the "url" extra, plus the isNeedRightAction flag.
     * For example, myAlbumClick sends htmlUrl("album.html") with false to WebActivity.
     */
    private fun openWeb(cls: Class<*>, page: String, isNeedRightAction: Boolean) {
        startActivity(
            Intent(requireContext(), cls).putExtra("url", htmlUrl(page))
                .putExtra("isNeedRightAction", isNeedRightAction)
        )
    }

    inner class ClickProxy {
        /**
         * avatarClick, yinLiBiaoClick and editUserInfoClick all open UserProfileEditActivity.
         */
        fun avatarClick() = open(UserProfileEditActivity::class.java)

        fun yinLiBiaoClick() = open(UserProfileEditActivity::class.java)

        fun editUserInfoClick() = open(UserProfileEditActivity::class.java)

        fun visitorClick() = openRelation("visitor")

        fun followClick() = openRelation("follow")

        fun fansClick() = openRelation("fans")

        fun videoCertificationClick() = open(AuthenticationActivity::class.java)

        fun joinVIPClick() = open(VipActivity::class.java)

        fun becomeStreamerClick() = open(ApplyAnchorActivity::class.java)

        fun walletClick() = open(WalletActivity::class.java)

        fun myWorldClick() = open(MyWorldActivity::class.java)

        fun settingClick() = open(AccountActivity::class.java)

        /**
         * The event page opens in AnchorSubsidyEventActivity instead of WebActivity but gets the
         * same url and flag extras.
         */
        fun eventClick() = openWeb(AnchorSubsidyEventActivity::class.java, "event.html", false)

        fun myAlbumClick() = openWeb(WebActivity::class.java, "album.html", false)

        fun contactCustomerServiceClick() = openWeb(WebActivity::class.java, "kefu.html", false)

        fun restorePictureClick() = openWeb(WebActivity::class.java, "restore.html", false)

        // 邀请页带分享按钮
        fun gotoInviteClick() = openWeb(WebActivity::class.java, "anchortj/AppActiveShow.html", true)
    }
}
