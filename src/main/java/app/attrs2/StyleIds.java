/*
 * Publishes ids as public static int fields read by name. The first block is fixed literals for
 * styles, mostly in pairs such as styleLowerA and styleLowerA0. The second block copies entries
 * from R.string, R.color and R.style, so a field here may be a string, a color or a style id. The
 * class is abstract with no methods, and its fields are not final, so a write to any of them is
 * seen by every later reader.
 */
package app.attrs2;

import com.evromex.android.R;

public abstract class StyleIds {
    /**
     * Declaration order does not match value order: styleLowerA0 at 2131952878 comes before
     * styleLowerA at 2131952054. No code may find a style by its position or by scanning a range.
     */
    public static int styleLowerA0 = 2131952878;

    /**
     * The plain fields from styleLowerA to styleLowerZ ascend from 2131952054 to 2131952835. Each
     * zero-suffixed partner sits above that range, from 2131952878 to 2131952923, so a partner is
     * a separate id and not an offset from its base.
     */
    public static int styleLowerA = 2131952054;

    public static int styleLowerB = 2131952122;

    public static int styleLowerB0 = 2131952880;

    public static int styleLowerC = 2131952123;

    public static int styleLowerC0 = 2131952881;

    public static int styleLowerD = 2131952125;

    public static int styleLowerD0 = 2131952882;

    public static int styleLowerE = 2131952190;

    public static int styleLowerE0 = 2131952883;

    public static int styleLowerF = 2131952195;

    public static int styleLowerF0 = 2131952884;

    public static int styleLowerG = 2131952223;

    public static int styleLowerG0 = 2131952885;

    public static int styleLowerH = 2131952249;

    public static int styleLowerH0 = 2131952886;

    public static int styleLowerI = 2131952484;

    public static int styleLowerI0 = 2131952887;

    public static int styleLowerJ = 2131952515;

    public static int styleLowerJ0 = 2131952888;

    public static int styleLowerK = 2131952618;

    public static int styleLowerK0 = 2131952889;

    public static int styleLowerL = 2131952802;

    public static int styleLowerL0 = 2131952890;

    public static int styleLowerM = 2131952803;

    public static int styleLowerM0 = 2131952891;

    public static int styleLowerN = 2131952804;

    public static int styleLowerN0 = 2131952892;

    public static int styleLowerO = 2131952805;

    public static int styleLowerO0 = 2131952893;

    public static int styleLowerP = 2131952807;

    public static int styleLowerP0 = 2131952895;

    public static int styleLowerQ = 2131952811;

    public static int styleLowerQ0 = 2131952900;

    public static int styleLowerR = 2131952823;

    public static int styleLowerR0 = 2131952901;

    public static int styleLowerS = 2131952824;

    public static int styleLowerS0 = 2131952902;

    public static int styleLowerT = 2131952825;

    public static int styleLowerT0 = 2131952905;

    public static int styleLowerU = 2131952826;

    public static int styleLowerU0 = 2131952908;

    public static int styleLowerV = 2131952827;

    public static int styleLowerV0 = 2131952911;

    public static int styleLowerW = 2131952828;

    public static int styleLowerW0 = 2131952918;

    public static int styleLowerX = 2131952829;

    public static int styleLowerX0 = 2131952920;

    public static int styleLowerY = 2131952830;

    public static int styleLowerY0 = 2131952921;

    public static int styleLowerZ = 2131952835;

    public static int styleLowerZ0 = 2131952923;

    /**
     * styleA continues right after styleLowerZ (2131952835 then 2131952836), and styleA0 continues
     * after styleLowerZ0 (2131952923 then 2131952928).
     */
    public static int styleA = 2131952836;

    public static int styleA0 = 2131952928;

    public static int styleB = 2131952839;

    public static int styleB0 = 2131952942;

    public static int styleC = 2131952843;

    public static int styleC0 = 2131952967;

    public static int styleD = 2131952844;

    public static int styleD0 = 2131952968;

    public static int styleE = 2131952845;

    public static int styleE0 = 2131952969;

    public static int styleF = 2131952848;

    public static int styleF0 = 2131952970;

    public static int styleG = 2131952852;

    public static int styleG0 = 2131952971;

    public static int styleH = 2131952853;

    public static int styleH0 = 2131952972;

    public static int styleI = 2131952856;

    public static int styleI0 = 2131952973;

    public static int styleJ = 2131952857;

    public static int styleJ0 = 2131952976;

    /**
     * Only styleA to styleJ have a zero-suffixed partner; from styleK to styleZ each letter has a
     * single field, so code that pairs a letter with its 0 variant must stop at J.
     */
    public static int styleK = 2131952859;

    public static int styleL = 2131952860;

    public static int styleM = 2131952861;

    public static int styleN = 2131952862;

    public static int styleO = 2131952863;

    public static int styleP = 2131952864;

    public static int styleQ = 2131952865;

    public static int styleR = 2131952867;

    public static int styleS = 2131952868;

    public static int styleT = 2131952869;

    public static int styleU = 2131952871;

    public static int styleV = 2131952872;

    public static int styleW = 2131952873;

    public static int styleX = 2131952874;

    public static int styleY = 2131952875;

    public static int styleZ = 2131952876;

    // Resources named by callers; each field is the id of the resource it names.
    public static int NOTE_ADDED = R.string.NOTE_ADDED;
    /**
     * Each field in this block takes its value from the R entry spelled the same way. Renaming
     * that entry without this field, or this field without its callers, stops the build.
     */
    public static int NOTE_ADD_FAILED = R.string.NOTE_ADD_FAILED;
    public static int NOTE_UPDATED = R.string.NOTE_UPDATED;
    public static int NOTE_UPDATE_FAILED = R.string.NOTE_UPDATE_FAILED;
    public static int accessoryBadge = R.string.accessoryBadge;
    public static int addToBookmarksText = R.string.addToBookmarksText;
    public static int addedToBookmarksMessage = R.string.addedToBookmarksMessage;
    public static int alternativeIngredientLabel = R.string.alternativeIngredientLabel;
    public static int alternativeLabel = R.string.alternativeLabel;
    public static int alternativeSeparator = R.string.alternativeSeparator;
    /**
     * bladeCoverBody, bladeCoverColor and bladeCoverLabel form a string, color, string trio,
     * matching the thermomixFriend fields further down.
     */
    public static int bladeCoverBody = R.string.bladeCoverBody;
    /**
     * bladeCoverColor and thermomixFriendColor come from R.color, not R.string, so they must be
     * resolved as colors and not passed where a string id is expected.
     */
    public static int bladeCoverColor = R.color.bladeCoverColor;
    public static int bladeCoverLabel = R.string.bladeCoverLabel;
    public static int communityCommentsTitle = R.string.communityCommentsTitle;
    public static int deviceConnected = R.string.deviceConnected;
    public static int devicesAndAccessoriesTitle = R.string.devicesAndAccessoriesTitle;
    public static int devicesInformation = R.string.devicesInformation;
    /**
     * dontShowAnymore and learnMore hold string ids here but drawable ids in DrawableIds. Write
     * StyleIds.learnMore or DrawableIds.learnMore rather than relying on a static import.
     */
    public static int dontShowAnymore = R.string.dontShowAnymore;
    public static int ingredientLabel = R.string.ingredientLabel;
    public static int ingredientsTitle = R.string.ingredientsTitle;
    public static int learnMore = R.string.learnMore;
    public static int moreInformation = R.string.moreInformation;
    public static int noteDeleteFailedMessage = R.string.noteDeleteFailedMessage;
    public static int noteDeletedMessage = R.string.noteDeletedMessage;
    public static int notesCharacterCounter = R.string.notesCharacterCounter;
    public static int notesFooterLabel = R.string.notesFooterLabel;
    public static int notesSheetLabel = R.string.notesSheetLabel;
    public static int notesTitle = R.string.notesTitle;
    public static int nutritionEnergyFormat = R.string.nutritionEnergyFormat;
    public static int nutritionTitle = R.string.nutritionTitle;
    public static int nutritionUnitFormat = R.string.nutritionUnitFormat;
    public static int nutritionValueFormat = R.string.nutritionValueFormat;
    public static int originCountryTitle = R.string.originCountryTitle;
    public static int preparation = R.string.preparation;
    public static int ratingUploadFailedMessage = R.string.ratingUploadFailedMessage;
    public static int ratingUploadedMessage = R.string.ratingUploadedMessage;
    public static int removeFromBookmarksText = R.string.removeFromBookmarksText;
    public static int removedFromBookmarksMessage = R.string.removedFromBookmarksMessage;
    public static int requiredAccessoriesTitle = R.string.requiredAccessoriesTitle;
    public static int save = R.string.save;
    public static int servingSizeLabel = R.string.servingSizeLabel;
    public static int servingSizeUnit = R.string.servingSizeUnit;
    /**
     * styleBody is the only style id in this block, copied from R.style; it belongs where a style
     * id is accepted, not a string id.
     */
    public static int styleBody = R.style.styleBody;
    public static int thermomixFriendBody = R.string.thermomixFriendBody;
    public static int thermomixFriendColor = R.color.thermomixFriendColor;
    public static int thermomixFriendLabel = R.string.thermomixFriendLabel;
    public static int thermomixSensor = R.string.thermomixSensor;
    public static int webViewTitle = R.string.webViewTitle;
}
