/*
 * Renders a profile screen with the user's account details and this build's version information,
 * and offers an update button when a newer build is reported. ProfileScreen collects four state
 * flows from the view model (account, latest version name, latest version code and app URL), so
 * each new value recomposes the rows that read it. Account rows show empty text while the account
 * is null. The update button passes the current URL to openWeb, which starts a view intent only
 * when some activity can handle it.
 */
package ca.torsarel.tv.presentation.screens.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import ca.torsarel.tv.BuildConfig
import ca.torsarel.tv.R
import ca.torsarel.tv.presentation.components.ExpandableSection
import ca.torsarel.tv.presentation.components.SectionItem
import unnamed.AppBar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel = hiltViewModel(),
    onBackClick: () -> Unit
) {
    val context = LocalContext.current
    // The account is nullable, so every row that reads it uses a safe call with a fallback rather
    // than waiting for a value.
    val account by viewModel.account.collectAsState()
    val latestVersion by viewModel.latestVersion.collectAsState()
    // Kept apart from the version name because only this numeric code is compared against the
    // build, while the name is just displayed.
    val latestVersionCode by viewModel.latestVersionCode.collectAsState()
    val appUrl by viewModel.appUrl.collectAsState()

    Scaffold(
        topBar = {
            AppBar(
                navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
                onNavigationClick = { onBackClick() },
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ExpandableSection(
                title = stringResource(R.string.user_account_information),
                isExpanded = true,
                content = {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // A divider comes before each row, so the first row is also set apart from
                        // the section header.
                        HorizontalDivider()
                        SectionItem(
                            title = stringResource(R.string.email),
                            value = account?.email ?: ""
                        )
                        HorizontalDivider()
                        SectionItem(
                            title = stringResource(R.string.phone),
                            value = account?.phone ?: ""
                        )
                        HorizontalDivider()
                        SectionItem(
                            title = stringResource(R.string.tier),
                            value = stringResource(
                                if (account?.tier == "free") {
                                    R.string.tier_free
                                } else {
                                    R.string.tier_premium
                                }
                            )
                        )
                        HorizontalDivider()
                        SectionItem(
                            title = stringResource(R.string.subscription_expiration),
                            value = account?.subscriptionEndsAt ?: ""
                        )
                    }
                },
                modifier = Modifier
            )

            ExpandableSection(
                title = stringResource(R.string.app_information),
                isExpanded = true,
                content = {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        HorizontalDivider()
                        SectionItem(
                            title = stringResource(R.string.app_version),
                            value = BuildConfig.VERSION_NAME
                        )
                        HorizontalDivider()
                        SectionItem(
                            title = stringResource(R.string.latest_app_version),
                            value = latestVersion ?: ""
                        )
                        // Offer an update when the server reports a newer version code than this build
                        latestVersionCode?.let { version ->
                            if (version > BuildConfig.VERSION_CODE) {
                                // The divider and button appear only when a version code has
                                // arrived and is above this build's; an equal, lower or null
                                // code hides them.
                                HorizontalDivider()
                                // The click handler reads appUrl when it runs, so it uses the most
                                // recently collected URL; a null or empty URL makes the click do
                                // nothing.
                                Button(
                                    onClick = {
                                        val url = appUrl
                                        if (!url.isNullOrEmpty()) {
                                            openWeb(context, url)
                                        }
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    shape = RoundedCornerShape(5.dp),
                                    content = ComposableSingletonsProfileScreenKt.updateLabel
                                )
                            }
                        }
                    }
                },
                modifier = Modifier
            )

        }
    }
}

/**
 * Opens a URL in whatever activity handles ACTION_VIEW for it, and does nothing when none
 * resolves.
 */
fun openWeb(context: Context, url: String) {
    // Parsing does not reject malformed text, so whether anything opens is decided by the resolve
    // check below.
    val webPage = Uri.parse(url)
    val intent = Intent(Intent.ACTION_VIEW, webPage)
    // Starting an intent that no activity can handle throws ActivityNotFoundException, so the
    // launch is skipped when resolution returns null.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    }
}
