/*
 * Recursive folder helpers: one empties a folder, the other sums the byte size of everything under
 * it.
 */
package com.quararen.ut;

import java.io.File;

public class FileUtil {
    /** Deletes everything inside dir; dir itself stays. */
    public static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        // Not a folder, or unreadable: there is nothing to delete.
        if (children == null) return;
        for (File child : children) {
            // Empties a subfolder first, because File.delete only removes empty folders.
            if (child.isDirectory()) deleteContents(child);
            child.delete();
        }
    }

    /** Size in bytes of the file or of everything under the folder at path. */
    public static long sizeOf(String path) {
        return size(new File(path));
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // A plain file, or a folder that cannot be listed, counts its own length.
        if (children == null) return file.length();
        long total = 0;
        for (File child : children) total += size(child);
        return total;
    }
}
