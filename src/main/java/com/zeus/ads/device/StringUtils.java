/*
 * Removes whitespace; the regex \s also drops tabs and line breaks, not only spaces.
 */
package com.zeus.ads.device;

public final class StringUtils {

    /**
     * The text without any whitespace, e.g. " 80 80 " gives "8080"; null stays null.
     */
    public static String removeWhitespace(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }
}
