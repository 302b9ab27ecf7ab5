/*
 * Reads the active network from the system ConnectivityManager to answer two questions: whether
 * the device is connected at all, and whether it is connected over a fast transport. Both public
 * checks go through getNetworkInfo, and both return false when there is no connectivity service or
 * no active network. The speed check first looks at the network type, then at the mobile subtype.
 */
package com.raldeto.tnt.mvp.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state checks through ConnectivityManager.
 */
public final class ConnectivityUtils {

    private ConnectivityUtils() {
    }

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager yields null, which both callers treat as not connected.
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    /**
     * @return true when there is an active network and it is connected.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * @return true when connected over Wi-Fi, ethernet or a fast mobile network.
     */
    public static boolean isConnectedFast(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // The && chain stops at the first false, so the type and subtype are only read from a
        // non-null, connected network.
        return info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype());
    }

    /**
     * Wi-Fi and ethernet always count as fast, and any other non-mobile type counts as slow. A
     * mobile network is fast only for the subtypes listed below: TYPE_MOBILE with NETWORK_TYPE_LTE
     * returns true, while TYPE_MOBILE with NETWORK_TYPE_EDGE reaches default and returns false.
     */
    private static boolean isConnectionFast(int type, int subType) {
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return true;
        }
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            default:
                // 1xRTT, CDMA, EDGE, GPRS, IDEN and unknown subtypes are slow.
                return false;
        }
    }
}
