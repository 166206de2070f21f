// Stands in for ConvenientBanner's holder.CBViewHolderCreator (not served): names the page layout
// and makes the Holder that fills it.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
