package app.connector

import app.repository.EnvironmentRepository
import app.token.TokenSource
import com.evromex.android.foundation.data.home.RootHomeDto
import io.reactivex.rxjava3.core.Single

/**
 * Loads the root home document from the environment's home document URL, once per URL: a change of
 * environment (base URL or alternative home document) loads it again. A failed load is not kept.
 */
class ConnectorFactory(
    private val connector: ConnectorBase,
    private val environmentRepository: EnvironmentRepository,
    private val userAgentSource: TokenSource
) : ConnectorResult {

    private var cached: Pair<String, Single<RootHomeDto>>? = null

    @Synchronized
    override fun getRootHome(): Single<RootHomeDto> {
        val url = environmentRepository.getHomeDocumentUrl()
        cached?.takeIf { it.first == url }?.let { return it.second }
        val load = connector.getRootHome(url)
            .doOnError { synchronized(this) { if (cached?.first == url) cached = null } }
            .cache()
        cached = url to load
        return load
    }
}
