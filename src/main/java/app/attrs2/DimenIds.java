/*
 * Publishes dimension resource ids as public static int fields, most as fixed literals and the
 * last three copied from the R.dimen fields of the same name. The class is abstract, has no
 * methods and is not instantiated directly, so callers only read these values by name.
 */
package app.attrs2;

import com.evromex.android.R;

public abstract class DimenIds {
    public static int dimenMarginSmall = 2131166072;

    public static int dimenMarginMedium = 2131166091;

    public static int dimenMarginLarge = 2131166094;

    public static int dimenPaddingSmall = 2131166099;

    public static int dimenPaddingMedium = 2131166113;

    public static int dimenPaddingLarge = 2131166132;

    public static int dimenTextSmall = 2131166133;

    public static int dimenTextMedium = 2131166134;

    public static int dimenTextLarge = 2131166138;

    public static int dimenIconSmall = 2131166150;

    public static int dimenIconMedium = 2131166151;

    public static int dimenIconLarge = 2131166152;

    public static int dimenCornerSmall = 2131166153;

    /**
     * Id values do not follow the Small, Medium, Large order of the names: dimenCornerMedium is
     * 2131166161 while dimenCornerLarge is 2131166154, so ids can never be compared to rank sizes.
     */
    public static int dimenCornerMedium = 2131166161;

    public static int dimenCornerLarge = 2131166154;

    public static int dimenElevationSmall = 2131166163;

    public static int dimenElevationMedium = 2131166168;

    public static int dimenElevationLarge = 2131166169;

    public static int dimenSpacingSmall = 2131166170;

    public static int dimenSpacingMedium = 2131166172;

    public static int dimenSpacingLarge = 2131166173;

    // Resources named by callers; each field is the id of the resource it names.
    public static int dimenIconHeight = R.dimen.dimenIconHeight;
    public static int dimenIconWidth = R.dimen.dimenIconWidth;
    public static int dimenIngredientImageSize = R.dimen.dimenIngredientImageSize;
}
