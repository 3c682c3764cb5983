/*
 * Maps each subscription status kind to the UI kind of the same name. The when has no else branch,
 * so a new status kind will not compile until it is mapped here.
 */
package mapper

import app.purchase.SubscriptionStatusKind
import app.realm.Mapper
import uimodel.ValidationStatusUI

class ValidationStatusToValidationStatusUIMapper : Mapper<SubscriptionStatusKind, ValidationStatusUI> {
    override fun map(input: SubscriptionStatusKind) = when (input) {
        SubscriptionStatusKind.COMPLETED -> ValidationStatusUI.COMPLETED
        SubscriptionStatusKind.UNCOMPLETED -> ValidationStatusUI.UNCOMPLETED
        SubscriptionStatusKind.UNVERIFIED -> ValidationStatusUI.UNVERIFIED
    }
}
