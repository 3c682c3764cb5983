/*
 * Helpers that pack small values into per-slot bit fields of an Int, create or remember composable
 * lambdas inside a Composer replace group, and decide whether two records count as equivalent.
 */
package compose.runtime

import compose.core.ComposeRecord
import compose.core.ComposeScopeRecord
import compose.core.Composer

// Moves the bits into the three-bit field reserved for the given slot.
public fun slotBits(bits: Int, slot: Int): Int {
  // Slots wrap modulo 10, and each field starts one bit up: slot 12 gives 2*3+1 = 7, so bits 2
  // become 2 shl 7 = 256.
  return bits shl (slot % 10 * 3 + 1)
}

public fun shiftForTwo(slot: Int): Int {
  return slotBits(2, slot)
}

public fun shiftForOne(slot: Int): Int {
  return slotBits(1, slot)
}

public fun createComposableLambda(
  key: Int,
  tracked: Boolean,
  block: Any,
): ComposableLambda = ComposableLambdaImpl(key, tracked, block)

public fun rememberComposableLambda(
  composer: Composer,
  key: Int,
  tracked: Boolean,
  block: Any,
): ComposableLambda {
  composer.startReplaceGroup(Integer.rotateLeft(key, 1))
  val slot = composer.rememberedValue()
  // Empty means this group has nothing remembered yet, so a new lambda is stored; otherwise the
  // stored one is reused and given the new block.
  val result = if (slot === Composer.Empty) {
    val lambda = ComposableLambdaImpl(key, tracked, block)
    composer.updateRememberedValue(lambda)
    lambda
  } else {
    slot as ComposableLambdaImpl
    slot.update(block)
    slot
  }
  composer.endReplaceGroup()
  return result
}

internal fun areEquivalentRecords(first: ComposeRecord?, second: ComposeRecord?): Boolean {
  when {
    // A null first record matches any second record, null included.
    first === null -> return true
    // An invalid first scope also counts as equivalent.
    first is ComposeScopeRecord && second is ComposeScopeRecord ->
      return !first.isValid() || first == second || first.key == second.key
    else -> return false
  }
}
