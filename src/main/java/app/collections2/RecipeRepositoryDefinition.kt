/*
 * Creates the collection repository behind the use-case CollectionRepository interface, imported
 * as MyCollectionsRepository, as a CustomCollectionRepository. It combines MyRecipesApi,
 * CollectionDtoMapper, the app CollectionRepository and the HomeRepository bound to the "my recipe
 * scs repository" qualifier, all resolved from the Koin scope; params are not read.
 */
package app.collections2

import recipe.collection.usecase.CollectionRepository as MyCollectionsRepository
import app.collection.repository.CollectionRepository
import app.collection.repository.CustomCollectionRepository
import app.myrecipes.api.MyRecipesApi
import app.myrecipes.mapping.CollectionDtoMapper
import homerepository.HomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

object RecipeRepositoryDefinition {
    fun createRecipeRepository(scope: Scope, params: ParametersHolder): MyCollectionsRepository {
        return CustomCollectionRepository(
            scope.get<MyRecipesApi>(null, null),
            scope.get<CollectionDtoMapper>(null, null),
            scope.get<CollectionRepository>(null, null),
            scope.get<HomeRepository>(qualifier("my recipe scs repository"), null),
        )
    }
}
