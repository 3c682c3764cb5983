/*
 * Realm migration that builds the shopping-list schema from scratch for databases older than
 * version 18. It creates five object classes in dependency order: the quantity class first, then
 * ingredients that link to it, recipes that hold ingredient lists, additional items, and finally
 * the list class that holds recipe and additional-item lists. Each new object schema is kept in a
 * local value so that later classes can link to it. Only new classes are created, and no existing
 * rows are changed.
 */
package app.shoppinglist.data

import com.evromex.android.shoppinglist.data.datasource.ShoppingListAdditionalItemDb
import com.evromex.android.shoppinglist.data.datasource.ShoppingListDb
import com.evromex.android.shoppinglist.data.datasource.ShoppingListIngredientDb
import com.evromex.android.shoppinglist.data.datasource.ShoppingListQuantityDb
import com.evromex.android.shoppinglist.data.datasource.ShoppingListRecipeDb
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class ShoppingListMigrationTo18 : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // Runs only when upgrading from below 18, and newVersion is ignored, so a database already
        // at 18 or later does not get these classes created again.
        if (oldVersion < 18) {
            val schema = realm.schema

            // ShoppingListQuantityDb
            val shoppingListQuantitySchema =
                with(schema.create(ShoppingListQuantityDb::class.java.simpleName)) {
                    addField("from", Double::class.javaPrimitiveType)
                    // Primitive doubles are required by default in Realm. Calling setRequired with
                    // false on from, to and value makes each one nullable, so a quantity can hold
                    // a range, a single value or neither.
                    setRequired("from", false)
                    addField("to", Double::class.javaPrimitiveType)
                    setRequired("to", false)
                    addField("value", Double::class.javaPrimitiveType)
                    // As the last expression inside with, this call's return value, the object
                    // schema itself, becomes shoppingListQuantitySchema.
                    setRequired("value", false)
                }

            // ShoppingListIngredientDb
            val shoppingListIngredientSchema =
                schema.create(ShoppingListIngredientDb::class.java.simpleName).apply {
                    // Each of the three entity classes keys its rows by a required localId string,
                    // which is separate from its id or recipeId fields.
                    addField(
                        "localId",
                        String::class.java,
                        FieldAttribute.PRIMARY_KEY,
                        FieldAttribute.REQUIRED,
                    )
                    addField("id", String::class.java, FieldAttribute.REQUIRED)
                    addField("ingredientNotation", String::class.java, FieldAttribute.REQUIRED)
                    // Links to the quantity schema built above, which is why that class must be
                    // created first. A Realm object link is nullable, so an ingredient can have no
                    // quantity.
                    addRealmObjectField("quantity", shoppingListQuantitySchema)
                    // Strings added without REQUIRED, like unitNotation here and imageUrl below,
                    // stay nullable.
                    addField("unitNotation", String::class.java)
                    addField("shoppingCategoryRef", String::class.java, FieldAttribute.REQUIRED)
                    addField("isOwned", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                    addField(
                        "isSyncedIsOwned",
                        Boolean::class.javaPrimitiveType,
                        FieldAttribute.REQUIRED,
                    )
                }

            // ShoppingListRecipeDb
            val shoppingListRecipeSchema =
                schema.create(ShoppingListRecipeDb::class.java.simpleName).apply {
                    addField(
                        "localId",
                        String::class.java,
                        FieldAttribute.PRIMARY_KEY,
                        FieldAttribute.REQUIRED,
                    )
                    addField("recipeId", String::class.java, FieldAttribute.REQUIRED)
                    addField("imageUrl", String::class.java)
                    addField("title", String::class.java, FieldAttribute.REQUIRED)
                    // Holds a list of links to the ingredient schema, so ShoppingListIngredientDb
                    // must exist before this class is created.
                    addRealmListField("ingredients", shoppingListIngredientSchema)
                    addField(
                        "isMideVio",
                        Boolean::class.javaPrimitiveType,
                        FieldAttribute.REQUIRED,
                    )
                    addField(
                        "isSyncedAdd",
                        Boolean::class.javaPrimitiveType,
                        FieldAttribute.REQUIRED,
                    )
                    addField(
                        "markedForDeletion",
                        Boolean::class.javaPrimitiveType,
                        FieldAttribute.REQUIRED,
                    )
                }

            // ShoppingListAdditionalItemDb
            val shoppingListAdditionalItemSchema =
                schema.create(ShoppingListAdditionalItemDb::class.java.simpleName).apply {
                    addField(
                        "localId",
                        String::class.java,
                        FieldAttribute.PRIMARY_KEY,
                        FieldAttribute.REQUIRED,
                    )
                    addField("id", String::class.java, FieldAttribute.REQUIRED)
                    addField("name", String::class.java, FieldAttribute.REQUIRED)
                    addField("isOwned", Boolean::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                    addField(
                        "isSyncedIsOwned",
                        Boolean::class.javaPrimitiveType,
                        FieldAttribute.REQUIRED,
                    )
                    addField(
                        "isSyncedAdd",
                        Boolean::class.javaPrimitiveType,
                        FieldAttribute.REQUIRED,
                    )
                    // Additional items combine the owned flags of ingredients with the add and
                    // deletion flags of recipes, plus their own isSyncedEdit flag.
                    addField(
                        "isSyncedEdit",
                        Boolean::class.javaPrimitiveType,
                        FieldAttribute.REQUIRED,
                    )
                    addField(
                        "markedForDeletion",
                        Boolean::class.javaPrimitiveType,
                        FieldAttribute.REQUIRED,
                    )
                }

            // ShoppingListDb
            schema.create(ShoppingListDb::class.java.simpleName).apply {
                // ShoppingListDb gets no primary key or scalar fields here. It only holds lists
                // linking to the recipe and additional-item schemas, so it is created last.
                addRealmListField("recipes", shoppingListRecipeSchema)
                addRealmListField("additionalItems", shoppingListAdditionalItemSchema)
            }
        }
    }
}
