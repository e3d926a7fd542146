// Stand-in for the kding device-id library (not served): no OAID service here; the id is made from a random id kept
// in the app's preferences and the caller's seed, so it stays the same on this install.
package com.kding.deviceunique;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OAIDHelper {
    public static String getOAID(Context context, String seed) {
        SharedPreferences prefs = context.getSharedPreferences("kding_device", Context.MODE_PRIVATE);
        String device = prefs.getString("device", null);
        if (device == null) {
            device = UUID.randomUUID().toString();
            prefs.edit().putString("device", device).apply();
        }
        return UUID.nameUUIDFromBytes((device + seed).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
