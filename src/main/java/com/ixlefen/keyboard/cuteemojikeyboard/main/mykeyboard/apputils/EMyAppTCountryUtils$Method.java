package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.apputils;

/**
 * Selects which source the country lookup reads from.
 */
public enum EMyAppTCountryUtils$Method {
    TELEPHONY_MANAGER_SIM, TELEPHONY_MANAGER_NETWORK, LOCALE
}
