// Stand-in for the service lookup of Tencent's TMSDK (obfuscated name kept); no registry serves
// the SDK. It hands out the empty coin service.
package com.tmsdk.module.coin;

public class z {
    private static final o COIN_SERVICE = new o() {
    };

    public static Object b(Class<?> service) {
        if (service == o.class) {
            return COIN_SERVICE;
        }
        return null;
    }
}
