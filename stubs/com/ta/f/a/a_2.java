// Stand-in for the ThinkAndroid (com.ta) configuration store under its other obfuscated name;
// the same store as com.ta.e.a.a_2.
package com.ta.f.a;

public interface a_2 extends com.ta.e.a.a_2 {
}
