/*
 * Bottom sheet that asks for the Android 13 notification permission and, once it is held, has the
 * presenter trigger a push token sync. The allow button starts a check: if the permission is
 * missing, the system prompt opens and its result decides whether the sync runs; if it is already
 * held, the sync runs at once. The prompt's result and the already-held case both end by
 * dismissing the sheet, while the dismiss button closes it without syncing.
 */
package notifications3

import org.koin.core.parameter.parametersOf
import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.presenter.base.MvpBottomSheetFragment
import app.rx.requireContextOrThrow
import databinding.NotificationPermissionBinding
import androidx.activity.result.contract.ActivityResultContracts
import app.logging.Logger
import org.koin.android.ext.android.inject

@SuppressLint("InlinedApi")
class NotificationPermissionDialog : MvpBottomSheetFragment(), NotificationPermissionView {

  private lateinit var binding: NotificationPermissionBinding

  override val presenter by inject<NotificationPermissionPresenter>(parameters = { parametersOf(this, requireContextOrThrow()) })

  override val isDismissible: Boolean
    get() = permissionGranted

  private var permissionGranted = false

  /**
   * The launcher is registered as a property initializer because the Activity Result API requires
   * registration before the fragment reaches STARTED.
   */
  private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
    if (granted) {
      Logger.info("Notification permission was granted")
      presenter.triggerPushTokenSync()
    } else {
      Logger.info("Notification permission was declined")
    }
    dismiss()
  }

  private fun requestPermission() {
    // Below API 33 there is no runtime notification permission, so the method returns and the
    // sheet stays open.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
    // The permission counts as requestable whenever it is not currently granted.
    val canRequestPermission = ContextCompat.checkSelfPermission(
      requireContext(),
      Manifest.permission.POST_NOTIFICATIONS
    ) != PackageManager.PERMISSION_GRANTED
    if (canRequestPermission) {
      permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    } else {
      // The permission is already granted, so the sync runs without showing a prompt.
      presenter.triggerPushTokenSync()
      dismiss()
    }
  }

  private fun onAllowClicked(view: View) {
    requestPermission()
  }

  private fun onDismissClicked(view: View) {
    dismiss()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = NotificationPermissionBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    with(binding) {
      // The listeners are set in onResume, so they are attached again to the current binding on
      // each resume.
      allowButton.setOnClickListener { view -> onAllowClicked(view) }
      dismissButton.setOnClickListener { view -> onDismissClicked(view) }
    }
  }
}
