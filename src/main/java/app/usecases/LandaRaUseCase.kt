/*
 * Passes the device id and welnoNorId unchanged to the repository's startLandaRa.
 */
package app.usecases

import io.reactivex.rxjava3.core.Completable

class LandaRaUseCase(
    private val landaRaRepository: RecipeRepository
) {
    fun execute(deviceId: String, welnoNorId: String): Completable {
        return landaRaRepository.startLandaRa(deviceId, welnoNorId)
    }
}
