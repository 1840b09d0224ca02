package ca.torsarel.tv

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import apistub.ApiStubServer
import ca.torsarel.tv.presentation.screens.main.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start here: runs MainActivity in its host (Robolectric) against the API stand-in,
 * prints the texts on screen and saves a PNG of it, then applies the steps given in -Dsteps
 * ("Label=text" types into a field, "Label" taps; ";" between steps; "{code}" is the last code
 * that the stand-in sent), printing the screen after each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val server = ApiStubServer()
    private val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = server.start()
        override fun after() = server.stop()
    }).around(rule)

    @Test
    fun run() {
        show("start")
        System.getProperty("steps").orEmpty().split(';').filter { it.isNotBlank() }.forEach { step ->
            val label = step.substringBefore('=').trim()
            val target = hasText(label) or hasContentDescription(label)
            if ('=' in step) {
                val text = step.substringAfter('=').replace("{code}", server.outbox.lastOrNull()?.code.orEmpty())
                rule.onAllNodes(hasSetTextAction() and target).onFirst().performTextReplacement(text)
            } else {
                rule.onAllNodes(target).onFirst().performClick()
            }
            show(step)
        }
    }

    private var shown = 0

    private fun show(step: String) {
        // Lets network answers and animations land before the screen is read.
        repeat(30) {
            Thread.sleep(100)
            rule.waitForIdle()
        }
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += "[${it.text}]" }
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach { walk(it) }
        }
        walk(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        val png = File("target/screen-${shown++}.png")
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $step -> ${png.absolutePath}")
        texts.forEach { println("  $it") }
    }
}
