/*
 * Publishes view ids as public static int fields that callers read by name. The first block is
 * fixed literals: single fields viewIdLowerA to viewIdLowerZ, then triples from viewIdA, viewIdA0,
 * viewIdA1 through Z, then zero-, one- and two-suffixed lower-case groups. The second block copies
 * each value from the R.id field of the same name. The class is abstract, is not instantiated
 * directly and has non-final fields, so an assignment to any field changes what every later lookup
 * receives.
 */
package app.attrs2;

import com.evromex.android.R;

public abstract class ViewIds {
    /**
     * viewIdLowerA through viewIdLowerZ ascend with declaration order, from 2131361844 to
     * 2131361997, and all of them sit below viewIdA at 2131362002.
     */
    public static int viewIdLowerA = 2131361844;

    public static int viewIdLowerB = 2131361845;

    public static int viewIdLowerC = 2131361852;

    public static int viewIdLowerD = 2131361853;

    public static int viewIdLowerE = 2131361876;

    public static int viewIdLowerF = 2131361891;

    public static int viewIdLowerG = 2131361892;

    public static int viewIdLowerH = 2131361894;

    public static int viewIdLowerI = 2131361895;

    public static int viewIdLowerJ = 2131361909;

    public static int viewIdLowerK = 2131361922;

    public static int viewIdLowerL = 2131361923;

    public static int viewIdLowerM = 2131361924;

    public static int viewIdLowerN = 2131361925;

    public static int viewIdLowerO = 2131361926;

    public static int viewIdLowerP = 2131361936;

    public static int viewIdLowerQ = 2131361947;

    public static int viewIdLowerR = 2131361948;

    public static int viewIdLowerS = 2131361956;

    public static int viewIdLowerT = 2131361957;

    public static int viewIdLowerU = 2131361958;

    public static int viewIdLowerV = 2131361987;

    public static int viewIdLowerW = 2131361988;

    public static int viewIdLowerX = 2131361989;

    public static int viewIdLowerY = 2131361990;

    public static int viewIdLowerZ = 2131361997;

    /**
     * For each letter the base, 0 and 1 fields come from three separate ascending ranges: viewIdA
     * is 2131362002, viewIdA0 2131362374 and viewIdA1 2131362704. The gap from base to 0 is 372
     * for A and B but 389 for C, so no suffixed id can be computed from its base.
     */
    public static int viewIdA = 2131362002;

    public static int viewIdA0 = 2131362374;

    public static int viewIdA1 = 2131362704;

    public static int viewIdB = 2131362003;

    public static int viewIdB0 = 2131362375;

    public static int viewIdB1 = 2131362705;

    public static int viewIdC = 2131362005;

    public static int viewIdC0 = 2131362394;

    public static int viewIdC1 = 2131362733;

    public static int viewIdD = 2131362006;

    public static int viewIdD0 = 2131362395;

    public static int viewIdD1 = 2131362734;

    public static int viewIdE = 2131362007;

    public static int viewIdE0 = 2131362427;

    public static int viewIdE1 = 2131362735;

    public static int viewIdF = 2131362012;

    public static int viewIdF0 = 2131362511;

    public static int viewIdF1 = 2131362736;

    public static int viewIdG = 2131362013;

    public static int viewIdG0 = 2131362512;

    public static int viewIdG1 = 2131362737;

    public static int viewIdH = 2131362014;

    public static int viewIdH0 = 2131362513;

    public static int viewIdH1 = 2131362738;

    public static int viewIdI = 2131362024;

    public static int viewIdI0 = 2131362534;

    public static int viewIdI1 = 2131362743;

    public static int viewIdJ = 2131362025;

    public static int viewIdJ0 = 2131362569;

    public static int viewIdJ1 = 2131362773;

    public static int viewIdK = 2131362026;

    public static int viewIdK0 = 2131362572;

    public static int viewIdK1 = 2131362774;

    public static int viewIdL = 2131362031;

    public static int viewIdL0 = 2131362579;

    public static int viewIdL1 = 2131362780;

    public static int viewIdM = 2131362036;

    public static int viewIdM0 = 2131362582;

    public static int viewIdM1 = 2131362802;

    public static int viewIdN = 2131362059;

    public static int viewIdN0 = 2131362583;

    public static int viewIdN1 = 2131362803;

    public static int viewIdO = 2131362060;

    public static int viewIdO0 = 2131362585;

    public static int viewIdO1 = 2131362805;

    public static int viewIdP = 2131362093;

    public static int viewIdP0 = 2131362587;

    public static int viewIdP1 = 2131362812;

    public static int viewIdQ = 2131362095;

    public static int viewIdQ0 = 2131362588;

    public static int viewIdQ1 = 2131362814;

    public static int viewIdR = 2131362096;

    public static int viewIdR0 = 2131362589;

    public static int viewIdR1 = 2131362817;

    public static int viewIdS = 2131362098;

    public static int viewIdS0 = 2131362590;

    public static int viewIdS1 = 2131362818;

    public static int viewIdT = 2131362107;

    public static int viewIdT0 = 2131362591;

    public static int viewIdT1 = 2131362819;

    public static int viewIdU = 2131362142;

    public static int viewIdU0 = 2131362593;

    public static int viewIdU1 = 2131362821;

    public static int viewIdV = 2131362143;

    public static int viewIdV0 = 2131362594;

    public static int viewIdV1 = 2131362822;

    public static int viewIdW = 2131362145;

    public static int viewIdW0 = 2131362597;

    public static int viewIdW1 = 2131362823;

    public static int viewIdX = 2131362146;

    public static int viewIdX0 = 2131362598;

    public static int viewIdX1 = 2131362824;

    public static int viewIdY = 2131362147;

    public static int viewIdY0 = 2131362600;

    public static int viewIdY1 = 2131362825;

    public static int viewIdZ = 2131362148;

    public static int viewIdZ0 = 2131362601;

    public static int viewIdZ1 = 2131362826;

    /**
     * The lower-case 0 fields continue the base range right after viewIdZ (2131362148 then
     * 2131362149). The 1 fields continue after viewIdZ0 (2131362601 then 2131362602), and the 2
     * fields all lie above viewIdZ1.
     */
    public static int viewIdLowerA0 = 2131362149;

    public static int viewIdLowerA1 = 2131362602;

    public static int viewIdLowerA2 = 2131362856;

    public static int viewIdLowerB0 = 2131362151;

    public static int viewIdLowerB1 = 2131362610;

    public static int viewIdLowerB2 = 2131362871;

    public static int viewIdLowerC0 = 2131362152;

    public static int viewIdLowerC1 = 2131362611;

    public static int viewIdLowerC2 = 2131362872;

    public static int viewIdLowerD0 = 2131362211;

    public static int viewIdLowerD1 = 2131362624;

    public static int viewIdLowerD2 = 2131362873;

    public static int viewIdLowerE0 = 2131362212;

    public static int viewIdLowerE1 = 2131362629;

    public static int viewIdLowerE2 = 2131362874;

    public static int viewIdLowerF0 = 2131362213;

    public static int viewIdLowerF1 = 2131362630;

    public static int viewIdLowerF2 = 2131362879;

    public static int viewIdLowerG0 = 2131362214;

    public static int viewIdLowerG1 = 2131362631;

    public static int viewIdLowerG2 = 2131362890;

    /**
     * Gaps inside a series are uneven, for example viewIdLowerG0 at 2131362214 and viewIdLowerH0
     * at 2131362252, so neighbouring letters are not guaranteed to differ by one.
     */
    public static int viewIdLowerH0 = 2131362252;

    public static int viewIdLowerH1 = 2131362664;

    public static int viewIdLowerH2 = 2131362906;

    public static int viewIdLowerI0 = 2131362267;

    public static int viewIdLowerI1 = 2131362674;

    public static int viewIdLowerI2 = 2131362907;

    public static int viewIdLowerJ0 = 2131362272;

    public static int viewIdLowerJ1 = 2131362675;

    public static int viewIdLowerJ2 = 2131362912;

    public static int viewIdLowerK0 = 2131362275;

    public static int viewIdLowerK1 = 2131362683;

    public static int viewIdLowerK2 = 2131362914;

    public static int viewIdLowerL0 = 2131362284;

    public static int viewIdLowerL1 = 2131362684;

    public static int viewIdLowerL2 = 2131362915;

    public static int viewIdLowerM0 = 2131362285;

    public static int viewIdLowerM1 = 2131362685;

    public static int viewIdLowerM2 = 2131362920;

    public static int viewIdLowerN0 = 2131362290;

    public static int viewIdLowerN1 = 2131362686;

    public static int viewIdLowerN2 = 2131362954;

    public static int viewIdLowerO0 = 2131362299;

    public static int viewIdLowerO1 = 2131362687;

    public static int viewIdLowerO2 = 2131362957;

    public static int viewIdLowerP0 = 2131362302;

    public static int viewIdLowerP1 = 2131362688;

    public static int viewIdLowerP2 = 2131362958;

    public static int viewIdLowerQ0 = 2131362303;

    public static int viewIdLowerQ1 = 2131362689;

    public static int viewIdLowerQ2 = 2131362959;

    public static int viewIdLowerR0 = 2131362304;

    public static int viewIdLowerR1 = 2131362690;

    public static int viewIdLowerR2 = 2131362960;

    public static int viewIdLowerS0 = 2131362305;

    public static int viewIdLowerS1 = 2131362691;

    public static int viewIdLowerS2 = 2131362961;

    public static int viewIdLowerT0 = 2131362306;

    public static int viewIdLowerT1 = 2131362692;

    public static int viewIdLowerT2 = 2131362963;

    public static int viewIdLowerU0 = 2131362315;

    public static int viewIdLowerU1 = 2131362693;

    public static int viewIdLowerU2 = 2131362964;

    public static int viewIdLowerV0 = 2131362317;

    public static int viewIdLowerV1 = 2131362694;

    public static int viewIdLowerV2 = 2131362965;

    public static int viewIdLowerW0 = 2131362318;

    public static int viewIdLowerW1 = 2131362695;

    /**
     * Only letters a to v have a 2 field; viewIdLowerW through viewIdLowerZ stop at their 1 field,
     * so a walk over the 2 series must end at viewIdLowerV2.
     */
    public static int viewIdLowerX0 = 2131362334;

    public static int viewIdLowerX1 = 2131362696;

    public static int viewIdLowerY0 = 2131362339;

    public static int viewIdLowerY1 = 2131362700;

    public static int viewIdLowerZ0 = 2131362346;

    public static int viewIdLowerZ1 = 2131362701;

    // Resources named by callers; each field is the id of the resource it names.
    public static int actionButton = R.id.actionButton;
    /**
     * Fields in this block are ordered alphabetically by name and carry no visible numbers, so
     * none of the ordering or range facts of the literal block above can be assumed for them.
     */
    public static int appBarLayoutId = R.id.appBarLayoutId;
    public static int cancelButton = R.id.cancelButton;
    /**
     * cancelButton and cancelButtonStacked, like saveButton and saveButtonStacked, are two
     * separate ids. findViewById with one returns null in a layout whose view carries only the
     * other.
     */
    public static int cancelButtonStacked = R.id.cancelButtonStacked;
    public static int contentFrame = R.id.contentFrame;
    public static int fallbackContentFrame = R.id.fallbackContentFrame;
    public static int genericErrorView = R.id.genericErrorView;
    public static int ingredientsRecyclerView = R.id.ingredientsRecyclerView;
    public static int insetsContainer = R.id.insetsContainer;
    public static int ratingDescription = R.id.ratingDescription;
    /**
     * ratingStarIndex, ratingStarsLayout and ratingDescription are view ids; LayoutIds.ratingStar
     * is a layout id and is not interchangeable with them.
     */
    public static int ratingStarIndex = R.id.ratingStarIndex;
    public static int ratingStarsLayout = R.id.ratingStarsLayout;
    public static int saveButton = R.id.saveButton;
    public static int saveButtonStacked = R.id.saveButtonStacked;
    /**
     * scrollView, scrollViewId and viewIdScrollView, like toolbar, toolbarId and viewIdToolbar,
     * copy three different R.id fields. They are not aliases, so each lookup must use the exact
     * field its target view carries.
     */
    public static int scrollView = R.id.scrollView;
    public static int scrollViewId = R.id.scrollViewId;
    public static int spinner = R.id.spinner;
    public static int subscriptionErrorContainer = R.id.subscriptionErrorContainer;
    public static int toolbar = R.id.toolbar;
    public static int toolbarId = R.id.toolbarId;
    public static int viewIdActionButton = R.id.viewIdActionButton;
    public static int viewIdAppBar = R.id.viewIdAppBar;
    public static int viewIdButton = R.id.viewIdButton;
    public static int viewIdComposeView = R.id.viewIdComposeView;
    public static int viewIdContentContainer = R.id.viewIdContentContainer;
    public static int viewIdDescription = R.id.viewIdDescription;
    /**
     * viewIdFirstText and viewIdSecondText are distinct from viewIdPrimaryText and
     * viewIdSecondaryText; each pair comes from its own R.id entries, so mixing the two naming
     * schemes finds the wrong views or none.
     */
    public static int viewIdFirstText = R.id.viewIdFirstText;
    public static int viewIdFlexbox = R.id.viewIdFlexbox;
    public static int viewIdFlipper = R.id.viewIdFlipper;
    public static int viewIdFooterButton = R.id.viewIdFooterButton;
    public static int viewIdImage = R.id.viewIdImage;
    public static int viewIdIngredientsList = R.id.viewIdIngredientsList;
    public static int viewIdItemImage = R.id.viewIdItemImage;
    /**
     * viewIdLayoutOne to viewIdLayoutEight are listed alphabetically, not numerically, so code
     * that needs them in 1 to 8 order must list them explicitly.
     */
    public static int viewIdLayoutEight = R.id.viewIdLayoutEight;
    public static int viewIdLayoutFive = R.id.viewIdLayoutFive;
    public static int viewIdLayoutFour = R.id.viewIdLayoutFour;
    public static int viewIdLayoutOne = R.id.viewIdLayoutOne;
    public static int viewIdLayoutSeven = R.id.viewIdLayoutSeven;
    public static int viewIdLayoutSix = R.id.viewIdLayoutSix;
    public static int viewIdLayoutThree = R.id.viewIdLayoutThree;
    public static int viewIdLayoutTwo = R.id.viewIdLayoutTwo;
    /**
     * viewIdList, viewIdIngredientsList, viewIdRecyclerOnlyList and viewIdStepsList, together with
     * ingredientsRecyclerView above, are five different list ids. A lookup must use the field that
     * matches the id on the target view.
     */
    public static int viewIdList = R.id.viewIdList;
    public static int viewIdPrimaryText = R.id.viewIdPrimaryText;
    public static int viewIdRecyclerOnlyList = R.id.viewIdRecyclerOnlyList;
    public static int viewIdScrollView = R.id.viewIdScrollView;
    public static int viewIdSecondText = R.id.viewIdSecondText;
    public static int viewIdSecondaryText = R.id.viewIdSecondaryText;
    public static int viewIdSpacer = R.id.viewIdSpacer;
    /**
     * The stats ids run from One to Five but are listed as Five, Four, One, Three, Two; they are
     * five separate values with no arithmetic link between them.
     */
    public static int viewIdStatsFive = R.id.viewIdStatsFive;
    public static int viewIdStatsFour = R.id.viewIdStatsFour;
    public static int viewIdStatsOne = R.id.viewIdStatsOne;
    public static int viewIdStatsThree = R.id.viewIdStatsThree;
    public static int viewIdStatsTwo = R.id.viewIdStatsTwo;
    public static int viewIdStepsList = R.id.viewIdStepsList;
    public static int viewIdText = R.id.viewIdText;
    /**
     * The text ids cover One to Nine, also listed alphabetically; they, viewIdText and
     * viewIdTitleText are all separate ids.
     */
    public static int viewIdTextEight = R.id.viewIdTextEight;
    public static int viewIdTextFive = R.id.viewIdTextFive;
    public static int viewIdTextFour = R.id.viewIdTextFour;
    public static int viewIdTextNine = R.id.viewIdTextNine;
    public static int viewIdTextOne = R.id.viewIdTextOne;
    public static int viewIdTextSeven = R.id.viewIdTextSeven;
    public static int viewIdTextSix = R.id.viewIdTextSix;
    public static int viewIdTextThree = R.id.viewIdTextThree;
    public static int viewIdTextTwo = R.id.viewIdTextTwo;
    public static int viewIdTitleText = R.id.viewIdTitleText;
    public static int viewIdToolbar = R.id.viewIdToolbar;
}
