/*
 * Shows a paged list of posts with pull-to-refresh and load-more. onViewCreated attaches the
 * adapter and listener and loads page 1; refresh reloads page 1, and load-more moves to the next
 * page. Each result replaces or extends postList, which the adapter holds directly, and both
 * spinners of the refresh layout are stopped. The "uid" argument is read again on every request,
 * and the class is open so WorldFragment can reuse it unchanged.
 */
package com.symeno.ims.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.symeno.ims.R
import com.symeno.ims.adapter.PostAdapter
import com.symeno.ims.bean.PostBean
import com.symeno.ims.bridge.request.PostRequestViewModel

/**
 * Posts of the user in the "uid" argument, or everyone's when there is none.
 */
open class PostFragment : Fragment(), OnRefreshLoadMoreListener {
    private val mPostRequestViewModel: PostRequestViewModel by viewModels()
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private val postList = ArrayList<PostBean>()
    private val postAdapter = PostAdapter(postList)
    /**
     * The 1-based page of the latest request; the result callback reads it to decide between
     * replacing and appending.
     */
    private var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_post, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.RecyclerViews).adapter = postAdapter
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)
        // Reset because a fragment can outlive its view on the back stack, and a stale page would
        // make the next load append instead of replace.
        page = 1
        loadData()
    }

    private fun loadData() {
        // Observed with viewLifecycleOwner, so results stop once the view is destroyed;
        // requireView below relies on that.
        mPostRequestViewModel.requestPosts(arguments?.getString("uid"), page).observe(viewLifecycleOwner) {
            // 第一页替换列表，之后的页追加；空页结束加载更多
            if (page == 1) postList.clear() else if (it.isEmpty()) page--
            postList.addAll(it)
            postAdapter.notifyDataSetChanged()
            val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            // Both spinners are stopped whichever gesture started the request, since one callback
            // serves refresh and load-more.
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            // Load-more stays enabled only while pages return items. For example, an empty page 3
            // rolls page back to 2 and turns load-more off until a refresh sets page to 1.
            refreshLayout.setEnableLoadMore(it.isNotEmpty())
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before loading; an empty result undoes the increment.
        page++
        loadData()
    }
}
