/*
 * Account settings screen that shows whether WeChat and QQ are bound, and binds or unbinds them
 * through LoginModel. initView gets the view model and subscribes four observers to its bind and
 * unbind LiveData. initID reads the bound flags from spUtils, sets the labels and attaches the
 * click handlers. Binding runs a ShareSDK authorization whose completion sends the encrypted
 * unionid to the model; unbinding first asks for confirmation in a dialog whose code picks the
 * model call. Each observer shows the outcome, and on a 0 result it updates the spUtils flag and
 * calls initID again, so labels and click behaviour follow the new state.
 */
package com.symeno.ims.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.symeno.ims.R
import com.symeno.ims.base.BaseActivity
import com.symeno.ims.module.LoginModel
import com.symeno.ims.utils.AESUtils
import com.symeno.ims.utils.isGoogleChannel
import com.symeno.ims.views.DoubleButtonDialog
import com.symeno.ims.views.TipDialogVIew

class AccountActivity : BaseActivity() {
    private var loginModel: LoginModel? = null
    var sanfang_userinfo: HashMap<String, Any?>? = null
    /**
     * A result of 0 counts as success: the QQ flag in spUtils is cleared and initID reruns so the
     * label and click branch change. Any other code is shown together with the model's msgs text.
     */
    private val unbindQQtypeObaserve = Observer<Int> { integer ->
        val dialog = TipDialogVIew(this)

        if (integer != null && integer == 0) {
            dialog.showDialog(integer, "解绑成功")
            spUtils!!.bingQQ = 0
            initID()
        } else {
            dialog.showDialog(integer!!, loginModel!!.msgs)
        }
    }

    /**
     * Same pattern as the QQ unbind observer, but a 0 result clears the WeChat flag.
     */
    private val unbindWeChattypeObaserve = Observer<Int> { integer ->
        val dialog = TipDialogVIew(this)

        if (integer != null && integer == 0) {
            dialog.showDialog(integer, "解绑成功")
            spUtils!!.bingWX = 0
            initID()
        } else {
            dialog.showDialog(integer!!, loginModel!!.msgs)
        }
    }

    /**
     * A 0 result sets the WeChat flag to 1, so the next tap on the WeChat card offers unbinding
     * instead of authorization.
     */
    private val bindWeChattypeObaserve = Observer<Int> { integer ->
        val dialog = TipDialogVIew(this)

        if (integer != null && integer == 0) {
            dialog.showDialog(integer, "绑定成功")
            spUtils!!.bingWX = 1
            initID()
        } else {
            dialog.showDialog(integer!!, loginModel!!.msgs)
        }
    }

    /**
     * A 0 result sets the QQ flag to 1 and refreshes the screen through initID.
     */
    private val bindQQtypeObaserve = Observer<Int> { integer ->
        val dialog = TipDialogVIew(this)

        if (integer != null && integer == 0) {
            dialog.showDialog(integer, "绑定成功")
            spUtils!!.bingQQ = 1
            initID()
        } else {
            dialog.showDialog(integer!!, loginModel!!.msgs)
        }
    }

    /**
     * Snapshots of the spUtils flags taken in initID, where 1 means bound. The click handlers
     * branch on these, so they reflect the state as of the last initID call.
     */
    var bingWX = -1
    var bingQQ = -1

    /**
     * Filled from the platform database when authorization completes, then encrypted before it is
     * sent.
     */
    var unionid = ""

    fun getLoginModel(): LoginModel? = loginModel

    fun setLoginModel(model: LoginModel?) {
        loginModel = model
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_account)

        // The observers use this activity as lifecycle owner, so LiveData delivers results only
        // while it is started.
        loginModel = ViewModelProviders.of(this).get(LoginModel::class.java)
        loginModel!!.bindQQtype!!.observe(this, bindQQtypeObaserve)
        loginModel!!.bindWeChattype!!.observe(this, bindWeChattypeObaserve)
        loginModel!!.unBindQQtype!!.observe(this, unbindQQtypeObaserve)
        loginModel!!.unBindWeChattype!!.observe(this, unbindWeChattypeObaserve)
        findViewById<TextView>(R.id.appbar_title).text = "账号设置"
        findViewById<ImageView>(R.id.appbar_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@AccountActivity.finish()
            }
        })

    }

    /**
     * Can run more than once: each call rereads the flags and reassigns the same click listeners,
     * replacing the earlier ones.
     */
    override fun initID() {


        bingWX = spUtils!!.bingWX
        bingQQ = spUtils!!.bingQQ
        if (bingWX == 1) {
            findViewById<TextView>(R.id.wx_bingding).text = "已绑定"
        } else {
            findViewById<TextView>(R.id.wx_bingding).text = "未绑定"
        }
        if (bingQQ == 1) {
            findViewById<TextView>(R.id.qq_bingding).text = "已绑定"
        } else {
            findViewById<TextView>(R.id.qq_bingding).text = "未绑定"
        }

        findViewById<CardView>(R.id.ed_phone).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@AccountActivity, EdPhoneActivity::class.java))
            }
        })
        findViewById<CardView>(R.id.bd_wechat).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (bingWX == 1) {
                    showDoubleButtonDialog("若要解绑微信\n" + "请点击确定", 1)
                } else {
                    initsanfang(1)
                }
            }
        })
        findViewById<CardView>(R.id.bd_qq).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (bingQQ == 1) {
                    showDoubleButtonDialog("若要解绑QQ\n" + "请点击确定", 2)
                } else {
                    initsanfang(2)
                }
            }
        })

        // On the Google channel both bind cards are hidden; initData also hides the QQ card and
        // the ll_wx layout.
        if (isGoogleChannel()){
            findViewById<CardView>(R.id.bd_qq).visibility = View.GONE
            findViewById<CardView>(R.id.bd_wechat).visibility = View.GONE

        }
    }

    // type 1 binds WeChat, any other value binds QQ
    fun initsanfang(type: Int) {
        val plat = ShareSDK.getPlatform(if (type == 1) Wechat.NAME else QQ.NAME)

        plat.removeAccount(true)
//如果有授权，则取消授权
        plat.SSOSetting(false)
        // The listener is set before showUser starts the authorization. On completion the unionid
        // from the platform database is encrypted with AESUtils.encryptToken and passed to the
        // model, whose result comes back through the bind observers registered in initView.
        plat.setPlatformActionListener(object : PlatformActionListener {
            override fun onComplete(platform: Platform?, action: Int, userinfo: java.util.HashMap<String, Any?>?) {
                userinfo?.let {
                    sanfang_userinfo = userinfo
                }

                if (type == 1) {
                    unionid = plat.db.get("unionid")
                    loginModel!!.tobindWeChat(AESUtils.encryptToken(unionid), model!!, vendor!!, ppid!!, null, null)
                } else {
                    unionid = plat.db.get("unionid")
                    loginModel!!.tobindQQ(AESUtils.encryptToken(unionid), model!!, vendor!!, ppid!!, null, null)
                }
            }

            // Cancel and error are only logged, so the flags and labels stay unchanged.
            override fun onCancel(platform: Platform?, action: Int) {
//登录取消回调
                Log.e("第三方登录", "onCancel")
            }

            override fun onError(platform: Platform?, action: Int, throwable: Throwable) {
                throwable.printStackTrace()
                Log.e("第三方登录", "onError")
            }
        })
        ShareSDK.setActivity(this)
        plat.showUser(null)
    }

    override fun doubleButtonDialogCallBack(dialog: DoubleButtonDialog) {
        super.doubleButtonDialogCallBack(dialog)

        // These codes match those passed to showDoubleButtonDialog in initID: 1 for the WeChat
        // prompt, 2 for QQ. Any other code only dismisses the dialog.
        if (dialog.code == 1) {
            loginModel!!.tounBindWeChat()
        }
        if (dialog.code == 2) {
            loginModel!!.tounBindQQ()
        }

        dialog.dismiss()
    }

    override fun initData() {
        if (isGoogleChannel()){

            findViewById<LinearLayout>(R.id.ll_wx).visibility = View.GONE
            findViewById<CardView>(R.id.bd_qq).visibility = View.GONE
        }
    }

}
