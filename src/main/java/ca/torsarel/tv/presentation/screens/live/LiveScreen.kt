/*
 * Renders the live-channel screen: a video player, a channel search bar, and either category
 * shelves with a country filter or a paged grid of one category's or one country's channels.
 * LiveScreen collects channel, country, search, theme and version flows from its view models. It
 * keeps the selected channel, category, country, view mode and dialog flags in local Compose
 * state, which the other composables read through parameters and change through callbacks.
 * Choosing a category or country starts a view model fetch and switches viewMode, and FilteredView
 * then asks for more pages as its last items compose. Display names use the Persian field whenever
 * getLocale reports language fa.
 */
package ca.torsarel.tv.presentation.screens.live

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.SecurityUpdate
import androidx.compose.material.icons.filled.Stars
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.core.os.ConfigurationCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import ca.torsarel.tv.BuildConfig
import ca.torsarel.tv.R
import ca.torsarel.tv.data.model.AppTheme
import ca.torsarel.tv.data.model.CategorizedChannels
import ca.torsarel.tv.data.model.Category
import ca.torsarel.tv.data.model.Channel
import ca.torsarel.tv.data.model.Country
import ca.torsarel.tv.data.model.LiveViewModes
import ca.torsarel.tv.data.model.ScreenType
import ca.torsarel.tv.presentation.components.AccountMenu
import ca.torsarel.tv.presentation.components.ChannelItem
import ca.torsarel.tv.presentation.components.ConfirmationDialog
import ca.torsarel.tv.presentation.components.ReturnHeader
import ca.torsarel.tv.presentation.components.RowHeader
import ca.torsarel.tv.presentation.components.SearchableDropdown
import ca.torsarel.tv.presentation.components.SettingsMenu
import ca.torsarel.tv.presentation.components.ShelfRow
import ca.torsarel.tv.presentation.screens.base.ThemeViewModel
import ca.torsarel.tv.presentation.screens.main.LocalPipMode
import ca.torsarel.tv.presentation.screens.main.LocalSetPipEligible
import ca.torsarel.tv.presentation.screens.player.PlayerView
import com.dallerix.app.presentation.components.AppSearchBar
import unnamed.AppBar
import java.util.Locale

/**
 * The theme view model is requested with the current context cast to ViewModelStoreOwner, so its
 * state is scoped to that owner rather than to this destination, and the cast throws if the
 * context is not such an owner. screenType picks the layout. onProfileClick serves the profile
 * menu item, the premium upgrade confirm and the app update confirm.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LiveScreen(
    viewModel: LiveViewModel = hiltViewModel(),
    themeViewModel: ThemeViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner),
    screenType: ScreenType,
    onProfileClick: () -> Unit
) {
    val theme: AppTheme by themeViewModel.theme.collectAsState()
    val categorizedChannels by viewModel.categorizedChannels.collectAsState()
    val countries by viewModel.countries.collectAsState()
    val filteredChannels by viewModel.filteredChannels.collectAsState()

    // Selection and filter state live in remember, not rememberSaveable, so they hold across
    // recompositions but start over, with nothing playing, whenever LiveScreen re-enters
    // composition.
    var selectedChannel by remember { mutableStateOf<Channel?>(null) }
    var selectedCategory by remember { mutableStateOf<Category?>(null) }
    var selectedCountry by remember { mutableStateOf<Country?>(null) }

    // Categorized shows the country filter and the category shelves. Category and Country both
    // show FilteredView over the view model's filteredChannels, and only the header and the
    // load-more fetch tell them apart.
    var viewMode by remember { mutableStateOf(LiveViewModes.Categorized) }

    // The shelf scroll state is hoisted here so it outlives ChannelsView leaving composition.
    // Returning from a filtered view restores the earlier position, and both layouts share the
    // same state.
    val scrollState = rememberScrollState()

    // Popup states
    var showSettings by remember { mutableStateOf(false) }
    var showAccountMenu by remember { mutableStateOf(false) }
    // Dialogs states
    var showLogoutDialog by remember { mutableStateOf(false) }
    var showPremiumDialog by remember { mutableStateOf(false) }
    var showAppUpdateDialog by remember { mutableStateOf(false) }

    // This value stays null until the view model reports a version, and the update check below
    // relies on that.
    val latestVersionCode by viewModel.latestVersionCode.collectAsState()

    val isSearching by viewModel.isSearching.collectAsState()
    val noResults by viewModel.noResults.collectAsState()
    val searchResult by viewModel.searchResult.collectAsState()

    // LocalPipMode supplies a state read through delegation, so entering or leaving
    // picture-in-picture recomposes this screen.
    val isInPipMode by LocalPipMode.current
    val setPipEligible = LocalSetPipEligible.current

    // Because this effect is keyed on Unit, the push token is sent once each time LiveScreen
    // enters composition, not on every recomposition.
    LaunchedEffect(Unit) {

        viewModel.sendPushToken()

    }
    // Keyed on latestVersionCode, so it reruns for each new value. While the value is null nothing
    // happens and the flag stays false, so a later non-null value is still compared. For example,
    // with a build code of 40, a reported 42 opens the dialog and a reported 40 does not.
    LaunchedEffect(latestVersionCode) {
        if (!AppUpdateChecker.hasBeenChecked) {
            // The dialog shows only when the reported value is greater than this build's. The flag
            // is set either way, so the comparison runs at most once while the flag stays true.
            latestVersionCode?.let { version ->
                if (version > BuildConfig.VERSION_CODE) showAppUpdateDialog = true
                AppUpdateChecker.hasBeenChecked = true
            }
        }
    }
    // The screen is marked eligible for picture-in-picture only while it is in composition.
    // onDispose withdraws that when the screen leaves.
    DisposableEffect(Unit) {
        setPipEligible(true)
        onDispose {
            setPipEligible(false)
        }
    }

    // In picture-in-picture the bars, lists and search are dropped and only the player is drawn.
    // The dialogs further down sit outside this branch, so they can still appear.
    if (!isInPipMode) {

        // Three screen types share a stacked layout with the player above the lists.
        // TabletLandscape puts the player beside them, and any other ScreenType draws nothing
        // here.
        when (screenType) {

            ScreenType.PhonePortrait, ScreenType.PhoneLandscape, ScreenType.TabletPortrait -> {

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    AppBar(
                        navigationIcon = Icons.Filled.MoreVert,
                        onNavigationClick = { showSettings = !showSettings },
                        onNavigationContent = {
                            SettingsMenu(
                                expanded = showSettings,
                                currentTheme = theme,
                                onSetTheme = { themeViewModel.setTheme(it) },
                                onDismiss = { showSettings = false }
                            )
                        },
                        actionIcon = Icons.Filled.Person,
                        onActionClick = { showAccountMenu = !showAccountMenu },
                        onActionContent = {
                            AccountMenu(
                                expanded = showAccountMenu,
                                onDismiss = { showAccountMenu = false },
                                onLogout = {
                                    showLogoutDialog = true; showAccountMenu = false
                                },
                                onSettings = {},
                                onProfile = { onProfileClick() }
                            )
                        },
                        showAppIcon = true
                    )
                    Column(
                        modifier = Modifier
                    ) {
                        // Search results reuse ChannelItem. Tapping one applies the same premium
                        // gate as the lists and then closes the search in both outcomes.
                        AppSearchBar(
                            onSearch = { viewModel.onSearch(it) },
                            onClearSearch = { viewModel.clearSearchResult() },
                            isSearching = isSearching,
                            noResult = noResults,
                            items = searchResult,
                            { channel, onCloseSearch ->
                                ChannelItem(
                                    image = channel.logo,
                                    title = channel.name
                                ) {
                                    // A premium channel never becomes selectedChannel. It only
                                    // opens the upgrade dialog, so the player keeps its current
                                    // stream.
                                    if (!channel.premium) selectedChannel = channel
                                    else showPremiumDialog = true
                                    // selectedChannel is read after the branch, so this logs the
                                    // new stream for a free channel and the one still playing for
                                    // a premium tap.
                                    Log.d("LiveScreen", "Stream URL: ${selectedChannel?.stream}")
                                    onCloseSearch()
                                }
                            },
                            Modifier.fillMaxWidth()
                        )

                        // The black 16:9 box is always laid out, so its space below the search bar
                        // is held even before any channel is picked.
                        Column(
                            modifier = Modifier
                                .padding(top = 16.dp, start = 16.dp, end = 16.dp, bottom = 4.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .background(Color.Black)
                                .fillMaxWidth()
                                .aspectRatio(16f / 9f)
                        ) {
                            // PlayerView receives only the stream URL. Picking another channel
                            // recomposes it with the new URL.
                            selectedChannel?.let {
                                PlayerView(
                                    streamUrl = it.stream
                                )
                            }
                        }

                        when (viewMode) {
                            LiveViewModes.Categorized -> {
                                // A picked country first clears the filtered list. A country whose
                                // id is -1 then removes the filter and keeps the shelves. Any
                                // other country is stored, fetched by its code, and switches the
                                // view to Country mode.
                                FilterBar(
                                    countries = countries,
                                    filteredCountry = selectedCountry
                                ) { country ->
                                    viewModel.clearFilteredChannels()
                                    if (country.id == -1) {
                                        selectedCountry = null
                                        viewMode = LiveViewModes.Categorized
                                    } else {
                                        selectedCountry = country
                                        viewModel.fetchChannelsByCountry(country.code)
                                        viewMode = LiveViewModes.Country
                                    }
                                }
                                // Tapping a shelf's show-all stores the category, starts a fetch
                                // by its id and switches to Category mode, which replaces these
                                // shelves with FilteredView.
                                ChannelsView(
                                    categorizedChannels = categorizedChannels,
                                    currentChannel = selectedChannel,
                                    onCategoryClick = { category ->
                                        selectedCategory = category
                                        viewModel.fetchChannelsByCategory(category.id)
                                        viewMode = LiveViewModes.Category
                                    },
                                    onChannelClick = { channel ->
                                        if (!channel.premium) selectedChannel = channel
                                        else showPremiumDialog = true
                                    },
                                    mainScrollState = scrollState
                                )
                            }

                            LiveViewModes.Category,
                            LiveViewModes.Country -> {
                                // This var is assigned as a side effect of building the header, so
                                // it must be computed before FilteredView captures it in loadMore.
                                // It stays -1 when no category is selected.
                                var categoryId = -1
                                // The header text follows the active mode. When that mode's
                                // selection is null the header is empty, and in Category mode
                                // categoryId then stays -1.
                                val header = if (viewMode == LiveViewModes.Category) {
                                    selectedCategory?.let { category ->
                                        categoryId = category.id
                                        // Any locale of language fa, such as fa-IR, gets faName.
                                        if (getLocale()?.language == "fa") category.faName
                                        else category.name
                                    } ?: ""
                                } else if (viewMode == LiveViewModes.Country) {
                                    selectedCountry?.let { country ->
                                        if (getLocale()?.language == "fa") country.faName
                                        else country.name
                                    } ?: ""
                                } else ""
                                // Return clears both selections and the filtered list before
                                // switching back to the shelves, so no earlier selection carries
                                // into the next filter.
                                FilteredView(
                                    header = header,
                                    currentChannel = selectedChannel,
                                    channels = filteredChannels,
                                    onChannelClick = { channel ->
                                        if (!channel.premium) selectedChannel = channel
                                        else showPremiumDialog = true
                                    },
                                    onReturnClick = {
                                        selectedCategory = null
                                        selectedCountry = null
                                        viewModel.clearFilteredChannels()
                                        viewMode = LiveViewModes.Categorized
                                    },
                                    loadMore = {
                                        LaunchedEffect(Unit) {
                                            // This LaunchedEffect is keyed on Unit inside each
                                            // calling item, so every tail item starts one load as
                                            // it enters composition. Scrolling it out and back in
                                            // starts another. A country's next page is fetched
                                            // by its code.
                                            if (viewMode == LiveViewModes.Country) {
                                                // When no country is selected, no fetch is made.
                                                selectedCountry?.let { viewModel.fetchChannelsByCountry(it.code) }
                                            } else fetchFilteredChannels(categoryId, viewModel)
                                        }
                                    }
                                )
                            }

                            else -> {}
                        }
                    }
                }
            }

            // This layout uses the same state and callbacks as the stacked layout; only the
            // arrangement differs.
            ScreenType.TabletLandscape -> {

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    AppBar(
                        navigationIcon = Icons.Filled.MoreVert,
                        onNavigationClick = { showSettings = !showSettings },
                        onNavigationContent = {
                            SettingsMenu(
                                expanded = showSettings,
                                currentTheme = theme,
                                onSetTheme = { themeViewModel.setTheme(it) },
                                onDismiss = { showSettings = false }
                            )
                        },
                        actionIcon = Icons.Filled.Person,
                        onActionClick = { showAccountMenu = !showAccountMenu },
                        onActionContent = {
                            AccountMenu(
                                expanded = showAccountMenu,
                                onDismiss = { showAccountMenu = false },
                                onLogout = {
                                    showLogoutDialog = true; showAccountMenu = false
                                },
                                onSettings = {},
                                onProfile = { onProfileClick() }
                            )
                        },
                        showAppIcon = true
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Weights of 0.7 and 1 split the row about 41% to 59% (0.7 / 1.7). The
                        // player's share includes its padding, and its height follows from the
                        // 16:9 ratio.
                        Column(
                            modifier = Modifier
                                .padding(top = 16.dp, start = 16.dp, end = 16.dp, bottom = 4.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .background(Color.Black)
                                .weight(0.7f)
                                .aspectRatio(16f / 9f)
                        ) {
                            selectedChannel?.let {
                                PlayerView(
                                    streamUrl = it.stream
                                )
                            }
                        }

                        // The search bar and the lists share the wider column beside the player.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                        ) {
                            AppSearchBar(
                                onSearch = { viewModel.onSearch(it) },
                                onClearSearch = { viewModel.clearSearchResult() },
                                isSearching = isSearching,
                                noResult = noResults,
                                items = searchResult,
                                { channel, onCloseSearch ->
                                    ChannelItem(
                                        image = channel.logo,
                                        title = channel.name
                                    ) {
                                        // Same premium gate as in the stacked layout: a premium
                                        // tap opens the upgrade dialog and leaves the stream
                                        // unchanged.
                                        if (!channel.premium) selectedChannel = channel
                                        else showPremiumDialog = true
                                        Log.d("LiveScreen", "Stream URL: ${selectedChannel?.stream}")
                                        onCloseSearch()
                                    }
                                },
                                Modifier.fillMaxWidth()
                            )

                            // The mode switch here behaves exactly like the stacked layout's,
                            // including the -1 country that clears the filter.
                            when (viewMode) {
                                LiveViewModes.Categorized -> {
                                    FilterBar(
                                        countries = countries,
                                        filteredCountry = selectedCountry
                                    ) { country ->
                                        viewModel.clearFilteredChannels()
                                        if (country.id == -1) {
                                            selectedCountry = null
                                            viewMode = LiveViewModes.Categorized
                                        } else {
                                            selectedCountry = country
                                            viewModel.fetchChannelsByCountry(country.code)
                                            viewMode = LiveViewModes.Country
                                        }
                                    }
                                    ChannelsView(
                                        categorizedChannels = categorizedChannels,
                                        currentChannel = selectedChannel,
                                        onCategoryClick = { category ->
                                            selectedCategory = category
                                            viewModel.fetchChannelsByCategory(category.id)
                                            viewMode = LiveViewModes.Category
                                        },
                                        onChannelClick = { channel ->
                                            if (!channel.premium) selectedChannel = channel
                                            else showPremiumDialog = true
                                        },
                                        mainScrollState = scrollState
                                    )
                                }

                                LiveViewModes.Category,
                                LiveViewModes.Country -> {
                                    // As in the stacked branch, building the header assigns
                                    // categoryId, and loadMore's category fetch reads it
                                    // afterwards.
                                    var categoryId = -1
                                    val header = if (viewMode == LiveViewModes.Category) {
                                        selectedCategory?.let { category ->
                                            categoryId = category.id
                                            if (getLocale()?.language == "fa") category.faName
                                            else category.name
                                        } ?: ""
                                    } else if (viewMode == LiveViewModes.Country) {
                                        selectedCountry?.let { country ->
                                            if (getLocale()?.language == "fa") country.faName
                                            else country.name
                                        } ?: ""
                                    } else ""
                                    FilteredView(
                                        header = header,
                                        currentChannel = selectedChannel,
                                        channels = filteredChannels,
                                        onChannelClick = { channel ->
                                            if (!channel.premium) selectedChannel = channel
                                            else showPremiumDialog = true
                                        },
                                        onReturnClick = {
                                            selectedCategory = null
                                            selectedCountry = null
                                            viewModel.clearFilteredChannels()
                                            viewMode = LiveViewModes.Categorized
                                        },
                                        loadMore = {
                                            LaunchedEffect(Unit) {
                                                // Country mode fetches the next page by the selected
                                                // country's code and does nothing when none is
                                                // selected. Otherwise the captured categoryId is
                                                // used.
                                                if (viewMode == LiveViewModes.Country) {
                                                    selectedCountry?.let { viewModel.fetchChannelsByCountry(it.code) }
                                                } else fetchFilteredChannels(categoryId, viewModel)
                                            }
                                        }
                                    )
                                }

                                else -> {}
                            }
                        }
                    }
                }
            }

            else -> {}

        }
    } else {
        // Nothing is drawn in picture-in-picture while no channel is selected.
        selectedChannel?.let {
            PlayerView(
                streamUrl = it.stream
            )
        }
    }

    // Confirming hides the dialog before calling logout. Dismissing only hides it.
    if (showLogoutDialog) {
        ConfirmationDialog(
            onDismiss = { showLogoutDialog = false },
            onConfirm = { showLogoutDialog = false; viewModel.logout() },
            title = stringResource(R.string.logout_confirm_title),
            description = stringResource(R.string.logout_confirm_question),
            icon = Icons.AutoMirrored.Filled.Logout
        )
    }
    // Confirming the upgrade prompt sends the user on through onProfileClick.
    if (showPremiumDialog) {
        ConfirmationDialog(
            onDismiss = { showPremiumDialog = false },
            onConfirm = { showPremiumDialog = false; onProfileClick() },
            title = stringResource(R.string.upgrade_warning_title),
            description = stringResource(R.string.upgrade_warning_description),
            confirmText = stringResource(R.string.upgrade_plan),
            icon = Icons.Filled.Stars
        )
    }
    // Confirming the update prompt also goes through onProfileClick. Once the check flag is set,
    // the prompt is not raised again after it is dismissed.
    if (showAppUpdateDialog) {
        ConfirmationDialog(
            onDismiss = { showAppUpdateDialog = false },
            onConfirm = { showAppUpdateDialog = false; onProfileClick() },
            title = stringResource(R.string.app_update_warning_title),
            description = stringResource(R.string.app_update_warning_description),
            confirmText = stringResource(R.string.update),
            icon = Icons.Filled.SecurityUpdate
        )
    }

}

/**
 * Draws one ShelfRow per CategorizedChannels entry, in list order, inside a vertically scrolling
 * column. An empty list leaves the column empty. The default scroll state is used only when the
 * caller passes none.
 */
@Composable
fun ChannelsView(
    categorizedChannels: List<CategorizedChannels>,
    currentChannel: Channel?,
    onCategoryClick: (Category) -> Unit,
    onChannelClick: (Channel) -> Unit,
    mainScrollState: ScrollState = rememberScrollState()
) {

    Column(
        modifier = Modifier
            .verticalScroll(mainScrollState)
    ) {
        // Each entry is destructured into its category and its channel list. The shelf header
        // takes the localized category name and reports show-all taps with that category.
        categorizedChannels.forEach { (category, channels) ->
            ShelfRow(
                header = {
                    RowHeader(
                        header = if (getLocale()?.language == "fa") category.faName else category.name,
                        showAll = true,
                        onClick = { onCategoryClick(category) }
                    )
                },
                items = channels,
                itemContent = { channelItem ->
                    ChannelItem(
                        image = channelItem.logo,
                        title = channelItem.name,
                        selected = currentChannel != null && currentChannel.id == channelItem.id
                    ) {
                        // An item counts as selected when its id matches currentChannel's id, so a
                        // channel listed in several shelves shows as selected in each of them.
                        onChannelClick(channelItem)
                    }
                }
            )
        }

    }

}

/**
 * The return header is always drawn, followed by either an empty-state message or a grid. loadMore
 * is a composable, so any effect it starts belongs to the grid item that called it.
 */
@Composable
fun FilteredView(
    header: String,
    currentChannel: Channel?,
    channels: List<Channel>,
    onChannelClick: (Channel) -> Unit,
    onReturnClick: () -> Unit,
    loadMore: @Composable () -> Unit = {}
) {

    ReturnHeader(header, { onReturnClick() })

    // An empty list composes no grid items, so loadMore is never called and this view requests no
    // further page.
    if (channels.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.no_items_to_display),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.displayLarge
            )

        }
    } else {
        // The grid always has four columns, whatever the available width.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            contentPadding = PaddingValues(8.dp)
        ) {

            itemsIndexed(
                items = channels
            ) { index, item ->

                ChannelItem(
                    image = item.logo,
                    title = item.name,
                    selected = currentChannel != null && currentChannel.id == item.id
                ) {
                    onChannelClick(item)
                }

                // Each of the last ten items calls loadMore. For example, with 40 channels indices
                // 30 through 39 call it; with 8 channels, size minus 10 is -2, so all eight do.
                if (index >= channels.size - 10) {
                    loadMore()
                }
            }
        }
    }

}

@Composable
fun FilterBar(
    countries: List<Country>,
    filteredCountry: Country?,
    onCountryChange: (Country) -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // With no country filter, the placeholder is the localized all-countries string. Otherwise
        // it is the chosen country's name in the current language.
        val placeholder = if (filteredCountry == null) {
            stringResource(R.string.all_countries)
        } else if (getLocale()?.language == "fa") {
            filteredCountry.faName
        } else filteredCountry.name

        // Each label is the flag, two spaces and the name. Index i of countryNames comes from
        // countries[i], and onItemSelected maps the picked index straight back, so both lists must
        // keep the same order and size.
        val countryNames =
            countries.map { "${it.flag}  ${if (getLocale()?.language == "fa") it.faName else it.name}" }

        SearchableDropdown(
            placeholder = placeholder,
            items = countryNames,
            onItemSelected = { onCountryChange(countries[it]) },
            modifier = Modifier.padding(start = 16.dp, end = 8.dp, top = 16.dp, bottom = 8.dp)
        )

    }
}

@PreviewScreenSizes
@Composable
fun LiveScreenPreview() {


}

fun checkPermission(channel: Channel) {


}

/**
 * Returns the first locale of the current configuration. Because it reads LocalConfiguration,
 * callers recompose when the configuration changes. An empty locale list yields null, and each
 * caller then falls back to the non-Persian name.
 */
@Composable
fun getLocale(): Locale? {
    val configuration = LocalConfiguration.current
    return ConfigurationCompat.getLocales(configuration)[0]
}
