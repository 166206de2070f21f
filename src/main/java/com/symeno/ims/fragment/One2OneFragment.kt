/*
 * Shows anchors in a two-column grid under a banner header, with pull-to-refresh and load-more
 * paging. initViewModel fills the lateinit view models that addObserver and getDataBindingConfig
 * use. initView builds the adapter before initData reads its list. loadData serves the first load,
 * refresh and load-more alike: it reads the shared page counter, requests that page of anchors and
 * the banner, and on page 1 with a known channel also the version config. getUserInfo caches the
 * current user in SpUtils and in homeitem, which the banner click handler reads to build the share
 * link.
 */
package com.symeno.ims.fragment

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.bigkoo.convenientbanner.ConvenientBanner
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.symeno.ims.BR
import com.symeno.ims.MyApplicationLink
import com.symeno.ims.R
import com.symeno.ims.activity.AnchorSubsidyEventActivity
import com.symeno.ims.activity.MainActivity
import com.symeno.ims.adapter.BannerViewHolderCreator
import com.symeno.ims.adapter.One2OneAdapter
import com.symeno.ims.bean.BannerBean
import com.symeno.ims.bean.UsersBean
import com.symeno.ims.bridge.request.HomepageRequesterViewModel
import com.symeno.ims.bridge.request.One2OneVideoRequestViewModel
import com.symeno.ims.bridge.request.SettingRequestViewModel
import com.symeno.ims.bridge.request.UserInfoRequestViewModel
import com.symeno.ims.bridge.state.HomepageViewModel
import com.symeno.ims.bridge.state.MainViewModel
import com.symeno.ims.bridge.state.One2OneVideoViewModel
import com.symeno.ims.data.Config
import com.symeno.ims.data.SpUtils
import com.symeno.ims.isLogin
import com.symeno.ims.ui.base.BaseFragment
import com.symeno.ims.ui.base.DataBindingConfig
import com.symeno.ims.views.MyLinearLayoutManager
import com.vondear.rxtool.RxRecyclerViewDividerTool
import kotlinx.android.synthetic.main.fragment_onetoone.*
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class One2OneFragment : BaseFragment(), OnRefreshLoadMoreListener {

    /**
     * Built in initAdapter around the grid's layout manager, the RecyclerView and top_btn.
     */
    private var myLinearLayoutManager: MyLinearLayoutManager? = null
    /**
     * Set in initAdapter; initData reads its list, so initAdapter must run first.
     */
    private lateinit var one2OneAdapter: One2OneAdapter
    /**
     * initBanner looks up the banner view inside this header, so banner data must not arrive
     * before initAdapter has inflated it.
     */
    private lateinit var mHeaderView: View
    private lateinit var mHomepageRequesterViewModel: HomepageRequesterViewModel
    private lateinit var mHomepageViewModel: HomepageViewModel
    private lateinit var mMainViewModel: MainViewModel
    private val bannerViewHolderCreator = BannerViewHolderCreator()
    private lateinit var mOne2OneVideoViewModel: One2OneVideoViewModel
    private lateinit var mOne2OneVideoRequestViewModel: One2OneVideoRequestViewModel
    private lateinit var mSettingRequestViewModel: SettingRequestViewModel

    override fun initViewModel() {
        // The first three are scoped to this fragment; the last three come from the host activity
        // and are shared with its other fragments.
        mOne2OneVideoViewModel = getFragmentViewModel(One2OneVideoViewModel::class.java)
        mOne2OneVideoRequestViewModel = getFragmentViewModel(One2OneVideoRequestViewModel::class.java)
        mSettingRequestViewModel = getFragmentViewModel(SettingRequestViewModel::class.java)
        mHomepageRequesterViewModel = getActivityViewModel(HomepageRequesterViewModel::class.java)
        mHomepageViewModel = getActivityViewModel(HomepageViewModel::class.java)
        mMainViewModel = getActivityViewModel(MainViewModel::class.java)
    }

    override fun addObserver() {
        mOne2OneVideoRequestViewModel.getOne2OneBanner().observe(this, Observer {
            initBanner(it)
        })
        // The switcher is re-enabled whatever the outcome. On success the list reloads and
        // periodic anchor status updates start when anchorLiveOnlineStatus is 1 and stop
        // otherwise. The as? cast yields null for any other activity, so both calls are then
        // skipped. requireActivity throws when the fragment is detached, and the catch absorbs
        // that.
        mHomepageRequesterViewModel.setAnchorOnlineStatus.observe(this, Observer {
            mHomepageViewModel.isOnlineSwitcherEnable()
                .set(true)
            if (it.isSuccess) {
                refreshLayout.autoRefresh()
                try {
                    val mainActivity = requireActivity() as? MainActivity
                    if (mMainViewModel.anchorLiveOnlineStatus.get() == 1) {
                        mainActivity?.startUpdateAnchorStatus()
                    } else {
                        mainActivity?.stopUpdateAnchorStatus()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                // The live switch stays checked only for code "-3"; any other failure code
                // unchecks it.
                mMainViewModel.liveSwitcherIsChecked.set(it.code == "-3")
                showShortToast(it.msg)
            }
        })

    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // binding variable ids of the click proxy and the shared view model
        return DataBindingConfig(
            R.layout.fragment_onetoone,
            mOne2OneVideoViewModel
        )
            .addBindingParam(BR.click, ClickProxy())
            .addBindingParam(BR.callback, sharedViewModel)
    }

    override fun initView() {
        // page lives in the companion object, so it is reset here rather than relying on a value
        // left by another instance.
        page = 1
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        initAdapter()
    }

    fun initAdapter() {
        one2OneAdapter = One2OneAdapter(requireActivity())
        mHeaderView = layoutInflater.inflate(R.layout.header_one2one_list, null, false)
        if (one2OneAdapter.headerView == null) {
            one2OneAdapter.headerView = mHeaderView
        }
        val layoutManager = GridLayoutManager(requireContext(), 2)
        // the header row spans both columns
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Position 0 holds the header and spans both columns; every anchor takes one column,
            // so positions 1 and 2 share the first row beneath it.
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) {
                    2
                } else {
                    1
                }
            }
        }
        RecyclerViews.layoutManager = layoutManager
        myLinearLayoutManager = MyLinearLayoutManager(
            requireContext(),
            RecyclerViews,
            layoutManager,
            top_btn
        )
        RecyclerViews.addItemDecoration(
            RxRecyclerViewDividerTool(
                15,
                15,
                0,
                0,
                false
            )
        )
        RecyclerViews.adapter = one2OneAdapter
        // Tells the RecyclerView that adapter changes do not alter its own size.
        RecyclerViews.setHasFixedSize(true);

    }

    override fun initData() {
        // Loads only when the adapter list is null or empty; when anchors are already present,
        // neither the list nor the user info is requested.
        if (one2OneAdapter.list.isNullOrEmpty()) {
            loadData()
            getUserInfo()
        }
    }

    private fun loadData() {
        if (isLogin()) {
            mSettingRequestViewModel.setOnlineTime()
        }
        // Reads the "CHANNEL" entry from the app's metadata; when it is null the version check is
        // skipped.
        val channel = MyApplicationLink.getAppMetaData(MyApplicationLink.appContext, "CHANNEL")
        Log.e("111loadData", "" + channel)
        if (page == 1 && channel != null) {
            // Keeps the entries whose name matches the channel, strips the dots and parses the
            // rest, so "1.2.3" is stored as 123. A non-numeric version throws
            // NumberFormatException, which catch prints, and that ends the flow. The anchor page
            // is requested on either branch.
            mMainViewModel.requestVersionConfig().observe(this, Observer {
                launch {
                    it.asFlow().filter { version ->
                        version.name == channel
                    }.map { latestVersion ->
                        latestVersion.version.replace(".", "").toInt()
                    }.catch { throwable ->
                        throwable.printStackTrace()
                    }.collect { version ->
                        SpUtils.INSTANCE.setAppServerVersionCode(version)
                    }
                }
            })
            getAnchorList()
        } else {
            getAnchorList()
        }
        // Requests banner type 2 when the cached anchor_status is 3 and type 3 otherwise.
        mOne2OneVideoRequestViewModel.get1v1Banner(if (SpUtils.INSTANCE.anchor_status == 3) 2 else 3)

    }

    private fun getAnchorList() {
        Log.e("111", "数据getAnchorList")
        // Each call observes a new LiveData for the current page, tied to the view lifecycle.
        val mAnchorList = mOne2OneVideoRequestViewModel.getAnchorList(page)
        mAnchorList.observe(viewLifecycleOwner, Observer {
            Log.e("111", "数据" + it?.size)
            // Page 1 clears the list before adding, so a refresh replaces it, while later pages
            // append. Load-more stays enabled only if the first page held at least 10 items; 7
            // items turn it off. An empty or null page turns load-more off and leaves the current
            // items as they are.
            if (!it.isNullOrEmpty()) {
                if (page == 1) {
                    one2OneAdapter.list?.clear()
                    refreshLayout?.setEnableLoadMore(it.size >= 10)
                }
                one2OneAdapter.list?.addAll(it)
                one2OneAdapter.notifyDataSetChanged()
            } else {
                refreshLayout?.setEnableLoadMore(false)
            }
            // Both finish calls run on every result, so whichever spinner is showing stops.
            refreshLayout?.finishLoadMore()
            refreshLayout?.finishRefresh()
        })
    }


    /**
     * Scrolls the list back to position 0 through a new MyLinearLayoutManager built on the
     * application context.
     */
    private fun initTop() {
        RecyclerViews.let {
            MyLinearLayoutManager(
                MyApplicationLink.appContext
            ).smoothToPosition(it, 0)
        }
    }

    /**
     * Bound to the layout as BR.click; the layout calls clickComebackTop.
     */
    inner class ClickProxy {
        fun clickComebackTop() {
            initTop()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The counter is advanced before loadData, which requests whatever page it holds.
        page++
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
        Log.e("111", "刷新")
    }

    companion object {
        /**
         * Shared by every instance of this fragment; initView and onRefresh set it back to 1.
         */
        var page = 1
    }

    private fun initBanner(bannerBeans: MutableList<BannerBean>?) {

        // Prefixes each image path with MEDIA_URL by changing the beans in place, before they are
        // handed to the banner.
        if (bannerBeans != null) {
            for (bean in bannerBeans) {
                bean.img = Config.MEDIA_URL + bean.img
            }
        }
        val mConvenientBanner = mHeaderView.findViewById<ConvenientBanner<BannerBean>>(R.id.banner_one2one_list)
        mConvenientBanner.setPages(bannerViewHolderCreator, bannerBeans)
        // Both branches open AnchorSubsidyEventActivity with a "url" extra; only the share branch
        // reads homeitem.
        mConvenientBanner.setOnItemClickListener { position ->
            val intent = Intent()
            // The share page is built from the user cached in homeitem, which getUserInfo sets; a
            // tap before that request has answered does nothing.
            if (bannerBeans?.get(position)?.url!!.contains("/html/share/index.html")) {

                val me = homeitem?.me ?: return@setOnItemClickListener
                // head and nick are URL-encoded so that characters such as & or spaces cannot
                // break the query string.
                val str =
                    "/html/share/index.html?id=" + me.id + "&head=" + Uri.encode(me.head) + "&sex=" + me.sex + "&nick=" + Uri.encode(me.nick) + "&anchor_status=" +
                            me.anchor_status
                Log.e("abcd", str)
                val share = Config.MEDIA_URL
                Log.e("ss", share)
                intent.putExtra("url", share + str)
            } else {
                // Other banners open MEDIA_URL plus their url. isNeedRightAction is true only for
                // urls containing AppActiveShow.html.
                intent.putExtra(
                    "url",
                    Config.MEDIA_URL + bannerBeans.get(
                        position
                    )?.url
                )
                intent.putExtra(
                    "isNeedRightAction",
                    bannerBeans.get(position)?.url?.contains(
                        "AppActiveShow.html"
                    )!!
                )
            }
            intent.setClass(mConvenientBanner.context, AnchorSubsidyEventActivity::class.java)
            startActivity(intent)
        }

    }

    /**
     * Scoped to this fragment through the viewModels delegate, unlike the activity-scoped models
     * above.
     */
    private val mUserInfoRequestViewModel: UserInfoRequestViewModel by viewModels()

    private fun getUserInfo() {
        // Each response replaces the cached user in SpUtils, in the shared view model and in
        // homeitem.
        mUserInfoRequestViewModel.requestUserInfo().observe(this, Observer {
            SpUtils.INSTANCE.saveUserInfo(it)
            sharedViewModel.currentUserInfo.set(it)
            homeitem = it

            val userInfoBean = it.me
            SpUtils.INSTANCE.setPhone(userInfoBean.user)
            // Head and nick are overwritten only by non-blank values, so a blank response keeps
            // the earlier cached ones.
            if (!userInfoBean.head.isBlank()) {
                SpUtils.INSTANCE.setHead(userInfoBean.head)
            }
            if (!userInfoBean.nick.isBlank()) {
                SpUtils.INSTANCE.setNikeName(userInfoBean.nick)
            }
            SpUtils.INSTANCE.setBirthday(userInfoBean.birthday)
            SpUtils.INSTANCE.setHeight(userInfoBean.height)
            SpUtils.INSTANCE.setWeight(userInfoBean.weight)
            SpUtils.INSTANCE.setId(userInfoBean.id.toString())
            SpUtils.INSTANCE.setSex(userInfoBean.sex.toString())
            SpUtils.INSTANCE.setStatement(userInfoBean.statement)
            SpUtils.INSTANCE.setOccupation(userInfoBean.occupation)
            SpUtils.INSTANCE.setVipdate(userInfoBean.vipdate.toString())
            SpUtils.INSTANCE.setViplevel(userInfoBean.viplevel.toString())
            SpUtils.INSTANCE.setWages(userInfoBean.wages)
            SpUtils.INSTANCE.setIsreally(userInfoBean.isreally.toString())
            SpUtils.INSTANCE.setWechat(userInfoBean.wechat)
            SpUtils.INSTANCE.setInformation(userInfoBean.information)
            SpUtils.INSTANCE.setMoney(userInfoBean.money)
            SpUtils.INSTANCE.setProvince(userInfoBean.province)
            SpUtils.INSTANCE.setCity(userInfoBean.city)
            SpUtils.INSTANCE.setArea(userInfoBean.area)
            SpUtils.INSTANCE.setBingWX(userInfoBean.bindwx)
            SpUtils.INSTANCE.setBingQQ(userInfoBean.bindqq)
            SpUtils.INSTANCE.setIsPush(userInfoBean.ispush)
            SpUtils.INSTANCE.setIsMessContent(userInfoBean.isdetail)
            // Stores the moment this info was cached, in epoch milliseconds.
            SpUtils.INSTANCE.setLoginTime(System.currentTimeMillis())
            SpUtils.INSTANCE.setanchor_status(userInfoBean.anchor_status)
        })
    }

    /**
     * Stays null until getUserInfo's response arrives; the share banner ignores taps until then.
     */
    var homeitem: UsersBean? = null


}
