package notification

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.core.Single

/** This installation's Firebase push token; fails where Firebase is not set up. */
class GetPushTokenUseCase {
    operator fun invoke(): Single<String> = Single.create { emitter ->
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { emitter.onSuccess(it) }
            .addOnFailureListener { emitter.tryOnError(it) }
    }
}
