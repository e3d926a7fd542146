package com.quararen.ut.constans;

import android.content.Context;

import java.io.File;

/** Cache folders under the app's cache dir: b files, f images, g image thumbnails. Set by init. */
public class FileConstants {
    public static String b;
    public static String f;
    public static String g;

    public static void init(Context context) {
        String root = context.getCacheDir().getAbsolutePath();
        b = dir(root, "file");
        f = dir(root, "image");
        g = dir(root, "image_thumb");
    }

    private static String dir(String root, String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
