/*
 * Base for key-value bags whose subclasses read a private map; Empty always answers null.
 */
package app.extras

abstract class Extras() {
    interface Key

    private val get = mutableMapOf<Key, Any?>()

    abstract operator fun get(key: Key): Any?

    fun getMap(): MutableMap<Key, Any?> = get

    object Empty : Extras() {
        override fun get(key: Key): Any? = null
    }
}
