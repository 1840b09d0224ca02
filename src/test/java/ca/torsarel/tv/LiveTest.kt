/*
 * Robolectric tests that drive MainActivity's Live screen through Compose semantics, using the
 * rule and server that AppTest provides. The three classes share helpers at the bottom of the
 * file: stream builds the expected HLS address for a channel id, and playingPlayer walks the
 * window's view tree to the first media3 PlayerView, so playingUrl can read the URI of its current
 * media item. LiveUpdateTest and LiveTvTest set the server's latest version code to 103 in
 * @BeforeClass, before any of their tests runs, so the update dialog appears first. Most checks
 * poll with waitUntil because loading and playback finish asynchronously.
 */
package ca.torsarel.tv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasImeAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.text.input.ImeAction
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.test.espresso.Espresso
import apistub.Media
import ca.torsarel.tv.core.utils.Constants
import ca.torsarel.tv.presentation.screens.live.LiveViewModel
import ca.torsarel.tv.presentation.screens.main.MainActivity
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/** Jobs 6-9, 14 and 15: the Live screen of a signed-in free account on a phone. */
class LiveTest : AppTest() {

    override val signedIn = true

    @Test
    fun shelvesShowCategoriesAndAFreeChannelPlays() {
        waitForText("Kids")
        listOf("News", "Sports", "Entertainment", "Maple News 24", "Maple Sports").forEach { waitForText(it) }
        // A title can match several nodes, and [0] takes the first in semantics order.
        rule.onAllNodesWithText("Maple News 24")[0].performClick()
        // Playback counts as started once the PlayerView's current item has the channel's address,
        // here BASE_URL + "hls/1.m3u8" for channel 1.
        rule.waitUntil(10_000) { rule.playingUrl() == stream(1) }
    }

    // Coil's network fetcher draws the stand-in's logo (a square in the channel's colour) over the placeholder.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun channelLogoIsDrawn() {
        waitForText("Maple News 24")
        // The reference colour is the top-left pixel of the image that ImageIO decodes from the
        // bytes returned by Media.logo(1).
        val logo = ImageIO.read(Media.logo(1).inputStream()).getRGB(0, 0)
        rule.waitUntil(10_000) {
            val item = rule.onAllNodesWithText("Maple News 24")[0].fetchSemanticsNode().boundsInWindow // logo on top of the title
            val view = rule.activity.window.decorView
            // Each poll renders the whole decor view into a fresh ARGB_8888 bitmap, so a logo that
            // arrives after the first frame is still seen.
            val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            // The sample point is the item's horizontal centre, half its width below its top,
            // which is the middle of a square set at the top of the item: with top 100 and width
            // 80 the point is at y 140.
            screen.getPixel(item.center.x.toInt(), (item.top + item.width / 2).toInt()) == logo
        }
    }

    @Test
    fun premiumChannelOpensUpgradeDialogThenProfile() {
        waitForText("Harbour News")
        // This channel is closed to the free account, so choosing it opens the premium dialog
        // instead of playing.
        rule.onAllNodesWithText("Harbour News")[0].performClick()
        waitForText("Premium channel")
        rule.onNodeWithText("Upgrade plan").performClick()
        waitForText("Account information")
        // playingUrl is null when no PlayerView is found or it has no current item, so nothing has
        // started.
        assertNull(rule.playingUrl())
    }

    @Test
    fun categoryGridLoadsItsSecondPageAndReturns() {
        waitForText("Kids")
        // Clicking the News shelf header opens that category's grid; clicking the grid's header
        // later returns to the shelves.
        rule.onAllNodesWithText("News")[0].performClick()
        waitForText("Maple News 24")
        // World Desk is reached only after the grid fetches a further page while it is scrolled.
        scrollGridUntil("World Desk")
        // Exactly one match, so the appended page did not add the item twice.
        assertEquals(1, rule.onAllNodesWithText("World Desk").fetchSemanticsNodes().size)
        rule.onAllNodesWithText("News")[0].performClick()
        waitForText("Kids")
    }

    @Test
    fun countryGridPagesByCountry() {
        waitForText("Kids")
        rule.onNodeWithText("All countries").performClick()
        waitForText("Canada", substring = true)
        // Clickable nodes inside a popup are the dropdown's entries, in semantics order.
        val entries = rule.onAllNodes(hasClickAction() and hasAnyAncestor(isPopup())).fetchSemanticsNodes()
        // Each entry's text is cut after its first two-space gap, so a text such as "x  Canada"
        // compares as "Canada"; the first two entries must be All countries and Canada.
        assertEquals(listOf("All countries", "Canada"), entries.take(2).map { text(it).substringAfter("  ") })
        rule.onAllNodesWithText("Canada", substring = true)[0].performClick()
        waitForText("Maple News 24")
        scrollGridUntil("Sing Along")
        // Even after scrolling down to Sing Along, Liberty News never appears in Canada's grid.
        assertEquals(0, rule.onAllNodesWithText("Liberty News").fetchSemanticsNodes().size)
    }

    @Test
    fun searchFindsByPartOfNameOrShowsNoResults() {
        waitForText("Kids")
        search("zzz")
        waitForText("No items to display")
        // "orld de" lies inside World Desk but starts neither word, so a result here shows
        // matching on any part of the name.
        search("orld de")
        waitForText("World Desk")
        rule.onNodeWithText("World Desk").performClick()
        rule.waitUntil(10_000) { rule.playingUrl() == stream(12) }
        // Once a result is chosen and plays, the result list leaves the screen.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("World Desk").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    @Config(qualifiers = "fa-rIR")
    fun persianDeviceLocaleWithRegionShowsPersianNames() {
        waitForText("اخبار")
        rule.onAllNodesWithText("اخبار")[0].performClick()
        // The shelves' other Persian heading disappears, so the grid has replaced the shelves.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("کودک").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("اخبار").assertExists() // the grid's header
    }

    @Test
    fun openingSendsThePushToken() {
        // The test passes once server.pushTokens(email) lists at least one token for this account.
        rule.waitUntil(10_000) { server.pushTokens(email).isNotEmpty() }
    }

    @Test
    fun liveScreenIsPipEligibleAndInPipDrawsOnlyThePlayer() {
        waitForText("Maple News 24")
        rule.onAllNodesWithText("Maple News 24")[0].performClick()
        rule.waitUntil(10_000) { rule.playingUrl() == stream(1) }
        // onUserLeaveHint is protected, so it is called by reflection, as it would be when the
        // user leaves the app; the activity must then report picture-in-picture mode.
        ReflectionHelpers.callInstanceMethod<Unit>(rule.activity, "onUserLeaveHint")
        assertTrue(rule.activity.isInPictureInPictureMode)
        // The mode change is delivered to the activity directly, along with its current
        // configuration.
        rule.activity.onPictureInPictureModeChanged(true, rule.activity.resources.configuration)
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Kids").fetchSemanticsNodes().isEmpty() }
        // In picture-in-picture the shelves and the Mute control are gone, while the same stream
        // keeps playing.
        assertEquals(0, rule.onAllNodesWithContentDescription("Mute").fetchSemanticsNodes().size)
        assertEquals(stream(1), rule.playingUrl())
    }

    @Test
    fun pagingDropsCallsWhileLoadingAndStartsAgainAfterAClear() {
        // ViewModelProvider returns the LiveViewModel kept under the key "rules" in the activity's
        // store, creating it on first use, so the test can call its paging methods directly.
        val model = ViewModelProvider(rule.activity)["rules", LiveViewModel::class.java]
        // The shelves' first load holds the loading flag, so a filter fetch meanwhile is dropped.
        model.fetchChannelsByCategory(1)
        awaitLoaded(model)
        // Four shelves are loaded, and the filter call made during that load added nothing.
        assertEquals(4, model.categorizedChannels.value.size)
        assertEquals(0, model.filteredChannels.value.size)
        // A call while a page loads is dropped; the next call gets the next page.
        model.fetchChannelsByCategory(1)
        if (model.isLoading.value) { // else the stand-in answered before the call could wait for it
            model.fetchChannelsByCategory(1)
            awaitLoaded(model)
            // Ten channels: one page, with the call made while it loaded dropped.
            assertEquals(10, model.filteredChannels.value.size)
        }
        model.fetchChannelsByCategory(1)
        awaitLoaded(model)
        // The next call appends page 2, which ends with World Desk.
        assertEquals("World Desk", model.filteredChannels.value.last().name)
        // A clear starts the next filter at its page 1, and drops a page of the last one still
        // loading.
        model.clearFilteredChannels()
        // Category 2's fetch is cleared before its page lands, so the country fetch starts from an
        // empty list and its page 1.
        model.fetchChannelsByCategory(2)
        model.clearFilteredChannels()
        model.fetchChannelsByCountry("CA")
        awaitLoaded(model)
        assertEquals(10, model.filteredChannels.value.size)
        assertEquals("Maple News 24", model.filteredChannels.value.first().name)
        // A page that fails is asked for again.
        server.stop()
        try {
            model.fetchChannelsByCountry("CA")
            awaitLoaded(model)
        } finally {
            server.start()
        }
        model.fetchChannelsByCountry("CA")
        awaitLoaded(model)
        // The failed page is fetched again: 10 + 4 = 14 entries, ending with Sing Along.
        assertEquals(14, model.filteredChannels.value.size)
        assertEquals("Sing Along", model.filteredChannels.value.last().name)
    }

    // Reading the flag alone does not run the main looper, where the loads resume.
    private fun awaitLoaded(model: LiveViewModel) = rule.waitUntil(10_000) { rule.waitForIdle(); !model.isLoading.value }

    private fun search(text: String) {
        // Replaces the text of the field whose keyboard action is Search, then fires that action
        // to submit it.
        rule.onNode(hasImeAction(ImeAction.Search)).performTextReplacement(text)
        rule.onNode(hasImeAction(ImeAction.Search)).performImeAction()
    }

    private fun scrollGridUntil(name: String) = rule.waitUntil(10_000) {
        // A swipe happens only once a scrollable grid exists, so polls before that just recheck;
        // each poll swipes again until the name shows or 10 seconds pass.
        if (rule.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty())
            rule.onNode(hasScrollToIndexAction()).performTouchInput { swipeUp() }
        rule.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Joins the node's Text values with joinToString's default ", " separator.
     */
    private fun text(node: SemanticsNode) = node.config[SemanticsProperties.Text].joinToString()
}

/** A config whose latest version code is above the app's 102. */
class LiveUpdateTest : AppTest() {

    companion object {
        /**
         * Runs once before the class's tests, so the server already reports 103 when the app first
         * reads its config.
         */
        @BeforeClass
        @JvmStatic
        fun newerVersion() = AppTest.server.setLatestVersionCode(103)
    }

    override val signedIn = true

    @Test
    fun updateDialogOpensOncePerRun() {
        waitForText("Update available")
        rule.onNodeWithText("Cancel").performClick()
        // Leaving the Live screen and coming back does not open it again.
        waitForText("Harbour News")
        // Going to the profile through the premium dialog leaves the Live screen; back then
        // returns to it.
        rule.onAllNodesWithText("Harbour News")[0].performClick()
        rule.onNodeWithText("Upgrade plan").performClick()
        waitForText("Account information")
        // The back dispatcher is driven on the UI thread.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        waitForText("Kids")
        // Coming back to the Live screen does not open the dialog a second time.
        assertEquals(0, rule.onAllNodesWithText("Update available").fetchSemanticsNodes().size)
    }
}

/** The TV screen type, with the update dialog in its own screen. */
@Config(qualifiers = "w960dp-h540dp-land-television")
class LiveTvTest : AppTest() {

    companion object {
        @BeforeClass
        @JvmStatic
        fun newerVersion() = AppTest.server.setLatestVersionCode(103)
    }

    override val signedIn = true

    @Test
    fun tvShowsLiveScreenTvWithPlayerViewTv() {
        waitForText("Update available")
        rule.onNodeWithText("Cancel").performClick()
        waitForText("Maple News 24")
        rule.onAllNodesWithText("Maple News 24")[0].performClick()
        rule.waitUntil(10_000) { rule.playingUrl() == stream(1) }
        // PlayerViewTV draws no controls over the picture; choosing the playing channel again
        // opens it full screen.
        assertEquals(0, rule.onAllNodesWithContentDescription("Mute").fetchSemanticsNodes().size)
        val player = rule.playingPlayer()!!
        // The listener count taken before the full-screen round trip is the baseline for the check
        // after it.
        val listeners = player.listenerCount()
        rule.onAllNodesWithText("Maple News 24")[0].performClick()
        // Choosing the channel that is already playing opens a dialog, which Espresso's back then
        // closes.
        rule.waitUntil(5_000) { rule.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() }
        Espresso.pressBack() // closes the full screen
        rule.waitUntil(5_000) { rule.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        assertEquals(listeners, player.listenerCount()) // the views left behind let go of the player
    }
}

/**
 * For example, channel 12 gives BASE_URL + "hls/12.m3u8".
 */
private fun stream(channelId: Int) = Constants.BASE_URL + "hls/$channelId.m3u8"

/** The player that the screen's media3 PlayerView shows. */
private fun AndroidComposeTestRule<*, MainActivity>.playingPlayer(): Player? {
    // Depth first: a PlayerView is returned as it is, a ViewGroup's children are searched in order
    // with the first match winning, and any other view gives null.
    fun find(view: View): PlayerView? =
        view as? PlayerView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
    // Null when no PlayerView is attached or it has no player.
    return find(activity.window.decorView)?.player
}

/** The stream URL of the player that the screen's media3 PlayerView shows. */
private fun AndroidComposeTestRule<*, MainActivity>.playingUrl() =
    playingPlayer()?.currentMediaItem?.localConfiguration?.uri?.toString()
