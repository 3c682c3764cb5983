/*
 * Two fixed feature toggles. Each pairs a lookup key string with a human-readable description, set
 * once by the constructor and exposed through getters.
 */
package app.features;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeatureToggle {

    THERMOMIX_FRIEND_BANNER("featureToggleTMDLearnMoreVisible", "should show cs banner"),
    BLADE_COVER_BANNER("featureToggleBladeCoverLearnMoreMarkets", "should show blade cover banner");

    /**
     * Built from values(), so it lists the constants in declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String featureKey;
    private final String description;


    FeatureToggle(String featureKey, String description) {
        this.featureKey = featureKey;
        this.description = description;
    }

    public final String getFeatureKey() {
        return featureKey;
    }

    public final String getDescription() {
        return description;
    }
}
