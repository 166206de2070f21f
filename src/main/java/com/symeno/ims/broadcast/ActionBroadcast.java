/*
 * Broadcast receiver that hands each received Intent to a single settable listener. When no
 * listener is set, broadcasts are dropped.
 */
package com.symeno.ims.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionBroadcast extends BroadcastReceiver {

    private ActionListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.receive(context, intent);
        }
    }

    /**
     * A later call replaces the earlier listener.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void receive(Context context, Intent intent);
    }
}
