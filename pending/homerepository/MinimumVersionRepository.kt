/*
 * Hands out whatever the injected provider supplies, without caching or mapping it.
 */
package homerepository

class MinimumVersionRepository(private val repository: MinimumVersionProvider) {

  fun getHome() = repository.provide()
}
