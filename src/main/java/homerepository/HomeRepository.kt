package homerepository

import app.connector.ConnectorResult
import com.evromex.android.foundation.data.home.RootHomeDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single

/**
 * The home document of one feature service: the root home document is loaded first, and [fetcher]
 * loads the feature's home from the link the root names. The result is kept for the life of this
 * repository; a failed load is not kept, so the next call tries again.
 */
class HomeRepository(
    private val connectorResult: ConnectorResult,
    private val fetcher: (RootHomeDto) -> Single<out ScsHomeDto<ScsDto>>,
    private val name: String = ""
) {

    private var home: Single<ScsHomeDto<ScsDto>>? = null

    @Synchronized
    fun getHome(): Single<ScsHomeDto<ScsDto>> = home ?: connectorResult.getRootHome()
        .flatMap { root -> fetcher(root).map<ScsHomeDto<ScsDto>> { it } }
        .doOnError { synchronized(this) { home = null } }
        .cache()
        .also { home = it }

    override fun toString(): String = "HomeRepository($name)"
}
