/*
 * Lists the store's content kinds, each with a fixed integer from 0 to 2 that getValue returns.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.store.main;

public enum EAppStoreType {
    THEME(0), STICKER(1), PERSONALIZE(2);
    private int value;

    EAppStoreType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
