package localization

import io.reactivex.rxjava3.core.Single

/** The countries the user can pick, with their markets and languages. */
interface LocalizationConfigRepository {
    fun markets(): Single<List<LocaleSelection>>
}
