// Stand-in replacement of Realm Java for this JVM (Realm's native library has no build here). Not
// Realm's code: written from the app's calls. The model annotations the in-memory store reads.
package io.realm.annotations

import kotlin.reflect.KClass

/** insertOrUpdate and copy-in match stored objects on this field. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey

/** The field is not stored: copies in and out leave it at its default. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Ignore

/** The field holds the objects of the field's element type whose field [value] links to this object. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class LinkingObjects(val value: String)

/** The model classes a configuration's module brings into its schema. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RealmModule(val library: Boolean = false, val classes: Array<KClass<*>> = [])
