/*
 * Makes three cache subfolders and publishes their absolute paths as static fields; the fields
 * stay null until init has run.
 */
package com.quararen.ut.constans;

import android.content.Context;

import java.io.File;

/** Cache folders under the app's cache dir: files, images and image thumbnails. Set by init. */
public class FileConstants {
    public static String fileDir;
    public static String imageDir;
    public static String imageThumbDir;

    public static void init(Context context) {
        String root = context.getCacheDir().getAbsolutePath();
        fileDir = dir(root, "file");
        imageDir = dir(root, "image");
        imageThumbDir = dir(root, "image_thumb");
    }

    private static String dir(String root, String name) {
        File dir = new File(root, name);
        // Its result is not checked: the path is returned whether the folder was just made or
        // already existed.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
