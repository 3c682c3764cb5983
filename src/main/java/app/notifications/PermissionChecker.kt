package app.notifications

import io.reactivex.rxjava3.core.Single

/** Tells whether a permission is granted, read when the Single is subscribed. */
interface PermissionChecker {
    fun checkPermission(): Single<Boolean>
}
