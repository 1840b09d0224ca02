/*
 * A horizontal ad banner that shows an HTML description and a call-to-action button in a left
 * column, with a looping, initially muted video on the right. setupViews builds every child view,
 * and all panel heights come from the current width, so it has to run once the view has a real
 * width. After that, setVideoPath, setDescription, setButtonText, setButtonBackgroundColor and
 * setLogo fill in the content, and playVideo starts playback. While the video plays, a Timer
 * reports the position to the ProgressListener every 250 ms; pause saves the position and stops
 * the Timer, and resume seeks back to it. Taps on the video or on the button reach the
 * OnAdClickedListener, tagged with a ClickSource.
 */
package net.brarilor.android.video_banner

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

import coil.Coil
import coil.request.ImageRequest

import java.util.Timer
import java.util.TimerTask

import net.brarilor.android.R
import net.brarilor.android.BrarilorLogo

class VideoBannerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * All child views stay null until setupViews runs, and every setter uses safe calls, so
     * content set before that is silently dropped.
     */
    private var videoView: VideoView? = null
    private var buttonView: TextView? = null
    private var descriptionView: WebView? = null
    private var volumeView: ImageView? = null
    private var logoView: ImageView? = null
    private var mask: View? = null

    /**
     * Assigned only in the prepared callback, so mute and unMute do nothing until the video has
     * prepared.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Non-null only while progress polling is running; setupTimer checks it so repeated playVideo
     * calls never start a second Timer.
     */
    private var timer: Timer? = null
    private var progressListener: ProgressListener? = null
    private var onAdClickedListener: OnAdClickedListener? = null

    private val regularTypeface: Typeface by lazy {
        Typeface.createFromAsset(context.assets, "fonts/regular.ttf")
    }

    /**
     * Starts true to match the ic_volume_off icon and the mute applied when the video prepares.
     */
    private var isMute = true

    /**
     * getDimension returns pixels as a Float, and toInt truncates the value, so 24.6 px becomes
     * 24.
     */
    private val playerIconSize: Int by lazy {
        context.resources
            .getDimension(R.dimen.player_icon_size)
            .toInt()
    }

    private val playerIconMargin: Int by lazy {
        context.resources
            .getDimension(R.dimen.player_icon_margin)
            .toInt()
    }

    private val playerIconPadding: Int by lazy {
        context.resources
            .getDimension(R.dimen.player_icon_padding)
            .toInt()
    }

    private val playerIconRadius: Float by lazy {
        context.resources
            .getDimension(R.dimen.player_icon_corner_radius)
    }

    /**
     * Saved by pause and used by resume; it stays 0 until the first pause, so resume before any
     * pause starts at the beginning.
     */
    private var currentPosition: Int = 0

    /**
     * Comes from the XML attribute and is null when the attribute is absent.
     */
    var videoBannerAdWidgetId: String? = null

    init {
        // Children are added text column first, then video, so forcing LTR keeps the video on the
        // right even in RTL locales.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        val padding: Int = context.resources
            .getDimension(R.dimen.video_banner_padding).toInt()
        setPadding(padding, padding, padding, padding)

        with(context) {
            // The typed array is recycled right after the single read, as the platform requires.
            val typedArray = obtainStyledAttributes(attributeSet, R.styleable.VideoBannerView)
            videoBannerAdWidgetId = typedArray.getString(R.styleable.VideoBannerView_videoBannerWidgetId)
            typedArray.recycle()
        }
    }

    private fun setupTimer() {
        if (timer == null) {
            timer = Timer()
            // TimerTask runs on the Timer's own background thread, so onProgress is called off the
            // main thread. The first call comes after 250 ms and then every 250 ms.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    progressListener?.onProgress(videoView?.currentPosition ?: 0)
                }
            }, 250, 250)
        }
    }

    private fun onVideoStop() {
        // A cancelled Timer cannot be scheduled again, so the field is cleared to let setupTimer
        // create a fresh one.
        timer?.cancel()
        timer = null
    }

    /**
     * Each call adds another column and another video section, so it is meant to run once.
     */
    fun setupViews() {
        setBackgroundResource(R.drawable.bg_video_fully_rounded_corner)
        // Attach Description View and Button View to linear layout in the middle
        val linearWrapContent = LinearLayout(context)
        linearWrapContent.orientation = LinearLayout.VERTICAL
        linearWrapContent.gravity = Gravity.CENTER_HORIZONTAL

        // Height is width / 3.5, truncated; for example, a 700 px width gives 200 px, and a width
        // of 0 gives a 0 px tall column.
        val linearLayoutParams = LayoutParams(
            0,
            (width / 3.5).toInt()
        )
        linearLayoutParams.weight = 1f
        linearWrapContent.layoutParams = linearLayoutParams
        addView(linearWrapContent)

        addDescriptionView(linearWrapContent)

        addButtonView(linearWrapContent)

        setupVideoSection()
    }

    private fun setupVideoSection() {
        val brarilorLogo = BrarilorLogo(context)
        // Later children draw on top: video, then mask, volume icon, logo and finally the Brarilor
        // logo. The mask therefore catches taps on the video, while the icons above it still get
        // their own clicks.
        val videoBannerRoundedFrameLayout = VideoBannerRoundedCornerFrameLayout(context)
        videoBannerRoundedFrameLayout.clipChildren = true
        videoBannerRoundedFrameLayout.clipToPadding = true
        videoBannerRoundedFrameLayout.setBackgroundResource(R.drawable.bg_video_banner_rounded_corner)
        // The outline follows the shape of the rounded background drawable.
        videoBannerRoundedFrameLayout.outlineProvider = ViewOutlineProvider.BACKGROUND
        val layoutParams = LayoutParams(
            0,
            (width / 3.5).toInt()
        )
        layoutParams.weight = 1f
        videoBannerRoundedFrameLayout.layoutParams = layoutParams
        setupVideoView()
        videoView?.let {
            videoBannerRoundedFrameLayout.addView(it)
        }
        setupMask()
        mask?.let {
            videoBannerRoundedFrameLayout.addView(it)
        }
        setupVolumeIcon()
        volumeView?.let {
            videoBannerRoundedFrameLayout.addView(it)
        }
        setupLogoIcon()
        logoView?.let {
            videoBannerRoundedFrameLayout.addView(it)
        }
        videoBannerRoundedFrameLayout.addView(brarilorLogo.getBrarilorLogoView())
        addView(videoBannerRoundedFrameLayout)
    }

    private fun setupVideoView() {
        videoView = VideoView(context)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        videoView?.layoutParams = layoutParams
        videoView?.setMediaController(null)
        // Every time the video prepares, it is set to loop and its volume is forced to 0.
        videoView?.setOnPreparedListener { mp ->
            mediaPlayer = mp
            mp.isLooping = true
            mute()
        }
    }

    private fun setupMask() {
        // Covers the video and reports clicks on it
        mask = View(context)
        // The mask is width / 1.7 tall while the frame is width / 3.5. At 700 px that is 411
        // against 200, so the mask covers the whole frame and the extra height is clipped.
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (width / 1.7).toInt()
        )
        mask?.layoutParams = layoutParams
        mask?.setOnClickListener {
            onAdClickedListener?.clicked(ClickSource.VIDEO)
        }
    }

    private fun setupVolumeIcon() {
        volumeView = ImageView(context)
        val iconParams = FrameLayout.LayoutParams(playerIconSize, playerIconSize)
        // Placed in the bottom-end corner, which is bottom-right because the layout direction is
        // forced to LTR.
        iconParams.gravity = Gravity.END or Gravity.BOTTOM
        iconParams.setMargins(playerIconMargin, playerIconMargin, playerIconMargin, playerIconMargin)
        volumeView?.layoutParams = iconParams

        // Rounded rectangle in 70% opaque light grey
        volumeView?.background = createIconBackground("#B3CCCCCC")

        volumeView?.setPadding(playerIconPadding, playerIconPadding, playerIconPadding, playerIconPadding)

        volumeView?.setImageResource(R.drawable.ic_volume_off)
        volumeView?.setOnClickListener {
            toggleVolume()
        }
    }

    /**
     * Flips the player volume, the isMute flag and the icon together, so the three stay in step.
     */
    private fun toggleVolume() {
        if (isMute) {
            unMute()
            isMute = false
            volumeView?.setImageResource(R.drawable.ic_volume_on)

        } else {
            mute()
            isMute = true
            volumeView?.setImageResource(R.drawable.ic_volume_off)
        }
    }

    private fun mute() {
        mediaPlayer?.setVolume(0f, 0f)
    }

    private fun unMute() {
        mediaPlayer?.setVolume(1f, 1f)
    }

    private fun setupLogoIcon() {
        logoView = ImageView(context)
        val logoIconParams = FrameLayout.LayoutParams(playerIconSize, playerIconSize)
        logoIconParams.gravity = Gravity.TOP or Gravity.END
        logoIconParams.setMargins(playerIconMargin, playerIconMargin, playerIconMargin, playerIconMargin)
        logoView?.layoutParams = logoIconParams

        // Rounded rectangle in 70% opaque white
        logoView?.background = createIconBackground("#B3FFFFFF")

        logoView?.setPadding(playerIconPadding, playerIconPadding, playerIconPadding, playerIconPadding)
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a malformed string; the only callers
     * pass fixed ARGB literals.
     */
    private fun createIconBackground(color: String): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.parseColor(color))
            cornerRadius = playerIconRadius
        }
    }

    private fun addDescriptionView(linearLayout: LinearLayout) {
        descriptionView = WebView(context).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                val horizontalMargin = context.resources.getDimension(R.dimen.smoothie_desc_horizontal_margin).toInt()
                setMargins(horizontalMargin, 0, horizontalMargin, 0)
            }
        }

        // JavaScript is needed for the evaluateJavascript call that injects the page style.
        descriptionView?.settings?.javaScriptEnabled = true
        descriptionView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // After each page load, a style element is injected. It registers the bundled
                // regular.ttf as a web font and centres the body content with flexbox and zero
                // margin.
                view?.evaluateJavascript(
                    """(function() {
    var style = document.createElement('style');
    style.type = 'text/css';
    style.innerHTML = `
        @font-face {
            font-family: 'MyCustomFont';
            src: url('file:///android_asset/fonts/regular.ttf');
        }
        body {
            font-family: 'MyCustomFont';
            display: flex;
            justify-content: center;
            align-items: center;
            margin: 0;
        }
    `;
    document.head.appendChild(style);
})();""", null
                )
            }
        }
        descriptionView?.let { linearLayout.addView(it) }
    }

    private fun addButtonView(linearLayout: LinearLayout) {
        buttonView = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            typeface = regularTypeface
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setPadding(
                context.resources.getDimension(R.dimen.smoothie_button_horizontal_padding).toInt(),
                context.resources.getDimension(R.dimen.smoothie_button_vertical_padding).toInt(),
                context.resources.getDimension(R.dimen.smoothie_button_horizontal_padding).toInt(),
                context.resources.getDimension(R.dimen.smoothie_button_vertical_padding).toInt()
            )
            setOnClickListener {
                // A tap on the button reports BUTTON; a tap on the mask reports VIDEO.
                onAdClickedListener?.clicked(ClickSource.BUTTON)
            }
        }
        linearLayout.addView(buttonView)
    }

    internal fun setVideoPath(path: String) {
        videoView?.setVideoPath(path)
    }

    internal fun setDescription(description: String) {
        // The asset base URL lets the injected font URL resolve. The body is marked right-to-left,
        // and the description is inserted as raw HTML markup.
        descriptionView?.loadDataWithBaseURL(
            "file:///android_asset/",
            "<body dir=\"rtl\">${description}</body>",
            "text/html",
            "UTF-8",
            ""
        )
    }

    internal fun setButtonText(buttonText: String) {
        buttonView?.text = buttonText
    }

    /**
     * Each call restarts playback, but setupTimer keeps polling to a single Timer.
     */
    internal fun playVideo() {
        videoView?.start()
        setupTimer()
    }

    internal fun setButtonBackgroundColor(ctaBackgroundColor: String) {
        // When the string cannot be parsed, the fallback colour is used instead.
        val color = try {
            Color.parseColor(ctaBackgroundColor)
        } catch (e: Exception) {
            Color.parseColor("#0389d1")
        }
        buttonView?.setBackgroundColor(color)
        // Returning false leaves the event unconsumed, so the click listener still fires.
        // ACTION_DOWN shows the pressed colour, ACTION_MOVE switches between pressed and normal
        // depending on the finger position, and any other action (UP, CANCEL) restores the normal
        // colour.
        buttonView?.setOnTouchListener { _, motionEvent ->
            when {
                motionEvent.action == MotionEvent.ACTION_DOWN -> {
                    // Button is pressed
                    buttonView?.setBackgroundColor(Color.parseColor("#f7af36"))
                }

                motionEvent.action == MotionEvent.ACTION_MOVE -> {
                    if (
                        isMovingPointInsideView(
                            movingPointX = motionEvent.rawX,
                            movingPointY = motionEvent.rawY
                        )
                    ) {
                        // Button is pressed
                        buttonView?.setBackgroundColor(Color.parseColor("#f7af36"))
                    } else {
                        buttonView?.setBackgroundColor(color)
                    }
                }

                else -> {
                    // Button is not pressed
                    buttonView?.setBackgroundColor(color)
                }
            }
            false
        }
    }

    /**
     * Compares raw screen coordinates with the button's on-screen bounds, with the edges counted
     * as inside. For a button at (100, 50) sized 200×80, the point (300, 130) is inside and (301,
     * 130) is outside.
     */
    private fun isMovingPointInsideView(movingPointX: Float, movingPointY: Float): Boolean {
        val location = IntArray(2)

        buttonView?.getLocationOnScreen(location)

        val viewX = location[0]
        val viewY = location[1]

        if (movingPointX >= viewX && movingPointX <= viewX + (buttonView?.width ?: 0))
            if (movingPointY >= viewY && movingPointY <= viewY + (buttonView?.height ?: 0))
                return true

        return false
    }

    fun resume() {
        // Seeks to the position saved by pause, then playVideo restarts both playback and progress
        // polling.
        videoView?.seekTo(currentPosition)
        playVideo()
    }

    fun pause() {
        videoView?.pause()
        // The position is read after pausing, so the saved value matches the frame where playback
        // stopped.
        currentPosition = videoView?.currentPosition ?: 0
        onVideoStop()
    }

    interface ProgressListener {
        fun onProgress(progressInMillis: Int)
    }

    interface OnAdClickedListener {
        fun clicked(source: ClickSource)
    }

    enum class ClickSource {
        BUTTON, VIDEO
    }

    fun setProgressListener(progressListener: ProgressListener) {
        this.progressListener = progressListener
    }

    fun setOnAdClickedListener(onAdClickedListener: OnAdClickedListener) {
        this.onAdClickedListener = onAdClickedListener
    }

    fun setLogo(logo: String) {
        // A blank string hides the logo. Otherwise the logo is made visible and Coil loads the
        // image into logoView asynchronously.
        if (logo.isNotBlank()) {
            logoView?.visibility = View.VISIBLE
            logoView?.let {
                Coil.imageLoader(it.context).enqueue(
                    ImageRequest.Builder(it.context).data(logo).target(it).build()
                )
            }
        } else {
            logoView?.visibility = View.GONE
        }
    }
}
