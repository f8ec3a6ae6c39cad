/*
 * Returns def in place of a null string, and passes an empty string through unchanged.
 */
package com.zjh.game.flappybird.util;

public class StringUtil {
    public static String orDefault(String s, String def) {
        return s == null ? def : s;
    }
}
