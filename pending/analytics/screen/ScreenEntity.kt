package analytics.screen

import app.statemachine.StateEntity
import ie.b_2
import ie.c_2

/**
 * Data about the screen location in the app.
 *
 * @param name Screen name
 * @param type Screen type
 * @param activityName Activity name
 * @param activityId Activity id
 * @param fragmentId Fragment id
 * @param parent Parent screen
 */
internal class ScreenEntity(
  private val name: String,
  private val type: String?,
  private val id: String,
  private val title: String?,
  private val fragmentId: String?,
  private val fragmentName: String?,
  val activityId: String?,
  val activityName: String?,
  private val parent: ScreenEntity?,
) : StateEntity {

  // Returns the first non-empty value, or null
  private fun firstNonEmpty(first: String?, second: String?) = if (first.isNullOrEmpty()) second.takeIf { !it.isNullOrEmpty() } else first

  /**
   * Parent fields are never added here. When provideContext is false, only id, name and type are
   * set.
   */
  public fun toSelfDescribing(provideContext: Boolean): b_2 {
    val data = c_2().apply {
      // Set the basic data
      d("id", id)
      d("name", name)
      d("type", type)

      // Set the fragment and activity only if provideContext is true
      if (provideContext) {
        // The id is preferred over the name. For example, fragmentId "" with fragmentName "Home"
        // gives "Home", and the result is null when both are null or empty.
        d("fragment", firstNonEmpty(fragmentId, fragmentName))
        d("activity", firstNonEmpty(activityId, activityName))
      }
    }
    return b_2("iglu:com.snowplowanalytics.mobile/screen/jsonschema/1-0-0", data)
  }

  val parentId: String?
    get() = parent?.id

  val parentName: String?
    get() = parent?.name

  val parentType: String?
    get() = parent?.type
}
