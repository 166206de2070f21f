/*
 * Gives fragments the same binding, view-model and dialog helpers as BaseActivity. sharedViewModel
 * comes from the application-wide store through sharedViewModelOf, so fragments and activities see
 * one instance. The loading dialog is made on first use and reused; it is dismissed with each view
 * and can be shown again later.
 */
package com.symeno.ims.ui.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.symeno.ims.bridge.callback.SharedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Data-binding fragment base. initViewModel and addObserver run once in onCreate; every new view
 * is bound from getDataBindingConfig and then gets initView and initData. Coroutines started with
 * launch {} end with the fragment.
 */
abstract class BaseFragment : Fragment(), CoroutineScope by MainScope() {

    /**
     * requireActivity throws when the fragment is detached, so the first access must happen while
     * it is attached.
     */
    val sharedViewModel: SharedViewModel by lazy { sharedViewModelOf(requireActivity().application) }

    private var loadingDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        // No view exists yet, so viewLifecycleOwner cannot be used here; observers added here last
        // for the whole fragment, not for one view.
        addObserver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val config = getDataBindingConfig()
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, config.layout, container, false)
            ?: return inflater.inflate(config.layout, container, false)
        binding.bindConfig(config)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    open fun initViewModel() {}

    abstract fun getDataBindingConfig(): DataBindingConfig

    open fun addObserver() {}

    open fun initView() {}

    open fun initData() {}

    fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T =
        ViewModelProvider(this).get(modelClass)

    fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T =
        ViewModelProvider(requireActivity()).get(modelClass)

    fun showShortToast(text: String?) {
        Toast.makeText(requireContext().applicationContext, text, Toast.LENGTH_SHORT).show()
    }

    fun showLoadingDialog(tips: String?) {
        loadingDialog = showProgress(requireContext(), loadingDialog, tips)
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /** Text shown by a list while it has no items; null gives the default text. */
    fun getEmptyView(tips: String?): View = TextView(requireContext()).apply {
        text = tips ?: "暂无数据"
        gravity = Gravity.CENTER
        // Padding is in pixels, not dp.
        setPadding(0, 120, 0, 120)
    }

    override fun onDestroyView() {
        dismissLoadingDialog()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancels the MainScope, which ends every coroutine started with launch {}.
        cancel()
        super.onDestroy()
    }
}
