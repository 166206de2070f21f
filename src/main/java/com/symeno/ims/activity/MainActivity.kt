/*
 * Main screen whose four pages live in one layout. showPage switches them by visibility, so no
 * page is recreated when tabs change. onCreate fills the pages and sets up the online switch. It
 * also asks for the VIP tip, may show the certification dialog, prepares the push token, and
 * registers a receiver for "logintout" that returns to LoginActivity. Other screens can call
 * startUpdateAnchorStatus to begin a once-a-minute host-status request, which
 * stopUpdateAnchorStatus or onDestroy ends.
 */
package com.symeno.ims.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.symeno.ims.R
import com.symeno.ims.adapter.MainHomeTabSeekPagerAdapter
import com.symeno.ims.adapter.WorldTabSeekPagerAdapter
import com.symeno.ims.broadcast.ActionBroadcast
import com.symeno.ims.bridge.request.HomepageRequesterViewModel
import com.symeno.ims.bridge.request.SettingRequestViewModel
import com.symeno.ims.bridge.request.UserInfoRequestViewModel
import com.symeno.ims.bridge.state.HomepageViewModel
import com.symeno.ims.bridge.state.MainViewModel
import com.symeno.ims.data.SpUtils
import com.symeno.ims.fragment.HomeFragment
import com.symeno.ims.fragment.MineFragment
import com.symeno.ims.fragment.One2OneFragment
import com.symeno.ims.fragment.WorldFragment
import com.symeno.ims.views.ButtomTipDialogView

/**
 * Home, 1v1, world and mine pages, switched by the bottom tabs.
 */
class MainActivity : AppCompatActivity() {
    val mUserInfoRequestViewModel: UserInfoRequestViewModel by viewModels()
    private val mSettingRequestViewModel: SettingRequestViewModel by viewModels()
    private val mHomepageRequesterViewModel: HomepageRequesterViewModel by viewModels()
    private val mHomepageViewModel: HomepageViewModel by viewModels()
    private val mMainViewModel: MainViewModel by viewModels()
    private val actionBroadcast = ActionBroadcast()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each run sends the request and then reposts itself 60 000 ms later, so the loop continues
     * until its callbacks are removed.
     */
    private val updateAnchorStatus = object : Runnable {
        override fun run() {
            mSettingRequestViewModel.requestUpdateAnchorStatus()
            handler.postDelayed(this, 60 * 1000L)
        }
    }
    /**
     * pages and tabs share indices: tabs[i] shows pages[i].
     */
    private lateinit var pages: List<View>
    private lateinit var tabs: List<TextView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initPages(savedInstanceState)
        initOnlineSwitch()
        mUserInfoRequestViewModel.requestVipTip().observe(this, VipTipDialogObserver(this))
        // 未认证的女用户提示去认证
        if (SpUtils.INSTANCE.sex == "2" && SpUtils.INSTANCE.isreally != "1") {
            val certificationTipView = ButtomTipDialogView(this)
            certificationTipView.showDialog(1)
            certificationTipView.setClick_event(VipTipCertificationListener(this))
        }
        // prepareThirdPushToken is not defined in this file.
        prepareThirdPushToken(this)
        // 退出登录后回到登录页
        actionBroadcast.setListener { context, _ ->
            startActivity(
                Intent(context, LoginActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            // finish ends this activity even if the flags above had not already cleared the task.
            finish()
        }
        // The not-exported flag for registerReceiver exists only from API 33; a broadcast from the
        // app itself, such as one from MyApplicationLink.sendBroad, still arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionBroadcast, IntentFilter("logintout"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(actionBroadcast, IntentFilter("logintout"))
        }
    }

    private fun initPages(savedInstanceState: Bundle?) {
        val homeAdapter = MainHomeTabSeekPagerAdapter(supportFragmentManager)
        // The first home fragment gets type 1 and the second type 2, matching the tv_home_all and
        // tv_home_tj buttons for pages 0 and 1.
        homeAdapter.addAll(listOf(homeFragment(1), homeFragment(2)))
        val vpHome = findViewById<ViewPager>(R.id.vp_home)
        vpHome.adapter = homeAdapter
        findViewById<TextView>(R.id.tv_home_all).setOnClickListener { vpHome.currentItem = 0 }
        findViewById<TextView>(R.id.tv_home_tj).setOnClickListener { vpHome.currentItem = 1 }
        findViewById<ViewPager>(R.id.vp_world).adapter =
            WorldTabSeekPagerAdapter(supportFragmentManager, mutableListOf<Fragment>(WorldFragment()))
        // After recreation, the FragmentManager restores these fragments itself, so adding them
        // again would create duplicates.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_one2one, One2OneFragment())
                .add(R.id.fl_mine, MineFragment())
                .commit()
        }
        pages = listOf(R.id.ll_home, R.id.ll_one2one, R.id.vp_world, R.id.fl_mine).map { findViewById<View>(it) }
        tabs = listOf(R.id.tab_home, R.id.tab_one2one, R.id.tab_world, R.id.tab_mine).map { findViewById<TextView>(it) }
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { showPage(i) } }
        // Home is the visible page when the activity starts.
        showPage(0)
    }

    private fun homeFragment(type: Int): Fragment {
        val fragment = HomeFragment()
        val bundle = Bundle()
        bundle.putInt("type", type)
        fragment.arguments = bundle
        return fragment
    }

    private fun showPage(index: Int) {
        // For example, index 2 shows only vp_world and colours only tab_world with colorPrimary.
        pages.forEachIndexed { i, page -> page.visibility = if (i == index) View.VISIBLE else View.GONE }
        tabs.forEachIndexed { i, tab ->
            tab.setTextColor(resources.getColor(if (i == index) R.color.colorPrimary else R.color.text_time))
        }
    }

    /**
     * Only hosts (anchor_status 3) see the switch. One2OneFragment handles the answer and sets the
     * two observables the switch follows.
     */
    private fun initOnlineSwitch() {
        val cbOnline = findViewById<CheckBox>(R.id.cb_online)
        cbOnline.visibility = if (SpUtils.INSTANCE.anchor_status == 3) View.VISIBLE else View.GONE
        cbOnline.setOnClickListener {
            // The server receives 1 for online and 0 for offline.
            val online = if (cbOnline.isChecked) 1 else 0
            mMainViewModel.liveSwitcherIsChecked.set(cbOnline.isChecked)
            // The switch stays disabled until isOnlineSwitcherEnable is set back to true.
            mHomepageViewModel.isOnlineSwitcherEnable().set(false)
            mMainViewModel.anchorLiveOnlineStatus.set(online)
            mHomepageRequesterViewModel.requestSetAnchorOnlineStatus(online)
        }
        // One callback serves both observables and re-reads both values on every change, so the
        // switch always matches their latest state whichever one changed.
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                cbOnline.isEnabled = mHomepageViewModel.isOnlineSwitcherEnable().get()
                cbOnline.isChecked = mMainViewModel.liveSwitcherIsChecked.get()
            }
        }
        mHomepageViewModel.isOnlineSwitcherEnable().addOnPropertyChangedCallback(callback)
        mMainViewModel.liveSwitcherIsChecked.addOnPropertyChangedCallback(callback)
    }

    fun startUpdateAnchorStatus() {
        // Removing first means a second start does not run two loops; post runs the first request
        // at once.
        handler.removeCallbacks(updateAnchorStatus)
        handler.post(updateAnchorStatus)
    }

    fun stopUpdateAnchorStatus() {
        handler.removeCallbacks(updateAnchorStatus)
    }

    override fun onDestroy() {
        // Stopping the loop keeps the handler from holding this activity after it is destroyed.
        // The unregister matches the registration made in onCreate.
        stopUpdateAnchorStatus()
        unregisterReceiver(actionBroadcast)
        super.onDestroy()
    }
}

/**
 * Sex "1" needs wages and "2" needs occupation; both also need statement, height, weight, birthday
 * and province. Any other sex counts as incomplete.
 */
fun isUserInfoCompleted(): Boolean {
    // For example, sex "1" with wages "50", occupation empty and the other five fields filled
    // returns true. A value of only spaces counts as missing.
    return when (SpUtils.INSTANCE.sex) {
        "1" -> {
            SpUtils.INSTANCE.statement.isNotBlank() && SpUtils.INSTANCE.height.isNotBlank() && SpUtils.INSTANCE.weight.isNotBlank() && SpUtils.INSTANCE.birthday.isNotBlank() && SpUtils.INSTANCE.province.isNotBlank() && SpUtils.INSTANCE.wages.isNotBlank()
        }

        "2" -> {
            SpUtils.INSTANCE.statement.isNotBlank() && SpUtils.INSTANCE.height.isNotBlank() && SpUtils.INSTANCE.weight.isNotBlank() && SpUtils.INSTANCE.birthday.isNotBlank() && SpUtils.INSTANCE.province.isNotBlank() && SpUtils.INSTANCE.occupation.isNotBlank()
        }

        else -> {
            false
        }
    }
}
