package ca.torsarel.tv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.ui.PlayerView
import ca.torsarel.tv.core.utils.Constants
import kotlinx.coroutines.CoroutineScope
import net.brarilor.android.Brarilor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class PlayerTest : AppTest() {

    override val signedIn = true

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun channelPlaysItsHlsStreamWithControls() {
        waitForText("Maple News 24")
        server.stop() // the stream cannot load yet: the spinner shows, and stays while the player retries
        try {
            choose("Maple News 24")
            rule.waitUntil(5_000) { spinnerShown() }
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            assertTrue(spinnerShown())
        } finally {
            server.start()
        }
        rule.waitUntil(10_000) { // the player's retries wait on Robolectric's clock
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            (player()?.currentManifest as? HlsManifest)?.mediaPlaylist?.segments?.size == 60
        }
        assertEquals(stream(1), url())
        rule.waitUntil(10_000) { // the player runs on Robolectric's clock: let it go on meanwhile
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            !spinnerShown() && player()!!.playbackState == Player.STATE_READY
        }

        rule.onNodeWithContentDescription("Mute").performClick()
        assertEquals(0f, player()!!.volume)
        rule.onNodeWithContentDescription("Mute").performClick()
        assertEquals(0.5f, player()!!.volume)

        rule.onNode(hasClickAction() and hasAnyDescendant(hasContentDescription("Mute"))).performClick() // the picture
        assertFalse(playIconShown())
        rule.onNodeWithContentDescription("Play/Pause").performClick()
        assertFalse(player()!!.playWhenReady)
        assertTrue(playIconShown())
        rule.onNodeWithContentDescription("Play/Pause").performClick()
        assertTrue(player()!!.playWhenReady)

        val listeners = player()!!.listenerCount()
        rule.onNodeWithContentDescription("Fullscreen").performClick()
        rule.onNode(hasContentDescription("Fullscreen") and hasAnyAncestor(isDialog())).performClick() // back
        rule.waitUntil(5_000) { rule.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        assertEquals(listeners, player()!!.listenerCount()) // the views left behind let go of the player

        // A stream that keeps failing is prepared again a few times, then the spinner goes.
        server.stop()
        try {
            choose("Northern Headlines")
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); !spinnerShown() }
        } finally {
            server.start()
        }
    }

    // Play's triangle is green and pause's bars orange: a point that both cover (x 9.5, y 12 of 24).
    private fun playIconShown(): Boolean {
        val icon = rule.onNodeWithContentDescription("Play/Pause").fetchSemanticsNode().boundsInWindow
        val view = rule.activity.window.decorView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val pixel = screen.getPixel((icon.left + icon.width * 9.5f / 24).toInt(), icon.center.y.toInt())
        return Color.green(pixel) > Color.red(pixel)
    }
}

/** The preroll, enabled in the stand-in's config before the app starts. */
class PrerollTest : AppTest() {

    companion object {
        @BeforeClass
        @JvmStatic
        fun enablePreroll() = server.setPrerollEnabled(true)
    }

    override val signedIn = true

    @Test
    fun prerollPlaysTheVastTagOncePerStream() {
        choose("Maple News 24")
        // The content's timeline comes once the ad break has ended.
        rule.waitUntil(10_000) { url() == stream(1) && player()!!.duration != C.TIME_UNSET }
        assertEquals(VAST, adTag())
        rule.onNodeWithContentDescription("Mute").assertExists() // no ad playing: the controls are back

        choose("Northern Headlines")
        rule.waitUntil(10_000) { url() == stream(2) && adTag() == VAST }
        choose("Maple News 24") // its preroll has played
        rule.waitUntil(10_000) { url() == stream(1) }
        assertNull(adTag())

        // A stream that keeps failing is prepared again a few times, then the spinner goes.
        server.stop()
        try {
            choose("Prairie Report")
            // The spinner comes back once the content fails after its ad break.
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); spinnerShown() }
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); !spinnerShown() }
        } finally {
            server.start()
        }
    }

    @Test
    @Config(shadows = [NoVastAnswer::class], instrumentedPackages = ["net.brarilor.android"])
    fun withoutVastAnswerTheContentStartsAfterTheTimeout() {
        choose("Maple News 24")
        rule.waitUntil(10_000) { player() != null }
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS) // the config's preroll_timeout_sec is 6
        assertNull(player()!!.currentMediaItem)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        rule.waitUntil(5_000) { url() == stream(1) }
        assertNull(adTag())

        // A stream chosen again before the next one starts is built anew, and the timeout of a
        // stream left behind starts nothing.
        choose("Northern Headlines")
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        choose("Maple News 24")
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS) // Northern Headlines' timeout has passed
        assertNull(player()!!.currentMediaItem)
        choose("Northern Headlines")
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        rule.waitUntil(5_000) { url() == stream(2) }
    }

    private fun adTag() = player()!!.currentMediaItem?.localConfiguration?.adsConfiguration?.adTagUri?.toString()
}

/** The ad service does not answer the VAST request. */
@Implements(Brarilor::class)
class NoVastAnswer {
    @Implementation
    fun getVastAddress(scope: CoroutineScope, token: String, zoneId: String, listener: Brarilor.VastListener) {}
}

private const val VAST = "https://vast.example/vast.xml"

private fun stream(channelId: Int) = Constants.BASE_URL + "hls/$channelId.m3u8"

private fun AppTest.choose(channel: String) {
    waitForText(channel)
    rule.onAllNodesWithText(channel)[0].performClick()
    rule.waitForIdle() // the screen takes the choice
}

/** The player of the media3 PlayerView on screen. */
private fun AppTest.player(): Player? {
    fun find(view: View): PlayerView? =
        view as? PlayerView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
    return find(rule.activity.window.decorView)?.player
}

private fun AppTest.spinnerShown() =
    rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isNotEmpty()

private fun AppTest.url() = player()?.currentMediaItem?.localConfiguration?.uri?.toString()
