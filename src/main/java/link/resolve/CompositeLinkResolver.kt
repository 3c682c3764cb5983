/*
 * Resolves a colon-separated link identifier to a URL. The first part picks a HomeRepository by
 * prefix, a key is looked up in that repository's home link map, and the found link is built with
 * the given parameters. Every failure path yields a Single error carrying UnresolvedUrlException.
 */
package link.resolve

import app.deeplink.AccountRepositoryBase
import io.reactivex.rxjava3.core.Single
import homerepository.HomeRepository
import app.links.buildUrl

/**
 * Repositories are searched in vararg order, so the first with a matching prefix wins. With only
 * two parts, as in "a:b", the prefix stays in the lookup key "a:b".
 */
public class CompositeLinkResolver(private vararg val homeRepositories: HomeRepository) : AccountRepositoryBase {

    // The first part of the identifier selects the repository, the last two parts form the link key
    override fun resolve(linkIdentifier: String, parameters: Map<String, Any>): Single<String> = linkIdentifier
        .split(":")
        .let { if (it.size < 2) return@let null else it }
        ?.let { homeRepositories.firstOrNull { repository -> repository.prefix == it[0] }.let { repository -> repository to it } }
        ?.let { (first, second) ->
            first?.getHome()?.flatMap { home ->
                home.links.linkMap[second.takeLast(2).joinToString(":")]
                    ?.let { it.buildUrl(parameters) }
                    ?.let { Single.just(it) }
                    ?: unresolvedError(linkIdentifier)
            }
        } ?: unresolvedError(linkIdentifier)

    private fun unresolvedError(identifier: String) = Single.error<String>(UnresolvedUrlException("unable to resolve url for the identifier $identifier"))

    public class UnresolvedUrlException(message: String) : Exception(message)

    private companion object
}
