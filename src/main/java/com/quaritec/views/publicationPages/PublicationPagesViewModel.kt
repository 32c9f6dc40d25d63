/*
 * Loads a publication's pages through the repository and exposes its result stream, while timing
 * how long page indices stay on screen. calculateVisibleTime stamps the visible range's boundary
 * pages and reports pages leaving it; sendVisiblePagesEvents flushes the rest.
 * loadPublicationPages must run first so events carry an id.
 */
package com.quaritec.views.publicationPages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaritec.repository.PublicationsRepository
import com.quaritec.util.SingleLiveEvent
import com.elrilix.sdk.TjekSDK
import com.elrilix.sdk.api.models.PublicationPageV2
import com.elrilix.sdk.api.remote.ResponseType
import com.elrilix.sdk.eventstracker.pagedPublicationPageOpened
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class PublicationPagesViewModel @Inject constructor(private val publicationsRepository: PublicationsRepository) :
    ViewModel() {
  private var currentPublicationId: String = ""
  /**
   * Page index to the epoch second it first became visible; an entry is removed once its event is
   * attempted.
   */
  private var itemAppearTimeMap: MutableMap<Int, Long> = mutableMapOf()

  fun loadPublicationPages(publicationId: String): Job =
      viewModelScope.launch(Dispatchers.IO) {
        currentPublicationId = publicationId
        publicationsRepository.loadPublicationPages(publicationId)
      }

  private fun trackPageOpenedEvent(pageNumber: Int) {
    val currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
    val secondsVisible = currentTime - (itemAppearTimeMap[pageNumber] ?: 0L)

    // Whole seconds: appeared at 100 and now 100 gives 0 and is skipped; now 101 gives 1 and is
    // reported.
    if (secondsVisible < 0.5) return

    // With no publication loaded nothing is sent, though callers still drop the entry.
    if (currentPublicationId.isNotEmpty()) {
      // Indices are zero-based, so the event gets index plus one and the appear time, not the
      // duration.
      TjekSDK.trackEvent(
          pagedPublicationPageOpened(
              currentPublicationId,
              pageNumber + 1,
              itemAppearTimeMap[pageNumber] ?: 0L))
    }
  }

  fun sendVisiblePagesEvents() {
    itemAppearTimeMap.keys.iterator().let {
      while (it.hasNext()) {
        trackPageOpenedEvent(it.next())
        it.remove()
      }
    }
  }

  fun calculateVisibleTime(firstItem: Int, lastItem: Int) {
    //  If both firstItem & lastItem are -1, it means that the list is empty, so no need to do all
    // the calculation
    if (firstItem == -1 && lastItem == -1) {
      return
    }

    // First, add new elements into the map
    if (!itemAppearTimeMap.containsKey(firstItem)) {
      // Only the boundary indices are stamped; pages between them keep an entry only if added
      // earlier.
      itemAppearTimeMap[firstItem] = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
    }
    if (!itemAppearTimeMap.containsKey(lastItem)) {
      itemAppearTimeMap[lastItem] = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
    }

    // Now delete non-visible elements
    val iterator = itemAppearTimeMap.keys.iterator()
    while (iterator.hasNext()) {
      val key = iterator.next()
      // E.g. entries 3 and 4 with a new range 4..6: 6 is added, 3 is reported and removed.
      if (key !in firstItem..lastItem) {
        trackPageOpenedEvent(key)
        iterator.remove()
      }
    }
  }

  val publicationPagesObserver: SingleLiveEvent<ResponseType<List<PublicationPageV2>>>
    get() = publicationsRepository.publicationPages
}
