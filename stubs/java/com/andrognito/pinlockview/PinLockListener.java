// Stand-in for PinLockView's PinLockListener (the modified fork that also reports deletions through onDel).
package com.andrognito.pinlockview;

public interface PinLockListener {

    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);

    void onDel(String pin);
}
