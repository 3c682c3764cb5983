package home.data

import io.reactivex.rxjava3.core.Single

public class RepositoryHolder(private val repository: ClientConfig) {
    /**
     * Calls fetchConfig each time and caches no result.
     */
    public fun fetch(): Single<out Any?> = repository.fetchConfig()
}
