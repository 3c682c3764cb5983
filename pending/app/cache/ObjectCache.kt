/*
 * Wraps a disk LRU cache built from the given store, options and ttl, passing every key through
 * the h_2.x chain before it reaches that cache. Reads and edits come back as the cache's own
 * snapshot and editor objects, which ReadHandle and WriteHandle adapt to the Cache interfaces.
 * Both handles map index 0 to the dirty file and index 1 to the clean file, and each can turn into
 * the other.
 */
package app.cache

import Gf.E_2
import ig.A_2
import ig.h_2
import ig.k_2

internal class ObjectCache(
    val ttl: Long,
    val store: A_2,
    private val encoder: k_2,
    options: E_2
) : Cache {

    override val fileSystem: k_2
        get() {
            return encoder
        }

    /**
     * The getter of fileSystem returns encoder, which is already set from the constructor, so this
     * initializer can read it safely.
     */
    private val cache = DiskLruCache(
        fileSystem,
        store,
        options,
        ttl,
        1,
        2
    )

    /**
     * Returns null when the disk cache has no entry for the normalized key. Otherwise it wraps the
     * snapshot in a ReadHandle.
     */
    override fun get(key: String): Cache.Snapshot? {
        return cache.v0(key.normalize())?.let { ReadHandle(it) }
    }

    override fun edit(key: String): Cache.Editor? {
        // A null editor from the disk cache passes through as null rather than as a handle.
        return cache.t0(key.normalize())?.let { WriteHandle(it) }
    }

    private fun String.normalize(): String {
        return h_2.x
            .d(this)
            .O()
            .y()
    }

    companion object

    private class ReadHandle(
        private val handle: DiskLruCache.Snapshot
    ) : Cache.Snapshot {

        /**
         * Returns null when the snapshot yields no editor.
         */
        override fun edit(): WriteHandle? {
            return handle.d()?.let { WriteHandle(it) }
        }

        override val cleanFile: A_2
            get() {
                return handle.e(1)
            }

        override val dirtyFile: A_2
            get() {
                return handle.e(0)
            }

        override fun close() {
            handle.close()
        }
    }

    private class WriteHandle(
        private val handle: DiskLruCache.Editor
    ) : Cache.Editor {

        override val dirtyFile: A_2
            get() {
                return handle.f(0)
            }

        override val cleanFile: A_2
            get() {
                return handle.f(1)
            }

        override fun abort() {
            handle.a()
        }

        /**
         * Returns null when the editor yields no snapshot.
         */
        override fun getSnapshot(): ReadHandle? {
            return handle.c()?.let { ReadHandle(it) }
        }
    }
}
