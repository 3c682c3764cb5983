/*
 * Shows a full-screen sheet listing the devices a recipe works with and the accessories it needs,
 * with a bottom button that asks for more information. The public entry composable passes both
 * lists to a private scaffold, which places a title bar, the scrollable sheet content and the
 * button. Button clicks go to the view model, and the entry composable collects the view model's
 * actions, turning each OpenWebViewForToken action into a web-view navigation through the
 * presenter it is given. On tablets the content gets wider side padding and devices are laid out
 * in two columns, and each block of content is kept to at most 600dp wide.
 */
package app.devices.accessories

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import colors.appColors
import common.RemoteImage
import app.ui.composable.isTablet
import dimens.CornerRadius
import dimens.Dimens
import dimens.Sizes
import fsb.ButtonType
import fsb.FSBButton
import fsb.FsbText
import kotlinx.coroutines.flow.collectLatest
import layouts.ContentCard
import layouts.VerticalGrid
import model.AccessoryUiModel
import model.DeviceUiModel
import navigation.executeWebViewAction
import org.koin.androidx.compose.koinViewModel
import recipe.detail.presenter.RecipeActionPresenter
import resources.Drawables
import app.attrs2.StyleIds
import toolbar.CustomerRecipeDetailView
import typography.bodyLarge
import typography.bodySmall
import typography.labelSmall
import typography.titleMedium
import viewmodel.DevicesAndAccessoriesAction
import viewmodel.DevicesAndAccessoriesViewModel

/**
 * Both lists come from the caller and are only displayed here; the view model is used only for the
 * button click and the actions it sends back.
 */
@Composable
fun DevicesAndAccessoriesScreen(
    legacyNavigation: RecipeActionPresenter,
    viewModel: DevicesAndAccessoriesViewModel = koinViewModel(),
    compatibleDevices: List<DeviceUiModel>,
    requiredAccessories: List<AccessoryUiModel>,
    onBackClick: () -> Unit = {},
) {
    DevicesAndAccessories(
        compatibleDevices = compatibleDevices,
        requiredAccessories = requiredAccessories,
        onBackClick = onBackClick,
        onMoreInformationClick = viewModel::onMoreInformationClicked,
    )
    // The constant key starts the collector once, when the screen enters composition, and keeps it
    // running across recompositions; it is cancelled when the screen leaves composition.
    LaunchedEffect("Collect Actions") {
        // collectLatest cancels the handling of an earlier action if a newer one arrives before
        // that handling finishes; any action other than OpenWebViewForToken is ignored.
        viewModel.actions.collectLatest { action ->
            if (action is DevicesAndAccessoriesAction.OpenWebViewForToken) {
                // The action's token is passed through unchanged as the web view's config, and the
                // web view is titled from a resource id.
                legacyNavigation.executeWebViewAction(
                    action = "com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_TOKEN",
                    config = action.token,
                    titleRes = StyleIds.webViewTitle
                )
            }
        }
    }
}

@Composable
private fun DevicesAndAccessories(
    compatibleDevices: List<DeviceUiModel>,
    requiredAccessories: List<AccessoryUiModel>,
    onBackClick: () -> Unit = {},
    onMoreInformationClick: () -> Unit = {},
) {
    // The scaffold's inner padding keeps the sheet content clear of the top bar and the bottom
    // button.
    Scaffold(
        modifier = Modifier
            .background(MaterialTheme.appColors.backgrounds.screen),
        topBar = {
            CustomerRecipeDetailView(
                titleRes = StyleIds.devicesAndAccessoriesTitle,
                navigationIconRes = Drawables.arrowDown,
                elevation = 0.dp,
                onNavigationClick = onBackClick,
            )
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .background(MaterialTheme.appColors.backgrounds.screen),
            ) {
                // The inner box fills the full width so that the narrower button can be centered
                // inside it.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // widthIn comes before fillMaxWidth, so the button fills the width only up to
                    // 600dp. On a 900dp-wide screen it is 600dp wide and centered with 150dp on
                    // each side, and on a 360dp phone it is 360dp wide. The padding comes after
                    // the size, so it sits inside that width.
                    FSBButton(
                        buttonType = ButtonType.SECONDARY,
                        modifier = Modifier
                            .widthIn(0.dp, 600.dp)
                            .fillMaxWidth()
                            .align(Alignment.Center)
                            .padding(Dimens.medium),
                        text = stringResource(StyleIds.moreInformation),
                        onClick = onMoreInformationClick,
                    )
                }
            }
        },
    ) { paddingValues ->
        DevicesAndAccessoriesSheetContent(
            compatibleDevices = compatibleDevices,
            requiredAccessories = requiredAccessories,
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        )
    }
}

/**
 * Public and free of the scaffold, so the same lists can be shown without the top bar or the
 * button.
 */
@Composable
fun DevicesAndAccessoriesSheetContent(
    compatibleDevices: List<DeviceUiModel>,
    requiredAccessories: List<AccessoryUiModel>,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier, which holds the scaffold padding here, comes first. The scroll comes
    // before the background and padding, so the padding scrolls with the content. Centering the
    // children horizontally is what centers the 600dp-capped sections on wide screens.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.appColors.backgrounds.screen)
            .padding(
                vertical = Dimens.large,
                horizontal = if (isTablet()) Dimens.extraLarge else Dimens.large,
            ),
        verticalArrangement = Arrangement.spacedBy(Dimens.large),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each section gets its own 600dp cap, so all three line up at the same width.
        DevicesInformationText(Modifier.widthIn(0.dp, 600.dp))

        // The devices section is always shown, even when the list is empty.
        DevicesSection(
            devices = compatibleDevices,
            Modifier.widthIn(0.dp, 600.dp),
        )

        // When no accessories are required, the whole section is left out, heading included, so no
        // title appears without cells under it.
        if (requiredAccessories.isNotEmpty()) {
            AccessoriesSection(
                accessories = requiredAccessories,
                Modifier.widthIn(0.dp, 600.dp),
            )
        }
    }
}

@Composable
private fun DevicesInformationText(modifier: Modifier = Modifier) {
    ContentCard(
        modifier = modifier,
        backgroundColor = MaterialTheme.appColors.backgrounds.infoCard,
        contentColor = MaterialTheme.appColors.contents.infoCard,
    ) {
        FsbText(
            text = stringResource(StyleIds.devicesInformation),
            style = bodySmall,
            modifier = Modifier.padding(Dimens.medium),
        )
    }
}

@Composable
private fun DevicesSection(
    devices: List<DeviceUiModel>,
    modifier: Modifier = Modifier,
) {
    // One cell lambda serves both the phone and the tablet layout, so both show identical cells.
    val deviceCell: @Composable (DeviceUiModel) -> Unit = { device ->
        DeviceCell(
            device = device,
        )
    }
    // Phones get one column with medium spacing between the cells.
    if (!isTablet()) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(Dimens.medium),
            horizontalAlignment = Alignment.Start,
        ) {
            // Every device cell is composed at once rather than lazily, which matters for long
            // lists inside the scrolling column.
            devices.forEach { device ->
                deviceCell(device)
            }
        }
    } else {
        // Tablets show the devices in two columns
        VerticalGrid(
            columns = 2,
            itemCount = devices.size,
            modifier = modifier,
        ) { index ->
            deviceCell(devices[index])
        }
    }
}

/**
 * Accessories always use two columns, on phones and tablets alike.
 */
@Composable
private fun AccessoriesSection(
    accessories: List<AccessoryUiModel>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        FsbText(
            text = stringResource(StyleIds.requiredAccessoriesTitle),
            style = bodyLarge,
            modifier = Modifier
                .padding(top = Dimens.medium),
        )

        // Unlike the device grid, this grid sets both spacings explicitly. The index runs over
        // accessories.size items, so each accessory gets exactly one cell.
        VerticalGrid(
            columns = 2,
            itemCount = accessories.size,
            verticalSpacing = Dimens.medium,
            horizontalSpacing = Dimens.medium,
        ) { index ->
            AccessoryCell(
                accessory = accessories[index],
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * The device's image and name are resource ids resolved here, while accessories carry a URL and a
 * plain title.
 */
@Composable
private fun DeviceCell(
    device: DeviceUiModel,
    modifier: Modifier = Modifier,
) {
    ContentCard(
        modifier = modifier,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The content description is null because the name text next to the image already
            // identifies the device.
            Image(
                painter = painterResource(device.image),
                contentDescription = null,
                modifier = Modifier.size(Sizes.medium),
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                FsbText(
                    text = stringResource(device.name),
                    style = titleMedium,
                    modifier = Modifier.fillMaxWidth(),
                )
                // A device that is not connected shows only its name; there is no text for the
                // disconnected state.
                if (device.isConnected) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(Dimens.small),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The check icon and its label both take their colors from the status
                        // palette, so they match.
                        Icon(
                            imageVector = ImageVector.vectorResource(id = Drawables.checkCircle),
                            contentDescription = null,
                            modifier = Modifier.size(Sizes.small),
                            tint = MaterialTheme.appColors.status.icon,
                        )
                        FsbText(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(StyleIds.deviceConnected),
                            style = bodySmall,
                            color = MaterialTheme.appColors.status.text,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The outer Box stacks the card and the badge; the badge is declared second, so it is drawn over
 * the card's top-start corner.
 */
@Composable
private fun AccessoryCell(
    accessory: AccessoryUiModel,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
    ) {
        ContentCard(
            modifier = Modifier.wrapContentSize(),
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The fixed 140dp height gives every cell the same image area, so titles start at
                // the same height across a row.
                Box(
                    modifier = Modifier.height(140.dp),
                ) {
                    // An empty placeholder is passed, so this screen draws nothing of its own in
                    // the image slot while it is empty.
                    RemoteImage(
                        url = accessory.imageUrl,
                        modifier = Modifier
                            .size(Sizes.large)
                            .align(Alignment.Center),
                        contentDescription = null,
                        placeholder = {},
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // minLines and maxLines are both 2, so every title takes exactly two lines of
                    // height. One-line titles keep cards in a row the same height, and longer
                    // titles are limited to two lines.
                    FsbText(
                        text = accessory.title,
                        style = titleMedium,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = Dimens.medium),
                        maxLines = 2,
                        minLines = 2,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
        // The padding comes before the clip and background, so it works as an outer margin from
        // the card corner, and only the inner area is rounded and filled with the badge color.
        // Swapping that order would paint the margin too.
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .wrapContentSize()
                .padding(Dimens.medium)
                .clip(RoundedCornerShape(CornerRadius.regular))
                .background(MaterialTheme.appColors.backgrounds.badge),
        ) {
            // The text's own padding gives the badge color room around the label inside the
            // rounded shape.
            FsbText(
                text = stringResource(StyleIds.accessoryBadge),
                style = labelSmall,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(horizontal = Dimens.medium, vertical = Dimens.small),
            )
        }
    }
}
