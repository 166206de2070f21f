/*
 * Screen that uploads a certification video. Tapping lv_video opens the content picker with
 * request code 1. The picked URI is kept in video and previewed in that view. Submitting sends
 * video through UserInfoRequestViewModel and, on success, returns RESULT_OK and closes.
 */
package com.symeno.ims.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.symeno.ims.R
import com.symeno.ims.base.BaseActivity
import com.symeno.ims.bridge.request.UserInfoRequestViewModel
import com.symeno.ims.views.LoadingImgView

/**
 * Uploads the certification video; answers RESULT_OK once the server took it.
 */
class AuthenticationActivity : BaseActivity() {
    private val mUserInfoRequestViewModel: UserInfoRequestViewModel by viewModels()
    /**
     * Content URI string of the picked video; it stays empty until a pick succeeds, which blocks
     * submitting.
     */
    private var video = ""

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_authentication)
        findViewById<TextView>(R.id.appbar_title).text = "视频认证"
        findViewById<ImageView>(R.id.appbar_back).setOnClickListener { finish() }
    }

    override fun initID() {
        findViewById<LoadingImgView>(R.id.lv_video).setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 1)
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (video.isEmpty()) {
                ToastUtils.showShort("请选择认证视频")
                return@setOnClickListener
            }
            // On failure only the server's msg is shown, and the chosen video stays ready for
            // another submit.
            mUserInfoRequestViewModel.requestUploadCertifiedVideo(video).observe(this) {
                ToastUtils.showShort(if (it.isSuccess) "提交成功" else it.msg)
                if (it.isSuccess) {
                    // The result is set before finish so the caller sees success; leaving by the
                    // back arrow gives the default RESULT_CANCELED.
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            data?.data?.let {
                video = it.toString()
                // Assigning path is what shows the chosen video in the view.
                findViewById<LoadingImgView>(R.id.lv_video).path = video
            }
        }
    }
}
