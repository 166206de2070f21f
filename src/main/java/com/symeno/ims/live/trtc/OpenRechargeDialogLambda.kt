/*
 * Shows a payment-method dialog for a recharge identified by typeId, and starts the chosen
 * payment. Choosing WeChat or Alipay asks the activity's wallet view model for an order, keyed by
 * typeId and the user id from spUtils. The result is observed against the activity's lifecycle. A
 * successful order is handed to the activity's matching payment launcher, which reports back
 * through OnSuccessAndErrorListener. A failed order request shows a tip dialog instead. Payment
 * success refreshes the user info; both outcomes show a toast.
 */
package com.symeno.ims.live.trtc

import androidx.lifecycle.Observer
import com.google.gson.GsonBuilder
import com.symeno.ims.bean.ConResponseBean
import com.symeno.ims.bean.WXPayBean
import com.symeno.ims.utils.AESUtils
import com.symeno.ims.views.PayDialogFr
import com.symeno.ims.views.TipDialogVIew
import com.vondear.rxtool.interfaces.OnSuccessAndErrorListener
import com.vondear.rxtool.view.RxToast

/**
 * 充值dialog
 */
class OpenRechargeDialogLambda(private val activity: TRTCCallActivity) :
    Function2<String, String, Unit> {
    /**
     * typeId goes to both the WeChat and Alipay requests along with the id from spUtils, which must
     * be non-null.
     */
    override fun invoke(typeId: String, p2: String) {
        val fr = PayDialogFr()
        fr.setClick_event(object : PayDialogFr.Click_event {
            override fun WXPay_S() {
                // The activity, not the dialog, owns this observation, so the response is still
                // handled after the dialog is dismissed a few lines below.
                activity.mWalletViewModel.requestWXPay(typeId, activity.spUtils!!.id)
                    .observe(activity, object : Observer<ConResponseBean<String>> {
                        override fun onChanged(bean: ConResponseBean<String>) {
                            if (bean.isSuccess) {
                                val gson = GsonBuilder().disableHtmlEscaping().create()
                                // For WeChat, the order data arrives encrypted. It is decrypted
                                // into a JSON string before Gson maps it onto WXPayBean, whose
                                // fields then feed wechatPayApp.
                                val wxPayBean = gson.fromJson(
                                    AESUtils.decryptToken(bean.data!!),
                                    WXPayBean::class.java
                                )

                                activity.wechatPayApp(activity,
                                    wxPayBean.appid,
                                    wxPayBean.mch_id,
                                    wxPayBean.private_key,
                                    wxPayBean.prepay_id,
                                    object : OnSuccessAndErrorListener {
                                        override fun onSuccess(msg: String) {
                                            // Refreshing the user info after success lets the
                                            // screen pick up the recharged balance; failure only
                                            // shows a toast.
                                            activity.getUserInfo()
                                            RxToast.success("支付成功")
                                        }

                                        override fun onError(msg: String) {
                                            RxToast.error("支付失败")
                                        }
                                    })
                            } else {
                                // This branch covers only a failed order request. A payment that
                                // starts but fails is reported through onError instead.
                                TipDialogVIew(activity).showDialog(
                                    1,
                                    "微信支付暂不可用，请更换支付方式"
                                )
                            }
                        }
                    })
                // The dialog closes as soon as the request is issued, before any response. The
                // state-loss variant avoids an IllegalStateException if the activity has already
                // saved its state.
                fr.dismissAllowingStateLoss()
            }

            override fun Alipay_S() {
                activity.mWalletViewModel.requestAliPay(typeId, activity.spUtils!!.id)
                    .observe(activity, object : Observer<ConResponseBean<String>> {
                        override fun onChanged(bean: ConResponseBean<String>) {

                            if (bean.isSuccess) {
                                // Unlike the WeChat branch, the Alipay order string is passed to
                                // aliPay exactly as received, with no decryption.
                                activity.aliPay(activity, bean.data!!, object : OnSuccessAndErrorListener {
                                    override fun onSuccess(msg: String) {
                                        activity.getUserInfo()
                                        RxToast.success("支付成功")
                                    }

                                    override fun onError(msg: String) {
                                        RxToast.error("支付失败")
                                    }
                                })
                            } else {
                                TipDialogVIew(activity).showDialog(1, "支付宝暂不可用，请更换支付方式")
                            }
                        }
                    })
                fr.dismissAllowingStateLoss()
            }
        })
        // The dialog is shown with the tag "FS" on the activity's support fragment manager.
        fr.show(activity.supportFragmentManager, "FS")
    }
}
