/*
 * Builds a TV live-channel screen: an app bar with settings and account menus, a 16:9 player
 * beside a search bar and a channel browser, and logout, upgrade and app-update dialogs.
 * LiveScreenTV collects the view model's flows and keeps its own state for the playing channel,
 * the chosen category or country, and a view mode. In Categorized mode it shows FilterBarTV over
 * ChannelsViewTV's category shelves; in Category or Country mode it shows FilteredViewTV's paged
 * grid. Picking a category or country fetches through the view model and switches mode, and the
 * return action clears the filter and goes back. Premium channels never start playback on any
 * click path; they open the upgrade dialog instead.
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import ca.torsarel.tv.BuildConfig
import ca.torsarel.tv.R
import ca.torsarel.tv.data.model.CategorizedChannels
import ca.torsarel.tv.data.model.Category
import ca.torsarel.tv.data.model.Channel
import ca.torsarel.tv.data.model.Country
import ca.torsarel.tv.data.model.LiveViewModes
import ca.torsarel.tv.presentation.components.AccountMenu
import ca.torsarel.tv.presentation.components.ChannelItem
import ca.torsarel.tv.presentation.components.ConfirmationDialog
import ca.torsarel.tv.presentation.components.ReturnHeader
import ca.torsarel.tv.presentation.components.RowHeader
import ca.torsarel.tv.presentation.components.SearchableDropdown
import ca.torsarel.tv.presentation.components.SettingsMenu
import ca.torsarel.tv.presentation.components.ShelfRow
import ca.torsarel.tv.presentation.screens.base.ThemeViewModel
import ca.torsarel.tv.presentation.screens.player.PlayerViewTV
import com.dallerix.app.presentation.components.AppSearchBar
import unnamed.AppBar

/**
 * The theme view model is requested with the context as its ViewModelStoreOwner, so the context
 * must implement that interface or the cast throws.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LiveScreenTV(
    viewModel: LiveViewModel = hiltViewModel(),
    themeViewModel: ThemeViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner),
    onProfileClick: () -> Unit
) {
    // collectAsState recomposes the screen on each emission, so these values always show the
    // latest flow state.
    val theme by themeViewModel.theme.collectAsState()
    val categorizedChannels by viewModel.categorizedChannels.collectAsState()
    val countries by viewModel.countries.collectAsState()
    val filteredChannels by viewModel.filteredChannels.collectAsState()

    // With remember, these selections survive recomposition but are lost if the host is recreated;
    // a null channel leaves the player area an empty black box.
    var currentChannel: Channel? by remember { mutableStateOf(null) }
    var currentCategory: Category? by remember { mutableStateOf(null) }
    var currentCountry: Country? by remember { mutableStateOf(null) }

    // Only Categorized, Category and Country are handled below; any other mode leaves the area
    // under the search bar empty.
    var currentViewMode: LiveViewModes by remember { mutableStateOf(LiveViewModes.Categorized) }
    var showSettings by remember { mutableStateOf(false) }
    var showAccountDropdown by remember { mutableStateOf(false) }
    var showLogoutDialog by remember { mutableStateOf(false) }
    var showWarningDialog by remember { mutableStateOf(false) }
    // Unlike the flags above, this one uses rememberSaveable, so an open update dialog stays open
    // across host recreation.
    var newVersionAvailableDialog by rememberSaveable { mutableStateOf(false) }

    val latestVersion by viewModel.latestVersionCode.collectAsState()
    var isFullscreen by remember { mutableStateOf(false) }

    val isSearching by viewModel.isSearching.collectAsState()
    val noResults by viewModel.noResults.collectAsState()
    val searchResult by viewModel.searchResult.collectAsState()

    // Keyed on Unit, so the push token is sent once each time this screen enters composition, not
    // on recomposition.
    LaunchedEffect(Unit) {
        viewModel.sendPushToken()
    }

    // Offers the update dialog once per app run when a newer version code is published
    LaunchedEffect(latestVersion) {
        if (!AppUpdateChecker.hasBeenChecked) {
            // While latestVersion is still null the flag stays unset, so when the value arrives
            // the effect restarts on the new key and the check runs then.
            latestVersion?.let {
                // A version code above this build's opens the dialog; any other only marks the
                // check as done.
                if (it > BuildConfig.VERSION_CODE) newVersionAvailableDialog = true
                AppUpdateChecker.hasBeenChecked = true
            }
        }
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each icon toggles its menu's flag, and each menu's dismissal sets that flag back to
        // false.
        AppBar(
            Icons.Default.MoreVert,
            { showSettings = !showSettings },
            {
                SettingsMenu(
                    expanded = showSettings,
                    currentTheme = theme,
                    onSetTheme = {
                        themeViewModel.setTheme(it)
                    },
                    onDismiss = { showSettings = false }
                )
            },
            Icons.Default.Person,
            { showAccountDropdown = !showAccountDropdown },
            {
                AccountMenu(
                    expanded = showAccountDropdown,
                    onDismiss = { showAccountDropdown = false },
                    onLogout = { showLogoutDialog = true; showAccountDropdown = false },
                    onSettings = {},
                    onProfile = { onProfileClick() }
                )
            },
            true
        )

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weights split the row about 0.7 to 1, giving the player roughly 41% of the
            // width, and aspectRatio then derives its height. Clipping before the background
            // rounds the black fill's corners.
            Column(
                modifier = Modifier
                    .padding(
                        16.dp,
                        16.dp,
                        16.dp,
                        4.dp
                    )
                    .clip(shape = RoundedCornerShape(16.dp))
                    .background(Color.Black)
                    .weight(0.7f)
                    .aspectRatio(16f / 9f)
            ) {
                // The player is composed only while a channel is set; isFullscreen is shared with
                // the grid handler, which sets it on a repeat click.
                currentChannel?.let {
                    PlayerViewTV(
                        streamUrl = it.stream,
                        isFullScreen = isFullscreen,
                        onFullScreenChange = { isFullscreen = it },
                    )
                }
            }

            Column(
                modifier = Modifier.weight(1f)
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
                            title = channel.name,
                            onClick = {
                                if (!channel.premium) currentChannel = channel
                                else showWarningDialog = true
                                Log.d("LiveScreen", "Stream URL: ${currentChannel?.stream}")
                                onCloseSearch()
                            }
                        )
                    },
                    modifier = Modifier.fillMaxWidth()
                )

                if (currentViewMode == LiveViewModes.Categorized) {
                    FilterBarTV(
                        countries = countries,
                        filteredCountry = currentCountry,
                        onCountryChange = { country ->
                            viewModel.clearFilteredChannels()
                            if (country.id == -1) {
                                // A country with id -1 clears the filter rather than fetching;
                                // since this bar only shows in Categorized mode, the mode stays
                                // the same.
                                currentCountry = null
                                currentViewMode = LiveViewModes.Categorized
                            } else {
                                currentCountry = country
                                // The first page is fetched by country code, and the same call
                                // fetches later pages from the grid's loadMore.
                                viewModel.fetchChannelsByCountry(country.code)
                                currentViewMode = LiveViewModes.Country
                            }
                        }
                    )

                    ChannelsViewTV(
                        categorizedChannels = categorizedChannels,
                        currentChannel = currentChannel,
                        onCategoryClick = {
                            currentCategory = it
                            viewModel.fetchChannelsByCategory(it.id)
                            currentViewMode = LiveViewModes.Category
                        },
                        onChannelClick = {
                            if (!it.premium) {
                                // Clicking the channel already playing switches to fullscreen;
                                // clicking a different one switches the stream instead.
                                if (currentChannel == it) isFullscreen = true
                                else currentChannel = it
                            } else showWarningDialog = true
                        }
                    )
                } else if (currentViewMode == LiveViewModes.Category || currentViewMode == LiveViewModes.Country) {
                    // Empty string is used when no category or country is set, so the header never
                    // receives null.
                    val header = when (currentViewMode) {
                        LiveViewModes.Category -> currentCategory?.let {
                            // Only the language is compared, so any fa locale picks faName; any
                            // other locale falls back to name.
                            if (getLocale()?.language == "fa") it.faName else it.name
                        }

                        LiveViewModes.Country -> currentCountry?.let {
                            if (getLocale()?.language == "fa") it.faName else it.name
                        }

                        else -> null
                    } ?: ""

                    // With no category set, -1 is passed on to fetchFilteredChannels.
                    val categoryId = when (currentViewMode) {
                        LiveViewModes.Category -> currentCategory?.id

                        else -> null
                    } ?: -1

                    // Picking a channel here only changes the stream; unlike the shelves, a repeat
                    // click never sets fullscreen.
                    FilteredViewTV(
                        header = header,
                        currentChannel = currentChannel,
                        channels = filteredChannels,
                        onChannelClick = {
                            if (!it.premium) currentChannel = it
                            else showWarningDialog = true
                        },
                        onReturnClick = {
                            currentCategory = null
                            currentCountry = null
                            viewModel.clearFilteredChannels()
                            currentViewMode = LiveViewModes.Categorized
                        },
                        loadMore = {
                            LaunchedEffect(Unit) {
                                // LaunchedEffect keyed on Unit runs this once each time the last
                                // grid item enters composition, not on every recomposition. With
                                // 40 channels, item 39 asks for the next page; once the list grows
                                // to 80, item 79 asks again. A country's next page is fetched
                                // by its code.
                                if (currentViewMode == LiveViewModes.Country) {
                                    currentCountry?.let { viewModel.fetchChannelsByCountry(it.code) }
                                } else fetchFilteredChannels(categoryId, viewModel)
                            }
                        }
                    )
                }
            }
        }
    }

    // The dialogs are drawn after the main column, so each appears above the screen while its flag
    // is true.
    if (showLogoutDialog) {
        ConfirmationDialog(
            onDismiss = { showLogoutDialog = false },
            onConfirm = {
                showLogoutDialog = false
                viewModel.logout()
            },
            title = stringResource(R.string.logout_confirm_title),
            description = stringResource(R.string.logout_confirm_question),
            icon = Icons.AutoMirrored.Default.Logout
        )
    }

    if (showWarningDialog) {
        // Confirming the upgrade warning routes through onProfileClick, the same callback as the
        // account menu's profile entry.
        ConfirmationDialog(
            onDismiss = { showWarningDialog = false },
            onConfirm = {
                showWarningDialog = false
                onProfileClick()
            },
            title = stringResource(R.string.upgrade_warning_title),
            description = stringResource(R.string.upgrade_warning_description),
            icon = Icons.Default.Stars,
            confirmText = stringResource(R.string.upgrade_plan)
        )
    }

    if (newVersionAvailableDialog) {
        // Dismissing only hides the dialog; since the checker flag is already set, it is not
        // offered again in this run.
        ConfirmationDialog(
            onDismiss = { newVersionAvailableDialog = false },
            onConfirm = {
                newVersionAvailableDialog = false
                onProfileClick()
            },
            title = stringResource(R.string.app_update_warning_title),
            description = stringResource(R.string.app_update_warning_description),
            icon = Icons.Default.SecurityUpdate,
            confirmText = stringResource(R.string.update),
        )
    }
}

/**
 * Lays out one ShelfRow per category in a scrolling Column. Because the Column is not lazy, every
 * category row is composed at once. The selected channel is marked by id, so a different Channel
 * instance with the same id still shows as selected. Header clicks hand the whole category to
 * onCategoryClick, and channel clicks pass the item to onChannelClick unchanged.
 */
@Composable
fun ChannelsViewTV(
    categorizedChannels: List<CategorizedChannels>,
    currentChannel: Channel?,
    onCategoryClick: (Category) -> Unit,
    onChannelClick: (Channel) -> Unit
) {
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The pair is destructured by position, so CategorizedChannels' first component must be
        // the category and its second the channel list.
        categorizedChannels.forEach { (category, channels) ->
            ShelfRow(
                header = {
                    RowHeader(
                        header = if (getLocale()?.language == "fa")
                            category.faName else category.name,
                        showAll = true,
                        onClick = { onCategoryClick(category) }
                    )
                },
                items = channels,
            ) { item ->
                ChannelItem(
                    image = item.logo,
                    title = item.name,
                    selected = currentChannel?.id == item.id,
                    onClick = { onChannelClick(item) },
                )
            }
        }
    }
}

/**
 * Always shows the return header, then either a centered message or a four-column grid. The
 * message appears whenever the list is empty, including right after the caller clears it before a
 * fetch. loadMore is a composable slot called inside the last grid item, so paging starts when
 * that item is composed, for example when it scrolls into view. The grid keeps no paging state of
 * its own; it relies on the caller growing channels.
 */
@Composable
fun FilteredViewTV(
    header: String,
    currentChannel: Channel?,
    channels: List<Channel>,
    onChannelClick: (Channel) -> Unit,
    onReturnClick: () -> Unit,
    loadMore: @Composable () -> Unit = {},
) {
    ReturnHeader(header, { onReturnClick() })

    if (channels.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.no_items_to_display),
                style = MaterialTheme.typography.displayLarge,
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    } else {
        // With Fixed(4), 10 channels fill three rows, the last holding two items.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            contentPadding = PaddingValues(8.dp)
        ) {
            itemsIndexed(channels) { index, channel ->
                ChannelItem(
                    image = channel.logo,
                    title = channel.name,
                    selected = currentChannel?.id == channel.id,
                    onClick = { onChannelClick(channel) },
                )

                // Reaching the last item asks for the next page
                if (index == channels.lastIndex) loadMore()
            }
        }
    }
}

/**
 * Shows the chosen country, or an all-countries label when none is set, in a searchable dropdown.
 * A selection is reported back as the Country at the chosen position, and the caller decides what
 * that means.
 */
@Composable
fun FilterBarTV(
    countries: List<Country>,
    filteredCountry: Country?,
    onCountryChange: (Country) -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null filteredCountry shows the all-countries string; otherwise the name follows the
        // locale's language, faName for fa.
        val currentLabel =
            if (filteredCountry == null) stringResource(R.string.all_countries)
            else if (getLocale()?.language == "fa") filteredCountry.faName
            else filteredCountry.name

        // Each label is the flag, two spaces, then the localized name; map keeps the same order
        // and length as countries.
        val options: List<String> = countries.map { c ->
            "${c.flag}  ${
                if (getLocale()?.language == "fa") c.faName
                else c.name
            }"
        }

        SearchableDropdown(
            placeholder = currentLabel,
            items = options,
            onItemSelected = { index ->
                onCountryChange(countries[index])
            },
            modifier = Modifier.padding(
                start = 16.dp,
                end = 8.dp,
                top = 16.dp,
                bottom = 8.dp
            )
        )
    }
}

/**
 * The preview has an empty body and renders nothing.
 */
@Composable
fun LiveScreenTVPreview() {
}
