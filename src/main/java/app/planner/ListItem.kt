/*
 * Serializable base for list rows, each carrying the date that identifies it.
 */
package app.planner

import java.io.Serializable
import java.util.Date

abstract class ListItem(val date: Date) : Serializable {
}
