/*
 * Reports whether a string has any non-whitespace characters, treating null as blank.
 */
package com.melnelor.bdf.util.base;

public class StringUtil {

    public static boolean isNotBlank(String str) {
        return str != null && !str.trim().isEmpty();
    }

}
