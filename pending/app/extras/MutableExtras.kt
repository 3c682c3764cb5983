/*
 * Starts with a shallow copy of another Extras' entries, then reads and writes only its own map.
 */
package app.extras

import app.extras.Extras.Key

class MutableExtras(initialExtras: Extras = Empty) : Extras() {
    init {
        getMap().putAll(initialExtras.getMap())
    }

    override fun get(key: Key): Any? {
        return this.getMap()[key]
    }

    operator fun set(key: Key, value: Any?) {
        this.getMap()[key] = value
    }
}
