package localization

import app.presenter.base.MvpView

/** The market and language picker. */
interface LocalizationConfigView : MvpView {
    fun setProgressVisible(visible: Boolean)
    fun setMarkets(marketList: List<MarketItem>)
    fun setConfirmEnabled(enable: Boolean)
    fun resolveString(resId: Int): String
}

/** A country in the market dropdown. */
data class MarketItem(val labelRes: Int, val selected: Boolean)

/** A language offered in the picked market. */
data class LanguageItem(val labelRes: Int, val selected: Boolean)
