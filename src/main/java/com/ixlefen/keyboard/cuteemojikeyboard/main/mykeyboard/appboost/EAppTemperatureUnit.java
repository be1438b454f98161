/*
 * Units the CPU cooling screen can show its temperatures in.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appboost;

/**
 * Temperature units
 */
public enum EAppTemperatureUnit {
    CELSIUS, FAHRENHEIT
}
