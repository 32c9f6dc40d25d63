// Stand-in for the publications SDK's events environment (nothing is sent anywhere by the stand-in).
package com.elrilix.sdk.eventstracker.api

enum class EventEnvironment { PRODUCTION, STAGING }
