/*
 * Converts between a user id and its IM id by adding or stripping a fixed prefix.
 */
package com.galmeto.base.utils;

/** IM ids of users: the uid behind a prefix. */
public class TCUtils {
    private static final String IM_PREFIX = "live_";

    public static String addImPrefix(String uid) {
        return IM_PREFIX + uid;
    }

    public static String delImPrefixForString(String id) {
        // Ids without the prefix come back unchanged, so stripping twice gives the same result.
        return id.startsWith(IM_PREFIX) ? id.substring(IM_PREFIX.length()) : id;
    }

    public static int delImPrefix(String id) {
        // Throws NumberFormatException when what remains is not a decimal int.
        return Integer.parseInt(delImPrefixForString(id));
    }
}
