package app.collections2;

/**
 * Tabs of the home screen (navigation item ids) read by the screens that import this class; like the
 * other holders, the fields are static but not final.
 */
public abstract class HomeTab {
    public static int myRecipes = res.NavigationIds.myRecipesId;
}
