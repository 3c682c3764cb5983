/*
 * Gathers string resource ids under one class, with each field copying the R.string entry of the
 * same name when the class is initialised. Callers pass these ints to Resources or a Context to
 * get the text itself.
 */
package app.deeplink3;

import com.evromex.android.R;

/**
 * Resource ids (string) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class NotificationStrings {
    /**
     * These fields are not compile-time constants, so they cannot serve as case labels in a
     * switch, and a reassignment anywhere is seen by every later reader.
     */
    public static int CONFIRM = R.string.CONFIRM;
    public static int DISMISS = R.string.DISMISS;
    public static int NOTIFICATION_TAG = R.string.NOTIFICATION_TAG;
    public static int SAVED = R.string.SAVED;
    public static int TEXT = R.string.TEXT;
    public static int TITLE = R.string.TITLE;
    public static int buttonStatesTitle = R.string.buttonStatesTitle;
    public static int channelName = R.string.channelName;
    public static int end_date_reserved = R.string.end_date_reserved;
    public static int firstButtonText = R.string.firstButtonText;
    public static int galtaRexTitle = R.string.galtaRexTitle;
    public static int latestRecipeLabel = R.string.latestRecipeLabel;
    public static int primaryButtonsTitle = R.string.primaryButtonsTitle;
    public static int recommendationText = R.string.recommendationText;
    public static int recommendationTitle = R.string.recommendationTitle;
    public static int secondButtonText = R.string.secondButtonText;
    public static int secondaryButtonsTitle = R.string.secondaryButtonsTitle;
    /**
     * The numbered entries are sorted alphabetically by their spelled-out number, so the field
     * order here does not run from One to Five.
     */
    public static int stringResourceFive = R.string.stringResourceFive;
    public static int stringResourceFour = R.string.stringResourceFour;
    public static int stringResourceOne = R.string.stringResourceOne;
    public static int stringResourceThree = R.string.stringResourceThree;
    public static int stringResourceTwo = R.string.stringResourceTwo;
    public static int tertiaryButtonsTitle = R.string.tertiaryButtonsTitle;
    public static int thirdButtonText = R.string.thirdButtonText;
    public static int transparentButtonsTitle = R.string.transparentButtonsTitle;
}
