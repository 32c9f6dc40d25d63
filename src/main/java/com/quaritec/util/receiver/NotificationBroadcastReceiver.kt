/*
 * Handles the alarm broadcast armed by NotificationScheduler. It shows a low-priority notification
 * that opens SplashActivity when tapped, then calls schedule to arm the next weekly alarm. On API
 * 26 and later, the channel is registered before each post. Registering a channel whose id already
 * exists does not create a duplicate. The channel id "mt_channel" must stay the same in the
 * channel and the builder.
 */
package com.quaritec.util.receiver

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.quaritec.R
import com.quaritec.activity.SplashActivity
import com.quaritec.util.NotificationScheduler

class NotificationBroadcastReceiver  : BroadcastReceiver() {

    @TargetApi(Build.VERSION_CODES.M)
    private fun getNotificationFlags(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            // FLAG_IMMUTABLE exists only from API 23.
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        else
            PendingIntent.FLAG_UPDATE_CURRENT
    }

    private fun createNotification(context: Context) {
        createNotificationChannel(context)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val intent = Intent(context, SplashActivity::class.java)
        // With request code 0 and FLAG_UPDATE_CURRENT, the same PendingIntent is reused each week.
        val pIntent = PendingIntent.getActivity(context, 0, intent, getNotificationFlags())


        // This must match the channel id created in createNotificationChannel; otherwise the
        // notification is not shown on API 26 and later.
        val builder = NotificationCompat.Builder(context, "mt_channel")
        builder.setSmallIcon(R.drawable.ic_notification_default)
        builder.setContentTitle(context.getString(R.string.app_name))
        builder.setContentText(context.getString(R.string.new_catalogs))
        // Priority applies below API 26; from API 26 the channel's IMPORTANCE_LOW governs instead.
        builder.priority = NotificationCompat.PRIORITY_LOW
        builder.setContentIntent(pIntent)
        builder.setAutoCancel(true)
        // The fixed id 0 makes each week's notification replace an earlier one that is still
        // shown.
        notificationManager.notify(0, builder.build())
    }

    private fun createNotificationChannel(context: Context) {
        // Channels exist only from API 26; below that, the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val name = context.getString(R.string.app_name)
            val description = context.getString(R.string.new_catalogs)
            val importance = NotificationManager.IMPORTANCE_LOW

            val mChannel = NotificationChannel("mt_channel", name, importance)
            mChannel.description = description
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        createNotification(context)
        // Rescheduling runs after the alarm time has passed, so schedule picks the following
        // Monday.
        NotificationScheduler.schedule(context)
    }
}
