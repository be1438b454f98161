package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.apputils;

public class EMyAppTCountryUtils {

    /**
     * Selects which source the country lookup reads from.
     */
    public enum Method {
        TELEPHONY_MANAGER_SIM, TELEPHONY_MANAGER_NETWORK, LOCALE
    }
}
