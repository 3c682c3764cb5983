/*
 * Forwards environment lookups straight to the injected EnvironmentRepository, adding nothing.
 */
package app.home.action

import app.repository.EnvironmentRepository

class EnvironmentProvider(private val environmentRepository: EnvironmentRepository) {

    fun fetchEnvironment() = environmentRepository.getEnvironment()

}
