package app.domain

import io.reactivex.rxjava3.core.Flowable

/** The URL of the signed-in user's profile picture, "" while there is none. */
interface ObserveProfilePictureUrlUseCase {

    val profileName: Flowable<String>

    fun observe(): Flowable<String> = profileName

    fun execute(): Flowable<String> = profileName
}
