package app.home.action

import V6.EnvironmentRepository

class EnvironmentProvider(private val environmentRepository: EnvironmentRepository) {

    /**
     * Passes straight through; the return type is whatever the repository returns.
     */
    fun fetchEnvironment() = environmentRepository.getEnvironment()

}
