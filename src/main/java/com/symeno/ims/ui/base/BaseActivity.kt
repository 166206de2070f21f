package com.symeno.ims.ui.base

import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.kunminx.architecture.data.manager.NetState
import com.symeno.ims.BR
import com.symeno.ims.bridge.callback.SharedViewModel
import com.symeno.ims.bridge.request.netStates
import com.symeno.ims.data.SpUtils
import java.util.WeakHashMap

private val appViewModelStores = WeakHashMap<Application, ViewModelStore>()

/** The one SharedViewModel of the application, kept in a store that lives as long as it does. */
internal fun sharedViewModelOf(application: Application): SharedViewModel =
    ViewModelProvider(
        appViewModelStores.getOrPut(application) { ViewModelStore() },
        ViewModelProvider.NewInstanceFactory()
    ).get(SharedViewModel::class.java)

/** Sets the state view model as vm and every added param. */
internal fun ViewDataBinding.bindConfig(config: DataBindingConfig) {
    setVariable(BR.vm, config.stateViewModel)
    for (i in 0 until config.bindingParams.size()) {
        setVariable(config.bindingParams.keyAt(i), config.bindingParams.valueAt(i))
    }
}

internal fun showProgress(context: Context, dialog: ProgressDialog?, tips: String?): ProgressDialog =
    (dialog ?: ProgressDialog(context)).apply {
        setMessage(tips ?: "正在加载中...")
        setCancelable(false)
        show()
    }

/**
 * Data-binding base: initViewModel, then the layout of getDataBindingConfig, then addObserver,
 * all inside onCreate. A layout without a binding class is set as a plain view.
 */
abstract class BaseActivity : AppCompatActivity() {
    val spUtils: SpUtils
        get() = SpUtils.INSTANCE

    val sharedViewModel: SharedViewModel by lazy { sharedViewModelOf(application) }

    private var loadingDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        val config = getDataBindingConfig()
        DataBindingUtil.setContentView<ViewDataBinding>(this, config.layout)?.bindConfig(config)
        addObserver()
        // Only answers that come after this screen opened
        val last = netStates.value
        netStates.observe(this) { if (it !== last) onNetworkStateChanged(it) }
    }

    open fun initViewModel() {}

    abstract fun getDataBindingConfig(): DataBindingConfig

    open fun addObserver() {}

    open fun onNetworkStateChanged(netState: NetState) {}

    fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T =
        ViewModelProvider(this).get(modelClass)

    fun showShortToast(text: String?) {
        Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show()
    }

    fun showLoadingDialog(tips: String?) {
        loadingDialog = showProgress(this, loadingDialog, tips)
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        dismissLoadingDialog()
        super.onDestroy()
    }
}
