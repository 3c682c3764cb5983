package app.analytics

import com.google.firebase.installations.FirebaseInstallations
import gf.Completable
import gf.CompletableEmitter
import logging.Logger
import navigation.NavigationHost
import qc.Task

class FirebaseInstallationIdDeleter : NavigationHost {

  private fun runDeletion(emitter: CompletableEmitter) {
    FirebaseInstallations.getInstance().k().c { task -> onDeleteComplete(emitter, task) }
  }

  private fun onDeleteComplete(emitter: CompletableEmitter, task: Task<Void>) {
    if (task.q()) {
      Logger.log.info("firebase installation id was deleted")
    } else {
      Logger.log.error(task.l(), "firebase installation id could not be deleted")
    }
    // This completes whether or not the deletion succeeded. A failure is only logged, so
    // subscribers never receive an error.
    emitter.onComplete()
  }

  override fun navigator(): Completable {
    return Completable.create { emitter -> runDeletion(emitter) }
  }
}
