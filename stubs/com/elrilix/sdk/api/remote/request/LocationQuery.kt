// Stand-in for the publications SDK's location query (the stand-in API filters by business id only).
package com.elrilix.sdk.api.remote.request

import com.elrilix.sdk.api.models.Coordinate

data class LocationQuery(val coordinate: Coordinate)
