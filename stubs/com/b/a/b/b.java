// Stand-in for xUtils' HttpException (com.lidroid.xutils.exception), under its obfuscated name.
package com.b.a.b;

public class b extends Exception {
    public b(String message) {
        super(message);
    }

    public b(Throwable cause) {
        super(cause);
    }
}
