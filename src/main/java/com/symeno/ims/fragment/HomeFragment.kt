/*
 * Shows a paged list of user profiles filtered by region, type, VIP flag, wages, occupation and
 * sort order. The first page is stored as JSON under one of two cache keys chosen by the "type"
 * argument, and initData shows that cache once it is read back. Pull-to-refresh, load-more, a new
 * filter and a stale resume all set pageCount and call loadData, which fetches the list and, on
 * page 1, the version config. The getIndexList observer replaces the list on page 1 and appends on
 * later pages. Tapping an item's child view requests a call, and the callUser observer then opens
 * the call screen or shows the error.
 */
package com.symeno.ims.fragment

import android.content.Intent
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.symeno.ims.MyApplicationLink
import com.symeno.ims.R
import com.symeno.ims.activity.WalletActivity
import com.symeno.ims.adapter.HomeSmallAdapter
import com.symeno.ims.bean.ConResponseBean
import com.symeno.ims.bean.FilterUserParam
import com.symeno.ims.bean.LiveBean
import com.symeno.ims.bean.UserInfoBean
import com.symeno.ims.bridge.request.SettingRequestViewModel
import com.symeno.ims.bridge.request.TikTokRequestViewModel
import com.symeno.ims.bridge.state.HomeViewModel
import com.symeno.ims.bridge.state.MainViewModel
import com.symeno.ims.data.SpUtils
import com.symeno.ims.isLogin
import com.symeno.ims.live.trtc.TRTCCallActivity
import com.symeno.ims.ui.base.BaseFragment
import com.symeno.ims.ui.base.DataBindingConfig
import com.symeno.ims.ui.bean.CallUserBean
import com.symeno.ims.utils.MediaSoundUtil
import com.symeno.ims.views.MyLinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * The filter fields below hold the current query, and every page request reads them, so load-more
 * keeps the last filter that was applied.
 */
class HomeFragment : BaseFragment(), OnRefreshLoadMoreListener {
    /** 地区 */
    private var address = 0

    /** 类型 */
    private var isreally = 0

    /** 是否VIP */
    private var isvip = 0

    /** 时薪搜索 */
    private var wages = ""

    /** 职业搜索 */
    private var occupation = ""

    /** 排序 */
    private var orders = 0

    val mSettingRequestViewModel by viewModels<SettingRequestViewModel>()
    private val mHomeViewModel by viewModels<HomeViewModel>()
    private val mTikTokRequestViewModel by viewModels<TikTokRequestViewModel>()
    private val mMainViewModel by viewModels<MainViewModel>()
    val spUtils = SpUtils.INSTANCE
    var homesmallAdapter: HomeSmallAdapter? = null

    /**
     * 列表类型，决定使用的缓存：
     * 1 homeAllList
     * 2 homeTJList
     */
    var type = -1

    /**
     * Time in milliseconds when the last page arrived; it starts at 0, so the first judge_refresh
     * always reloads.
     */
    var refreshtime = 0L
    /**
     * One-based page number: page 1 replaces the list and the cache, and any higher page appends
     * to them.
     */
    var pageCount = 1
    /**
     * The adapter is built around this same list, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    val listdata = ArrayList<UserInfoBean>()
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_home, mHomeViewModel)
    }

    override fun initData() {
        // Runs only while the list is empty, so a view that still has data neither reloads nor
        // appends the cache a second time.
        if (listdata.isNullOrEmpty()) {
            launch {
                // A missing argument gives -1, which matches no cache key, so no cached list is
                // shown.
                type = requireArguments().getInt("type", -1)
                loadData()
                if (isLogin()) {
                    mSettingRequestViewModel.setOnlineTime()
                }
                // JSON parsing runs on the IO dispatcher; type 1 reads homeAllList, type 2 reads
                // homeTJList, and any other type gives null.
                val beanList: List<UserInfoBean>? = withContext(Dispatchers.IO) {
                    when (type) {
                        1 -> {
                            GsonBuilder().disableHtmlEscaping().create().fromJson<List<UserInfoBean>>(
                                spUtils.homeAllList,
                                object : TypeToken<List<UserInfoBean?>?>() {}.type
                            )
                        }
                        2 -> {
                            GsonBuilder().disableHtmlEscaping().create().fromJson<List<UserInfoBean>>(
                                spUtils.homeTJList,
                                object : TypeToken<List<UserInfoBean?>?>() {}.type
                            )
                        }
                        else -> null
                    }
                }
                // A null or empty cache leaves the list unchanged.
                if (beanList?.isNotEmpty() == true) {
                    listdata.addAll(beanList)
                    homesmallAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    fun loadData() {
        // A null channel skips the version check, and only the index list is requested.
        val channel = MyApplicationLink.getAppMetaData(MyApplicationLink.appContext, "CHANNEL")
        // The version config is fetched only for the first page, so load-more requests skip it.
        if (pageCount==1&&channel!=null) {
            // 保存与当前渠道匹配的服务端版本号
            mMainViewModel.requestVersionConfig().observe(
                viewLifecycleOwner
            ) { versionList ->
                launch {
                    // Keeps entries whose name equals the channel and drops the dots from the
                    // version, so "1.2.3" becomes 123; an error such as a non-numeric part is
                    // printed and ends the flow.
                    versionList.asFlow().filter {  channel == it.name}
                        .map {
                            it.version.replace(".", "").toInt()
                        }.catch { e -> e.printStackTrace() }
                        .collect {
                            // If several entries match, the last value collected is the one that
                            // stays stored.
                            SpUtils.INSTANCE.appServerVersionCode = it
                        }

                }
            }
            getIndexList()
        }else {
            getIndexList()
        }
    }

    private fun getIndexList() {
        // The current filter fields and pageCount are sent together, so they must be set before
        // this call.
        mHomeViewModel.requestGetIndexList(address, isreally, isvip,wages,occupation,pageCount,orders)
            .observe(viewLifecycleOwner) { listBeans: List<UserInfoBean>? ->
                launch {
                    refreshtime = System.currentTimeMillis()
                    // Only page 1 is written to the cache for this list type, so the cache always
                    // holds the first page.
                    if (pageCount == 1) {
                        val json = GsonUtils.toJson(listBeans)
                        when (type) {
                            1 -> spUtils.homeAllList = json
                            2 -> spUtils.homeTJList = json
                        }
                    }
                    if (pageCount == 1) {
                        // Clearing happens before the new page is added, which keeps page 1 from
                        // stacking on top of older results.
                        listdata.clear()
                        requireView().findViewById<SmartRefreshLayout?>(R.id.refreshLayout)
                            ?.finishRefresh()
                    }
                    listdata.addAll(listBeans!!)
                    // When nothing was found, the loading empty view set in initAdapter is
                    // replaced with the default one.
                    if (listdata.size == 0) {
                        homesmallAdapter!!.setEmptyView(getEmptyView(null))
                    }
                    homesmallAdapter!!.notifyDataSetChanged()
                    // Both refresh and load-more are finished whichever one started the request,
                    // and the dialog shown by sortData is closed.
                    requireView().findViewById<SmartRefreshLayout?>(R.id.refreshLayout)
                        ?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout?>(R.id.refreshLayout)
                        ?.finishLoadMore()
                    dismissLoadingDialog()
                }
            }
    }

    /**
     * Copies every filter field, resets to the first page and reloads, so the new filter replaces
     * the list.
     */
    fun sortData(filterUserParam: FilterUserParam) {
        showLoadingDialog("正在加载中")
        address = filterUserParam.address
        isreally = filterUserParam.isreally
        isvip = filterUserParam.isvip
        wages = filterUserParam.wages
        occupation = filterUserParam.occupation
        // A new filter always starts from the first page, which replaces the list.
        pageCount = 1
        orders = filterUserParam.order
        loadData()
    }

    override fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshLoadMoreListener(this)
        initAdapter()
        requireView().findViewById<ImageView>(R.id.top_btn)
            .setOnClickListener { initTop() }
    }


    fun initTop() {
        // Scrolls the list back to position 0.
        MyLinearLayoutManager(MyApplicationLink.appContext).smoothToPosition(requireView().findViewById<RecyclerView>(R.id.RecyclerViews), 0)
    }


    private fun initAdapter() {
        homesmallAdapter = HomeSmallAdapter(listdata, requireActivity())
        homesmallAdapter!!.setEmptyView(getEmptyView("正在加载数据中"))
        // The clicked user is saved so that the callUser observer can build the call's LiveBean
        // from it.
        homesmallAdapter!!.setOnItemChildClickListener { _, _, position ->
            callUserInfo = listdata[position]
            mTikTokRequestViewModel.requestCallUser(listdata[position].id)
        }
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.RecyclerViews).layoutManager = layoutManager
        // Built with the list, its layout manager and the top button.
        MyLinearLayoutManager(
            requireContext(),
            requireView().findViewById(R.id.RecyclerViews),
            layoutManager,
            requireView().findViewById(R.id.top_btn)
        )
        requireView().findViewById<RecyclerView>(R.id.RecyclerViews).adapter = homesmallAdapter!!
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Refresh starts over from page 1, so the list and the cache are replaced.
        pageCount = 1
        if (isLogin()) {
            mSettingRequestViewModel.setOnlineTime()
        }
        loadData()

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is raised before the request, so the response for it is appended.
        pageCount += 1
        loadData()

    }

    private var callUserInfo: UserInfoBean? = null
    override fun addObserver() {
        // Filter changes shared with other screens are applied through sortData.
        sharedViewModel.filterUserList.observe(
            this
        ) { filterUserParam: FilterUserParam ->
            sortData(filterUserParam)
        }
        mTikTokRequestViewModel.callUser.observe(
            this,
            Observer { beanResponseBean: ConResponseBean<CallUserBean>? ->
                if (beanResponseBean!!.isSuccess()) {
                    // Turns the saved UserInfoBean into a LiveBean by writing it to JSON and
                    // reading it back, so the fields carry over by name.
                    val userBean = GsonUtils.fromJson(
                        GsonUtils.toJson(callUserInfo),
                        LiveBean::class.java
                    )
                    // Opens the call screen with the response data and the converted user, then
                    // plays the ring sound.
                    TRTCCallActivity.startCallSomeones(
                        requireContext(),
                        beanResponseBean.data!!, userBean, false
                    )
                    MediaSoundUtil.getInstance(MyApplicationLink.appContext).playRingSound()
                } else {
                    ToastUtils.showShort(beanResponseBean.msg)
                    // After the message is shown, response code "-2" also opens the wallet screen.
                    if (beanResponseBean.code == "-2") {
                        startActivity(Intent(requireActivity(), WalletActivity::class.java))
                    }
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        judge_refresh()
    }

    fun judge_refresh() {
        // 1000 * 60 * 10 = 600000 ms, so the list reloads when the last page came at least ten
        // minutes ago or when the list is empty.
        if (refreshtime + 1000 * 60 * 10 <= System.currentTimeMillis() || listdata.isEmpty()) {
            if (isLogin()) {
                mSettingRequestViewModel.setOnlineTime()
            }
            pageCount = 1
            loadData()
            // After the reload is requested, the list scrolls back to the top.
            initTop()
        }
    }
}
