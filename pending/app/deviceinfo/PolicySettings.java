/*
 * Resolves consent, region, app ID and SDK version through a chain of PolicySettings joined by
 * setParent, taking the nearest non-null value. When no layer sets consent, it falls back to
 * ke.ConsentType.CONTRACT. The three string values have no fallback and return null instead.
 * Lookups recurse up the chain, so the chain must not loop back on itself.
 */
package app.deviceinfo;

public class PolicySettings implements SettingsLayer {
    private ke.ConsentType consent;
    private String region;
    private String appId;
    private String sdkVersion;
    private PolicySettings parent;

    public ke.ConsentType getConsent() {
        // A parent's getConsent already applies the CONTRACT default, so the null branch is
        // reached only on a layer with no parent.
        ke.ConsentType consentOrDefault = this.consent;
        if (consentOrDefault == null) {
            PolicySettings policySettings = this.parent;
            consentOrDefault = null;
            if (policySettings != null) {
                consentOrDefault = policySettings.getConsent();
            }
            return consentOrDefault == null ? ke.ConsentType.CONTRACT : consentOrDefault;
        }
        return consentOrDefault;
    }

    /**
     * An unset region on every layer yields null, with no default.
     */
    public String getRegion() {
        String string = this.region;
        if (string == null) {
            PolicySettings policySettings = this.parent;
            if (policySettings != null) {
                string = policySettings.getRegion();
            }
        }
        return string;
    }

    public String getAppId() {
        String stringOrDefault = this.appId;
        if (stringOrDefault == null) {
            PolicySettings policySettings = this.parent;
            if (policySettings != null) {
                stringOrDefault = policySettings.getAppId();
            }
        }
        return stringOrDefault;
    }

    public String getSdkVersion() {
        String string = this.sdkVersion;
        if (string == null) {
            PolicySettings policySettings = this.parent;
            if (policySettings != null) {
                string = policySettings.getSdkVersion();
            }
        }
        return string;
    }

    /**
     * Exposes the link so callers can walk the chain themselves.
     */
    public final PolicySettings getParent() {
        return this.parent;
    }

    public final void setParent(PolicySettings policySettings) {
        this.parent = policySettings;
    }
}
