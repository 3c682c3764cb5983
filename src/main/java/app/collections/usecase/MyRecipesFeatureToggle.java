/*
 * Carries four independent on/off flags as an immutable value, set once through the constructor
 * and read back through getters. Equality, hash code and text form cover all four flags, so two
 * instances built from the same booleans are interchangeable in comparisons and as map keys.
 */
package app.collections.usecase;

public final class MyRecipesFeatureToggle {

    private final boolean isSegmentedControlHidden;
    private final boolean isRecipeDownloadEnabled;
    private final boolean isRecentlyViewedRecipesEnabled;
    private final boolean isFeatureToggleDesignChangesEnabled;

    /**
     * Arguments are stored in the order given. All four are booleans, so swapping two at a call
     * site still compiles and silently exchanges the features they control.
     */
    public MyRecipesFeatureToggle(boolean isSegmentedControlHidden, boolean isRecipeDownloadEnabled, boolean isRecentlyViewedRecipesEnabled, boolean isFeatureToggleDesignChangesEnabled) {
        this.isSegmentedControlHidden = isSegmentedControlHidden;
        this.isRecipeDownloadEnabled = isRecipeDownloadEnabled;
        this.isRecentlyViewedRecipesEnabled = isRecentlyViewedRecipesEnabled;
        this.isFeatureToggleDesignChangesEnabled = isFeatureToggleDesignChangesEnabled;
    }

    /**
     * Getters drop the "is" prefix of the field they return; for example,
     * getSegmentedControlHidden returns isSegmentedControlHidden.
     */
    public final boolean getFeatureToggleDesignChangesEnabled() {
        return this.isFeatureToggleDesignChangesEnabled;
    }

    public final boolean getRecentlyViewedRecipesEnabled() {
        return this.isRecentlyViewedRecipesEnabled;
    }

    public final boolean getRecipeDownloadEnabled() {
        return this.isRecipeDownloadEnabled;
    }

    public final boolean getSegmentedControlHidden() {
        return this.isSegmentedControlHidden;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) returns false without a separate check.
        if (!(o instanceof MyRecipesFeatureToggle)) return false;
        MyRecipesFeatureToggle other = (MyRecipesFeatureToggle) o;
        if (isSegmentedControlHidden != other.isSegmentedControlHidden) return false;
        if (isRecipeDownloadEnabled != other.isRecipeDownloadEnabled) return false;
        if (isRecentlyViewedRecipesEnabled != other.isRecentlyViewedRecipesEnabled) return false;
        if (isFeatureToggleDesignChangesEnabled != other.isFeatureToggleDesignChangesEnabled) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. With all four flags false, the
        // result steps through 1237, 39584, 1228341 and 38079808.
        int result = Boolean.hashCode(isSegmentedControlHidden);
        result = 31 * result + Boolean.hashCode(isRecipeDownloadEnabled);
        result = 31 * result + Boolean.hashCode(isRecentlyViewedRecipesEnabled);
        result = 31 * result + Boolean.hashCode(isFeatureToggleDesignChangesEnabled);
        return result;
    }

    @Override
    public String toString() {
        return "MyRecipesFeatureToggle(isSegmentedControlHidden=" + isSegmentedControlHidden + ", isRecipeDownloadEnabled=" + isRecipeDownloadEnabled + ", isRecentlyViewedRecipesEnabled=" + isRecentlyViewedRecipesEnabled + ", isFeatureToggleDesignChangesEnabled=" + isFeatureToggleDesignChangesEnabled + ")";
    }
}
