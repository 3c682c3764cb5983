/*
 * Holds an action handler and an optional detail id, with equality, hashing and text form written
 * by hand over both fields.
 */
package app.home.action

import app.recipeedit.MideVioActionHandler

class HomeActionData(
    val actionType: MideVioActionHandler,
    val detailId: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeActionData) return false

        if (actionType != other.actionType) return false
        if (detailId != other.detailId) return false

        return true
    }

    /**
     * A null detailId hashes as 0, which matches equals treating two null ids as equal.
     */
    override fun hashCode(): Int {
        var result = actionType.hashCode()
        result = 31 * result + (detailId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HomeActionData(actionType=$actionType, detailId=$detailId)"
    }
}
