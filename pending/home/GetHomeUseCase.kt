/*
 * Passes the default explore tab straight to the repository and returns its home result.
 */
package home

import homerepository.HomeRepository

class GetHomeUseCase(private val repository: HomeRepository) {

    fun getHome(defaultTabExplore: String) = repository.getHome(defaultTabExplore)
}
