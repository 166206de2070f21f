// Stands in for KunMinX architecture's data.manager.NetState (in no served artifact): the network
// state handed to onNetworkStateChanged, with the message shown to the user.
package com.kunminx.architecture.data.manager;

public class NetState {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
