// Stands in for RxTool's view.RxToast (not served): success and error notices as plain short Toasts.
package com.vondear.rxtool.view;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class RxToast {

    public static void success(String message) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
    }

    public static void error(String message) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
    }
}
