// Stands in for vivo push's IPushActionListener (not served).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
