package app.snapshot

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf

/**
 * Map whose contents live in snapshot state records. Each record holds an immutable PersistentMap
 * plus a modCount, and a write replaces the map instead of mutating it.
 */
class SnapshotStateMap<K, V> : StateObject, MutableMap<K, V> {

    /**
     * Starts as an empty map with modCount 0.
     */
    override var firstStateRecord: StateRecord = StateMapStateRecord<K, V>(persistentHashMapOf())
        private set

    override fun prependStateRecord(value: StateRecord) {
        // Any other StateRecord type fails this cast with ClassCastException.
        firstStateRecord = value as StateMapStateRecord<K, V>
    }

    inline val currentRecord: StateMapStateRecord<K, V>
        get() {
            return (firstStateRecord as StateMapStateRecord<K, V>).readable(this)
        }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> = EntrySet(this)

    override val keys: MutableSet<K> = KeySet(this)

    override val values: MutableCollection<V> = ValueCollection(this)

    inline val modificationCount: Int
        get() = currentRecord.modCount

    override val size: Int
        get() = currentRecord.snapshot.size

    override fun clear() {
        val state = current(firstStateRecord as StateMapStateRecord<K, V>)

        val stateSnapshot = state.snapshot

        val clearedSnapshot = persistentHashMapOf<K, V>()

        // This is an identity check: no record is written when the current map is the very
        // instance just obtained.
        if (clearedSnapshot !== stateSnapshot) {
            (firstStateRecord as StateMapStateRecord<K, V>).writable(this) {
                synchronized(sync) {
                    snapshot = clearedSnapshot
                    modCount++
                }
            }
        }
    }

    override fun containsKey(key: K): Boolean {
        return currentRecord.snapshot.containsKey(key)
    }

    override fun containsValue(value: V): Boolean {
        return currentRecord.snapshot.containsValue(value)
    }

    override fun get(key: K): V? {
        return currentRecord.snapshot[key]
    }

    override fun isEmpty(): Boolean {
        return currentRecord.snapshot.isEmpty()
    }

    /**
     * Optimistic loop. It reads map and modCount together under sync, builds the new map outside
     * any lock, and commits only if modCount is unchanged. Otherwise it retries. Returns the
     * previous value, or null.
     */
    override fun put(key: K, value: V): V? {
        while (true) {
            var oldValue: V? = null
            var oldSnapshot: PersistentMap<K, V>
            var currentModCount: Int

            // Get the current modCount and snapshot atomically.
            synchronized(sync) {
                val readable = current(firstStateRecord as StateMapStateRecord<K, V>)
                oldSnapshot = readable.snapshot
                currentModCount = readable.modCount
            }

            val builder = oldSnapshot.builder()
            oldValue = builder.put(key, value)
            val newSnapshot = builder.build()

            // Mapping a key to a value equal to the current one changes nothing, so it returns
            // without writing a record or notifying.
            if (newSnapshot == oldSnapshot)
                return oldValue

            // Now that all values have been read the record can be promoted to writable.
            val input = firstStateRecord as StateMapStateRecord<K, V>
            val output: StateMapStateRecord<K, V>
            var snapshot: Snapshot = snapshotInitializer
            val updated: Boolean
            synchronized(lock) {
                snapshot = Snapshot.current
                output = input.writableRecord(this, snapshot)
                // Only make the changes to state while holding the lock. Performing the
                // comparison while holding the lock ensures state changes composed from multiple
                // reads are seen as an atomic change.
                synchronized(sync) {
                    // Check for any state changes since the initial read, if not made,
                    // the snapshot can be composed.
                    if (output.modCount == currentModCount) {
                        output.snapshot = newSnapshot
                        // Bumping modCount makes concurrent attempts fail their comparison.
                        // Example: two writers both read modCount 3, and the first commits, making
                        // it 4. The second sees 4 ≠ 3 and loops with fresh data.
                        output.modCount++

                        // Fall through to the notifyWrite
                        updated = true
                    } else {
                        // Otherwise if there was a state change it can't be composed while holding
                        // the lock. Releasing the lock here allows the loop to make another
                        // attempt outside the lock for a writable record state.
                        updated = false
                    }
                }
            }
            // Called on both outcomes, so a failed attempt still reports a write before it
            // retries.
            notifyWrite(snapshot, this)
            if (updated)
                return oldValue
        }
    }

    /**
     * Same read, build, compare and commit loop as put. An empty or fully equal `from` returns
     * without writing.
     */
    override fun putAll(from: Map<out K, V>) {
        while (true) {
            var oldSnapshot: PersistentMap<K, V>
            var currentModCount: Int

            synchronized(sync) {
                val readable = current(firstStateRecord as StateMapStateRecord<K, V>)
                oldSnapshot = readable.snapshot
                currentModCount = readable.modCount
            }

            val builder = oldSnapshot.builder()
            builder.putAll(from)
            val newSnapshot = builder.build()

            if (newSnapshot == oldSnapshot)
                return

            val input = firstStateRecord as StateMapStateRecord<K, V>
            val output: StateMapStateRecord<K, V>
            var snapshot: Snapshot = snapshotInitializer
            val updated: Boolean
            synchronized(lock) {
                snapshot = Snapshot.current
                output = input.writableRecord(this, snapshot)
                // Only make the changes to state while holding the lock. Performing the
                // comparison while holding the lock ensures state changes composed from multiple
                // reads are seen as an atomic change.
                synchronized(sync) {
                    // Check for any state changes since the initial read, if not made,
                    // the snapshot can be composed.
                    if (output.modCount == currentModCount) {
                        // Incrementing here is what forces an overlapping writer to rebuild from
                        // this map.
                        output.snapshot = newSnapshot
                        output.modCount++

                        // Fall through to the notifyWrite
                        updated = true
                    } else {
                        // Otherwise if there was a state change it can't be composed while holding
                        // the lock. Releasing the lock here allows the loop to make another
                        // attempt outside the lock for a writable record state.
                        updated = false
                    }
                }
            }
            notifyWrite(snapshot, this)
            if (updated)
                return
        }
    }

    /**
     * Same loop as put. An absent key leaves the map equal, so it returns null without writing.
     */
    override fun remove(key: K): V? {
        while (true) {
            var oldValue: V? = null
            var oldSnapshot: PersistentMap<K, V>
            var currentModCount: Int

            // Get the current modCount and snapshot atomically.
            synchronized(sync) {
                val readable = current(firstStateRecord as StateMapStateRecord<K, V>)
                oldSnapshot = readable.snapshot
                currentModCount = readable.modCount
            }

            val builder = oldSnapshot.builder()
            oldValue = builder.remove(key)
            val newSnapshot = builder.build()

            if (newSnapshot == oldSnapshot)
                return oldValue

            // Now that all values have been read the record can be promoted to writable.
            val input = firstStateRecord as StateMapStateRecord<K, V>
            val output: StateMapStateRecord<K, V>
            var snapshot: Snapshot = snapshotInitializer
            val updated: Boolean
            synchronized(lock) {
                snapshot = Snapshot.current
                output = input.writableRecord(this, snapshot)
                // Only make the changes to state while holding the lock. Performing the
                // comparison while holding the lock ensures state changes composed from multiple
                // reads are seen as an atomic change.
                synchronized(sync) {
                    // Check for any state changes since the initial read, if not made,
                    // the snapshot can be composed.
                    if (output.modCount == currentModCount) {
                        output.snapshot = newSnapshot
                        output.modCount++

                        // Fall through to the notifyWrite
                        updated = true
                    } else {
                        // Otherwise if there was a state change it can't be composed while holding
                        // the lock. Releasing the lock here allows the loop to make another
                        // attempt outside the lock for a writable record state.
                        updated = false
                    }
                }
            }
            notifyWrite(snapshot, this)
            if (updated)
                return oldValue
        }
    }

    /**
     * Removes at most one entry: the first whose value equals `value` in iteration order. Returns
     * false when none matches.
     */
    fun removeByValue(value: V): Boolean {
        val entryToRemove = entries.firstOrNull { it.value == value }

        entryToRemove?.let {
            remove(it.key)
            return true
        }
        return false
    }

    /**
     * Record for one snapshot view. The map and modCount must always change together, because
     * writers compare modCount to detect interleaved changes.
     */
    class StateMapStateRecord<K, V>(var snapshot: PersistentMap<K, V>) : StateRecord() {
        var modCount: Int = 0

        override fun assign(value: StateRecord) {
            @Suppress("UNCHECKED_CAST")
            val newStateRecord = value as StateMapStateRecord<K, V>
            // Copying both fields under sync keeps readers that also take sync from seeing a new
            // map with an old modCount.
            synchronized(sync) {
                this.snapshot = newStateRecord.snapshot
                this.modCount = newStateRecord.modCount
            }
        }

        /**
         * The new record shares the same map but starts with modCount 0.
         */
        override fun create(): StateRecord = StateMapStateRecord(snapshot)
    }
}
