// Stand-in for the ThinkAndroid (com.ta) string helper under its obfuscated name: b(text) tells
// whether the text is empty.
package com.ta.b;

public class c {
    public static boolean b(String text) {
        return text == null || text.length() == 0;
    }
}
