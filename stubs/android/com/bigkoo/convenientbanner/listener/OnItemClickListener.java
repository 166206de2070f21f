// Stands in for ConvenientBanner's listener.OnItemClickListener (not served).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
