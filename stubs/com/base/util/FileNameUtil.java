// Stands in for the base library com.base (no registry serves it): file-name helper.
package com.base.util;

public class FileNameUtil {

    /**
     * Makes any text (a url, a time stamp) usable as one file name: every character other than a
     * letter, digit, '_', '.' or '-' becomes '_'. "1500000000000" stays as it is.
     */
    public static String toFileName(String text) {
        return text.replaceAll("[^\\w.-]", "_");
    }
}
