/*
 * Creates a CollectionRepositoryImpl exposed as SavedCollectionRepository from the same four
 * dependencies that RecipeRepositoryDefinition uses: MyRecipesApi, CollectionDtoMapper,
 * CollectionRepository and the HomeRepository under the "my recipe scs repository" qualifier, all
 * from the Koin scope.
 */
package app.collections2

import app.collection.repository.CollectionRepository
import app.data.SavedCollectionRepository
import app.myrecipes.api.MyRecipesApi
import app.myrecipes.mapping.CollectionDtoMapper
import collection.data.CollectionRepositoryImpl
import homerepository.HomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

object RecipeScsRepositoryDefinition {
    fun createRecipeScsRepository(scope: Scope, params: ParametersHolder): SavedCollectionRepository {
        return CollectionRepositoryImpl(
            scope.get<MyRecipesApi>(null, null),
            scope.get<CollectionDtoMapper>(null, null),
            scope.get<CollectionRepository>(null, null),
            scope.get<HomeRepository>(qualifier("my recipe scs repository"), null),
        )
    }
}
