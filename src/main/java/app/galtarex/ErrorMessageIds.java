/*
 * Maps public static int fields to ids of string resources in the generated R class. Most fields
 * carry the name of their resource, but not all of them. The values are ids, not text, so readers
 * turn them into strings through a Context's resources. Because the fields are not final, an
 * assignment anywhere changes the id that every later reader gets.
 */
package app.galtarex;

import com.evromex.android.R;

/**
 * Resource ids (string) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class ErrorMessageIds {
    public static int GENERIC_ERROR = R.string.GENERIC_ERROR;
    /**
     * Holds the id of importRecipeHeadline, so unlike its neighbours it does not share its
     * resource's name.
     */
    public static int M = R.string.importRecipeHeadline;
    public static int MANUAL_RECIPE_ERROR_ADD_TO_EVROMEX_FLOW = R.string.MANUAL_RECIPE_ERROR_ADD_TO_EVROMEX_FLOW;
    public static int PROFILE_SAVE_ERROR = R.string.PROFILE_SAVE_ERROR;
    public static int customersOwnPublicRecipeMessage = R.string.customersOwnPublicRecipeMessage;
    public static int customersOwnPublicRecipeTitle = R.string.customersOwnPublicRecipeTitle;
    /**
     * The Regex and Pattern fields also hold only ids, and any pattern text exists only once the
     * resource has been loaded.
     */
    public static int detailContextLegacyMenuMoreRegex = R.string.detailContextLegacyMenuMoreRegex;
    public static int detailContextMenuAddRegex = R.string.detailContextMenuAddRegex;
    public static int detailContextMenuMoreRegex = R.string.detailContextMenuMoreRegex;
    public static int errorPrimaryButton = R.string.errorPrimaryButton;
    public static int importRecipeInputHint = R.string.importRecipeInputHint;
    public static int importRecipeInputValidation = R.string.importRecipeInputValidation;
    public static int otherCustomersRecipeMessage = R.string.otherCustomersRecipeMessage;
    public static int otherCustomersRecipeTitle = R.string.otherCustomersRecipeTitle;
    public static int otherErrorMessage = R.string.otherErrorMessage;
    public static int otherErrorTitle = R.string.otherErrorTitle;
    public static int readMoreText = R.string.readMoreText;
    public static int recipeLimitReachedForSubscribedMessage = R.string.recipeLimitReachedForSubscribedMessage;
    public static int recipeLimitReachedForSubscribedTitle = R.string.recipeLimitReachedForSubscribedTitle;
    public static int recipeLimitReachedForUnsubscribedMessage = R.string.recipeLimitReachedForUnsubscribedMessage;
    public static int recipeLimitReachedForUnsubscribedTitle = R.string.recipeLimitReachedForUnsubscribedTitle;
    public static int recipeNamePattern = R.string.recipeNamePattern;
    public static int recipeSourceNotAllowedMessage = R.string.recipeSourceNotAllowedMessage;
    public static int recipeSourceNotAllowedTitle = R.string.recipeSourceNotAllowedTitle;
    public static int recipeTitlePattern = R.string.recipeTitlePattern;
    public static int recipeUrlPattern = R.string.recipeUrlPattern;
    public static int shareRecipeSubject = R.string.shareRecipeSubject;
    public static int shareRecipeText = R.string.shareRecipeText;
    public static int sharingMatchPattern = R.string.sharingMatchPattern;
    public static int sharingUrlPattern = R.string.sharingUrlPattern;
    public static int unavailableCustomersRecipeMessage = R.string.unavailableCustomersRecipeMessage;
    public static int unavailableCustomersRecipeTitle = R.string.unavailableCustomersRecipeTitle;
}
