/*
 * Sets up the app's Compose UI and its picture-in-picture handling. onCreate starts two
 * coroutines: one bootstraps the session, the other fetches the config and hands its settings to
 * the session. It then renders MainScreen with the chosen theme, a screen type taken from the
 * current configuration, and the PiP state and eligibility callback provided as composition
 * locals. Screens report whether they allow PiP through LocalSetPipEligible. onUserLeaveHint acts
 * on the last reported value, and onPictureInPictureModeChanged writes the resulting mode back
 * into the state that composables read through LocalPipMode.
 */
package ca.torsarel.tv.presentation.screens.main

import android.app.PictureInPictureParams
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import ca.torsarel.tv.R
import ca.torsarel.tv.data.manager.SessionManager
import ca.torsarel.tv.data.model.AppTheme
import ca.torsarel.tv.data.model.ScreenType
import ca.torsarel.tv.data.repository.ConfigRepository
import ca.torsarel.tv.navigation.AppNavGraph
import ca.torsarel.tv.navigation.Screens
import ca.torsarel.tv.presentation.screens.base.BaseActivity
import ca.torsarel.tv.presentation.screens.base.ThemeViewModel
import ca.torsarel.tv.presentation.theme.MyAppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

// Estado del modo Picture-in-Picture compartido con la jerarquía de composición
val LocalPipMode: ProvidableCompositionLocal<MutableState<Boolean>> =
    staticCompositionLocalOf { mutableStateOf(false) }

// Callback para indicar si la pantalla actual puede entrar en PiP (por defecto no hace nada)
val LocalSetPipEligible: ProvidableCompositionLocal<(Boolean) -> Unit> =
    staticCompositionLocalOf { { _: Boolean -> } }

/**
 * The launcher activity. It checks the stored session, loads the remote config into the session,
 * and shows MainScreen in the saved theme for this device's screen type.
 */
@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Hilt injects these fields inside super.onCreate, so they must not be read before that call.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var configRepository: ConfigRepository

    // Activity-scoped: the same instance the screens get with hiltViewModel(activity).
    private val themeViewModel: ThemeViewModel by viewModels()

    // Provided as LocalPipMode and kept in step by onPictureInPictureModeChanged.
    private val pipMode = mutableStateOf(false)

    // Set through LocalSetPipEligible by the screen on display.
    private var pipEligible = false
    /**
     * Kept in a field so the same lambda instance is provided on every recomposition. With a
     * static composition local, a new value would recompose the whole provided subtree.
     * pipEligible is a plain var because only onUserLeaveHint reads it, and no UI depends on it.
     */
    private val setPipEligible: (Boolean) -> Unit = { pipEligible = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The two launches run independently in lifecycleScope, so nothing orders bootstrap()
        // against initSettings(). Both are cancelled when the activity is destroyed.
        lifecycleScope.launch {
            sessionManager.bootstrap()
        }
        lifecycleScope.launch {
            try {
                val resp = configRepository.getConfig()
                // A non-successful response or a null body leaves the session settings untouched,
                // just as a thrown exception does.
                if (resp.isSuccessful) {
                    resp.body()?.let { sessionManager.initSettings(it.settings) }
                }
            } catch (e: Exception) {
                // Without the config the settings stay null and the screens keep their defaults.
            }
        }

        setContent {
            val theme by themeViewModel.theme.collectAsState()
            // The when covers every AppTheme value. AUTO follows the system setting and recomposes
            // when that setting changes.
            val darkTheme = when (theme) {
                AppTheme.LIGHT -> false
                AppTheme.DARK -> true
                AppTheme.AUTO -> isSystemInDarkTheme()
            }
            // Read from the composition, so a rotation (handled without recreating) updates it.
            val screenType = screenType(LocalConfiguration.current)

            MyAppTheme(darkTheme = darkTheme) {
                CompositionLocalProvider(
                    LocalPipMode provides pipMode,
                    LocalSetPipEligible provides setPipEligible
                ) {
                    MainScreen(sessionManager, screenType)
                }
            }
        }
    }

    /**
     * Order matters: the is_tv resource wins before any size check. For example,
     * smallestScreenWidthDp 720 in landscape gives TabletLandscape, and 411 in portrait gives
     * PhonePortrait. Since smallestScreenWidthDp does not change on rotation, only the orientation
     * half of the result flips.
     */
    private fun screenType(configuration: Configuration): ScreenType {
        val landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        return when {
            resources.getBoolean(R.bool.is_tv) -> ScreenType.TV
            configuration.smallestScreenWidthDp >= 600 ->
                if (landscape) ScreenType.TabletLandscape else ScreenType.TabletPortrait
            else -> if (landscape) ScreenType.PhoneLandscape else ScreenType.PhonePortrait
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // PictureInPictureParams and this overload need API 26 (O), so older devices never enter
        // PiP. The empty builder uses the default params.
        if (pipEligible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // pipMode is observable state, so composables reading LocalPipMode.current.value recompose
        // when the window enters or leaves PiP.
        pipMode.value = isInPictureInPictureMode
    }
}

@Composable
fun MainScreen(session: SessionManager, screenType: ScreenType) {
    // The controller is remembered, so it and its back stack survive recompositions of MainScreen.
    val navController = rememberNavController()

    Scaffold(
        bottomBar = {
        }
    ) { innerPadding ->
        AppNavGraph(
            session,
            navController = navController,
            screenType = screenType,
            modifier = Modifier.padding(innerPadding),
        )
    }
}

@Composable
fun AppNavigationBar(navController: NavHostController) {
    // Guardamos visibilidad en un estado mutable
    val isVisible = remember { mutableStateOf(true) }

    // Lista de pantallas que son TabItem
    val tabItems = Screens.entries.filter { it.isTabItem }
    // Reading the back stack entry as state makes this composable recompose after every
    // navigation.
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route

    // Actualizamos el estado según la ruta actual
    val screen = currentRoute?.let { Screens.fromRoute(it) }
    // A null route, or a route that Screens.fromRoute does not resolve, gives null here, which
    // compares unequal to false and hides the bar. Only a resolved screen with isFullScreen false
    // shows it. isVisible is overwritten on every composition, so it only mirrors this expression.
    isVisible.value = screen?.isFullScreen == false

    // Solo mostramos el NavigationBar si isVisible.value es true
    if (isVisible.value) {
        // A tab whose icon is null gets an empty icon slot, and one whose title is null gets no
        // label and no content description.
        NavigationBar {
            // tab() yields the route compared with currentRoute.
            tabItems.forEach { tab ->
                NavigationBarItem(
                    selected = currentRoute == tab(),
                    onClick = {
                        if (currentRoute != tab()) {
                            // Popping to the start destination with saveState, then restoreState,
                            // lets each tab keep its own back stack across switches.
                            // launchSingleTop stops a second copy of the target from being
                            // stacked. The route check above already ignores taps on the selected
                            // tab.
                            navController.navigate(tab()) {
                                popUpTo(navController.graph.startDestinationId) {
                                    saveState = true
                                }
                                launchSingleTop = true
                                restoreState = true
                            }
                        }
                    },
                    icon = {
                        tab.icon?.let { iconRes ->
                            Icon(
                                painter = painterResource(id = iconRes),
                                contentDescription = tab.title?.let {
                                    stringResource(
                                        id = it
                                    )
                                }
                            )
                        }
                    },
                    label = {
                        tab.title?.let {
                            Text(
                                text = stringResource(id = it),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun MainScreenPreview() {
    MyAppTheme {
    }
}
