/*
 * Lists wallet records, filtered by the integer "type" extra. BaseActivity calls initView first,
 * which sets the shared list layout and title, then initData, which requests the records and binds
 * each list that arrives to a new WalletRecordAdapter.
 */
package com.symeno.ims.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.symeno.ims.R
import com.symeno.ims.adapter.WalletRecordAdapter
import com.symeno.ims.base.BaseActivity
import com.symeno.ims.bridge.state.WalletViewModel

/**
 * Wallet records of the "type" extra (0 all).
 */
class WalletRecordActivity : BaseActivity() {
    private val mWalletViewModel: WalletViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_list)
        findViewById<TextView>(R.id.appbar_title).text = "钱包记录"
        findViewById<ImageView>(R.id.appbar_back).setOnClickListener { finish() }
    }

    override fun initID() {
    }

    override fun initData() {
        // A missing extra sends 0, the "all records" value the class comment names.
        mWalletViewModel.requestWalletRecords(intent.getIntExtra("type", 0)).observe(this) {
            // The adapter takes a MutableList, so the read-only list is copied with toMutableList.
            findViewById<RecyclerView>(R.id.RecyclerView).adapter = WalletRecordAdapter(it.toMutableList())
        }
    }
}
