// Stand-in for the ThinkAndroid (com.ta) configuration store interface under the name that
// app.prefs.ConfigStore implements; it is the same store that the other callers see as
// com.ta.util.config.TAIConfig and, obfuscated, com.ta.e.a.a_2 / com.ta.f.a.a_2.
package com.ta;

public interface TaIConfig extends com.ta.f.a.a_2 {
}
