/*
 * Declares the Koin module that wires Realm persistence: one RealmConfiguration at schema version
 * 46 spanning seven feature Realm modules, providers built on that configuration, key-value stores
 * backed by Realm and by SharedPreferences, and a named, ordered list of RealmMigration objects.
 * When Realm opens a file with an older schema version, the configuration's migration callback
 * resolves that list from the Koin scope and runs each migration in list order with the same old
 * and new versions. Callers register the module through getModule(), and Koin must have an Android
 * context for the SharedPreferences-based definitions.
 */
package app.di3

import com.evromex.android.galtarex.data.datasource.GaltaRexRealmModule
import com.evromex.android.foundation.data.FoundationRealmModule
import com.evromex.android.myrecipes.data.MyRecipeRealmModule
import com.evromex.android.planner.data.PlannerRealmModule
import com.evromex.android.profile.data.ProfileRealmModule
import com.evromex.android.recipe.data.RecipeRealmModule
import com.evromex.android.shoppinglist.data.datasource.ShoppingListRealmModule
import app.db.migrations.MigrationTo34
import app.db.migrations.MigrationTo35
import app.db.migrations.MigrationTo37
import app.db.migrations.MigrationTo40
import app.db.migrations.MigrationTo42
import io.realm.DynamicRealm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import app.keyvalue.AppConfigStore
import app.keyvalue.KeyValueMigration
import app.keyvalue.PermanentKeyValueStore
import app.keyvalue.RealmKeyValueStore
import app.keyvalue.SharedPreferencesDataSource
import app.keyvalue.SharedPrefsKeyValueStore
import app.db.migrations.AddAdditionalDevicesMigration
import app.db.migrations.AddCarouselAssetsMigration
import app.db.migrations.AddCategoriesMigration
import app.db.migrations.AddDevicesAndAccessoriesMigration
import app.db.migrations.AddInCollectionsMigration
import app.db.migrations.AddMarketsMigration
import app.db.migrations.AddOptionalDevicesMigration
import app.db.migrations.AddOwnedThermomixVersionMigration
import app.db.migrations.AddRecipeAlternativeIngredientMigration
import app.db.migrations.AddRecipeTagsMigration
import app.db.migrations.AddRecipeUtensilsMigration
import app.db.migrations.AddShoppingCategoryRefMigration
import app.db.migrations.AddVariantClusterDefaultIdMigration
import app.db.migrations.AddVariantClusterMigration
import app.db.migrations.MakeNutritionQuantityNullableMigration
import app.db.migrations.RemoveOwnedThermomixVersionsMigration
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.planner.migration.PlannerRecipeSourceMigration
import purchases.ProductDbMigration
import app.realm.RealmProvider
import app.realm.RealmProvider2
import app.realm.RealmWorkerProvider
import db.migration.RecommendationMigration
import app.db.migrations.MigrationTo31
import app.db.migrations.MigrationTo38
import app.db.migrations.MigrationTo12
import app.db.migrations.MigrationTo13
import app.db.migrations.MigrationTo14
import app.db.migrations.MigrationTo32
import app.db.migrations.MigrationTo39
import app.shoppinglist.data.IconFieldMigration
import app.shoppinglist.data.IngredientFieldMigration
import app.shoppinglist.data.IngredientRefMigration
import app.shoppinglist.data.ShoppingListIngredientOptionalMigration
import app.shoppinglist.data.ShoppingListMigrationTo18
import app.shoppinglist.data.ShoppingListOwnedTimestampMigration
import app.shoppinglist.data.ShoppingListRecipeIdMigration
import app.db.migrations.MigrationTo25
import app.db.migrations.MigrationTo27
import app.db.migrations.MigrationTo29
import app.db.migrations.MigrationTo30
import app.db.migrations.MigrationTo33
import app.db.migrations.MigrationTo46

/**
 * Holds a single Module instance that is built once when the object initializes and is shared by
 * every caller of getModule.
 */
object DataModules {
    /**
     * Every definition here is a single, so each type is created lazily on first request and then
     * reused for the life of the Koin container.
     */
    private val module: Module = module {
        // The migration lambda runs with this definition's Scope as its receiver, so the migration
        // list is resolved only when Realm actually needs to migrate.
        single<RealmConfiguration> {
            // Realm compares the file's stored version with 46; opening a version-44 file calls
            // the lambda with oldVersion 44 and newVersion 46, which forwards both to migrate.
            RealmConfiguration.Builder()
                .schemaVersion(46L)
                .modules(
                    RecipeRealmModule(),
                    MyRecipeRealmModule(),
                    FoundationRealmModule(),
                    PlannerRealmModule(),
                    GaltaRexRealmModule(),
                    ShoppingListRealmModule(),
                    ProfileRealmModule(),
                )
                .migration { realm, oldVersion, newVersion ->
                    migrate(scope = this, realm = realm, oldVersion = oldVersion, newVersion = newVersion)
                }
                .build()
        }
        // The shared RealmProvider wraps the single configuration; the definitions below request
        // it explicitly with get<RealmProvider>().
        single<RealmProvider> { RealmProvider(realmConfiguration = get()) }
        // RealmProvider2 is bound to a RealmWorkerProvider whose realmFactory is the same
        // RealmProvider singleton, not a separately built provider.
        single<RealmProvider2> { RealmWorkerProvider(realmFactory = get<RealmProvider>()) }
        // realmFactory is pinned to the RealmProvider singleton, while realmProvider is resolved
        // from whatever type the constructor parameter declares.
        single<AppConfigStore> {
            RealmKeyValueStore(
                realmProvider = get(),
                realmFactory = get<RealmProvider>(),
            )
        }
        // androidContext() throws if Koin was started without an Android context, so this store
        // can only be created after that setup.
        single<PermanentKeyValueStore> { SharedPreferencesDataSource(androidContext()) }
        // The name "realm migrations" must match the qualifier in migrate exactly. List order is
        // execution order, from KeyValueMigration first to MigrationTo46 last. KeyValueMigration
        // receives its own SharedPrefsKeyValueStore instance, created here and separate from the
        // PermanentKeyValueStore singleton.
        single<List<RealmMigration>>(named("realm migrations")) {
            listOf(
                KeyValueMigration(
                    sharedPreferencesDataSource = SharedPrefsKeyValueStore(androidContext())
                ),
                AddRecipeUtensilsMigration(),
                AddRecipeTagsMigration(),
                AddCategoriesMigration(),
                AddOwnedThermomixVersionMigration(),
                AddInCollectionsMigration(),
                AddAdditionalDevicesMigration(),
                AddMarketsMigration(),
                AddRecipeAlternativeIngredientMigration(),
                MakeNutritionQuantityNullableMigration(),
                MigrationTo12(),
                MigrationTo13(),
                MigrationTo14(),
                PlannerRecipeSourceMigration(),
                AddVariantClusterMigration(),
                AddVariantClusterDefaultIdMigration(),
                ShoppingListMigrationTo18(),
                AddShoppingCategoryRefMigration(),
                IngredientFieldMigration(),
                ShoppingListRecipeIdMigration(),
                IngredientRefMigration(),
                ShoppingListOwnedTimestampMigration(),
                RemoveOwnedThermomixVersionsMigration(),
                MigrationTo25(),
                AddOptionalDevicesMigration(),
                MigrationTo27(),
                ShoppingListIngredientOptionalMigration(),
                MigrationTo29(),
                MigrationTo30(),
                MigrationTo31(),
                MigrationTo32(),
                MigrationTo33(),
                MigrationTo34(),
                MigrationTo35(),
                RecommendationMigration(),
                MigrationTo37(),
                MigrationTo38(),
                MigrationTo39(),
                MigrationTo40(),
                ProductDbMigration(),
                MigrationTo42(),
                AddCarouselAssetsMigration(),
                AddDevicesAndAccessoriesMigration(),
                IconFieldMigration(),
                MigrationTo46()
            )
        }
    }

    /**
     * Returns the same prebuilt Module on every call, for registration with Koin at startup.
     */
    fun getModule(): Module = module

    /**
     * Each migration receives the overall oldVersion and newVersion, not a per-step pair. A
     * migration for an older step, for example version 40, is therefore still called when
     * upgrading from 44 to 46, and must check oldVersion itself to decide whether to act.
     */
    private fun migrate(
        scope: Scope,
        realm: DynamicRealm,
        oldVersion: Long,
        newVersion: Long
    ) {
        // If one migration throws, the loop stops, later migrations are skipped, and the exception
        // leaves Realm's migration callback.
        scope.get<List<RealmMigration>>(named("realm migrations"))
            .forEach { migration ->
                migration.migrate(realm, oldVersion, newVersion)
            }
    }
}
