package com.symeno.ims.views

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Back-to-top helper. The four-argument form shows topButton once the list has left its first
 * item and scrolls back to the start when it is tapped.
 */
class MyLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    constructor(
        context: Context?,
        recyclerView: RecyclerView,
        layoutManager: RecyclerView.LayoutManager,
        topButton: View
    ) : this(context) {
        topButton.visibility = View.GONE
        topButton.setOnClickListener { smoothToPosition(recyclerView, 0) }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val first = layoutManager.getChildAt(0)?.let { layoutManager.getPosition(it) } ?: 0
                topButton.visibility = if (first > 0) View.VISIBLE else View.GONE
            }
        })
    }

    fun smoothToPosition(recyclerView: RecyclerView, position: Int) {
        recyclerView.smoothScrollToPosition(position)
    }
}
