/*
 * Shows the payment sheet as a DialogFragment whose two buttons forward to WXPay_S or Alipay_S of
 * the listener set with setClick_event.
 */
package com.symeno.ims.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.symeno.ims.R;

/**
 * Lets the user pick WeChat or Alipay. The caller closes the dialog in its own handler.
 */
public class PayDialogFr extends DialogFragment {

    /**
     * A plain field, not saved with the fragment: after recreation it is null until set again, and
     * taps do nothing in the meantime.
     */
    private Click_event click_event;

    public interface Click_event {
        void WXPay_S();

        void Alipay_S();
    }

    public Click_event getClick_event() {
        return click_event;
    }

    public void setClick_event(Click_event click_event) {
        this.click_event = click_event;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The listener is read at tap time, so it can be set before or after the dialog is shown.
        View view = inflater.inflate(R.layout.dialog_pay, container, false);
        view.findViewById(R.id.tv_pay_wx).setOnClickListener(v -> {
            if (click_event != null) click_event.WXPay_S();
        });
        view.findViewById(R.id.tv_pay_ali).setOnClickListener(v -> {
            if (click_event != null) click_event.Alipay_S();
        });
        return view;
    }
}
