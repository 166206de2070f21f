/*
 * Withdraws the typed amount from the wallet. initID shows the cached balance from SpUtils and
 * wires the submit button to WalletViewModel. On success it stores the returned balance, sets
 * RESULT_OK and closes, so the opening screen can refresh.
 */
package com.symeno.ims.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.symeno.ims.R
import com.symeno.ims.base.BaseActivity
import com.symeno.ims.bridge.state.WalletViewModel

/**
 * Withdraws an amount; the new balance is left in SpUtils for WalletActivity.
 */
class WithdrawalActivity : BaseActivity() {
    private val mWalletViewModel: WalletViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_withdrawal)
        findViewById<TextView>(R.id.appbar_title).text = "提现"
        findViewById<ImageView>(R.id.appbar_back).setOnClickListener { finish() }
    }

    override fun initID() {
        // Shows the cached balance from SpUtils, not a fresh server value.
        findViewById<TextView>(R.id.tv_money).text = "可提现余额：" + spUtils!!.money
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // Each tap starts a new request and observes its own LiveData, so two quick taps send
            // two withdrawals.
            mWalletViewModel.requestWithdrawal(inputText(R.id.ed_money)).observe(this) {
                // On failure the server's msg is shown and the screen stays open for another try.
                ToastUtils.showShort(if (it.isSuccess) "提现成功" else it.msg)
                if (it.isSuccess) {
                    // data is taken to be the new balance and replaces the cached money.
                    spUtils!!.money = it.data
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun initData() {
    }
}
