/*
 * Publishes drawable resource ids as public static int fields that callers read by name:
 * twenty-eight fixed literals (two arrows and icons A to Z), followed by fields copied from the
 * R.drawable entry each one names. The fields are not final, so any code can reassign one and
 * every later reader sees the new value.
 */
package app.attrs2;

import com.evromex.android.R;

public abstract class DrawableIds {
    /**
     * Literal values are not sorted by name: drawableIconZ is 2131231531, below drawableArrowDown
     * at 2131231581, so a field's position in the class says nothing about its id.
     */
    public static int drawableArrowDown = 2131231581;

    public static int drawableArrowUp = 2131231715;

    public static int drawableIconA = 2131230863;

    public static int drawableIconB = 2131231049;

    public static int drawableIconC = 2131231050;

    public static int drawableIconD = 2131231088;

    public static int drawableIconE = 2131231090;

    public static int drawableIconF = 2131231098;

    public static int drawableIconG = 2131231132;

    public static int drawableIconH = 2131231139;

    public static int drawableIconI = 2131231151;

    public static int drawableIconJ = 2131231152;

    public static int drawableIconK = 2131231191;

    public static int drawableIconL = 2131231243;

    public static int drawableIconM = 2131231249;

    public static int drawableIconN = 2131231295;

    public static int drawableIconO = 2131231308;

    public static int drawableIconP = 2131231327;

    public static int drawableIconQ = 2131231331;

    public static int drawableIconR = 2131231355;

    public static int drawableIconS = 2131231371;

    public static int drawableIconT = 2131231418;

    public static int drawableIconU = 2131231420;

    public static int drawableIconV = 2131231424;

    public static int drawableIconW = 2131231425;

    public static int drawableIconX = 2131231426;

    public static int drawableIconY = 2131231427;

    public static int drawableIconZ = 2131231531;

    // Resources named by callers; each field is the id of the resource it names.
    public static int actionBarIconId = R.drawable.action_bar_icon_id;
    public static int collectionPlaceholder = R.drawable.collection_placeholder;
    /**
     * dontShowAnymore and learnMore also exist in StyleIds, where they hold ids copied from
     * R.string. After static imports of both classes an unqualified use is ambiguous, so qualify
     * these names with the class.
     */
    public static int dontShowAnymore = R.drawable.dont_show_anymore;
    public static int drawableAnimatedIcon = R.drawable.drawable_animated_icon;
    public static int drawableBladeCover = R.drawable.drawable_blade_cover;
    public static int drawableBookmarkSelected = R.drawable.drawable_bookmark_selected;
    public static int drawableBookmarkUnselected = R.drawable.drawable_bookmark_unselected;
    public static int drawableButtonIcon = R.drawable.drawable_button_icon;
    public static int drawableCountry = R.drawable.drawable_country;
    public static int drawableSheetIcon = R.drawable.drawable_sheet_icon;
    public static int iconAlternative = R.drawable.icon_alternative;
    public static int learnMore = R.drawable.learn_more;
    public static int navigationIcon = R.drawable.navigation_icon;
}
