package syncadapter

import android.content.Context
import core.ClockProvider
import io.reactivex.rxjava3.core.Completable
import subscription.recipes.LoadOwnedRecipesUseCase
import subscription.recipes.OwnershipRepository

/**
 * The ownership's Android sync adapter: loads the owned recipes from the backend (stored for later
 * reads) and the subscriptions.
 */
class OwnershipSyncAdapter(
    context: Context,
    autoInitialize: Boolean,
    private val ownershipSyncUseCase: LoadOwnedRecipesUseCase,
    private val ownershipRepository: OwnershipRepository,
    syncDependency: ClockProvider,
) : ValidatedSyncAdapter(context, autoInitialize, syncDependency, "ownership") {

    override fun sync(): Completable =
        ownershipSyncUseCase.loadOwnedRecipes(true).ignoreElement()
            .andThen(ownershipRepository.getSubscriptions().ignoreElement())
}
