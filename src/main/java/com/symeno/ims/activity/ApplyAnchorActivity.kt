/*
 * Screen where a user applies to become a host. The layout is bound to ApplyAnchorViewModel and a
 * ClickProxy. The layout's actions call the proxy to pick a video from the system content picker,
 * clear it, or submit. Request code 1 carries the picked video's URI back into the view model.
 * next() sends the view model's text fields and that URI through UserInfoRequestViewModel, and the
 * activity closes once the server accepts.
 */
package com.symeno.ims.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.ToastUtils
import com.symeno.ims.R
import com.symeno.ims.base.BaseActivity
import com.symeno.ims.bridge.request.UserInfoRequestViewModel
import com.symeno.ims.bridge.state.ApplyAnchorViewModel
import com.symeno.ims.databinding.ActivityApplyAnchorBinding

/**
 * Host application: the tags and introduction are bound to the view model, the chosen video
 * shows in lvImage.
 */
open class ApplyAnchorActivity : BaseActivity() {
    private val mApplyAnchorViewModel: ApplyAnchorViewModel by viewModels()
    private val mUserInfoRequestViewModel: UserInfoRequestViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        // Setting vm and click right after inflation is what lets the layout's expressions read
        // the view model and call ClickProxy.
        val binding = DataBindingUtil.setContentView<ActivityApplyAnchorBinding>(this, R.layout.activity_apply_anchor)
        binding.vm = mApplyAnchorViewModel
        binding.click = ClickProxy()
        findViewById<TextView>(R.id.appbar_title).text = "申请成为主播"
        findViewById<ImageView>(R.id.appbar_back).setOnClickListener { finish() }
    }

    override fun initID() {
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The stored value is the content URI as a string, not a file path; a canceled pick
            // leaves the previous video in place.
            data?.data?.let { mApplyAnchorViewModel.videoPath.set(it.toString()) }
        }
    }

    inner class ClickProxy {
        fun chooseVideo() {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 1)
        }

        fun deleteVideo() {
            // Setting the empty string is enough to make next() refuse to submit.
            mApplyAnchorViewModel.videoPath.set("")
        }

        fun next() {
            val vm = mApplyAnchorViewModel
            // Only the video is required; null text fields are sent as "" through orEmpty.
            if (vm.videoPath.get().isNullOrEmpty()) {
                ToastUtils.showShort("请上传认证视频")
                return
            }
            val fields = mapOf(
                "intro" to vm.intro.get().orEmpty(), "hobby" to vm.hobby.get().orEmpty(),
                "character" to vm.character.get().orEmpty(), "figure" to vm.figure.get().orEmpty(),
                "cup" to vm.cup.get().orEmpty(), "video" to vm.videoPath.get().orEmpty()
            )
            // The activity is the lifecycle owner. On failure the server's msg is shown and the
            // page stays open for another try.
            mUserInfoRequestViewModel.requestApplyAnchor(fields).observe(this@ApplyAnchorActivity) {
                ToastUtils.showShort(if (it.isSuccess) "提交成功，请等待审核" else it.msg)
                if (it.isSuccess) finish()
            }
        }
    }
}
