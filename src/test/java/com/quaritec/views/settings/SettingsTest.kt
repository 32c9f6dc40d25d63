/*
 * Tests the settings screen of MainActivity under Robolectric, against a local store API server
 * that each test starts in setUp and stops in tearDown. Every test reaches the screen through
 * openSettings, then clicks switches, rows or dialog buttons. Results of started activities are
 * fed back through the activity shadow. Outcomes are read from a fresh Settings over the
 * application and from system shadows such as AlarmManager and the package manager. The GPS test
 * swaps in ShadowLocationServices so the location-settings check answers at once.
 */
package com.quaritec.views.settings

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.quaritec.R
import com.quaritec.activity.MainActivity
import com.quaritec.startApi
import com.quaritec.stub.StoreApiServer
import com.quaritec.util.Settings
import com.quaritec.waitUntil
import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneId
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog

/** Stands in for Play services' location-settings check, which has no device service here: location is on. */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        /**
         * The client is a dynamic proxy whose handler ignores the method and its arguments. Every
         * call on it returns a task already completed with a null response, so any code awaiting
         * the check sees it succeed at once.
         */
        @JvmStatic @Implementation
        fun getSettingsClient(activity: Activity): SettingsClient = Proxy.newProxyInstance(
            SettingsClient::class.java.classLoader, arrayOf(SettingsClient::class.java)
        ) { _, _, _ -> Tasks.forResult<LocationSettingsResponse>(null) } as SettingsClient
    }
}

/** The stores list's current screen of the nav host. */
internal fun MainActivity.screen(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

/** Launches MainActivity, waits for the stores and opens settings through the list's menu item. */
internal fun openSettings(): MainActivity {
    // setup() takes the activity through create, start and resume, so the stores list begins
    // loading here.
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // A missing list or adapter counts as zero rows, so the wait keeps going until the stores have
    // loaded; only then is the settings menu item used.
    waitUntil { (activity.findViewById<ListView>(R.id.list)?.adapter?.count ?: 0) > 0 }
    // performIdentifierAction runs the item's handler as a tap would, without the toolbar having
    // to be laid out or clicked.
    activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_settings, 0)
    // Navigation to settings can finish after the menu call returns, so the screen type is polled
    // rather than read once.
    waitUntil { activity.screen() is SettingsFragment }
    return activity
}

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Assigned anew in setUp for every test and stopped in tearDown; a test that restarts the
     * server must store the new one here so it is still stopped.
     */
    private lateinit var server: StoreApiServer
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every read builds a new Settings over the application instead of keeping one
     * object from the test's start.
     */
    private val settings get() = Settings(app)

    @Before
    fun setUp() {
        server = startApi()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun pushSwitchSchedulesMondayAlarm() {
        val activity = openSettings()
        // The AlarmManager shadow is taken before the click so its scheduled alarms can be polled
        // after it.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        activity.findViewById<SwitchCompat>(R.id.push_notification_switch).performClick()
        // Scheduling may happen after performClick returns, so the test waits for the first alarm
        // to appear.
        waitUntil { alarms.scheduledAlarms.isNotEmpty() }
        assertTrue(settings.pushNotification)
        // The trigger time in epoch milliseconds is placed in the JVM default zone, so the checks
        // below read the local weekday and hour. The alarm must fall on a Monday at 11 and lie
        // after the current time.
        val at = Instant.ofEpochMilli(alarms.peekNextScheduledAlarm()!!.triggerAtTime).atZone(ZoneId.systemDefault())
        assertEquals(DayOfWeek.MONDAY, at.dayOfWeek)
        assertEquals(11, at.hour)
        assertTrue(at.toInstant().toEpochMilli() > System.currentTimeMillis())
        // A second click turns the switch off; only the stored flag is checked afterwards.
        activity.findViewById<SwitchCompat>(R.id.push_notification_switch).performClick()
        assertFalse(settings.pushNotification)
    }

    @Test
    @Config(shadows = [ShadowLocationServices::class])
    fun gpsSwitchFollowsLocationPermission() {
        val activity = openSettings()
        val gps = activity.findViewById<SwitchCompat>(R.id.gps_switch)
        // Clicks the switch, then plays the system permission dialog. Both location permissions
        // are set to granted or both to denied. A result is delivered in the shape a permission
        // request returns, with one result code per permission. The switch, the stored GPS flag
        // and the address row must then all agree with the answer.
        fun answer(granted: Boolean) {
            gps.performClick()
            val perms = arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
            // The shadow application's permission state is set before the result arrives, so a
            // permission check by the app matches the codes in the result.
            if (granted) shadowOf(app).grantPermissions(*perms) else shadowOf(app).denyPermissions(*perms)
            val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // The intent the click started for a result is passed back, so Robolectric routes the
            // reply to the request code that start used.
            shadowOf(activity).receiveResult(
                shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", perms)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(2) { result })
            )
            waitUntil { gps.isChecked == granted }
            assertEquals(granted, settings.canUseGps())
            // The address row is hidden exactly when GPS may be used, and shown when it may not.
            assertEquals(granted, activity.findViewById<ViewGroup>(R.id.address_row).visibility == View.GONE)
        }
        // Denying first leads to the dialog checked next.
        answer(false)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.location_services_disabled), shadowOf(dialog).title.toString())
        // Granted on the app details screen, which returns no result code.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button may start its activity after the click returns, so the test waits
        // for it before taking that intent.
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val details = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // The reply carries RESULT_CANCELED and no data, so the switch can only turn on by
        // re-checking the permissions just granted.
        shadowOf(activity).receiveResult(details, Activity.RESULT_CANCELED, null)
        waitUntil { gps.isChecked }
        assertTrue(settings.canUseGps())
        gps.performClick()
        // Revoking the permissions after switching off means the next click has to ask again.
        // answer depends on that, since it takes the next started-for-result intent.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        answer(true)
    }

    @Test
    fun pickedAddressBecomesFixedLocation() {
        val activity = openSettings()
        // The address row starts the place picker for a result. The picker is then built
        // in-process from that same intent.
        activity.findViewById<ViewGroup>(R.id.address_row).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(AutocompleteActivity::class.java, started.intent).setup().get()
        // The picker's layout is the first child of its content view. The code relies on the query
        // field at index 0 and the suggestion list at index 1.
        val screen = picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (screen.getChildAt(0) as EditText).setText("kirkeveien")
        (screen.getChildAt(1) as ListView).performItemClick(null, 0, 0)
        // The result code and intent the picker set are read from its shadow and relayed to the
        // settings activity unchanged.
        val picked = shadowOf(picker)
        shadowOf(activity).receiveResult(started.intent, picked.resultCode, picked.resultIntent)
        // Receiving the picked place moves the nav host off the settings screen; the stored values
        // are checked once that has happened.
        waitUntil { activity.screen() !is SettingsFragment }
        assertEquals(Activity.RESULT_OK, picked.resultCode)
        assertEquals("Kirkeveien 64, 0364 Oslo, Norge", settings.fixedAddress)
        // location is a pair of nullable coordinates, and !! requires both to be set. Each must
        // match the picked place within 1e-6 degrees.
        assertEquals(59.9296, settings.location.first!!, 1e-6)
        assertEquals(10.7150, settings.location.second!!, 1e-6)
    }

    @Test
    fun aboutShowsConfigurationInfo() {
        val activity = openSettings()
        // The info text is filled in after the screen opens; waiting first ensures the dialog's
        // message is compared with the complete text.
        waitUntil { settings.info.isNotEmpty() }
        activity.findViewById<TextView>(R.id.information).performClick()
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(activity.getString(R.string.about), dialog.title.toString())
        assertEquals(settings.info, dialog.message.toString())
    }

    @Test
    fun emailAndRateOpenTheirApps() {
        val activity = openSettings()
        // Both clicks' started activities are taken from the application shadow's queue, one per
        // click in order.
        val started = shadowOf(app)
        activity.findViewById<View>(R.id.email).performClick()
        // The email row starts a wrapper intent whose EXTRA_INTENT holds the ACTION_SEND intent
        // checked here.
        val send = started.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        activity.findViewById<View>(R.id.rate).performClick()
        // Robolectric does not check activities by default, so the market URI start succeeds
        // without any app resolving it.
        assertEquals("market://details?id=com.quaritec", started.nextStartedActivity.dataString)
        // Without a store app the web store page opens instead.
        val web = "http://play.google.com/store/apps/details?id=com.quaritec"
        // Only the web URL gets a resolver. With checkActivities(true), starting the unresolved
        // market intent throws ActivityNotFoundException, which sends the second tap to the web
        // URL.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        started.checkActivities(true)
        activity.findViewById<View>(R.id.rate).performClick()
        assertEquals(web, started.nextStartedActivity.dataString)
    }

    @Test
    fun sevenTapsOnVersionOpenDebugMenu() {
        val activity = openSettings()
        val version = activity.findViewById<TextView>(R.id.app_version)
        // Six taps must leave the screen on settings; only the seventh opens the debug menu.
        repeat(6) { version.performClick() }
        waitUntil { true }
        assertTrue(activity.screen() is SettingsFragment)
        version.performClick()
        waitUntil { activity.screen() is com.quaritec.views.debugMenu.DebugSettingsFragment }
    }
}
