/*
 * Persistent hash map over a TrieNode that maps CompositionLocal keys to State values. Each
 * Any?-typed override first filters by type and then calls a typed *Of method that reaches the
 * base class. put never changes the receiver: it returns either the same map or a new map built on
 * the new root. Builder edits through PersistentHashMapBuilderBase, and build() turns its current
 * root back into a PersistentMap.
 */
package compose.runtime

import compose.core.CompositionLocal
import compose.core.PersistentMapInterface
import compose.core.State
import compose.core.readValue
import compose.immutablemap.PersistentHashMapBase
import compose.immutablemap.PersistentHashMapBuilderBase
import compose.immutablemap.TrieNode
import compose.ownership.ComposeMutations

public class PersistentMap(
  node: TrieNode,
  size: Int,
): PersistentHashMapBase(node, size), PersistentMapInterface {

  override fun valueOf(key: CompositionLocal<*>): Any? {
    return readValue(this, key)
  }

  override fun containsKey(key: Any?): Boolean {
    // Only CompositionLocal keys can be stored through put, so any other key is reported absent
    // without searching the trie.
    if (key !is CompositionLocal<*>) return false
    return containsKeyOf(key)
  }

  override fun containsValue(value: Any?): Boolean {
    if (value !is State<*>) return false
    return containsValueOf(value)
  }

  override fun get(key: Any?): Any? {
    if (key !is CompositionLocal<*>) return null
    return getValueOf(key)
  }

  override fun getOrDefault(key: Any?, defaultValue: Any?): Any? {
    if (key !is CompositionLocal<*>) return defaultValue
    // Callers must pass a State or null as the default, because it is cast before the lookup.
    return getOrDefaultOf(key, defaultValue as State<*>?)
  }

  override fun builder(): Builder {
    return Builder(this)
  }

  public fun containsKeyOf(key: CompositionLocal<*>): Boolean {
    return super.containsKey(key)
  }

  public fun containsValueOf(value: State<*>): Boolean {
    return super.containsValue(value)
  }

  public fun getValueOf(key: CompositionLocal<*>): State<*>? {
    return super.get(key) as State<*>?
  }

  public fun getOrDefaultOf(key: CompositionLocal<*>, defaultValue: State<*>?): State<*>? {
    return super.getOrDefault(key, defaultValue) as State<*>?
  }

  override fun put(key: CompositionLocal<*>, value: State<*>): PersistentMapInterface {
    // When node.put returns null the map is returned as is; otherwise the new map takes the new
    // root and a size of size + sizeDelta.
    val put = node.put(key.hashCode(), key, value, 0) ?: return this
    return PersistentMap(put.node, size + put.sizeDelta)
  }

  public class Builder(
    private var owner: PersistentMap
  ): PersistentHashMapBuilderBase(owner), PersistentMapInterface.Builder {

    override fun containsKey(key: Any?): Boolean {
      if (key !is CompositionLocal<*>) return false
      return containsKeyOf(key)
    }

    override fun containsValue(value: Any?): Boolean {
      if (value !is State<*>) return false
      return containsValueOf(value)
    }

    override fun get(key: Any?): Any? {
      if (key !is CompositionLocal<*>) return null
      return getValueOf(key)
    }

    override fun getOrDefault(key: Any?, defaultValue: Any?): Any? {
      if (key !is CompositionLocal<*>) return defaultValue
      return getOrDefaultOf(key, defaultValue as State<*>?)
    }

    override fun build(): PersistentMap {
      // If no edit has changed the root, the owner map is returned itself. Otherwise mutations is
      // set to a fresh ComposeMutations and a map is made from the current root and size.
      val desired = if (node === owner.node) owner else {
        mutations = ComposeMutations()
        PersistentMap(node, size)
      }
      // With the result kept as owner, a second build() with no edits in between returns the same
      // instance.
      owner = desired
      return desired
    }

    public fun containsKeyOf(key: CompositionLocal<*>): Boolean {
      return super.containsKey(key)
    }

    public fun containsValueOf(value: State<*>): Boolean {
      return super.containsValue(value)
    }

    public fun getValueOf(key: CompositionLocal<*>): State<*>? {
      return super.get(key) as State<*>?
    }

    public fun getOrDefaultOf(key: CompositionLocal<*>, defaultValue: State<*>?): State<*>? {
      return super.getOrDefault(key, defaultValue) as State<*>?
    }

    public fun removeEntry(key: CompositionLocal<*>): State<*>? {
      return super.remove(key) as State<*>?
    }

    /**
     * Keys that are not CompositionLocal are never present, so nothing is removed and null is
     * returned.
     */
    override fun remove(key: Any?): Any? {
      if (key !is CompositionLocal<*>) return null
      return removeEntry(key)
    }
  }

  public companion object {
    /**
     * One shared empty instance, returned by every call to empty().
     */
    private val EMPTY = PersistentMap(TrieNode.EMPTY, 0)
    public fun empty(): PersistentMap = EMPTY
  }
}
