package app.realm

import io.reactivex.rxjava3.core.Single

/** Whether recipes the user has viewed are kept on the device for offline use. */
interface RecentlyViewedOfflineAvailable {
    fun isEnabled(): Single<Boolean>
}
