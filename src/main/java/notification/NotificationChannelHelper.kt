/*
 * Posts notifications after making sure their channel exists. Each post first registers a
 * default-importance channel from the given id and name resource, then posts only when the
 * platform allows it.
 */
package notification

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

class NotificationChannelHelper(private val context: Context) {
    /**
     * Registering an id that already exists does not create a second channel, so this can run
     * before every post.
     */
    private fun createChannel(channelId: String, nameRes: Int) {
        val name = context.getString(nameRes)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(channelId, name, importance)
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.createNotificationChannel(channel)
    }

    fun postNotification(id: Int, notification: Notification, channelId: String, channelName: Int) {
        createChannel(channelId, channelName)
        // Before Android 13 no runtime permission applies. From Android 13 on, the post is dropped
        // without notice unless POST_NOTIFICATIONS has been granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            NotificationManagerCompat.from(context).notify(id, notification)
        }
    }
}
