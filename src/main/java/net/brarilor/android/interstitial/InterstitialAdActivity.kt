/*
 * Shows a full-screen ad. createIntent packs a Smoothie and a zone id into the Intent, and
 * onCreate inflates the layout, looks up the views and reads those extras back. After a 500 ms
 * delay on the main thread, it passes the view and the smoothie's items to
 * BrarilorManager.setupSmoothieWidgets. Only inside that call's trailing lambda does the close
 * button get a listener that finishes the activity.
 */
package net.brarilor.android.interstitial

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import net.brarilor.android.R
import net.brarilor.android.BrarilorManager
import net.brarilor.android.model.Smoothie
import net.brarilor.android.smoothie.SmoothieView

internal class InterstitialAdActivity: AppCompatActivity() {

  private var smoothieView: SmoothieView? = null
  var progressBar: ProgressBar? = null
  var closeButton: ImageView? = null

  companion object {
    private const val EXTRA_SMOOTHIE_KEY = "EXTRA_SMOOTHIE_KEY"
    private const val EXTRA_ZONE_ID_KEY = "EXTRA_ZONE_ID_KEY"

    /**
     * Both extras are required, because showAd returns without showing anything if either one is
     * missing.
     */
    internal fun createIntent(context: Context, smoothie: Smoothie, zoneId: String): Intent {
      return Intent(context, InterstitialAdActivity::class.java).apply {
        putExtra(EXTRA_SMOOTHIE_KEY, smoothie)
        putExtra(EXTRA_ZONE_ID_KEY, zoneId)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_interstitial_ad)

    setupView()
    showAd()
  }

  private fun setupView() {
    smoothieView = findViewById(R.id.smoothieView)
    progressBar = findViewById(R.id.progressBar)
    closeButton = findViewById(R.id.close)
  }

  private fun showAd() {
    // On API 33 and higher the typed getParcelableExtra overload is used; older releases use the
    // untyped one.
    val smoothie: Smoothie? = if (Build.VERSION.SDK_INT >= 33) {
      intent.getParcelableExtra(EXTRA_SMOOTHIE_KEY, Smoothie::class.java)
    } else {
      intent.getParcelableExtra(EXTRA_SMOOTHIE_KEY)
    }
    val zoneId = intent.getStringExtra(EXTRA_ZONE_ID_KEY)

    // If an extra or smoothieView is missing, the screen stays open with no widget and no close
    // handler.
    if (smoothie == null || zoneId == null) return
    val localSmoothieView = smoothieView ?: return
    localSmoothieView.smoothieAdWidgetId = zoneId

    Handler(Looper.getMainLooper()).postDelayed({
      BrarilorManager.setupSmoothieWidgets(
        mutableListOf(localSmoothieView),
        smoothie.items,
        lifecycleScope
      ) {
        closeButton?.setOnClickListener { finish() }
      }
    }, 500)
  }

}
