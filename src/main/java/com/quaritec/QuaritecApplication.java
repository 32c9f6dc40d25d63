/*
 * Sets up the process once Hilt has injected Settings. onCreate stores a static instance,
 * initializes Paper and ImageLoader, and creates an app-wide ViewModelStore. It also counts this
 * launch, reapplies the saved notification choice, and points the SDK at production or staging
 * according to Settings. The static helpers all go through getInstance, so they return valid
 * results only after onCreate has set mInstance.
 */
package com.quaritec;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quaritec.util.NotificationScheduler;
import com.quaritec.util.Settings;
import com.elrilix.sdk.TjekSDK;
import com.elrilix.sdk.api.remote.EndpointEnvironment;
import com.elrilix.sdk.api.remote.NetworkLogLevel;
import com.elrilix.sdk.eventstracker.api.EventEnvironment;

import io.paperdb.Paper;

public class QuaritecApplication extends Hilt_QuaritecApplication implements ViewModelStoreOwner {

    private ViewModelStore viewModelStore;
    private static QuaritecApplication mInstance;
    /**
     * Assigned by QuaritecApplication_MembersInjector during hiltInternalInject, so it is non-null
     * once super.onCreate returns.
     */
    Settings settings;

    public synchronized static QuaritecApplication getInstance() {
        return mInstance;
    }

    public static boolean hasLocationPermission() {
        Context context = getInstance().getApplicationContext();

        // Returns true when either the fine or the coarse location permission is granted.
        return PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasNotificationEnabled() {
        return NotificationManagerCompat.from(getInstance()).areNotificationsEnabled();
    }

    public static void setNotificationStatus(boolean enabled) {
        // Enabling schedules notifications. Disabling only stores false and cancels nothing here.
        if (enabled)
            NotificationScheduler.INSTANCE.schedule(getInstance());

        getInstance().getSettings().setPushNotification(enabled);
    }

    public Settings getSettings() {
        return settings;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    public void onCreate() {
        // This must run first: it performs the injection that fills settings, which is read a few
        // lines below.
        super.onCreate();
        // Set before setNotificationStatus, because that method reaches the application through
        // getInstance.
        mInstance = this;
        // GetJsonData writes to Paper and the legacy grids load images through ImageLoader.
        Paper.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        viewModelStore = new ViewModelStore();
        settings.increaseAppUsageCount();
        // Reapplies the stored preference, so a true value reschedules notifications on every
        // process start.
        setNotificationStatus(settings.getPushNotification());

        var sdk = TjekSDK.INSTANCE;
        sdk.setApplicationTrackId("AAACDw==");

        // One flag selects both the endpoint and the event environment, so the two are always both
        // production or both staging.
        var isInProd = settings.isHostEnvironmentProduction();
        var endpointEnv = isInProd ? EndpointEnvironment.PRODUCTION : EndpointEnvironment.STAGING;
        var eventsEnv = isInProd ? EventEnvironment.PRODUCTION : EventEnvironment.STAGING;

        sdk.configure(false, NetworkLogLevel.None, endpointEnv, eventsEnv, false);
    }
}
