/*
 * Gives older screens a fixed start-up sequence and a coroutine scope. onCreate caches SpUtils,
 * the stored user id, device model, maker and ANDROID_ID, then calls initView, initID and
 * initData. Subclasses set their layout in initView so views exist when initID and initData look
 * them up. The scope is cancelled in onDestroy.
 */
package com.symeno.ims.base;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.symeno.ims.data.SpUtils;
import com.symeno.ims.views.DoubleButtonDialog;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Base of the older screens: initView, initID and initData run in that order from onCreate.
 * Coroutines started with launch {} are cancelled in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity implements CoroutineScope {

    /**
     * MainScope runs on the main dispatcher, so coroutines launched here may touch views directly.
     */
    private final CoroutineScope mainScope = CoroutineScopeKt.MainScope();
    private SpUtils spUtils;
    private String uid;
    private String model;
    private String vendor;
    private String ppid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spUtils = SpUtils.INSTANCE;
        // uid stays null when the SpUtils instance is missing.
        uid = spUtils != null ? spUtils.getId() : null;
        model = Build.MODEL;
        vendor = Build.MANUFACTURER;
        ppid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // After onCreate ppid is never null. Before onCreate, all of these getters return null.
        if (ppid == null) ppid = "";
        initView(savedInstanceState);
        initID();
        initData();
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initID();

    protected abstract void initData();

    @NonNull
    @Override
    public CoroutineContext getCoroutineContext() {
        // Delegating to mainScope makes launch {} in a subclass use this scope, and so be
        // cancelled with it.
        return mainScope.getCoroutineContext();
    }

    @Nullable
    public SpUtils getSpUtils() {
        return spUtils;
    }

    @Nullable
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getModel() {
        return model;
    }

    @Nullable
    public String getVendor() {
        return vendor;
    }

    @Nullable
    public String getPpid() {
        return ppid;
    }

    /**
     * The code comes back on the dialog, so one callback serves every dialog of a screen.
     */
    public void showDoubleButtonDialog(String msg, int code) {
        final DoubleButtonDialog dialog = new DoubleButtonDialog(this, msg, code);
        // The lambda passes the dialog itself, so an override can tell dialogs apart by their
        // code.
        dialog.setCallBack(() -> doubleButtonDialogCallBack(dialog));
        dialog.show();
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void doubleButtonDialogCallBack(DoubleButtonDialog dialog) {
    }

    @Override
    protected void onDestroy() {
        // Cancels running coroutines before the activity is torn down.
        CoroutineScopeKt.cancel(mainScope, null);
        super.onDestroy();
    }
}
