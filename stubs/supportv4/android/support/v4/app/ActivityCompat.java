// Stands in for the support library's ActivityCompat (not served), which ARouter 1.5.2 calls to open a route's
// activity; as Jetifier would, it hands over to androidx.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class ActivityCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        ContextCompat.startActivity(context, intent, options);
    }
}
