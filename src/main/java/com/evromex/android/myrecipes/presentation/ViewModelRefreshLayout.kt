package com.evromex.android.myrecipes.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrorio.uicomponents.android.LoadingView
import app.rx.setDefaultColors
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.collections2.CollectionsViewModel

/** The base of the my recipes tab pages. */
typealias MyRecipeTabBaseLayout = ViewModelRefreshLayout

/**
 * Swipe refresh layout bound to a view model: subclasses react to every emission of the view model,
 * and a pull to refresh hands a loading view to [onForceRefresh].
 * @param context the context to pass in
 * @param attrs the attribute set to pass in
 */
abstract class ViewModelRefreshLayout(context: Context, attrs: AttributeSet?) :
  SwipeRefreshLayout(context, attrs) {
  var viewModel: CollectionsViewModel? = null
    set(value) {
      field = value
      // Every assignment rebinds, and a null value makes bindViewModel throw on its !!.
      bindViewModel()
    }
  private val disposables by lazy { CompositeDisposable() }
  var onForceRefresh: ((LoadingView) -> Unit)? = null
  /**
   * Handed to onForceRefresh so the receiver can hide the spinner by passing false.
   */
  private val refreshListener = object : LoadingView {
    override fun setLoading(visible: Boolean) {
      isRefreshing = visible
    }
  }

  abstract fun onViewModelChanged(viewModel: CollectionsViewModel)

  open fun bindViewModel() {
    // Drops the previous subscription so an earlier view model no longer calls onViewModelChanged.
    disposables.clear()
    disposables.add(viewModel!!.state.subscribe { viewModel -> onViewModelChanged(viewModel) })
  }

  protected override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // clear keeps the container reusable. After detaching, only a new viewModel assignment
    // subscribes again.
    disposables.clear()
  }

  protected override fun onFinishInflate() {
    super.onFinishInflate()
    setDefaultColors()
    setOnRefreshListener { onForceRefresh?.invoke(refreshListener) }
  }
}
