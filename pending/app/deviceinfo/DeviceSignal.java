/*
 * Lists sixteen device signal constants covering carrier, network, advertising ID, memory,
 * battery, storage, display, language and app set ID.
 */
package app.deviceinfo;

public enum DeviceSignal {
    CARRIER,
    NETWORK_TYPE,
    NETWORK_TECHNOLOGY,
    ANDROID_IDFA,
    PHYSICAL_MEMORY,
    SYSTEM_AVAILABLE_MEMORY,
    BATTERY_LEVEL,
    BATTERY_STATE,
    AVAILABLE_STORAGE,
    TOTAL_STORAGE,
    IS_PORTRAIT,
    RESOLUTION,
    SCALE,
    LANGUAGE,
    APP_SET_ID,
    APP_SET_ID_SCOPE
}
