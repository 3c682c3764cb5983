/*
 * Drives the purchase screen from three view-model streams, each collected in a lifecycle-aware
 * way: product state, purchase-flow state and a flag from observeBusy. Loading starts when the
 * composable enters composition, and purchases are cleaned up when it leaves. Effects turn a
 * Purchased product state and a completed flow into the caller's callbacks. The body shows a
 * spinner, the product with a subscribe button, or an error text, depending on product state. A
 * failed flow raises a dialog.
 */
package billing

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.billing.InAppPurchaseViewModel
import com.evromex.android.R
import org.koin.androidx.compose.koinViewModel
import uimodel.LoadError
import uimodel.Loaded
import uimodel.Loading
import uimodel.Purchased

/**
 * The in-app purchase screen: the offered subscription with its price, subscribe and restore.
 * A verified purchase ends in [onPurchaseAction], a completed restore in [onRestoreAction]; a restore
 * that finds nothing shows a notice. [storeRepository] is the activity the store's billing flow
 * runs in.
 */
@Composable
fun InAppPurchaseScreenContainer(
    onCloseAction: () -> Unit,
    onPurchaseAction: () -> Unit,
    onRestoreAction: (Boolean) -> Unit,
    storeRepository: Activity,
    viewModel: InAppPurchaseViewModel = koinViewModel(),
) {
    val products by viewModel.observeProducts().collectAsStateWithLifecycle()
    val purchaseFlow by viewModel.observePurchaseFlowState().collectAsStateWithLifecycle()
    // The observeBusy value is used as-is to enable the subscribe button, together with the
    // product's own isProcessing flag.
    val enabled by viewModel.observeBusy().collectAsStateWithLifecycle()

    // Keyed on the view model, so loading runs once per view-model instance, not on each
    // recomposition. cleanUpPurchases runs when the screen leaves composition or the view model
    // changes.
    DisposableEffect(viewModel) {
        viewModel.loadInAppProducts()
        onDispose { viewModel.cleanUpPurchases() }
    }
    // Keyed on the whole product state, so onPurchaseAction fires once each time the state becomes
    // Purchased, not on every recomposition.
    LaunchedEffect(products) {
        if (products == Purchased) onPurchaseAction()
    }
    // Keyed on the boolean alone, so the effect restarts only when isCompleted changes.
    // onRestoreAction(true) is therefore called once per false-to-true change.
    LaunchedEffect(purchaseFlow.isCompleted) {
        if (purchaseFlow.isCompleted) onRestoreAction(true)
    }

    Column(Modifier.fillMaxSize().padding(16.dp)) {
        TextButton(onClick = onCloseAction) { Text(stringResource(R.string.in_app_purchase_close)) }
        when (val state = products) {
            // Purchased shows the same spinner as Loading; leaving this state is left to
            // onPurchaseAction.
            Loading, Purchased -> CircularProgressIndicator()
            is Loaded -> {
                Text(state.product.name, style = MaterialTheme.typography.headlineSmall)
                Text(state.product.description)
                // formattedPrice and durationInMonths fill the price string's two format
                // arguments, in that order.
                Text(stringResource(R.string.in_app_purchase_price, state.product.formattedPrice, state.product.durationInMonths))
                Button(
                    onClick = { viewModel.initiateSubscription(storeRepository) },
                    enabled = enabled && !state.isProcessing
                ) { Text(stringResource(R.string.membership_subscribe)) }
            }
            LoadError.Generic -> Text(stringResource(R.string.in_app_purchase_load_error))
            LoadError.PurchaseFailed -> Text(stringResource(R.string.in_app_purchase_failed))
        }
        // The validation spinner is hidden once the flow has failed, so it never shows together
        // with the failure dialog below.
        if (purchaseFlow.isValidating && !purchaseFlow.isFailed) CircularProgressIndicator()
        TextButton(onClick = viewModel::validateSubscription) { Text(stringResource(R.string.membership_restore)) }
    }

    // The dialog is drawn outside the Column. It stays while isFailed is true, and both dismissing
    // it and tapping OK call resetPurchaseFlowState.
    if (purchaseFlow.isFailed) {
        AlertDialog(
            onDismissRequest = viewModel::resetPurchaseFlowState,
            confirmButton = {
                TextButton(onClick = viewModel::resetPurchaseFlowState) { Text(stringResource(android.R.string.ok)) }
            },
            text = { Text(stringResource(R.string.in_app_purchase_nothing_to_restore)) },
        )
    }
}
