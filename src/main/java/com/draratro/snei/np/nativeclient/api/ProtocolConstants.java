package com.draratro.snei.np.nativeclient.api;

/**
 * Holds protocol values shared by several requests.
 */
public class ProtocolConstants {

    /**
     * common version string for getCountries and getSupportedCountries, you
     * only need to modify this value once the new protocol version is updated;
     */
    public static final String LATEST_PROTOCOL_VERSION = "12";
}
