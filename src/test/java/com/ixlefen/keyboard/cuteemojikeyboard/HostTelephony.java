package com.ixlefen.keyboard.cuteemojikeyboard;

import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The host device: a phone with a SIM from the US (robolectric.properties names this shadow). */
@Implements(TelephonyManager.class)
public class HostTelephony extends ShadowTelephonyManager {
    @Implementation
    @Override
    protected String getSimCountryIso() {
        return "us";
    }
}
