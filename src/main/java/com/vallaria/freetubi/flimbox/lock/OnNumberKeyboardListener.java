package com.vallaria.freetubi.flimbox.lock;

/**
 * A key of XNumberKeyboardView: a digit (its value as code and text), -11 close or -12 delete.
 */
public interface OnNumberKeyboardListener {
    void onNumberKey(int keyCode, String value);
}
