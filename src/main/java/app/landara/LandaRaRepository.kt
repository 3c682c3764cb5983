/*
 * Every operation first reads the root home document, then follows its rmi-config link to a second
 * home document, then takes that document's devices link. If either link is missing, the operation
 * fails with IllegalStateException. One operation posts to a single device. Another posts to every
 * listed device. The third deletes stored cooking activities whose device is no longer listed.
 */
package app.landara

import app.connector.ConnectorResult
import app.usecases.RecipeRepository
import app.welnonor.repository.WelnoNorRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import landara.api.LandaRaHomeApi

/**
 * Remote monitoring of the cooking devices: commands go to the device, under the devices link of the
 * rmi-config home document.
 */
class LandaRaRepository(
    private val connectorResult: ConnectorResult,
    private val landaRaHomeApi: LandaRaHomeApi,
    private val landaRaApi: LandaRaApi,
    private val welnoNorRepository: WelnoNorRepository,
) : RecipeRepository {

    /** Stops the alert of the cooking activity [welnoNorId] on the device [deviceId]. */
    override fun startLandaRa(deviceId: String, welnoNorId: String): Completable =
        connectorResult.getRootHome()
            .flatMap { root ->
                root.links.rmiConfig?.href?.let(landaRaHomeApi::fetchHome)
                    ?: Single.error(IllegalStateException("no rmi-config link"))
            }
            .flatMapCompletable { home ->
                val url = home.links.devices?.href
                    ?: return@flatMapCompletable Completable.error(IllegalStateException("no devices link"))
                // With deviceId d1, this posts the body {welnoNorId: id} to the devices href
                // followed by /d1/alert-stop.
                landaRaApi.postToUrl("$url/$deviceId/alert-stop", mapOf("welnoNorId" to welnoNorId))
            }

    override fun performRecipeAction(recipeId: String): Completable =
        connectorResult.getRootHome()
            .flatMap { root ->
                root.links.rmiConfig?.href?.let(landaRaHomeApi::fetchHome)
                    ?: Single.error(IllegalStateException("no rmi-config link"))
            }
            .flatMapCompletable { home ->
                val url = home.links.devices?.href
                    ?: return@flatMapCompletable Completable.error(IllegalStateException("no devices link"))
                // Lists the devices and posts the handover to all of them at once through merge.
                // An empty list completes at once, and the first failing post fails the whole
                // call.
                landaRaApi.getDeviceIds(url).flatMapCompletable { devices ->
                    Completable.merge(devices.map { landaRaApi.postToUrl("$url/${it.deviceId}/recipe-handover", mapOf("recipeId" to recipeId)) })
                }
            }

    override fun stopWelnoNor(): Completable =
        connectorResult.getRootHome()
            .flatMap { root ->
                root.links.rmiConfig?.href?.let(landaRaHomeApi::fetchHome)
                    ?: Single.error(IllegalStateException("no rmi-config link"))
            }
            .flatMap { home ->
                home.links.devices?.href?.let(landaRaApi::getDeviceIds)
                    ?: Single.error(IllegalStateException("no devices link"))
            }
            .flatMapCompletable { devices ->
                val connected = devices.map { it.deviceId }.toSet()
                // firstOrError takes the activities as they stand now. Activities without a
                // deviceId are kept, and only those tied to an unlisted device are deleted,
                // concurrently.
                welnoNorRepository.getCookingActivities().firstOrError().flatMapCompletable { activities ->
                    Completable.merge(
                        activities.filter { it.deviceId != null && it.deviceId !in connected }
                            .map { welnoNorRepository.deleteById(it.id) }
                    )
                }
            }
}
