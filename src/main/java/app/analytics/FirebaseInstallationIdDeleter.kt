/*
 * Deletes the Firebase installation ID behind a Completable returned from navigator(). Deletion
 * starts again on each subscription, and its outcome is only logged.
 */
package app.analytics

import com.google.firebase.installations.FirebaseInstallations
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import app.logging.Logger
import navigation.NavigationHost
import com.google.android.gms.tasks.Task

class FirebaseInstallationIdDeleter : NavigationHost {

  private fun runDeletion(emitter: CompletableEmitter) {
    FirebaseInstallations.getInstance().delete().addOnCompleteListener { task -> onDeleteComplete(emitter, task) }
  }

  private fun onDeleteComplete(emitter: CompletableEmitter, task: Task<Void>) {
    if (task.isSuccessful) {
      Logger.log.info("firebase installation id was deleted")
    } else {
      Logger.log.error(task.exception, "firebase installation id could not be deleted")
    }
    // Completes even when deletion failed, so subscribers never receive an error from here.
    emitter.onComplete()
  }

  override fun navigator(): Completable {
    return Completable.create { emitter -> runDeletion(emitter) }
  }
}
