/*
 * Shows two lists of named color tokens on one debug screen: a full list and a shorter one drawn
 * from it. Each list pairs a ColorResources member with a label that spells that member's name.
 * onCreate inflates the layout and gives each list its own ColorPairAdapter on a separate view of
 * the binding. The lists are fixed at construction and never changed afterwards. The toolbar is
 * set up again on every resume, and its navigation listener is cleared on every pause, so the up
 * button is only wired while the activity is resumed.
 */
package com.evromex.android.presentation.debug

import android.os.Bundle
import app.debug.fontstyles.ColorPairAdapter
import databinding.ActivityFsbXmlColorsBinding
import app.rx.isTablet
import app.rx.setupToolbar
import app.presenter.base.DefaultMvpPresenter
import app.presenter.base.MvpActivity
import app.presenter.base.MvpView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.attrs.ColorResources

/**
 * Acts as both the activity and its own MVP view: it extends MvpActivity, implements MvpView, and
 * overrides presenter with one built from this instance.
 */
class FsbXmlColorsActivity : MvpActivity(), MvpView {

    /**
     * lateinit, assigned in onCreate and read by onPause and onResume. The Android lifecycle
     * always calls onCreate before either of those, so their reads find it set. A read before
     * onCreate would throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityFsbXmlColorsBinding
    /**
     * Koin's inject is lazy, so the DefaultMvpPresenter is resolved on the first access of
     * presenter, not when the activity is constructed. parametersOf(this) passes this activity
     * into the Koin definition that builds it.
     */
    override val presenter: DefaultMvpPresenter by inject { parametersOf(this) }

    /**
     * Full token list in display order. Each element is a Pair made with to: the first value is a
     * ColorResources member, and the second is that member's name as text. Adding a token means
     * writing both halves. A typo in the string only changes the label, not the value it is paired
     * with, and nothing checks that the two agree.
     */
    private val colorTokens = listOf(
        ColorResources.backgroundDefault to "backgroundDefault",
        ColorResources.contentDisabledSubtlest to "contentDisabledSubtlest",
        ColorResources.backgroundPrimary to "backgroundPrimary",
        ColorResources.backgroundAlwaysWhite to "backgroundAlwaysWhite",
        ColorResources.backgroundPrimaryBold to "backgroundPrimaryBold",
        ColorResources.backgroundPrimaryBolder to "backgroundPrimaryBolder",
        ColorResources.backgroundSecondary to "backgroundSecondary",
        ColorResources.backgroundSecondaryBold to "backgroundSecondaryBold",
        ColorResources.backgroundSecondaryBolder to "backgroundSecondaryBolder",
        ColorResources.backgroundTertiary to "backgroundTertiary",
        ColorResources.backgroundFourth to "backgroundFourth",
        ColorResources.backgroundDisabled to "backgroundDisabled",
        ColorResources.backgroundBoldPrimary to "backgroundBoldPrimary",
        ColorResources.backgroundBoldSecondary to "backgroundBoldSecondary",
        ColorResources.backgroundBoldTertiary to "backgroundBoldTertiary",
        ColorResources.backgroundBoldFourth to "backgroundBoldFourth",
        ColorResources.backgroundBoldFifth to "backgroundBoldFifth",
        ColorResources.backgroundBlack7 to "backgroundBlack7",
        ColorResources.backgroundBlack12 to "backgroundBlack12",
        ColorResources.backgroundBlack16 to "backgroundBlack16",
        ColorResources.backgroundBlack20 to "backgroundBlack20",
        ColorResources.backgroundBlack40 to "backgroundBlack40",
        ColorResources.backgroundBlack60 to "backgroundBlack60",
        ColorResources.backgroundBlack to "backgroundBlack",
        ColorResources.backgroundAlwaysBlack to "backgroundAlwaysBlack",
        ColorResources.backgroundWhite5 to "backgroundWhite5",
        ColorResources.backgroundWhite15 to "backgroundWhite15",
        ColorResources.backgroundWhite30 to "backgroundWhite30",
        ColorResources.backgroundWhite50 to "backgroundWhite50",
        ColorResources.backgroundWhite75 to "backgroundWhite75",
        ColorResources.backgroundAccent to "backgroundAccent",
        ColorResources.backgroundAccentBold to "backgroundAccentBold",
        ColorResources.backgroundAccentBolder to "backgroundAccentBolder",
        ColorResources.backgroundAccentSubtle to "backgroundAccentSubtle",
        ColorResources.backgroundAccentSubtler to "backgroundAccentSubtler",
        ColorResources.backgroundAccentSubtlest to "backgroundAccentSubtlest",
        ColorResources.backgroundBrandBlue to "backgroundBrandBlue",
        ColorResources.backgroundBrandBlueLightest to "backgroundBrandBlueLightest",
        ColorResources.backgroundBrandPurple to "backgroundBrandPurple",
        ColorResources.backgroundBrandPurpleLightest to "backgroundBrandPurpleLightest",
        ColorResources.backgroundBrandYellow to "backgroundBrandYellow",
        ColorResources.backgroundBrandYellowLightest to "backgroundBrandYellowLightest",
        ColorResources.backgroundBrandRed to "backgroundBrandRed",
        ColorResources.backgroundBrandRedLightest to "backgroundBrandRedLightest",
        ColorResources.backgroundBrandOrange to "backgroundBrandOrange",
        ColorResources.backgroundBrandOrangeLightest to "backgroundBrandOrangeLightest",
        ColorResources.backgroundSuccess to "backgroundSuccess",
        ColorResources.backgroundSuccessSubtle to "backgroundSuccessSubtle",
        ColorResources.backgroundSuccessSubtler to "backgroundSuccessSubtler",
        ColorResources.backgroundSuccessSubtlest to "backgroundSuccessSubtlest",
        ColorResources.backgroundError to "backgroundError",
        ColorResources.backgroundErrorSubtle to "backgroundErrorSubtle",
        ColorResources.backgroundErrorSubtler to "backgroundErrorSubtler",
        ColorResources.backgroundErrorSubtlest to "backgroundErrorSubtlest",
        ColorResources.backgroundWarning to "backgroundWarning",
        ColorResources.backgroundWarningSubtle to "backgroundWarningSubtle",
        ColorResources.backgroundWarningSubtler to "backgroundWarningSubtler",
        ColorResources.backgroundWarningSubtlest to "backgroundWarningSubtlest",
        ColorResources.backgroundInformation to "backgroundInformation",
        ColorResources.backgroundInformationSubtle to "backgroundInformationSubtle",
        ColorResources.backgroundInformationSubtler to "backgroundInformationSubtler",
        ColorResources.backgroundInformationSubtlest to "backgroundInformationSubtlest",
        ColorResources.backgroundAlwaysLight to "backgroundAlwaysLight",
        ColorResources.backgroundAlwaysDark to "backgroundAlwaysDark",
        ColorResources.contentPrimary to "contentPrimary",
        ColorResources.contentSecondary to "contentSecondary",
        ColorResources.contentTertiary to "contentTertiary",
        ColorResources.contentDisabled to "contentDisabled",
        ColorResources.contentDisabledSubtle to "contentDisabledSubtle",
        ColorResources.contentOnColorPrimary to "contentOnColorPrimary",
        ColorResources.contentOnColorSecondary to "contentOnColorSecondary",
        ColorResources.contentOnColorTertiary to "contentOnColorTertiary",
        ColorResources.contentAlwaysLight to "contentAlwaysLight",
        ColorResources.contentAlwaysDark to "contentAlwaysDark",
        ColorResources.contentError to "contentError",
        ColorResources.contentWarning to "contentWarning",
        ColorResources.contentSuccess to "contentSuccess",
        ColorResources.contentInformation to "contentInformation",
        ColorResources.contentAccent to "contentAccent",
        ColorResources.contentAccentBold to "contentAccentBold",
        ColorResources.contentAccentBolder to "contentAccentBolder",
        ColorResources.contentBrandYellow to "contentBrandYellow",
        ColorResources.contentBrandYellowLighter to "contentBrandYellowLighter",
        ColorResources.contentBrandOrange to "contentBrandOrange",
        ColorResources.contentBrandOrangeLighter to "contentBrandOrangeLighter",
        ColorResources.contentBrandRed to "contentBrandRed",
        ColorResources.contentBrandRedLighter to "contentBrandRedLighter",
        ColorResources.contentBrandPurple to "contentBrandPurple",
        ColorResources.contentBrandPurpleLighter to "contentBrandPurpleLighter",
        ColorResources.contentBrandBlue to "contentBrandBlue",
        ColorResources.contentBrandBlueLighter to "contentBrandBlueLighter",
        ColorResources.borderDefault to "borderDefault",
        ColorResources.borderDefaultSubtle to "borderDefaultSubtle",
        ColorResources.borderDefaultOnColor to "borderDefaultOnColor",
        ColorResources.borderBold to "borderBold",
        ColorResources.borderBolder to "borderBolder",
        ColorResources.borderSelected to "borderSelected",
        ColorResources.borderDisabled to "borderDisabled",
        ColorResources.borderOnColorDisabled to "borderOnColorDisabled",
        ColorResources.borderWhite5 to "borderWhite5",
        ColorResources.borderWhite15 to "borderWhite15",
        ColorResources.borderWhite30 to "borderWhite30",
        ColorResources.borderWhite50 to "borderWhite50",
        ColorResources.borderWhite75 to "borderWhite75",
        ColorResources.borderWhite100 to "borderWhite100",
        ColorResources.borderAlwaysWhite to "borderAlwaysWhite",
        ColorResources.borderBlack7 to "borderBlack7",
        ColorResources.borderBlack12 to "borderBlack12",
        ColorResources.borderBlack16 to "borderBlack16",
        ColorResources.borderBlack20 to "borderBlack20",
        ColorResources.borderBlack40 to "borderBlack40",
        ColorResources.borderBlack60 to "borderBlack60",
        ColorResources.borderBlack100 to "borderBlack100",
        ColorResources.borderAlwaysBlack to "borderAlwaysBlack",
        ColorResources.borderError to "borderError",
        ColorResources.borderErrorSubtle to "borderErrorSubtle",
        ColorResources.borderErrorSubtler to "borderErrorSubtler",
        ColorResources.borderErrorSubtlest to "borderErrorSubtlest",
        ColorResources.borderWarning to "borderWarning",
        ColorResources.borderWarningSubtle to "borderWarningSubtle",
        ColorResources.borderWarningSubtler to "borderWarningSubtler",
        ColorResources.borderWarningSubtlest to "borderWarningSubtlest",
        ColorResources.borderInformation to "borderInformation",
        ColorResources.borderInformationSubtle to "borderInformationSubtle",
        ColorResources.borderInformationSubtler to "borderInformationSubtler",
        ColorResources.borderInformationSubtlest to "borderInformationSubtlest",
        ColorResources.borderSuccess to "borderSuccess",
        ColorResources.borderSuccessSubtle to "borderSuccessSubtle",
        ColorResources.borderSuccessSubtler to "borderSuccessSubtler",
        ColorResources.borderSuccessSubtlest to "borderSuccessSubtlest",
        ColorResources.borderAccent to "borderAccent",
        ColorResources.borderAccentBold to "borderAccentBold",
        ColorResources.borderAccentBolder to "borderAccentBolder",
        ColorResources.borderAccentSubtle to "borderAccentSubtle",
        ColorResources.borderAccentSubtler to "borderAccentSubtler"
    )

    /**
     * Shorter list with the same Pair shape, written out by hand. Each entry also appears in
     * colorTokens, in the same relative order, but whole groups are left out. For example, it has
     * no Success, Warning or Information tokens, no Subtle accent backgrounds and no Lightest
     * brand backgrounds. Because it is a separate literal, a token added to colorTokens does not
     * appear here unless it is added to both lists.
     */
    private val filteredColorTokens = listOf(
        ColorResources.backgroundDefault to "backgroundDefault",
        ColorResources.contentDisabledSubtlest to "contentDisabledSubtlest",
        ColorResources.backgroundPrimary to "backgroundPrimary",
        ColorResources.backgroundAlwaysWhite to "backgroundAlwaysWhite",
        ColorResources.backgroundPrimaryBold to "backgroundPrimaryBold",
        ColorResources.backgroundPrimaryBolder to "backgroundPrimaryBolder",
        ColorResources.backgroundSecondary to "backgroundSecondary",
        ColorResources.backgroundSecondaryBold to "backgroundSecondaryBold",
        ColorResources.backgroundSecondaryBolder to "backgroundSecondaryBolder",
        ColorResources.backgroundTertiary to "backgroundTertiary",
        ColorResources.backgroundFourth to "backgroundFourth",
        ColorResources.backgroundDisabled to "backgroundDisabled",
        ColorResources.backgroundBoldPrimary to "backgroundBoldPrimary",
        ColorResources.backgroundBlack7 to "backgroundBlack7",
        ColorResources.backgroundBlack12 to "backgroundBlack12",
        ColorResources.backgroundBlack16 to "backgroundBlack16",
        ColorResources.backgroundBlack20 to "backgroundBlack20",
        ColorResources.backgroundBlack40 to "backgroundBlack40",
        ColorResources.backgroundBlack60 to "backgroundBlack60",
        ColorResources.backgroundBlack to "backgroundBlack",
        ColorResources.backgroundAlwaysBlack to "backgroundAlwaysBlack",
        ColorResources.backgroundWhite5 to "backgroundWhite5",
        ColorResources.backgroundWhite15 to "backgroundWhite15",
        ColorResources.backgroundWhite30 to "backgroundWhite30",
        ColorResources.backgroundWhite50 to "backgroundWhite50",
        ColorResources.backgroundWhite75 to "backgroundWhite75",
        ColorResources.backgroundAccent to "backgroundAccent",
        ColorResources.backgroundAccentBold to "backgroundAccentBold",
        ColorResources.backgroundAccentBolder to "backgroundAccentBolder",
        ColorResources.backgroundBrandBlue to "backgroundBrandBlue",
        ColorResources.backgroundBrandPurple to "backgroundBrandPurple",
        ColorResources.backgroundBrandYellow to "backgroundBrandYellow",
        ColorResources.backgroundBrandRed to "backgroundBrandRed",
        ColorResources.backgroundBrandOrange to "backgroundBrandOrange",
        ColorResources.contentPrimary to "contentPrimary",
        ColorResources.contentSecondary to "contentSecondary",
        ColorResources.contentTertiary to "contentTertiary",
        ColorResources.contentDisabled to "contentDisabled",
        ColorResources.contentDisabledSubtle to "contentDisabledSubtle",
        ColorResources.contentOnColorPrimary to "contentOnColorPrimary",
        ColorResources.contentAlwaysLight to "contentAlwaysLight",
        ColorResources.contentAlwaysDark to "contentAlwaysDark",
        ColorResources.contentError to "contentError",
        ColorResources.contentAccent to "contentAccent",
        ColorResources.contentAccentBold to "contentAccentBold",
        ColorResources.contentAccentBolder to "contentAccentBolder",
        ColorResources.contentBrandYellow to "contentBrandYellow",
        ColorResources.contentBrandYellowLighter to "contentBrandYellowLighter",
        ColorResources.contentBrandOrange to "contentBrandOrange",
        ColorResources.contentBrandOrangeLighter to "contentBrandOrangeLighter",
        ColorResources.contentBrandRed to "contentBrandRed",
        ColorResources.contentBrandRedLighter to "contentBrandRedLighter",
        ColorResources.contentBrandPurple to "contentBrandPurple",
        ColorResources.contentBrandPurpleLighter to "contentBrandPurpleLighter",
        ColorResources.contentBrandBlue to "contentBrandBlue",
        ColorResources.contentBrandBlueLighter to "contentBrandBlueLighter",
        ColorResources.borderDefault to "borderDefault",
        ColorResources.borderDefaultSubtle to "borderDefaultSubtle",
        ColorResources.borderDefaultOnColor to "borderDefaultOnColor",
        ColorResources.borderBold to "borderBold",
        ColorResources.borderBolder to "borderBolder",
        ColorResources.borderSelected to "borderSelected",
        ColorResources.borderDisabled to "borderDisabled",
        ColorResources.borderWhite5 to "borderWhite5",
        ColorResources.borderWhite15 to "borderWhite15",
        ColorResources.borderWhite30 to "borderWhite30",
        ColorResources.borderWhite50 to "borderWhite50",
        ColorResources.borderWhite75 to "borderWhite75",
        ColorResources.borderWhite100 to "borderWhite100",
        ColorResources.borderAlwaysWhite to "borderAlwaysWhite",
        ColorResources.borderBlack7 to "borderBlack7",
        ColorResources.borderBlack12 to "borderBlack12",
        ColorResources.borderBlack16 to "borderBlack16",
        ColorResources.borderBlack20 to "borderBlack20",
        ColorResources.borderBlack40 to "borderBlack40",
        ColorResources.borderBlack60 to "borderBlack60",
        ColorResources.borderBlack100 to "borderBlack100",
        ColorResources.borderAlwaysBlack to "borderAlwaysBlack",
        ColorResources.borderError to "borderError",
        ColorResources.borderErrorSubtle to "borderErrorSubtle",
        ColorResources.borderErrorSubtler to "borderErrorSubtler",
        ColorResources.borderErrorSubtlest to "borderErrorSubtlest",
        ColorResources.borderAccent to "borderAccent",
        ColorResources.borderAccentBold to "borderAccentBold",
        ColorResources.borderAccentBolder to "borderAccentBolder"
    )

    /**
     * Builds the screen once per activity instance: inflate the binding, make its root the content
     * view, then attach one adapter per list. savedInstanceState is only passed to super and is
     * not read here. A recreated activity therefore rebuilds both lists from the fields exactly as
     * declared.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned here, before anything else touches it. The adapter lines below
        // and the later onResume and onPause calls all go through it, and setContentView needs its
        // root on the next line.
        binding = ActivityFsbXmlColorsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Two separate ColorPairAdapter instances, each given this activity and one list. They
        // share no state, so either list can be edited without affecting the other view.
        val xmlColorsAdapter = ColorPairAdapter(this, colorTokens)
        val filteredXmlColorsAdapter = ColorPairAdapter(this, filteredColorTokens)
        // The full list goes to rvXmlColors and the shorter one to rvXmlColorsFiltered. Swapping
        // these two assignments swaps which view shows which list.
        binding.rvXmlColors.adapter = xmlColorsAdapter
        binding.rvXmlColorsFiltered.adapter = filteredXmlColorsAdapter
    }

    /**
     * Removes the listener set in onResume, so a toolbar click between pause and the next resume
     * does not call onBackPressedDispatcher.onBackPressed(). onResume must always install it again, or the up
     * button stops working after the first pause.
     */
    override fun onPause() {
        super.onPause()
        // Only the click handling is removed. The toolbar and any navigation icon it shows are
        // left as they are.
        binding.toolbar.setNavigationOnClickListener(null)
    }

    /**
     * Runs on every return to the foreground, not just the first time. This is why the toolbar
     * set-up and the listener below are reapplied after each onPause has cleared the listener.
     */
    override fun onResume() {
        super.onResume()
        // Calls the shared setupToolbar helper for binding.toolbar with hasTitle = false. It runs
        // before the listener is set, and a Toolbar keeps only one navigation click listener. So
        // the listener below is the one that stays, even if this helper installs its own.
        setupToolbar(binding.toolbar, hasTitle = false)
        // The up arrow is shown only when isTablet() returns false; on a tablet the argument is
        // false and the arrow is hidden. The safe call skips this step entirely when
        // supportActionBar is null.
        supportActionBar?.setDisplayHomeAsUpEnabled(!isTablet())
        // Up goes back, as the system back does.
        binding.toolbar.setNavigationOnClickListener {
            // The dispatcher first offers the event to any enabled back callbacks registered on
            // it. If none of them handles it, the activity's default back behaviour runs.
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
