/*
 * Resolves configuration values through a chain of LayeredSettings joined by setParent. A value
 * set on a nearer layer hides the same value on every layer above it. Most getters end at
 * MideVioActionHandler.INSTANCE. The exceptions are getHeaders and getConnectionSettings, which
 * return null when no layer sets them, and isDataCollectionEnabled, which returns false. The chain
 * must have no cycle, because each getter calls the parent's getter until it reaches a layer that
 * has a value or has no parent.
 */
package app.deviceinfo;

import Sd.MideVioActionHandler;

import java.util.Map;

import kotlin.time.Duration;

/**
 * Each setting resolves from this layer, then up the parent chain, then from
 * MideVioActionHandler.INSTANCE. Example: child and parent unset, grandparent maxRetries 5,
 * so the child returns 5.
 */
public class LayeredSettings implements SettingsLayer {
    /**
     * Each field is null while this layer leaves the setting unset, and any non-null value ends
     * the lookup at this layer.
     */
    private ee.AppSettings appSettings;
    private Long cacheDuration;
    private Long expiryMillis;
    private Map headers;
    private Integer maxRetries;
    private ee.ConnectionSettings connectionSettings;
    private Duration timeout;
    private Long retryDelay;
    private Boolean autoCollectEnabled;
    private Boolean sessionEnabled;
    private Integer samplingRate;
    private Boolean dataCollection;
    /**
     * Next layer to consult; null marks the top of the chain.
     */
    private LayeredSettings parent;

    public ee.AppSettings getAppSettings() {
        ee.AppSettings appSettingsOrDefault = this.appSettings;
        // With no app settings on this layer or any ancestor, the shared default is returned. If
        // that default is itself null, each layer on the way down asks for it again, because each
        // one repeats the null check.
        if (appSettingsOrDefault == null) {
            LayeredSettings layeredSettings = this.parent;
            appSettingsOrDefault = null;
            if (layeredSettings != null) {
                appSettingsOrDefault = layeredSettings.getAppSettings();
            }
            if (appSettingsOrDefault == null) {
                return MideVioActionHandler.INSTANCE.getAppSettings();
            }
        }
        return appSettingsOrDefault;
    }

    /**
     * The parent returns a primitive long, which is autoboxed and can never be null. So only a
     * layer with no parent reaches the MideVioActionHandler fallback. Example: a child under a
     * root, both unset, gives the root's shared default back through the child.
     */
    public long getCacheDuration() {
        Long cacheDurationOrDefault = this.cacheDuration;
        if (cacheDurationOrDefault == null) {
            LayeredSettings layeredSettings = this.parent;
            cacheDurationOrDefault = null;
            if (layeredSettings != null) {
                cacheDurationOrDefault = layeredSettings.getCacheDuration();
            }
            if (cacheDurationOrDefault == null) {
                return MideVioActionHandler.INSTANCE.getCacheDuration();
            }
        }
        return cacheDurationOrDefault;
    }

    public long getExpiryMillis() {
        Long expiryMillisOrDefault = this.expiryMillis;
        if (expiryMillisOrDefault == null) {
            LayeredSettings layeredSettings = this.parent;
            expiryMillisOrDefault = null;
            if (layeredSettings != null) {
                expiryMillisOrDefault = layeredSettings.getExpiryMillis();
            }
            if (expiryMillisOrDefault == null) {
                return MideVioActionHandler.INSTANCE.getExpiryMillis();
            }
        }
        return expiryMillisOrDefault;
    }

    /**
     * There is no shared default here, so the result is null when no layer in the chain sets
     * headers.
     */
    public Map getHeaders() {
        Map headers2 = this.headers;
        if (headers2 == null) {
            LayeredSettings layeredSettings = this.parent;
            if (layeredSettings != null) {
                headers2 = layeredSettings.getHeaders();
            }
        }
        return headers2;
    }

    /**
     * A value of 0 set on this layer counts as set and is returned, because only null defers to
     * the parent.
     */
    public int getMaxRetries() {
        Integer maxRetriesOrDefault = this.maxRetries;
        if (maxRetriesOrDefault == null) {
            LayeredSettings layeredSettings = this.parent;
            maxRetriesOrDefault = null;
            if (layeredSettings != null) {
                maxRetriesOrDefault = layeredSettings.getMaxRetries();
            }
            if (maxRetriesOrDefault == null) {
                return MideVioActionHandler.INSTANCE.getMaxRetries();
            }
        }
        return maxRetriesOrDefault;
    }

    /**
     * Like getHeaders, this has no shared default and yields null when the whole chain is unset.
     */
    public ee.ConnectionSettings getConnectionSettings() {
        ee.ConnectionSettings settings = this.connectionSettings;
        if (settings == null) {
            LayeredSettings layeredSettings = this.parent;
            if (layeredSettings != null) {
                settings = layeredSettings.getConnectionSettings();
            }
        }
        return settings;
    }

    /**
     * The field holds a boxed kotlin.time.Duration while the getter returns its underlying long.
     * box_impl wraps the parent's long so the same null check applies, and unbox_impl turns the
     * stored value back into the raw long.
     */
    public long getTimeout() {
        Duration timeoutOrDefault = this.timeout;
        if (timeoutOrDefault == null) {
            LayeredSettings layeredSettings = this.parent;
            timeoutOrDefault = null;
            if (layeredSettings != null) {
                timeoutOrDefault = Duration.box_impl(layeredSettings.getTimeout());
            }
            if (timeoutOrDefault == null) {
                return MideVioActionHandler.INSTANCE.getTimeout();
            }
        }
        return timeoutOrDefault.unbox_impl();
    }

    public long getRetryDelay() {
        Long retryDelayOrDefault = this.retryDelay;
        if (retryDelayOrDefault == null) {
            LayeredSettings layeredSettings = this.parent;
            retryDelayOrDefault = null;
            if (layeredSettings != null) {
                retryDelayOrDefault = layeredSettings.getRetryDelay();
            }
            if (retryDelayOrDefault == null) {
                return MideVioActionHandler.INSTANCE.getRetryDelay();
            }
        }
        return retryDelayOrDefault;
    }

    public he.EventHandler getEventHandler() {
        LayeredSettings layeredSettings = this.parent;
        if (layeredSettings != null) {
            layeredSettings.getEventHandler();
        }
        return null;
    }

    /**
     * An explicit false on this layer overrides a true on any ancestor, since only null defers
     * upward.
     */
    public boolean isAutoCollectEnabled() {
        Boolean autoCollectOrDefault = this.autoCollectEnabled;
        if (autoCollectOrDefault == null) {
            LayeredSettings layeredSettings = this.parent;
            autoCollectOrDefault = null;
            if (layeredSettings != null) {
                autoCollectOrDefault = layeredSettings.isAutoCollectEnabled();
            }
            if (autoCollectOrDefault == null) {
                return MideVioActionHandler.INSTANCE.isAutoCollectEnabled();
            }
        }
        return autoCollectOrDefault;
    }

    public boolean isSessionEnabled() {
        Boolean autoCollectOrDefault = this.sessionEnabled;
        if (autoCollectOrDefault == null) {
            LayeredSettings layeredSettings = this.parent;
            autoCollectOrDefault = null;
            if (layeredSettings != null) {
                autoCollectOrDefault = layeredSettings.isSessionEnabled();
            }
            if (autoCollectOrDefault == null) {
                return MideVioActionHandler.INSTANCE.isSessionEnabled();
            }
        }
        return autoCollectOrDefault;
    }

    /**
     * The parent's int result is boxed, so the shared sampling default is read only at the top of
     * the chain.
     */
    public int getSamplingRate() {
        Integer samplingRateOrDefault = this.samplingRate;
        if (samplingRateOrDefault == null) {
            LayeredSettings layeredSettings = this.parent;
            samplingRateOrDefault = null;
            if (layeredSettings != null) {
                samplingRateOrDefault = layeredSettings.getSamplingRate();
            }
            if (samplingRateOrDefault == null) {
                return MideVioActionHandler.INSTANCE.getSamplingRate();
            }
        }
        return samplingRateOrDefault;
    }

    /**
     * Unlike the other flags, this one has no shared default: when no layer sets it, the result is
     * false.
     */
    public final boolean isDataCollectionEnabled() {
        Boolean dataCollectionOrDefault = this.dataCollection;
        if (dataCollectionOrDefault == null) {
            LayeredSettings layeredSettings = this.parent;
            dataCollectionOrDefault = null;
            if (layeredSettings != null) {
                dataCollectionOrDefault = layeredSettings.isDataCollectionEnabled();
            }
            if (dataCollectionOrDefault == null) {
                return false;
            }
        }
        return dataCollectionOrDefault;
    }

    /**
     * Getters read this link on every call and cache nothing, so a new parent affects the very
     * next lookup.
     */
    public final void setParent(LayeredSettings layeredSettings) {
        this.parent = layeredSettings;
    }
}
