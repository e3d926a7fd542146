// Stand-in for the QQ open SDK (com.tencent.tauth, a sign-in service): keeps whether the user allowed it.
package com.tencent.tauth;

public class Tencent {
    public static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
