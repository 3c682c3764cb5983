package app.features

import io.reactivex.rxjava3.core.Single

/** The web address of a collection's details, from the collections service. */
class CollectionDetailUseCase(private val collectionDetailsRepository: ConfigWriter) {
    @Suppress("UNCHECKED_CAST")
    fun execute(collectionId: String): Single<String> = collectionDetailsRepository.writeFlag(collectionId) as Single<String>
}
