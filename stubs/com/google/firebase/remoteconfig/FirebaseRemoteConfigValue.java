// Stand-in for Firebase Remote Config (not served by the registry): not the real library. Only the
// members the app calls. A value is kept as its string and converted on reading, as the real one.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    public boolean asBoolean() {
        String v = value.trim().toLowerCase();
        if (v.matches("1|true|t|yes|y|on")) return true;
        if (v.matches("0|false|f|no|n|off|")) return false;
        throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
    }

    public long asLong() {
        if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return 0L;
        return Long.parseLong(value.trim());
    }

    public double asDouble() {
        if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return 0.0;
        return Double.parseDouble(value.trim());
    }

    public int getSource() {
        return source;
    }
}
