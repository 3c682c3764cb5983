package viewmodel

import app.logging.Logger
import app.rx.ioMainFlowable
import app.welnonor.repository.WelnoNorRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import recipe.detail.presenter.BaseViewModel

/** Whether the For You header shows its extra action (the cooking center): while something is cooking. */
class HeaderBadgeViewModel(private val welnoNorRepository: WelnoNorRepository) : BaseViewModel() {

    private val _hasBadge = MutableStateFlow(false)
    val hasBadge: StateFlow<Boolean> = _hasBadge

    /** Subscribes once; later calls keep the running subscription. */
    fun init() {
        if (disposables.size() > 0) return
        welnoNorRepository.getCookingActivities()
            .map { it.isNotEmpty() }
            .ioMainFlowable()
            .subscribe({ _hasBadge.value = it }, { Logger.error(it, "cooking activities could not be loaded") })
            .let(disposables::add)
    }
}
