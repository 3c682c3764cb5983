package homerepository

import app.connector.ConnectorResult
import com.evromex.android.foundation.data.home.RootHomeDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto
import io.reactivex.rxjava3.core.Single

/**
 * The home document of one feature service: the root home document is loaded first, and [fetcher]
 * loads the feature's home from the link the root names. The result is kept as long as the root
 * document is the same one (a new environment loads a new root); a failed load is not kept, so the
 * next call tries again. [prefix] is the service's name in the app's link identifiers ("foundation" in
 * "foundation:privacy-policy").
 */
class HomeRepository(
    private val connectorResult: ConnectorResult,
    private val fetcher: (RootHomeDto) -> Single<out ScsHomeDto<ScsDto>>,
    val prefix: String = ""
) {

    private var home: Pair<RootHomeDto, Single<ScsHomeDto<ScsDto>>>? = null

    fun getHome(): Single<ScsHomeDto<ScsDto>> = connectorResult.getRootHome().flatMap(::homeOf)

    @Synchronized
    private fun homeOf(root: RootHomeDto): Single<ScsHomeDto<ScsDto>> {
        home?.takeIf { it.first === root }?.let { return it.second }
        val load = fetcher(root).map<ScsHomeDto<ScsDto>> { it }
            .doOnError { synchronized(this) { if (home?.first === root) home = null } }
            .cache()
        home = root to load
        return load
    }

    override fun toString(): String = "HomeRepository($prefix)"
}
