/*
 * Immutable value describing one widget: its id, whether it has recipes and how many. Equality,
 * hash code and text form are built from all three fields.
 */
package app.recipes.widget;

public final class LatestRecipeWidgetState {

    private final int widgetId;
    private final boolean hasRecipes;
    /**
     * No check ties this to hasRecipes: false with 3 is accepted, and it is unequal to true with
     * 3.
     */
    private final int amountOfRecipes;

    public LatestRecipeWidgetState(int widgetId, boolean hasRecipes, int amountOfRecipes) {
        this.widgetId = widgetId;
        this.hasRecipes = hasRecipes;
        this.amountOfRecipes = amountOfRecipes;
    }

    public final int getAmountOfRecipes() {
        return this.amountOfRecipes;
    }

    public final boolean getHasRecipes() {
        return this.hasRecipes;
    }

    public final int getWidgetId() {
        return this.widgetId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatestRecipeWidgetState)) return false;
        LatestRecipeWidgetState other = (LatestRecipeWidgetState) o;
        if (widgetId != other.widgetId) return false;
        if (hasRecipes != other.hasRecipes) return false;
        if (amountOfRecipes != other.amountOfRecipes) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself. For widgetId 5, hasRecipes true and 3 recipes,
        // the result is 5, then 31*5+1231 = 1386, then 31*1386+3 = 42969.
        int result = Integer.hashCode(widgetId);
        result = 31 * result + Boolean.hashCode(hasRecipes);
        result = 31 * result + Integer.hashCode(amountOfRecipes);
        return result;
    }

    @Override
    public String toString() {
        return "LatestRecipeWidgetState(widgetId=" + widgetId + ", hasRecipes=" + hasRecipes + ", amountOfRecipes=" + amountOfRecipes + ")";
    }
}
