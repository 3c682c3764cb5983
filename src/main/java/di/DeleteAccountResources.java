/*
 * Gathers in one class the generated R ids that these screens look up by name. Most are string ids
 * for the delete-account dialog, the settings entries, profile editing, password reset and the
 * membership status and type labels, plus two drawable ids. Callers read a field when they need
 * its id, so an assignment to a field elsewhere changes the id for every later reader.
 */
package di;

import com.evromex.android.R;

/**
 * Resource ids (drawable, string) read by the screens that import this class. Each field holds the id of the
 * resource it names; like the other holders, the fields are static but not final.
 */
public abstract class DeleteAccountResources {
    /**
     * BODY and BODY_WITH_EMAIL point at string resources of the same names; which one a screen
     * shows is left to the code that reads them.
     */
    public static int BODY = R.string.BODY;
    public static int BODY_WITH_EMAIL = R.string.BODY_WITH_EMAIL;
    /**
     * CONFIRM, TEXT and TITLE point at strings with a deleteAccountDialog prefix. DISMISS reuses
     * the shared cancel string, so editing that string also changes this dialog's dismiss label.
     */
    public static int CONFIRM = R.string.deleteAccountDialogConfirm;
    public static int DISMISS = R.string.cancel;
    public static int TEXT = R.string.deleteAccountDialogText;
    public static int TITLE = R.string.deleteAccountDialogTitle;
    public static int accountSettings = R.string.accountSettings;
    public static int changeCountryAndLanguage = R.string.changeCountryAndLanguage;
    public static int changeCountryAndLanguageDescription = R.string.changeCountryAndLanguageDescription;
    public static int changePassword = R.string.changePassword;
    /**
     * One of the two drawable ids here, with deletePhoto. A string lookup such as getString with
     * this id throws Resources.NotFoundException.
     */
    public static int chooseAvatar = R.drawable.choose_avatar;
    public static int confirmButtonTextRes = R.string.confirmButtonTextRes;
    public static int dataUsage = R.string.dataUsage;
    public static int deleteAccount = R.string.deleteAccount;
    public static int deletePhoto = R.drawable.delete_photo;
    public static int deviceSettings = R.string.deviceSettings;
    /**
     * dialogConfirm and dialogDismiss are separate resources from CONFIRM and DISMISS above, so
     * changing one pair leaves the other as it was.
     */
    public static int dialogConfirm = R.string.dialogConfirm;
    public static int dialogDismiss = R.string.dialogDismiss;
    public static int disclaimer = R.string.disclaimer;
    public static int dismissButtonTextRes = R.string.dismissButtonTextRes;
    public static int errorMessage = R.string.errorMessage;
    public static int genericError = R.string.genericError;
    public static int imprint = R.string.imprint;
    public static int legalInformation = R.string.legalInformation;
    public static int membership = R.string.membership;
    public static int myDevices = R.string.myDevices;
    public static int myPreferences = R.string.myPreferences;
    public static int pendingDeletionMessage = R.string.pendingDeletionMessage;
    public static int primaryTextRes = R.string.primaryTextRes;
    public static int primaryTitleRes = R.string.primaryTitleRes;
    public static int privacyPolicy = R.string.privacyPolicy;
    public static int profileEditTitle = R.string.profileEditTitle;
    public static int profileNameLabel = R.string.profileNameLabel;
    public static int profileSaveError = R.string.profileSaveError;
    public static int purchasedContent = R.string.purchasedContent;
    public static int reportContent = R.string.reportContent;
    public static int resetPasswordError = R.string.resetPasswordError;
    public static int resetPasswordSuccess = R.string.resetPasswordSuccess;
    public static int saveLabel = R.string.saveLabel;
    public static int secondaryTextRes = R.string.secondaryTextRes;
    public static int secondaryTitleRes = R.string.secondaryTitleRes;
    /**
     * sourceApple and sourceGoogle are a pair of labels, as are the status and type groups below;
     * each field maps to its own string of the same name.
     */
    public static int sourceApple = R.string.sourceApple;
    public static int sourceGoogle = R.string.sourceGoogle;
    public static int statusActive = R.string.statusActive;
    public static int statusEnded = R.string.statusEnded;
    public static int statusNone = R.string.statusNone;
    public static int statusPaymentPending = R.string.statusPaymentPending;
    public static int statusSuspended = R.string.statusSuspended;
    public static int statusTerminated = R.string.statusTerminated;
    public static int termsOfService = R.string.termsOfService;
    public static int textRes = R.string.textRes;
    public static int titleRes = R.string.titleRes;
    public static int tutorials = R.string.tutorials;
    public static int typeAdvisor = R.string.typeAdvisor;
    public static int typeCookkeyTrial = R.string.typeCookkeyTrial;
    public static int typeFree = R.string.typeFree;
    public static int typeRegular = R.string.typeRegular;
    public static int typeTrial = R.string.typeTrial;
    public static int typeVoucher = R.string.typeVoucher;
}
