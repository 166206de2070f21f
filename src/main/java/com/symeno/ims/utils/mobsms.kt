/*
 * Chains three asynchronous MobSDK/SMSSDK steps to request an SMS verification code for a phone
 * number: fetch the privacy policy, submit the grant decision, then register an event handler and
 * request the code. Each step starts only inside the previous step's success callback. A failed
 * fetch, a null policy or a failed submission therefore ends the chain with at most a log line,
 * and the caller never learns the outcome.
 */
package com.symeno.ims.utils

import android.content.Context
import android.util.Log

import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK

import com.mob.MobSDK
import com.mob.OperationCallback
import com.mob.PrivacyPolicy

class mobsms {


    companion object {

        public fun submitPrivacyGrantResult(granted: Boolean, context: Context, phone: String) {


            // Fetching the policy is what starts the chain; its content is only logged.
            MobSDK.getPrivacyPolicyAsync(2, object : PrivacyPolicy.OnPolicyListener {
                public override fun onFailure(t: Throwable) {
                    Log.e("mob","请求失败")

                }

                public override fun onComplete(data: PrivacyPolicy?) {
                    if (data != null) {
                        val plain: String? = data.getContent()
                        Log.e("mob",plain)

                        // granted is submitted as given, and the code request below follows any
                        // successful submission, whether granted is true or false.
                        MobSDK.submitPolicyGrantResult(granted, object : OperationCallback<Void>() {
                            override fun onComplete(data: Void?) {
                                Log.e("mob","隐私协议授权结果提交：成功")
                                // Registered before getVerificationCode so that request's events
                                // reach this handler. The previous call's handler is removed first.
                                SMSSDK.unregisterAllEventHandler()
                                SMSSDK.registerEventHandler(object :EventHandler() {
                                    override fun afterEvent(event:Int, result:Int, data:Any) {
                                        // event 1: supported countries; event 3: submit code
                                        if (result == SMSSDK.RESULT_COMPLETE) {
                                            // Completed results for other events are ignored; for
                                            // results that are not complete, data is cast to
                                            // Throwable and its stack trace printed.
                                            when(event) {
                                                1 -> {Log.e("mob","返回支持发送验证码的国家列表")}
                                                SMSSDK.EVENT_GET_VERIFICATION_CODE ->{ Log.e("mob","获取验证码成功")}
                                                3 ->{Log.e("mob","提交验证码成功")}
                                            }
                                        }else{
                                            (data as Throwable).printStackTrace();

                                        }
                                    }
                                })
                                SMSSDK.getVerificationCode("86", phone)
                            }

                            // A failed submission ends the chain here, so no handler is registered
                            // and no code is requested.
                            public override fun onFailure(t: Throwable?) {
                                Log.e("mob","隐私协议授权结果提交：失败")
                            }

                        })
                    }
                }
            })


        }
    }
}
