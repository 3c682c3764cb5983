/*
 * Base for checks that answer one boolean through an abstract isEnabled.
 */
package app.features;

public abstract class FeatureCheck {
    public abstract boolean isEnabled();
}
