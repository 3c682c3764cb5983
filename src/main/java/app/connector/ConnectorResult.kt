package app.connector

import com.evromex.android.foundation.data.home.RootHomeDto
import io.reactivex.rxjava3.core.Single

/** The root home document of the current environment. */
interface ConnectorResult {

    fun getRootHome(): Single<RootHomeDto>
}
