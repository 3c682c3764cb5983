/*
 * Implements profileName by taking each list emitted by observeProfilePictures() and passing on
 * only its first entry.
 */
package app.community3

import app.domain.ObserveProfilePictureUrlUseCase
import io.reactivex.rxjava3.core.Flowable

class CommunityProfileNameSource(
    private val communityProfileRepository: CommunityProfileRepository
) : ObserveProfilePictureUrlUseCase {

    private object FirstItemMapper {
        fun firstOrEmpty(values: List<String>): String {
            // An empty list maps to an empty string, so the stream never emits null.
            return values.firstOrNull() ?: ""
        }
    }

    override val profileName: Flowable<String>
        get() = communityProfileRepository.observeProfilePictures()
            .map(FirstItemMapper::firstOrEmpty)
}
