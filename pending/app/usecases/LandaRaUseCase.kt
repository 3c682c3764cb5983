package app.usecases

import gf.b_2

class LandaRaUseCase(
    private val landaRaRepository: RecipeRepository
) {
    /**
     * Starts remote monitoring for this device and cooking activity through the recipe repository.
     */
    fun execute(deviceId: String, welnoNorId: String): b_2 {
        return landaRaRepository.startLandaRa(deviceId, welnoNorId)
    }
}
