/*
 * Static fields carrying resource ids for the my recipes screens: tab labels, empty-state and
 * error texts, dialog titles and messages, and menu labels. All of them are string ids except
 * search, which is a layout id. Most fields share their resource's name; the few that do not are
 * marked below.
 */
package app.collections2;

import com.evromex.android.R;

/**
 * Resource ids (layout, string) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class ActivityLayouts {
    /**
     * The upper-case fields point at string resources with exactly the same upper-case names.
     */
    public static int ALL_LABEL = R.string.ALL_LABEL;
    public static int CREATED_ERROR_MESSAGE = R.string.CREATED_ERROR_MESSAGE;
    public static int CREATED_ERROR_TITLE = R.string.CREATED_ERROR_TITLE;
    public static int CREATED_LABEL = R.string.CREATED_LABEL;
    public static int SAVED_ERROR_BUTTON = R.string.SAVED_ERROR_BUTTON;
    public static int SAVED_ERROR_MESSAGE = R.string.SAVED_ERROR_MESSAGE;
    public static int SAVED_LABEL = R.string.SAVED_LABEL;
    public static int bookmarksEmptyButton = R.string.bookmarksEmptyButton;
    public static int bookmarksEmptyMessage = R.string.bookmarksEmptyMessage;
    public static int collectionEmptyButton = R.string.collectionEmptyButton;
    public static int collectionEmptyMessage = R.string.collectionEmptyMessage;
    public static int collectionTitleLabel = R.string.collectionTitleLabel;
    public static int createList = R.string.createList;
    public static int createRecipe = R.string.createRecipe;
    public static int deleteCollection = R.string.deleteCollection;
    public static int deleteCollectionMessage = R.string.deleteCollectionMessage;
    public static int deleteCollectionTitle = R.string.deleteCollectionTitle;
    public static int dialogCancel = R.string.dialogCancel;
    /**
     * dialogConfirm takes its id from the deleteDialogConfirm string, so changing this text means
     * editing that resource.
     */
    public static int dialogConfirm = R.string.deleteDialogConfirm;
    public static int editCollectionTitle = R.string.editCollectionTitle;
    public static int emptyMessage = R.string.emptyMessage;
    public static int emptyTitle = R.string.emptyTitle;
    public static int importRecipe = R.string.importRecipe;
    public static int melleLiaTitle = R.string.melleLiaTitle;
    public static int newCollectionTitle = R.string.newCollectionTitle;
    public static int recentlyViewedEmptyButton = R.string.recentlyViewedEmptyButton;
    public static int recentlyViewedEmptyMessage = R.string.recentlyViewedEmptyMessage;
    public static int recipeInformationError = R.string.recipeInformationError;
    public static int removeCollectionMessage = R.string.removeCollectionMessage;
    /**
     * removeCollectionTitle is also the label of CollectionMenuOption.REMOVE_COLLECTION, so
     * changing it changes that menu entry too.
     */
    public static int removeCollectionTitle = R.string.removeCollectionTitle;
    /**
     * remove and move read the myrecipes_ prefixed strings, so searching the resources for the
     * field name alone will not find them.
     */
    public static int remove = R.string.myrecipes_remove;
    public static int move = R.string.myrecipes_move;
    public static int removeDownload = R.string.removeDownload;
    public static int removeRecipeMessage = R.string.removeRecipeMessage;
    public static int removeRecipeTitle = R.string.removeRecipeTitle;
    public static int renameCollection = R.string.renameCollection;
    /**
     * search is the one layout id here, R.layout.search, so it must go to an inflater, not to
     * getString.
     */
    public static int search = R.layout.search;
    public static int selectionEndedMessage = R.string.selectionEndedMessage;
    public static int shareCollection = R.string.shareCollection;
}
