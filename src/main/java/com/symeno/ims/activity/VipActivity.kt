/*
 * Shows a membership center with the user's avatar, nickname and membership status, lists paid
 * membership plans, and lets the user claim a one-day trial or pay for a plan. onResume fetches
 * user info, stores it in spUtils and then calls initID, which draws the status, binds the action
 * button from the stored vipdate and rebuilds the plan adapter over the shared imageList. initData
 * fills imageList from a cached JSON string or from the server. Tapping a plan, or confirming the
 * open dialog, leads to popPayMethod, whose dialog starts a WeChat Pay or Alipay request whose
 * response drives the payment call.
 */
package com.symeno.ims.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.symeno.ims.R
import com.symeno.ims.adapter.OpenVipAdapter
import com.symeno.ims.base.BaseActivity
import com.symeno.ims.bean.OpenVipBean
import com.symeno.ims.bean.WXPayBean
import com.symeno.ims.bridge.request.ConfigInfoViewModel
import com.symeno.ims.bridge.request.UserInfoRequestViewModel
import com.symeno.ims.bridge.state.VipViewModel
import com.symeno.ims.bridge.state.WalletViewModel
import com.symeno.ims.data.SpUtils
import com.symeno.ims.utils.AESUtils
import com.symeno.ims.utils.GlideUtil
import com.symeno.ims.utils.TimeUtils
import com.symeno.ims.utils.UIUtils
import com.symeno.ims.views.DoubleButtonDialog
import com.symeno.ims.views.PayDialogFr
import com.symeno.ims.views.TipDialogVIew
import com.vondear.rxfeature.module.alipay.PayResult
import com.vondear.rxtool.interfaces.OnSuccessAndErrorListener
import com.vondear.rxtool.view.RxToast

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipActivity : BaseActivity() {
    /**
     * Recreated by initAdapter on every initID call, but it always wraps the same imageList, so
     * loaded plans survive the rebuild.
     */
    var adapter: OpenVipAdapter?=null

    /**
     * Price and level of the most recently chosen plan, written just before popPayMethod is
     * called.
     */
    var vip_money = 0.0
    var vip_type = 0
    internal val mWalletViewModel: WalletViewModel by viewModels()
    private val mUserInfoRequestViewModel: UserInfoRequestViewModel by viewModels()
    private val mConfigInfoViewModel by viewModels<ConfigInfoViewModel>()
    private val mVipViewModel: VipViewModel by viewModels()
    /**
     * Stays -1 until initID has run once.
     */
    var vip_tip=-1//0立即开通 1立即体验
    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_members)
        findViewById<ImageView>(R.id.appbar_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.appbar_title).setText("会员中心")

        // Avatar and name come from the stored values and are not redrawn after getUserInfo saves
        // fresh data.
        GlideUtil.getInstance().loadImagehead(this, findViewById<CircleImageView>(R.id.iv_head), spUtils!!.head,true)
        findViewById<TextView>(R.id.tv_name).setText(spUtils!!.nikeName)
    }
    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so status changed in the profile editor, the wallet
        // or a payment flow is redrawn.
        getUserInfo()
    }
     fun getUserInfo(){
        // vipdate and viplevel are stored as strings because initID reads them back with toInt and
        // toLong, so they must stay numeric.
        mUserInfoRequestViewModel.requestUserInfo().observe(this, { it ->
            spUtils?.saveUserInfo(it)
            spUtils?.vipdate=it.me.vipdate.toString()
            spUtils?.viplevel=it.me.viplevel.toString()
            initID()

        })
    }

    fun aliPay(alipay_rsa_private:String) {
        // payV2 is a blocking call, so it runs on Dispatchers.IO and only the result is handled
        // back in the launching context.
        launch {
            val alipay = PayTask(this@VipActivity)
            //调用支付接口，获取支付结果
            val result = withContext(Dispatchers.IO) {
                alipay.payV2(alipay_rsa_private, true)
            }
            val payResult = PayResult(result)
            val resultStatus = payResult.resultStatus
            // Only the status string "9000" is treated as success; every other status shows the
            // failure toast.
            if (TextUtils.equals(resultStatus, "9000")) {
                RxToast.success("支付成功")
            } else {
                RxToast.error("支付失败")
            }
        }
    }

    override fun initID() {
        if(UIUtils.isVip(this)){
            // Both stored strings must parse as numbers here or toInt throws.
            UIUtils.setVipIcon(this, findViewById<TextView>(R.id.tv_name),spUtils!!.vipdate.toInt(),spUtils!!.viplevel.toInt())
            findViewById<TextView>(R.id.tv_context).setText("嗨！亲爱的${spUtils!!.nikeName}，你的会员${TimeUtils().setinday(spUtils!!.vipdate.toLong())}")
            findViewById<TextView>(R.id.tv_lijikaitong).visibility= View.GONE
        } else {

             findViewById<TextView>(R.id.tv_lijikaitong).visibility=View.VISIBLE

        }
        // This branch is independent of the isVip check above, so the button text and listener are
        // set even when the button is hidden.
        if(spUtils!!.vipdate=="0"){
            vip_tip=1
            findViewById<TextView>(R.id.tv_lijikaitong).text="领取1日会员体验"
            findViewById<TextView>(R.id.tv_lijikaitong).setOnClickListener {
                // With an incomplete profile the user is sent to the editor instead; onResume
                // re-runs initID on return.
                if(isUserInfoCompleted()){
                    // Code 2 is handled in doubleButtonDialogCallBack, which re-checks vipdate
                    // before requesting the trial.
                    showDoubleButtonDialog("是否领取1日会员体验",2)
                }else{
                    startActivity(Intent(this, UserProfileEditActivity::class.java).putExtra("key_entrance",1))
                }

            }
        }else{
            vip_tip=0
            findViewById<TextView>(R.id.tv_lijikaitong).text="立即开通"
            findViewById<TextView>(R.id.tv_lijikaitong).setOnClickListener {
                // Code 3 makes doubleButtonDialogCallBack pay for the first entry of imageList.
                showDoubleButtonDialog("是否立即开通1个月会员",3)
            }
        }
        initAdapter()
    }
    val imageList = ArrayList<OpenVipBean>()
    private fun initAdapter() {
       adapter = OpenVipAdapter(imageList)
        findViewById<RecyclerView>(R.id.RecyclerView).layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        findViewById<RecyclerView>(R.id.RecyclerView).adapter = adapter
        // The position i indexes imageList directly, which matches because the adapter was built
        // on that list.
        adapter!!.setOnItemChildClickListener { _, _, i ->
            if(imageList.get(i).money.length>0) vip_money=imageList.get(i).money.toDouble()
            vip_type=imageList.get(i).level
            put_vip_id=imageList.get(i).id
            popPayMethod(imageList.get(i).cid)
        }
    }
    /**
     * Set only by a plan tap in the list, not by the code 3 dialog path.
     */
    var put_vip_id=-1
    private fun popPayMethod(cid: String) {
        val fr = PayDialogFr()
        fr.click_event = object :PayDialogFr.Click_event{
            override fun WXPay_S() {
                // The response data is decrypted with AESUtils.decryptToken and parsed as a
                // WXPayBean; a null data field makes t.data!! throw.
                mWalletViewModel.requestWXPay(cid,uid,2).observe(
                    this@VipActivity,
                    { t ->
                        val gson = GsonBuilder().disableHtmlEscaping().create()
                        val WXPayData = gson.fromJson(
                            AESUtils.decryptToken(t.data!!),
                            WXPayBean::class.java
                        )
                        wechatPayApp(
                            this@VipActivity,
                            WXPayData.appid,
                            WXPayData.mch_id,
                            WXPayData.private_key,
                            WXPayData.prepay_id,
                            object : OnSuccessAndErrorListener {
                                // Reloading user info makes initID show the new membership.
                                override fun onSuccess(s: String) {
                                    getUserInfo()
                                    RxToast.success("支付成功")
                                }

                                override fun onError(s: String) {
                                    RxToast.error("支付失败")
                                }
                            }
                        )
                    }
                )
                // Dismissal happens right after the observer is registered, before any response
                // arrives; dismissAllowingStateLoss still works if the activity state was already
                // saved.
                fr.dismissAllowingStateLoss()
            }

            override fun Alipay_S() {
                // For Alipay the response data is passed unchanged to aliPay as the order string.
                mWalletViewModel.requestAliPay(cid,uid,2).observe(
                    this@VipActivity,
                    { t ->
                        aliPay(t.data!!)
                    }
                )
                fr.dismissAllowingStateLoss()
            }

        }

        fr.show(this@VipActivity.supportFragmentManager, "FS")
    }

    override fun doubleButtonDialogCallBack(dialog: DoubleButtonDialog) {
        // The dialog is dismissed after every code, including codes not handled below.
        super.doubleButtonDialogCallBack(dialog)

        when(dialog.code){
            2->{//免费领取日会员
                // vipdate is checked again because it may have changed since the button listener
                // was bound.
                if(spUtils!!.vipdate=="0"){
                    mVipViewModel.requestOpenOneDayVip(this@VipActivity).observe(
                        this@VipActivity,
                        { it ->
                            initID()
                        }
                    )
                }
            }
            3->{
                // Requires imageList to be non-empty, or get(0) throws; after the reverse in
                // initData this is the last plan of the source order.
                if(imageList.get(0).money.length>0) vip_money=imageList.get(0).money.toDouble()
                vip_type=imageList.get(0).level
                popPayMethod(imageList.get(0).cid)
            }
        }
        dialog.dismiss()
    }
    //开通后调用服务器接口
    private fun openVip(way:Int) {
        // On success the returned vipdate and viplevel are stored before initID redraws; on
        // failure the message is shown and tapping the dialog opens WalletActivity.
        mVipViewModel.requestOpenVip(way).observe(this@VipActivity, {
            val dialog=TipDialogVIew(this@VipActivity)
            if (it.isSuccess) {
                dialog.showDialog(0,"开通成功")
                spUtils!!.vipdate=it.data!!.vipdate.toString()
                spUtils!!.viplevel=it.data!!.viplevel.toString()
                initID()
            }else{
                dialog.showDialog(1,it.msg)
                dialog.click_event=object :TipDialogVIew.Click_event{
                    override fun Click(content: String?) {
                        startActivity(Intent(this@VipActivity,WalletActivity::class.java))
                    }
                }
            }
        })
    }


    override fun initData() {
        // A non-empty cached string means the server list is not requested at all here.
        if(SpUtils(this@VipActivity).vipList.length>0){
            imageList.clear()
            imageList.addAll(
                GsonBuilder().disableHtmlEscaping().create().fromJson<List<OpenVipBean>>(
                    SpUtils(
                        this@VipActivity
                    ).vipList, object : TypeToken<List<OpenVipBean>>() {}.type
                )
            )
            // Both branches reverse the list, and the cache at 249 is written before reversing, so
            // the shown order matches either way: server [A, B, C] is cached as [A, B, C] and
            // shown as [C, B, A].
            imageList.reverse()
            adapter!!.notifyDataSetChanged()
        }else{
            mConfigInfoViewModel.requestGetVipList().observe(
                this@VipActivity,
                { it ->
                    imageList.clear()
                    imageList.addAll(it)
                    SpUtils(this@VipActivity).vipList = GsonBuilder().disableHtmlEscaping().create().toJson(it)
                    imageList.reverse()
                    adapter!!.notifyDataSetChanged()
                }
            )
        }

        // The count text is shown only to non-members; for members initID has already filled
        // tv_context with the membership time.
        mVipViewModel.requestGetVipCount().observe(
            this@VipActivity,
            { it ->
                if(!UIUtils.isVip(this@VipActivity)){
                    findViewById<TextView>(R.id.tv_context).setText("嗨！亲爱的${spUtils!!.nikeName}，已有${it}人开通会员")
                }

            }
        )
    }
}
