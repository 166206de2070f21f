// Stands in for ConvenientBanner's holder.Holder (not served): one banner page; initView finds its
// views once, updateUI shows an item.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {

    public Holder(View itemView) {
    }

    public abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
