/*
 * Mutable box around one Int, whose toString adds the hash code in hexadecimal.
 */
package compose.runtime

public class IntRef(
  public var element: Int = 0
) {
  override fun toString(): String {
    return "IntRef(element = $element)@${hashCode().toString(16)}"
  }
}
