/*
 * Shows a screen where the user picks a market from a dropdown and a language from radio buttons
 * built at runtime, then hands both positions to the presenter on confirm. The presenter is
 * injected with this view and drives it through setMarkets, setProgressVisible and
 * setConfirmEnabled. Click and selection listeners are attached in onResume and removed in
 * onPause, so input reaches the presenter only while the screen is in the foreground. The dropdown
 * position survives recreation through the instance-state bundle.
 */
package com.evromex.android.accountweb.presentation.login.localization

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.res.ResourcesCompat
import com.garrorio.uicomponents.android.ViewUtils
import com.garrorio.uicomponents.android.bindAppBarToScroll
import com.garrorio.uicomponents.android.tintNavigationIcon
import databinding.LocalizationConfigBinding
import app.rx.setupToolbar
import localization.LanguageItem
import localization.LocalizationConfigPresenter
import localization.LocalizationConfigView
import localization.MarketItem
import app.presenter.base.MvpActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import res.ResDimen
import resources.ResFont
import resources.ResId

class LocalizationConfigActivity : MvpActivity(), LocalizationConfigView {

    override val presenter: LocalizationConfigPresenter by inject { parametersOf(this) }

    private lateinit var binding: LocalizationConfigBinding

    /**
     * Adds one radio button per language, using the list index as the button id so
     * getSelectedLanguagePosition can read the position back. Every button but the last gets
     * bottom spacing; with three languages, indices 0 and 1 get the margin.
     */
    private fun fillLanguageGroup(group: RadioGroup, languageList: List<LanguageItem>) {
        languageList.forEachIndexed { index, language ->
            val typeface = ResourcesCompat.getFont(this, ResFont.FONT_PRIMARY)

            with(RadioButton(this)) {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    if (index < languageList.size - 1) {
                        bottomMargin = resources.getDimension(ResDimen.ITEM_SPACING).toInt()
                    }
                }
                id = index
                text = getString(language.labelRes)
                isChecked = language.selected
                this.typeface = typeface
                group.addView(this)
            }
        }
    }

    /**
     * A checked id is a list index set by fillLanguageGroup; -1 means nothing is checked, as after
     * a single-language market clears the group, and then position 0 is reported.
     */
    private fun getSelectedLanguagePosition(): Int {
        return binding.languageGroup.checkedRadioButtonId.let { if (it != -1) it else 0 }
    }

    private fun setContentVisibility(show: Boolean) = binding.apply {
        ViewUtils.setVisible(languageContainer, show)
        ViewUtils.setVisible(languageTitle, show)
    }

    override fun setProgressVisible(visible: Boolean) {
        // The progress bar is found by id rather than through the binding, and the !! throws if
        // the layout lacks it.
        ViewUtils.setVisible(findViewById<View>(ResId.PROGRESS_BAR)!!, visible)
    }

    /**
     * Labels keep market order, and the first market flagged selected is preselected (indexOfFirst
     * gives -1 if none is). The dropdown is hidden unless there are at least two markets.
     */
    override fun setMarkets(marketList: List<MarketItem>) = with(binding) {
        marketDropdown.run {
            setItems(marketList.map { getString(it.labelRes) }, marketList.indexOfFirst { it.selected })
            ViewUtils.setVisible(this, marketList.size > 1)
        }
    }

    override fun setConfirmEnabled(enable: Boolean) {
        binding.confirmButton.isEnabled = enable
    }

    override fun resolveString(resId: Int): String = getString(resId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LocalizationConfigBinding.inflate(layoutInflater).also { binding ->
            setContentView(binding.root)
            // Restores the position saved in onSaveInstanceState; on a first launch the bundle is
            // null and -1 is passed.
            binding.marketDropdown.setSelectedItemPosition(savedInstanceState?.getInt(SELECTED_ITEM_KEY) ?: -1)
            setupToolbar(binding.toolbar, true)
            binding.toolbar.tintNavigationIcon()
        }
        // The language title and container stay hidden until a selected market yields more than
        // one language.
        setContentVisibility(show = false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SELECTED_ITEM_KEY, binding.marketDropdown.selectedItemPosition)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow closes the screen.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Listeners are cleared here and set again in onResume, so nothing fires while paused.
     */
    override fun onPause() {
        super.onPause()
        binding.run {
            confirmButton.setOnClickListener(null)
            marketDropdown.setOnItemSelectedListener(null)
        }
    }

    override fun onResume() {
        super.onResume()

        binding.run {
            confirmButton.setOnClickListener {
                presenter.confirmSelection(
                    marketPosition = binding.marketDropdown.selectedItemPosition,
                    languagePosition = getSelectedLanguagePosition()
                )
            }
            // Any market choice enables confirm and reloads that market's languages. With three
            // languages the group is rebuilt with ids 0 to 2; with one, the group is hidden and
            // only its check is cleared, so confirm sends language position 0.
            marketDropdown.setOnItemSelectedListener { marketPosition, _ ->
                setConfirmEnabled(true)
                val languageList = presenter.loadLanguages(marketPosition)
                setContentVisibility(languageList.size > 1)
                languageGroup.apply {
                    if (languageList.size > 1) {
                        // Old buttons and their checked state are dropped so ids from the previous
                        // market cannot linger.
                        clearCheck()
                        removeAllViews()
                        fillLanguageGroup(languageGroup, languageList)
                    } else {
                        clearCheck()
                    }
                }
            }
            appbar.bindAppBarToScroll(localizationContainer)
        }
    }

    companion object {

        private const val SELECTED_ITEM_KEY = "selected item"
    }
}
