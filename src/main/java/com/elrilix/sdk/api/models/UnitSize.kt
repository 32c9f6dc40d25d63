/*
 * Holds a pair of doubles, from and to, parcelable on Android and mapped to JSON by
 * UnitSizeJsonAdapter.
 */
package com.elrilix.sdk.api.models

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class UnitSize(
        val from: Double,
        val to: Double) : Parcelable
