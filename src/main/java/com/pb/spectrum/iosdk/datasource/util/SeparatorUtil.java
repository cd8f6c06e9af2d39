/*
 * Wraps Commons Lang unescapeJava so that a stored separator such as backslash-t becomes a real
 * tab character.
 */
package com.pb.spectrum.iosdk.datasource.util;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Turns separator values into delimiter text.
 */
public final class SeparatorUtil {

    private SeparatorUtil() {
    }

    /**
     * @param value a separator's value, where Java escapes such as \t stand for their characters
     * @return the literal delimiter text
     */
    public static String delimiterToString(String value) {
        // Text without escapes comes back unchanged.
        return StringEscapeUtils.unescapeJava(value);
    }
}
