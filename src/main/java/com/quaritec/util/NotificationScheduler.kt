/*
 * Arms one exact wake-up alarm for the next Monday at 11:00 local time. When it fires, it
 * broadcasts to NotificationBroadcastReceiver, which calls schedule again, so the alarms form a
 * weekly chain. The PendingIntent is always built from the same intent and request code. As a
 * result, cancel removes any earlier alarm first and at most one stays pending.
 */
package com.quaritec.util

import android.annotation.TargetApi
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.quaritec.util.receiver.NotificationBroadcastReceiver
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters

object NotificationScheduler {

    @TargetApi(Build.VERSION_CODES.M)
    private fun getPendingIntentFlags(): Int {
        // FLAG_IMMUTABLE exists only from API 23. FLAG_UPDATE_CURRENT reuses an existing
        // PendingIntent with request code 1000.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else
            PendingIntent.FLAG_UPDATE_CURRENT
    }

    fun schedule(context: Context) {

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Example: on Wednesday the result is next Monday 11:00. On Monday at 10:00 it is today at
        // 11:00. On Monday at 12:30, today's 11:00 is already past, so a week is added. This also
        // covers the receiver calling in just after 11:00.
        val now = ZonedDateTime.now()
        var date = now
        date = date.with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY))
        date = date.with(LocalTime.of(11,0, 0))

        if (date.isBefore(now))
            date = date.plusWeeks(1)

        // RTC_WAKEUP takes wall-clock epoch milliseconds.
        val millis = date.toInstant().toEpochMilli()

        // Create an Intent to broadcast to the NotificationBroadcastReceiver
        val notificationReceiverIntent = Intent(context,
            NotificationBroadcastReceiver::class.java)

        // Create an PendingIntent that holds the notificationReceiverIntent
        val notificationPendingIntent =
            PendingIntent.getBroadcast(context, 1000,
                notificationReceiverIntent, getPendingIntentFlags())

        // The cancel matches the equal intent and request code, so rescheduling replaces the alarm
        // rather than adding one.
        alarmManager.cancel(notificationPendingIntent)

        // Set a one-shot exact alarm; the receiver schedules the next one
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The AllowWhileIdle variant lets the alarm fire during Doze.
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                millis,
                notificationPendingIntent
            )
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, millis, notificationPendingIntent)
        }
    }
}
