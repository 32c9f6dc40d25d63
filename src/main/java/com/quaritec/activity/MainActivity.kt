/*
 * Hosts the main screen: it inflates the view binding, asks for notification permission when the
 * settings call for it, and prepares a Play in-app review in the background. In onCreate a
 * ReviewInfo is requested only when the Play Store package is installed and the usage threshold is
 * met. The review is launched later, when the view model's showReviewRequest emits true and both
 * the manager and the info are present. After that, both fields are cleared. onPause and onResume
 * share settings.lastFgTimestamp to decide whether to track a new session event.
 */
package com.quaritec.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.quaritec.QuaritecApplication
import com.quaritec.databinding.ActivityMainBinding
import com.quaritec.network.NetworkStatus
import com.quaritec.util.TjekEventFactory
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit.MILLISECONDS

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private var reviewManager: ReviewManager? = null
    private var reviewInfo: ReviewInfo? = null

    private var mainBinding: ActivityMainBinding?=null



    /**
     * Example: 5 catalog views and the last review 61 days ago gives true; exactly 60 days gives
     * false because the check is strict.
     */
    private fun isTimeForAReview(): Boolean {
        val catalogViews = settings.catalogCount
        // toDays truncates, so 60 days and 23 hours still counts as 60.
        val days = MILLISECONDS.toDays(System.currentTimeMillis() - settings.lastReviewTimestamp)
        return catalogViews >= 5 // bruger mindst fem tilbudsaviser
                && days > 60 // spørg ikke mere end hver 60. dag
    }


    private fun reviewApiIsAvailable(): Boolean {
        return try {
            // The presence of the Play Store package stands in for review support; a missing
            // package throws NameNotFoundException, which yields false.
            packageManager.getPackageInfo("com.android.vending", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun showReviewRequest(workflowCompleted: Boolean) {
        if (!workflowCompleted) {
            return
        }
        // If requestReviewFlow has not finished or has failed, reviewInfo is still null and the
        // request is silently skipped.
        val reviewManager = this.reviewManager ?: return
        val reviewInfo = this.reviewInfo ?: return
        val flow = reviewManager.launchReviewFlow(this, reviewInfo)
        flow.addOnCompleteListener  {
            // remember when the review flow was shown so the user isn't asked again too soon
            settings.lastReviewTimestamp = System.currentTimeMillis()

            // With both fields cleared, any later true emission in this activity instance does
            // nothing, so the review is shown at most once per instance.
            this.reviewInfo = null
            this.reviewManager = null
        }
    }

    /**
     * Registered as a property initializer because the activity result API requires registration
     * before the activity reaches STARTED.
     */
    private val notificationsRequestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        QuaritecApplication.setNotificationStatus(isGranted)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // View binding:
        mainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mainBinding!!.root)

        // Asked once, on the second use; before API 33 no runtime permission is needed.
        if (settings.shouldAskForNotificationPermission(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notificationsRequestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                QuaritecApplication.setNotificationStatus(true)
            }
        }

        // in-app review flow
        if (reviewApiIsAvailable() && isTimeForAReview()) {
            // Kept in a field because ReviewInfo arrives asynchronously and the flow is launched
            // later from showReviewRequest.
            this.reviewManager = ReviewManagerFactory.create(this)
            val request = this.reviewManager!!.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    this.reviewInfo = task.result
                }
            }
        }

        // viewModels() returns the instance scoped to this activity, which survives configuration
        // changes, yet loadConfiguration still runs on every onCreate.
        val viewModel: QuaritecViewModel by viewModels()
        viewModel.loadConfiguration()
        // Only a Success status carrying non-null info updates settings.info; every other status
        // is ignored.
        viewModel.configurationObserver.observe(this) { status ->
            if (status is NetworkStatus.Success) status.data?.info?.let { settings.info = it }
        }
        viewModel.showReviewRequest.observe(this) { workflowCompleted ->
            showReviewRequest(workflowCompleted)
        }
    }

    override fun onPause() {
        super.onPause()
        settings.lastFgTimestamp = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        val now = System.currentTimeMillis()
        // Example: backgrounded at 10:00 and resumed at 10:31 gives 31 minutes, so a
        // session-started event is tracked; 30 minutes or less is not.
        val minutes = MILLISECONDS.toMinutes(now - settings.lastFgTimestamp)
        if (minutes > 30) TjekEventFactory.trackAnalyticsEvent(TjekEventFactory.EventCategory.SESSION, TjekEventFactory.EventAction.STARTED, null, null)
    }
}
