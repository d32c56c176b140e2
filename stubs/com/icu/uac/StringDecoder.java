package com.icu.uac;

/**
 * Stand-in for the string decoder the code calls. It decodes nothing: the argument comes back unchanged.
 */
public final class StringDecoder {

    public static String decode(String text) {
        return text;
    }
}
