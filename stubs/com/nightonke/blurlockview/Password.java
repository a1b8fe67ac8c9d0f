// Stand-in for BlurLockView's Password, which no registry serves: the kind of keypad (digits only here).
package com.nightonke.blurlockview;

public enum Password {
    NUMBER
}
