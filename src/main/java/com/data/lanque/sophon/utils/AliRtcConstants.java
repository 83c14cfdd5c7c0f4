/*
 * Holds two public static string constants for shared URL settings.
 */
package com.data.lanque.sophon.utils;

public class AliRtcConstants {
    public static final String SERVER_URL = "";

    public static final String CHANNEL_ID_URL = "";

}
