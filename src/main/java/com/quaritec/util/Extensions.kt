/*
 * Collects view, date and LiveData helpers. The publication helpers compare a run date range with
 * the current time to decide whether it is upcoming, ended or running, then map that to an icon or
 * a colour. The date-text helpers turn a date into "today", a weekday or a month-and-day string,
 * depending on how far it is from now.
 */
package com.quaritec.util

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.quaritec.R
import com.elrilix.sdk.api.models.PublicationV2
import com.elrilix.sdk.eventstracker.Event
import com.elrilix.sdk.eventstracker.EventType
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Upcoming runs (start after now) get the clock badge, ended runs (end before now) get the
 * exclamation badge, and running ones get the arrow. Converting to UTC keeps the instant, so the
 * offset does not affect the comparisons.
 */
fun PublicationV2.rangeIcon(): Int =
    when {
        OffsetDateTime.ofInstant(
            runDateRange.start.toInstant(),
            ZoneOffset.UTC,
        ).isAfter(ZonedDateTime.now().toOffsetDateTime()) -> R.drawable.calendar_badge_clock

        OffsetDateTime.ofInstant(
            runDateRange.endInclusive.toInstant(),
            ZoneOffset.UTC,
        ).isBefore(ZonedDateTime.now().toOffsetDateTime()) -> R.drawable.calendar_badge_exclamationmark

        else -> R.drawable.ic_arrow_end_align_24
    }

fun OffsetDateTime.endDateText(
    context: Context,
): String {
    val formatter = DateTimeFormatter.ofPattern(" MMMM, d", Locale.getDefault())
    val weekFormatter = DateTimeFormatter.ofPattern(" EEEE", Locale.getDefault())
    // The date is shifted to UTC before formatting, while DateUtils.isToday checks the instant
    // against the device's current day.
    val date = ZonedDateTime.ofInstant(toInstant(), ZoneOffset.UTC)
    if (DateUtils.isToday(date.toInstant().toEpochMilli())) {
        return context.getString(R.string.today)
    }

    // DAYS.convert truncates toward zero, so 36 hours ahead gives 1 and 36 hours ago gives -1.
    val days =
        TimeUnit.DAYS.convert(
            date.toInstant().toEpochMilli() - System.currentTimeMillis(),
            TimeUnit.MILLISECONDS,
        )
    // Dates within a week on either side show the weekday, and others show the month and day. The
    // leading space in both patterns is part of the output.
    return when {
        days < -7 -> formatter.format(date)
        days < 7 -> weekFormatter.format(date)
        else -> formatter.format(date)
    }
}

fun OffsetDateTime.startDateText(
    context: Context,
): String {
    val formatter = DateTimeFormatter.ofPattern("MMMM, d ", Locale.getDefault())
    val weekFormatter = DateTimeFormatter.ofPattern("EEEE ", Locale.getDefault())
    val date = ZonedDateTime.ofInstant(toInstant(), ZoneOffset.UTC)
    if (DateUtils.isToday(date.toInstant().toEpochMilli())) {
        return context.getString(R.string.today)
    }

    val days =
        TimeUnit.DAYS.convert(
            date.toInstant().toEpochMilli() - System.currentTimeMillis(),
            TimeUnit.MILLISECONDS,
        )
    return when {
        // Any date a full day or more in the past returns an empty string. A date up to 24 hours
        // back still truncates to 0 and shows the weekday.
        days < 0 -> return ""
        days < 7 -> weekFormatter.format(date)
        else -> formatter.format(date)
    }
}

fun AppCompatImageView.updateTintColor(
    publicationV2: PublicationV2,
) {
    // The colour is gray when the run has ended or has not yet started, and green while it is
    // running. updateTextColor applies the same rule to text.
    val colorResId =
        if (publicationV2.runDateRange.endInclusive.isBefore(OffsetDateTime.now()) ||
            publicationV2.runDateRange.start.isAfter(OffsetDateTime.now())
        ) {
            R.color.gray
        } else {
            R.color.green
        }
    setColorFilter(ContextCompat.getColor(context, colorResId))
}

fun AppCompatTextView.updateTextColor(
    publicationV2: PublicationV2,
) {
    val colorResId =
        if (publicationV2.runDateRange.endInclusive.isBefore(OffsetDateTime.now()) ||
            publicationV2.runDateRange.start.isAfter(OffsetDateTime.now())
        ) {
            R.color.gray
        } else {
            R.color.green
        }
    setTextColor(ContextCompat.getColor(context, colorResId))
}

/**
 * Observes without a lifecycle and detaches before calling the callback, so it runs only for the
 * first delivered value. A LiveData that already holds a value delivers it at once.
 */
fun <T> LiveData<T>.observeOnce(observer: (T) -> Unit) {
    observeForever(
        object : Observer<T> {
            override fun onChanged(value: T) {
                removeObserver(this)
                observer(value)
            }
        },
    )
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Back or an outside touch cancels the dialog and calls onCancelListener. The negative button is
 * added only when negativeResId is non-null; otherwise onNegativeClicked is never called.
 */
fun AppCompatActivity.showCustomAlertDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes positiveResId: Int,
    onPositiveClicked: () -> Unit,
    @StringRes negativeResId: Int?,
    onNegativeClicked: () -> Unit,
    onCancelListener: () -> Unit,
) {
    AlertDialog
        .Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveResId) { _, _ -> onPositiveClicked() }
        .setCancelable(true)
        .setOnCancelListener { onCancelListener() }
        .apply {
            negativeResId?.let {
                setNegativeButton(negativeResId) { _, _ -> onNegativeClicked() }
            }
        }.show()
}

/**
 * Returns null for any event code not listed here.
 */
fun Event.eventTypeName() =
    when (this.type) {
        EventType.Dummy.code -> "dummy"
        EventType.PagedPublicationOpened.code -> "paged-pub opened"
        EventType.PagedPublicationPageOpened.code -> "paged-pub page-opened"
        EventType.OfferInteraction.code -> "offer interaction"
        EventType.Searched.code -> "searched"
        EventType.FirstOfferOpenedAfterSearch.code -> "first-offer opened-after-search"
        EventType.OfferOpenedAfterSearch.code -> "offer opened-after-search"
        EventType.SearchResultsViewed.code -> "search-results viewed"
        EventType.IncitoPublicationOpenedV2.code -> "incito-pub opened"
        EventType.BasicAnalytics.code -> "basic-analytics"
        else -> null
    }
