/*
 * Supplies user and device metadata from a chain of LayeredUserMetadata layers joined by
 * setParent. Each getter returns this layer's value when it is non-null and otherwise returns the
 * parent's answer. No outside default exists, so a value unset throughout the chain comes back as
 * null. The one exception is isTestDevice, which resolves to false. The chain must be acyclic,
 * since every lookup recurses until some layer has a value or has no parent.
 */
package app.deviceinfo;

public class LayeredUserMetadata implements SettingsLayer, Zd.UserMetadataSource {
    /**
     * Null is the only marker for unset, so an empty string stored here is returned rather than
     * deferring to the parent.
     */
    private String appVersion;
    private Integer buildNumber;
    private String userId;
    private String countryCode;
    private String deviceModel;
    private String manufacturer;
    private String locale;
    private String osVersion;
    private Boolean testDevice;
    private ke.PrivacyState consentState;
    private ke.PrivacyState privacyState;
    /**
     * Next layer consulted when a field here is null; null ends the chain.
     */
    private LayeredUserMetadata parent;

    @Override
    public String getUserId() {
        // The parent's result is returned as is, so a null from the top of the chain reaches the
        // caller unchanged.
        String stringOrDefault = this.userId;
        if (stringOrDefault == null) {
            LayeredUserMetadata layeredUserMetadata = this.parent;
            if (layeredUserMetadata != null) {
                return layeredUserMetadata.getUserId();
            }
            return null;
        }
        return stringOrDefault;
    }

    @Override
    public Integer getBuildNumber() {
        // A build number of 0 set on this layer is returned; only null defers upward.
        Integer bnOrDefault = this.buildNumber;
        if (bnOrDefault == null) {
            LayeredUserMetadata layeredUserMetadata = this.parent;
            if (layeredUserMetadata != null) {
                return layeredUserMetadata.getBuildNumber();
            }
            return null;
        }
        return bnOrDefault;
    }

    @Override
    public String getAppVersion() {
        String string = this.appVersion;
        if (string == null) {
            LayeredUserMetadata layeredUserMetadata = this.parent;
            if (layeredUserMetadata != null) {
                return layeredUserMetadata.getAppVersion();
            }
            return null;
        }
        return string;
    }

    @Override
    public String getDeviceModel() {
        String string = this.deviceModel;
        if (string == null) {
            LayeredUserMetadata layeredUserMetadata = this.parent;
            if (layeredUserMetadata != null) {
                return layeredUserMetadata.getDeviceModel();
            }
            return null;
        }
        return string;
    }

    @Override
    public String getManufacturer() {
        String stringOrDefault = this.manufacturer;
        if (stringOrDefault == null) {
            LayeredUserMetadata layeredUserMetadata = this.parent;
            if (layeredUserMetadata != null) {
                return layeredUserMetadata.getManufacturer();
            }
            return null;
        }
        return stringOrDefault;
    }

    @Override
    public String getOsVersion() {
        String stringOrDefault = this.osVersion;
        if (stringOrDefault == null) {
            LayeredUserMetadata layeredUserMetadata = this.parent;
            if (layeredUserMetadata != null) {
                return layeredUserMetadata.getOsVersion();
            }
            return null;
        }
        return stringOrDefault;
    }

    @Override
    public String getLocale() {
        String stringOrDefault = this.locale;
        if (stringOrDefault == null) {
            LayeredUserMetadata layeredUserMetadata = this.parent;
            if (layeredUserMetadata != null) {
                return layeredUserMetadata.getLocale();
            }
            return null;
        }
        return stringOrDefault;
    }

    @Override
    public String getCountryCode() {
        String countrycodeOrDefault = this.countryCode;
        if (countrycodeOrDefault == null) {
            LayeredUserMetadata layeredUserMetadata = this.parent;
            if (layeredUserMetadata != null) {
                return layeredUserMetadata.getCountryCode();
            }
            return null;
        }
        return countrycodeOrDefault;
    }

    @Override
    public boolean isTestDevice() {
        // The parent's boolean is boxed and never null, so the false default applies only when
        // this layer has no parent. Example: a child left unset under a root set to true returns
        // true, while the same child with no parent returns false.
        Boolean testDeviceOrDefault = this.testDevice;
        if (testDeviceOrDefault == null) {
            LayeredUserMetadata layeredUserMetadata = this.parent;
            testDeviceOrDefault = null;
            if (layeredUserMetadata != null) {
                testDeviceOrDefault = Boolean.valueOf(layeredUserMetadata.isTestDevice());
            }
            return testDeviceOrDefault == null ? false : testDeviceOrDefault.booleanValue();
        }
        return testDeviceOrDefault.booleanValue();
    }

    @Override
    public ke.PrivacyState getPrivacyState() {
        // Privacy state and consent state are separate fields of the same type and resolve
        // independently, so setting one on a layer leaves the other to the parent.
        ke.PrivacyState privacy_stateOrDefault = this.privacyState;
        if (privacy_stateOrDefault == null) {
            LayeredUserMetadata layeredUserMetadata = this.parent;
            if (layeredUserMetadata != null) {
                return layeredUserMetadata.getPrivacyState();
            }
            return null;
        }
        return privacy_stateOrDefault;
    }

    @Override
    public ke.PrivacyState getConsentState() {
        ke.PrivacyState consent_stateOrDefault = this.consentState;
        if (consent_stateOrDefault == null) {
            LayeredUserMetadata layeredUserMetadata = this.parent;
            if (layeredUserMetadata != null) {
                return layeredUserMetadata.getConsentState();
            }
            return null;
        }
        return consent_stateOrDefault;
    }

    /**
     * Replaces the link used by every getter; lookups read it at call time.
     */
    public final void setParent(LayeredUserMetadata layeredUserMetadata) {
        this.parent = layeredUserMetadata;
    }
}
