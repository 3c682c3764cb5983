/*
 * Deletes a Realm object and everything it references by walking its Kotlin properties through
 * reflection. Single RealmObject fields are deleted recursively, lists of objects are emptied item
 * by item, and other lists are cleared in bulk. The object itself is deleted last.
 */
package app.welnonor.cleanup

import io.realm.RealmList
import io.realm.RealmObject
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.javaGetter
import kotlin.reflect.jvm.jvmErasure

abstract class RealmCascade {
    companion object CascadeDeleter {
        fun deleteCascade(obj: RealmObject) {
            for (prop in obj::class.memberProperties) {
                val getter = prop.javaGetter ?: continue
                val value = getter.invoke(obj) ?: continue

                if (prop.returnType.jvmErasure.isSubclassOf(RealmObject::class)) {
                    deleteCascade(value as RealmObject)
                } else if (prop.returnType.jvmErasure.isSubclassOf(RealmList::class)) {
                    val list = value as RealmList<*>
                    // Only the last element is type-checked to choose the path, and an empty list
                    // goes to the bulk delete.
                    if (list.isNotEmpty() && list.last() is RealmObject) {
                        // Delete child items one by one to allow for the child item's own cascade deletions
                        while (list.size > 0) {
                            deleteCascade(list.last() as RealmObject)
                        }
                    } else {
                        list.deleteAllFromRealm()
                    }
                }
            }
            // Children are handled first, while the parent's properties can still be read.
            obj.deleteFromRealm()
        }
    }
}
