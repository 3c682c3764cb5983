package home.data

import gf.w_2

public class RepositoryHolder(private val repository: ClientConfig) {
    /**
     * Calls fetchConfig each time and caches no result.
     */
    public fun fetch(): w_2<out Any?> = repository.fetchConfig()
}
