// Stand-in for the snail emulator check (com.snail.antifake, not served; it needs the device's native checks):
// answers that this is not an emulator.
package com.snail.antifake.jni;

import android.content.Context;

public class EmulatorDetectUtil {
    /** Whether the app runs on an emulator. */
    public static boolean a(Context context) { return false; }
}
