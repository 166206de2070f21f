/*
 * Shows the user's balance, lets them pick a recharge amount from a grid, and pays for it through
 * WeChat or Alipay. onCreate runs initView to wire the buttons and the pay dialog, then initData,
 * which fills the grid from a JSON list cached in SpUtils or, when that string is empty, from a
 * view model request whose result it caches. Picking a grid item stores typeId, which both pay
 * paths send when requesting an order. Alipay runs on a worker thread and reports back through
 * mHandler, which hands the status to the listener kept in sOnSuccessAndErrorListener. The balance
 * text is refreshed from getUserInfo on create, on every resume and after a WeChat payment
 * succeeds.
 */
package com.symeno.ims.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.symeno.ims.R
import com.symeno.ims.adapter.RechargeAdapter
import com.symeno.ims.bean.RechargeBean
import com.symeno.ims.bean.WXPayBean
import com.symeno.ims.bridge.request.UserInfoRequestViewModel
import com.symeno.ims.bridge.state.WalletViewModel
import com.symeno.ims.data.SpUtils
import com.symeno.ims.ui.base.BaseActivity
import com.symeno.ims.ui.base.DataBindingConfig
import com.symeno.ims.utils.AESUtils
import com.symeno.ims.views.PayDialogFr
import com.symeno.ims.views.TipDialogVIew
import com.vondear.rxfeature.module.alipay.PayResult
import com.vondear.rxtool.interfaces.OnSuccessAndErrorListener
import com.vondear.rxtool.view.RxToast
import java.math.BigDecimal

class WalletActivity : BaseActivity() {

    /**
     * 支付宝支付结果回调
     */
    private var sOnSuccessAndErrorListener: OnSuccessAndErrorListener? = null

    /**
     * Stays null until initAdapter runs, which happens only once the recharge list is loaded.
     */
    private var adapter: RechargeAdapter? = null

    val mWalletViewModel: WalletViewModel by viewModels()
    private val mUserInfoRequestViewModel: UserInfoRequestViewModel by viewModels()

    /**
     * Value put in Message.what for Alipay results; handleMessage ignores any other value.
     */
    private val SDK_PAY_FLAG = 1

    /**
     * The no-argument Handler binds to the looper of the thread that runs this initializer, the
     * main thread, so the pay callbacks can show toasts from handleMessage.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj is the map that payV2 returned, posted by the runnable in aliPay.
                    val payResult: PayResult = PayResult(msg.obj as Map<String?, String?>)
                    val resultInfo: String? = payResult.getResult() // 同步返回需要验证的信息
                    val resultStatus: String? = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        /**
                         * 支付成功之后的事
                         */
                        sOnSuccessAndErrorListener!!.onSuccess(resultStatus)
                    } else {
                        // Any other status, including null, goes to onError.
                        sOnSuccessAndErrorListener!!.onError(resultStatus)
                    }
                }
                else -> {}
            }
        }
    }

    private val rechargeList = ArrayList<RechargeBean>()

    /**
     * Holds the Int the adapter's selection callback passes, as a string; it stays empty until an
     * item is picked and is sent as-is in both pay requests.
     */
    var typeId = ""

    /**
     * Holds the string the adapter passes together with the selection.
     */
    private var payMoney = ""

    private fun initView() {
        // The withdrawal entry is visible only when spUtils.sex equals "2".
        findViewById<TextView>(R.id.tv_withdrawal).apply {
            visibility =
                if (spUtils.sex == "2") View.VISIBLE else View.GONE
        }
        findViewById<ImageView>(R.id.appbar_back).setOnClickListener {
            finish()
        }
        val appbarTitle = findViewById<TextView>(R.id.appbar_title)
        appbarTitle.text = "钱包管理"

        findViewById<TextView>(R.id.appbar_wallet_record).setOnClickListener {
            startActivity(Intent(this@WalletActivity,
                WalletRecordActivity::class.java).putExtra("type", 0))
        }

        findViewById<TextView>(R.id.tv_withdrawal).setOnClickListener {
            // Request code 1 matches the check in onActivityResult, which redisplays the stored
            // balance on return.
            startActivityForResult(Intent(this@WalletActivity, WithdrawalActivity::class.java),
                1)
        }

        // Rounds half up to two places, so "3" shows as "3.00" and "0.125" as "0.13".
        findViewById<TextView>(R.id.tv_money).text =
            BigDecimal(spUtils.money).setScale(2, BigDecimal.ROUND_HALF_UP).toString()

        findViewById<TextView>(R.id.btn_login).setOnClickListener {
            // Each tap creates a new dialog; each of its two callbacks starts an order request and
            // dismisses the dialog at once, without waiting for the response.
            var dialog = PayDialogFr()
            dialog.show(supportFragmentManager, "FS")
            dialog.setClick_event(object : PayDialogFr.Click_event {
                override fun WXPay_S() {
                    mWalletViewModel.requestWXPay(typeId, spUtils.id)
                        .observe(this@WalletActivity, Observer {
                            if (it.isSuccess) {
                                val gson: Gson =
                                    GsonBuilder().disableHtmlEscaping().create()
                                // The response data is decrypted with AESUtils.decryptToken and
                                // the plaintext is parsed as WXPayBean JSON.
                                val decrypt =
                                    AESUtils.decryptToken(it.data!!)
                                val wxPayBean: WXPayBean =
                                    gson.fromJson(decrypt, WXPayBean::class.java)
                                wechatPayApp(this@WalletActivity,
                                    wxPayBean.appid,
                                    wxPayBean.mch_id,
                                    wxPayBean.private_key,
                                    wxPayBean.prepay_id,
                                    object : OnSuccessAndErrorListener {
                                        override fun onSuccess(result: String) {
                                            // Only the WeChat path re-fetches user info here,
                                            // which updates the stored and displayed balance.
                                            getUserInfo()
                                            RxToast.success("支付成功")
                                        }

                                        override fun onError(error: String) {
                                            RxToast.error("支付失败")
                                        }
                                    })
                            } else {
                                // A failed order request shows a tip dialog instead of starting
                                // payment.
                                TipDialogVIew(this@WalletActivity).showDialog(1, "微信支付暂不可用，请更换支付方式")
                            }
                        })
                    dialog.dismissAllowingStateLoss()
                }

                override fun Alipay_S() {
                    mWalletViewModel.requestAliPay(typeId, spUtils.id)
                        .observe(this@WalletActivity,
                            Observer {
                                if (it.isSuccess) {
                                    // The response data string is handed to payV2 as the order
                                    // argument; success here only shows a toast.
                                    aliPay(it.data!!, object : OnSuccessAndErrorListener {
                                        override fun onSuccess(result: String) {
                                            RxToast.success("支付成功")
                                        }

                                        override fun onError(error: String) {
                                            RxToast.error("支付失败")
                                        }
                                    })
                                } else {
                                    TipDialogVIew(this@WalletActivity).showDialog(1, "支付宝暂不可用，请更换支付方式")
                                }
                            })
                    dialog.dismissAllowingStateLoss()
                }
            })
        }
    }

    fun checkAliPayInstalled(): Boolean {
        // Reports true when some installed activity resolves an ACTION_VIEW for this alipays URI.
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(packageManager)
        return componentName != null
    }

    /**
     * 调用支付宝支付
     */
    fun aliPay(alipayRsaPrivate: String, mOnSuccessAndErrorListener: OnSuccessAndErrorListener) {
        // Stored before the thread starts so the handler finds it when the result arrives; a later
        // call replaces it.
        sOnSuccessAndErrorListener = mOnSuccessAndErrorListener
        val payRunnable = Runnable {
            // payV2 blocks until the payment flow ends, which is why it runs on its own thread.
            val alipay: PayTask = PayTask(this)
            val result: Map<String, String> = alipay.payV2(alipayRsaPrivate, true)
            Log.i("msp", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result

            // Moves the result map back to the main thread for handleMessage.
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()

    }

    fun getUserInfo() {
        // Each call observes the returned data afresh, saves the whole user info plus money, then
        // shows the balance rounded the same way as in initView.
        mUserInfoRequestViewModel.requestUserInfo().observe(this) {
            spUtils.saveUserInfo(it)
            spUtils.money = it.me.money
            findViewById<TextView>(R.id.tv_money).text =
                BigDecimal(it.me.money).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // Binds activity_wallet to mWalletViewModel.
        return DataBindingConfig(R.layout.activity_wallet, mWalletViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Drops saved fragment state before super.onCreate so no fragment is recreated; a restored
        // PayDialogFr would come back without the Click_event set in initView.
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // On first launch this follows the getUserInfo call in initData, so the balance is
        // requested twice.
        getUserInfo()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Removes the same key after super has written it, matching the removal in onCreate.
        outState.remove("android:support:fragments")
    }

    private fun initAdapter() {
        adapter = RechargeAdapter(rechargeList)
        adapter!!.getStringLinner(object : RechargeAdapter.OnStringLinner {
            override fun ongetString(str: String, i: Int) {
                // The selection is only stored; payment starts from the dialog opened by
                // btn_login.
                typeId = i.toString()
                payMoney = str
            }
        })
        findViewById<RecyclerView>(R.id.RecyclerView).layoutManager =
            GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.RecyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.RecyclerView).addOnItemTouchListener(object :
            OnItemChildClickListener() {
            override fun onSimpleItemChildClick(
                adapters: BaseQuickAdapter<*, *>,
                view: View,
                position: Int,
            ) {
                // Passes the tapped position to the adapter.
                adapter!!.setArrayBoolean(true, position)
            }
        })
        findViewById<RecyclerView>(R.id.RecyclerView).isNestedScrollingEnabled = false
    }

    private fun initData() {
        // A non-empty cached string is used as-is, so once cached this screen never requests the
        // list again.
        if (SpUtils(this).rechargeList.isNotEmpty()) {
            rechargeList.clear()

            val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
            val list = gson.fromJson<List<RechargeBean>>(SpUtils(this).rechargeList,
                object : TypeToken<List<RechargeBean>>() {
                }.type)
            rechargeList.addAll(list)
            initAdapter()
        } else {
            mWalletViewModel.requestGetRechargeList().observe(this) {
                rechargeList.clear()
                rechargeList.addAll(it)
                // Reversed before caching, so the cache already holds display order and the cached
                // branch doesn't reverse: a response of a, b, c shows as c, b, a on both paths.
                rechargeList.reverse()
                SpUtils(this).rechargeList = GsonBuilder().disableHtmlEscaping().create().toJson(rechargeList)
                initAdapter()
            }
        }

        // Requested in both branches, independent of whether the list came from cache.
        getUserInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the withdrawal screen uses request code 1; the balance is re-read from spUtils
        // without a new request.
        if (requestCode == 1) {
            findViewById<TextView>(R.id.tv_money).text =
                BigDecimal(spUtils.money).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }
    }
}
