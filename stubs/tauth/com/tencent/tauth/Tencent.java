// Stand-in for the QQ open SDK (com.tencent.tauth, not served): a plain stand-in; it records whether the user
// granted the SDK's permissions and signs in nobody.
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) { permissionGranted = granted; }
}
