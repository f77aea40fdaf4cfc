/* Stand-in for the mobile-platform runtime's resource request listener. */
package com.worklight.wlclient.api;

public interface WLResponseListener {
    void onSuccess(WLResponse response);

    void onFailure(WLFailResponse failure);
}
