// Stand-in replacement of Realm Java for this JVM (Realm's native library has no build here). Not
// Realm's code: written from the app's calls. The schema by class name that migrations change.
package io.realm

import java.util.Date

/** The store as a migration sees it: classes and objects by name. */
class DynamicRealm internal constructor(private val store: RealmStore) {
    val schema: RealmSchema get() = store.schema

    /** A new object of the named class holding this primary key; a key that is stored already throws. */
    fun createObject(className: String, primaryKeyValue: Any?): DynamicRealmObject = store.read {
        store.requireTx()
        val objectSchema = requireNotNull(schema[className]) { "Class '$className' is not in the schema" }
        val key = checkNotNull(objectSchema.fields.entries.firstOrNull { it.value.primaryKey }?.key) { "'$className' has no primary key" }
        require(store.tables[className].orEmpty().none { store.get(it, key) == primaryKeyValue }) {
            "Primary key value already exists: $primaryKeyValue"
        }
        val clazz = store.classes[className]
        val obj = clazz?.getDeclaredConstructor()?.apply { isAccessible = true }?.newInstance()
            ?: DynamicRow(className, LinkedHashMap(objectSchema.fields.mapValues { it.value.default() }))
        store.add(obj)
        store.set(obj, key, primaryKeyValue)
        DynamicRealmObject(store, obj)
    }
}

class DynamicRealmObject internal constructor(private val store: RealmStore, private val obj: Any) {
    /**
     * For an object known only to the schema, a field name that is not in its class is stored
     * without complaint, whereas Realm throws for a field that does not exist; setString here also
     * takes no notice of the field's type.
     */
    fun setString(fieldName: String, value: String?) = store.read { store.set(obj, fieldName, value) }
}

class RealmSchema internal constructor(private val store: RealmStore) {
    internal val classes = LinkedHashMap<String, RealmObjectSchema>()

    operator fun get(className: String): RealmObjectSchema? = classes[className]

    fun create(className: String): RealmObjectSchema {
        require(className !in classes) { "Class already exists: $className" }
        return RealmObjectSchema(store, className).also { classes[className] = it }
    }

    /** Drops the class and every object of it. */
    fun remove(className: String) {
        // Objects of other classes that link to the removed class keep those links, and nothing
        // checks for them, whereas Realm refuses to remove a class that other classes point to.
        requireNotNull(classes.remove(className)) { "Class does not exist: $className" }
        store.tables.remove(className)?.forEach { store.managed.remove(it) }
        store.classes.remove(className)
    }

    internal fun define(clazz: Class<*>) {
        if (clazz.simpleName in classes) return
        val objectSchema = RealmObjectSchema(store, clazz.simpleName)
        RealmStore.meta(clazz).fields.filter { it.backlink == null && !it.ignored }.forEach { f ->
            val type = if (f.kind == RealmStore.Kind.VALUE) f.field.type else f.elementType ?: f.field.type
            objectSchema.fields[f.field.name] = RealmObjectSchema.Spec(
                type, required = f.field.type.isPrimitive || f.primaryKey, primaryKey = f.primaryKey, list = f.kind == RealmStore.Kind.LIST,
            )
        }
        classes[clazz.simpleName] = objectSchema
    }
}

class RealmObjectSchema internal constructor(private val store: RealmStore, private val className: String) {
    internal class Spec(val type: Class<*>?, var required: Boolean, val primaryKey: Boolean = false, val list: Boolean = false) {
        fun default(): Any? = when {
            list -> RealmList<Any?>()
            !required -> null
            type == String::class.java -> ""
            type == Date::class.java -> Date(0)
            type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> false
            type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> 0.0
            type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType -> 0f
            type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> 0L
            type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> 0
            else -> null
        }
    }

    internal val fields = LinkedHashMap<String, Spec>()

    // Objects of a class known only to the schema get the new field's default; model objects have the field already.
    private fun add(fieldName: String, spec: Spec) = apply {
        require(fieldName !in fields) { "Field already exists in '$className': $fieldName" }
        require(!spec.primaryKey || fields.values.none { it.primaryKey }) { "'$className' already has a primary key" }
        fields[fieldName] = spec
        store.tables[className].orEmpty().filterIsInstance<DynamicRow>().forEach { it.values[fieldName] = spec.default() }
    }

    fun addField(fieldName: String, fieldType: Class<*>?, vararg attributes: FieldAttribute): RealmObjectSchema {
        val type = requireNotNull(fieldType) { "Field type is null" }
        val primaryKey = FieldAttribute.PRIMARY_KEY in attributes
        return add(fieldName, Spec(type, type.isPrimitive || primaryKey || FieldAttribute.REQUIRED in attributes, primaryKey))
    }

    /**
     * The target schema is ignored, so the field can hold any object, whereas Realm ties the field
     * to that class.
     */
    fun addRealmObjectField(fieldName: String, objectSchema: RealmObjectSchema) = add(fieldName, Spec(null, false))

    fun addRealmListField(fieldName: String, objectSchema: RealmObjectSchema) = add(fieldName, Spec(null, false, list = true))

    fun addRealmListField(fieldName: String, primitiveType: Class<*>) = add(fieldName, Spec(primitiveType, false, list = true))

    /** A required field turns the nulls of existing objects into the type's default. */
    fun setRequired(fieldName: String, required: Boolean): RealmObjectSchema = apply {
        val spec = requireNotNull(fields[fieldName]) { "Field does not exist in '$className': $fieldName" }
        spec.required = required
        if (required) store.tables[className].orEmpty().filterIsInstance<DynamicRow>()
            .forEach { if (it.values[fieldName] == null) it.values[fieldName] = spec.default() }
    }

    fun setNullable(fieldName: String, nullable: Boolean) = setRequired(fieldName, !nullable)
}
