package ca.torsarel.tv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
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
 * ("Label=text" types into a field, "Label" taps, ">" performs the keyboard action of the field that
 * has focus; ";" between steps; "{code}" is the last code that the stand-in sent), printing the screen
 * (every window: the activity's, dialogs, menus and popups) after each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val server = ApiStubServer()
    private val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            nativeGraphicsReady()
            server.start()
        }
        override fun after() = server.stop()
    }).around(rule)

    @Test
    fun run() {
        show("start")
        System.getProperty("steps").orEmpty().split(';').filter { it.isNotBlank() }.forEach { step ->
            val label = step.substringBefore('=').trim()
            val target = hasText(label) or hasContentDescription(label)
            if (step.trim() == ">") {
                rule.onNode(isFocused()).performImeAction()
            } else if ('=' in step) {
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
        // Lets network answers and animations land before the screen is read. The host draws no frames,
        // so each wait draws one: animations that run on drawing (image cross-fades) go on too.
        repeat(30) {
            Thread.sleep(100)
            rule.waitForIdle()
            rule.activity.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        }
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += "[${it.text}]" }
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach { walk(it) }
        }
        // Every window on screen: the activity's, then each open dialog, menu or popup, drawn where it stands.
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEachIndexed { window, root ->
            if (window > 0) texts += "-- window ${window + 1}"
            walk(root)
        }
        val png = File("target/screen-${shown++}.png")
        val screen = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val frame = Rect(0, 0, screen.width, screen.height)
        val windows = WindowManagerGlobal.getInstance()
        windows.viewRootNames.map { windows.getRootView(it) }.filter { it.isShown }.forEach { view ->
            // Placed as the window manager places it (gravity, offset), over the dimmed windows below.
            val params = view.layoutParams as WindowManager.LayoutParams
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb(params.dimAmount, 0f, 0f, 0f))
            val at = Rect().also { Gravity.apply(params.gravity, view.width, view.height, frame, params.x, params.y, it, view.layoutDirection) }
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $step -> ${png.absolutePath}")
        texts.forEach { println("  $it") }
    }
}
