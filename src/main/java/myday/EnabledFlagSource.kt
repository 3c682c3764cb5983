package myday

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** A stored on/off flag, such as whether the week calendar is shown. */
interface EnabledFlagSource {

    fun setEnabled(enabled: Boolean): Completable

    fun observeEnabled(): Single<Boolean>
}
