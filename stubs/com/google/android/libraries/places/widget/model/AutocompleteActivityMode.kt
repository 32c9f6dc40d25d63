// Stand-in for the Places SDK's AutocompleteActivityMode (only 6.x is served and it lacks these calls).
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode { FULLSCREEN, OVERLAY }
