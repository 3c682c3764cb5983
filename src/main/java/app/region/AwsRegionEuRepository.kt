package app.region

import io.reactivex.rxjava3.core.Single

/** Whether the user's market is served from the EU region, where pictures are uploaded there. */
interface AwsRegionEuRepository {
    fun isAwsRegionEu(): Single<Boolean>
}
