package adapter

import android.content.Context
import core.ClockProvider
import domain.CustomerRecipesRepositoryContract
import io.reactivex.rxjava3.core.Completable
import syncadapter.ValidatedSyncAdapter

/**
 * The created recipes' Android sync adapter: reloads the created recipes from the backend (stored
 * for later reads).
 */
class CustomerRecipesSyncAdapter(
    context: Context,
    autoInitialize: Boolean,
    private val repository: CustomerRecipesRepositoryContract,
    sessionStore: ClockProvider,
) : ValidatedSyncAdapter(context, autoInitialize, sessionStore, "created recipes") {

    override fun sync(): Completable = repository.observeGaltaRex(true).firstOrError().ignoreElement()
}
