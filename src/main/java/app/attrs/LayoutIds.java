package app.attrs;

import com.evromex.android.R;

/**
 * Resource ids (layout) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class LayoutIds {
    public static int ANIMATED_CARD = R.layout.animated_card;
    public static int IMAGE = R.layout.image;
    public static int INTRO = R.layout.intro;
    public static int OUTRO = R.layout.outro;
    public static int RECIPE = R.layout.recipe;
    public static int TEXT_ONLY = R.layout.text_only;
    public static int action = R.layout.action;
    public static int actionSheet = R.layout.action_sheet;
    public static int createdRecipeSharingActivity = R.layout.created_recipe_sharing_activity;
    public static int description = R.layout.description;
    public static int dropdownPopup = R.layout.dropdown_popup;
    public static int footer = R.layout.footer;
    public static int mideVioDetail = R.layout.mide_vio_detail;
    public static int recipe = R.layout.recipe;
    public static int tabProgressItem = R.layout.tab_progress_item;
    public static int webViewActivity = R.layout.web_view_activity;
    public static int web_view_activity = R.layout.web_view_activity;
}
