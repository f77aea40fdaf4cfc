package com.ibm.mobilefirstplatform.clientsdk.android.push.request;

import android.content.Context;

/**
 * Push Request factory.
 */
public class PushRequestFactory {
    /**
     * Create an instance and return PushRequestSender interface.
     * 
     * @param context
     * @param strUrl full URl for request
     * @param method Http method
     * @param timeout Timeout value in second unit.  Pass -1 to leave the default as is.
     * @return the created request
     */
    public static PushRequestSender create( Context context, String strUrl, String method, int timeout ) {
        // The timeout is in seconds; any negative value, not only -1, keeps the default. The
        // context is passed through but not used.
        return PushRequest.create(context, strUrl, method, timeout);
    }
}
