/*
 * Persists app and user preferences in a private "settings" SharedPreferences file and derives
 * values from them. Location is resolved in layers: a stored GPS fix when allowed, else a user-set
 * fixed location, else an estimated one, else a built-in default pair. Several getters are
 * one-shot flags that reset on read, so only the first caller after a write sees the signal. Every
 * write goes through apply(), which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.quaritec.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.util.Pair;

import com.elrilix.sdk.TjekSDK;

import java.util.HashMap;
import java.util.Map;

public class Settings {

    /**
     * The stored value is 1 after setFixedLocation and 0 after getNewLocationStores consumes it.
     */
    private static final String FIXED_DISTANCE_UPDATE_FLAG = "fixed_distance_update_flag";
    private static final String BASIC_LOGS = "basic_logs";
    private static final String LOGS_OVERLAY = "logs_overlay";
    private static final String HOST_ENVIRONMENT = "host_environment";
    private static final String PRODUCTION = "production";
    private static final String STAGING = "staging";
    private static final String HOST_ENVIRONMENT_UPDATE = "host_environment_update";
    private static final String ASK_FOR_PUSH = "ask_for_push";
    public static final String USE_GPS = "use_gps";
    public static final String NYHET_GPS_LATITUDE = "gps_latitude";
    public static final String NYHET_GPS_LONGITUDE = "gps_longitude";
    public static final String NYHET_GPS_DISTANCE = "gps_distance";
    public static final String NYHET_FIXED_ADDRESS = "fixed_address";
    public static final String NYHET_FIXED_LATITUDE = "fixed_latitude";
    public static final String NYHET_FIXED_LONGITUDE = "fixed_longitude";
    public static final String NYHET_ESTIMATED_ADDRESS = "estimated_address";
    public static final String NYHET_ESTIMATED_LATITUDE = "estimated_latitude";
    public static final String NYHET_ESTIMATED_LONGITUDE = "estimated_longitude";
    private static final String CATALOG_COUNT_FOR_REVIEW = "catalog_count_for_review";
    private static final String INFO = "info";
    private static final String LAST_REVIEW_TIMESTAMP = "last_review_timestamp";
    private static final String USAGE_COUNT = "usageCount";
    private static final String LAST_FG_TIMESTAMP = "last_fg_timestamp";

    /**
     * Obtained via the application context; the given context is still kept for the
     * LocationManager lookup in isGpsEnabled.
     */
    private final SharedPreferences sharedPreferences;
    private final Context context;

    public Settings(Context context) {
        this.context = context;
        this.sharedPreferences = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Turning GPS off also drops the stored GPS coordinates and clears the SDK's events location,
     * so getLocation falls back to the fixed or estimated location at once.
     */
    public void canUseGps(boolean use) {
        sharedPreferences.edit().putBoolean(USE_GPS, use).apply();
        if (!use) {
            sharedPreferences.edit().remove(NYHET_GPS_LATITUDE).remove(NYHET_GPS_LONGITUDE).apply();
            TjekSDK.INSTANCE.clearEventsLocation();
        }
    }

    public boolean canUseGps() {
        // Defaults to true, so GPS use is allowed until it is switched off.
        return sharedPreferences.getBoolean(USE_GPS, true);
    }

    public void clearSharedPreferences() {
        // Removes every key in this file, including counters, one-shot flags and saved locations.
        sharedPreferences.edit().clear().apply();
    }

    public int getAppUsageCount() {
        return sharedPreferences.getInt(USAGE_COUNT, 0);
    }

    public int getCatalogCount() {
        return sharedPreferences.getInt(CATALOG_COUNT_FOR_REVIEW, 0);
    }

    public String getDefaultHostEnvironment() {
        return PRODUCTION;
    }

    public String getFixedAddress() {
        // Without a saved fixed address this returns the estimated address, which itself defaults
        // to "Oslo".
        return sharedPreferences.getString(NYHET_FIXED_ADDRESS, getEstimatedAddress());
    }

    public String getHostEnvironment() {
        return sharedPreferences.getString(HOST_ENVIRONMENT, getDefaultHostEnvironment());
    }

    /**
     * Maps the stored environment name to a base URL; a name missing from environments() falls
     * back to production, e.g. "staging" keeps its own entry while "qa" gets the production URL.
     */
    public String getHostEnvironmentURL(){
        String environment = getHostEnvironment();
        if (environments().containsKey(environment)) {
            return environments().get(environment);
        }
        else return environments().get(PRODUCTION);
    }

    public boolean getHostEnvironmentUpdate() {
        // One-shot: true only on the first read after setHostEnvironment, because the flag is
        // cleared here.
        boolean update = sharedPreferences.getBoolean(HOST_ENVIRONMENT_UPDATE, false);
        sharedPreferences.edit().putBoolean(HOST_ENVIRONMENT_UPDATE, false).apply();
        return update;
    }

    public String getInfo() {
        return sharedPreferences.getString(INFO, "");
    }

    public int getKeysCount() {
        // Counts every entry in this preference file, flags and counters included.
        return sharedPreferences.getAll().size();
    }

    public long getLastFgTimestamp() {
        return sharedPreferences.getLong(LAST_FG_TIMESTAMP, 0);
    }

    public long getLastReviewTimestamp() {
        return sharedPreferences.getLong(LAST_REVIEW_TIMESTAMP, 0);
    }

    /**
     * Returns (latitude, longitude). The GPS pair is used only if both coordinates are stored, the
     * GPS provider is on and canUseGps() is true; otherwise the fixed, then estimated, then
     * default pair applies.
     */
    public Pair<Double, Double> getLocation() {
        String gpsLatitudeStr = sharedPreferences.getString(NYHET_GPS_LATITUDE, null);
        String gpsLongitudeStr = sharedPreferences.getString(NYHET_GPS_LONGITUDE, null);
        if (gpsLatitudeStr != null && gpsLongitudeStr != null && isGpsEnabled() && canUseGps()) {
            return new Pair<>(Double.valueOf(gpsLatitudeStr), Double.valueOf(gpsLongitudeStr));
        }
        else{
            return getFixedLatLng();
        }
    }

    // Reading the flags also resets them.
    public boolean getNewLocationStores() {
        // A GPS move counts only above 500 metres: a stored 730 returns true once, while exactly
        // 500 does not. Both flags are read and reset before the result is combined, so neither
        // one survives the call.
        boolean movedFarAway = sharedPreferences.getInt(NYHET_GPS_DISTANCE, 0) > 500;
        sharedPreferences.edit().putInt(NYHET_GPS_DISTANCE, 0).apply();
        boolean changedFixedLatLng = sharedPreferences.getInt(FIXED_DISTANCE_UPDATE_FLAG, 0) > 0;
        sharedPreferences.edit().putInt(FIXED_DISTANCE_UPDATE_FLAG, 0).apply();
        return movedFarAway || changedFixedLatLng;
    }

    public boolean getPushNotification() {
        // Stored under the key "box"; false until setPushNotification writes it.
        return sharedPreferences.getBoolean("box", false);
    }

    public boolean getShowBasicLogs() {
        return sharedPreferences.getBoolean(BASIC_LOGS, false);
    }

    public boolean getShowLogsOverlay() {
        return sharedPreferences.getBoolean(LOGS_OVERLAY, false);
    }

    public void increaseAppUsageCount() {
        // Starts from the stored value, 0 by default, so the first call stores 1.
        setAppUsageCount(getAppUsageCount() + 1);
    }

    public void increaseCatalogCount() {
        setCatalogCount(getCatalogCount() + 1);
    }

    public boolean isGpsEnabled() {
        // Checks only whether the GPS provider is switched on, not whether location permission is
        // granted.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isHostEnvironmentProduction() {
        return PRODUCTION.equals(getHostEnvironment());
    }

    public void setEstimatedLocation(double latitude, double longitude, String address) {
        sharedPreferences.edit()
            .putString(NYHET_ESTIMATED_LATITUDE, String.valueOf(latitude))
            .putString(NYHET_ESTIMATED_LONGITUDE, String.valueOf(longitude))
            .putString(NYHET_ESTIMATED_ADDRESS, address)
            .apply();
    }

    /**
     * Besides saving the location, sets the fixed-change flag so the next getNewLocationStores
     * reports a change.
     */
    public void setFixedLocation(double latitude, double longitude, String address) {
        sharedPreferences.edit()
            .putString(NYHET_FIXED_LATITUDE, String.valueOf(latitude))
            .putString(NYHET_FIXED_LONGITUDE, String.valueOf(longitude))
            .putString(NYHET_FIXED_ADDRESS, address)
            .putInt(FIXED_DISTANCE_UPDATE_FLAG, 1)
            .apply();
    }

    public void setGpsLatLng(double latitude, double longitude) {
        // The distance is measured from whatever getLocation returns now, which may be the fixed
        // or default location when no usable GPS fix exists. Location.distanceBetween writes
        // metres into results[0], and the cast truncates, e.g. 1234.7 is stored as 1234 and later
        // compared against 500.
        Pair<Double, Double> oldCoordinates = getLocation();
        float[] results = new float[1];
        Location.distanceBetween(latitude, longitude, oldCoordinates.first, oldCoordinates.second, results);
        sharedPreferences.edit()
            .putString(NYHET_GPS_LATITUDE, String.valueOf(latitude))
            .putString(NYHET_GPS_LONGITUDE, String.valueOf(longitude))
            .putInt(NYHET_GPS_DISTANCE, ((int) results[0]))
            .apply();
    }

    public void setHostEnvironment(String environment) {
        sharedPreferences.edit().putString(HOST_ENVIRONMENT, environment).apply();
        // The flag lets the next getHostEnvironmentUpdate caller see the change exactly once.
        sharedPreferences.edit().putBoolean(HOST_ENVIRONMENT_UPDATE, true).apply();
    }

    public void setInfo(String info) {
        sharedPreferences.edit().putString(INFO, info).apply();
    }

    public void setLastFgTimestamp(long timestamp) {
        sharedPreferences.edit().putLong(LAST_FG_TIMESTAMP, timestamp).apply();
    }

    public void setLastReviewTimestamp(long timestamp) {
        // Recording a review also resets the catalog counter to 0, so counting starts over from
        // that point.
        sharedPreferences.edit().putLong(LAST_REVIEW_TIMESTAMP, timestamp).putInt(CATALOG_COUNT_FOR_REVIEW, 0).apply();
    }

    public void setPushNotification(boolean should){
        sharedPreferences.edit().putBoolean("box", should).apply();
    }
    private Pair<Double, Double> getEstimatedLatLng() {
        String estimatedLatitudeStr = sharedPreferences.getString(NYHET_ESTIMATED_LATITUDE, null);
        String estimatedLongitudeStr = sharedPreferences.getString(NYHET_ESTIMATED_LONGITUDE, null);
        if (estimatedLatitudeStr != null && estimatedLongitudeStr != null) {
            // Coordinates are saved as String.valueOf(double) text, which Double.valueOf reads
            // back exactly; an unparsable value would throw NumberFormatException.
            return new Pair<>(Double.valueOf(estimatedLatitudeStr), Double.valueOf(estimatedLongitudeStr));
        }
        else return new Pair<>(59.911491, 10.757933);
    }

    private String getEstimatedAddress() {
        return sharedPreferences.getString(NYHET_ESTIMATED_ADDRESS, "Oslo");
    }

    /**
     * Builds a new map on every call, and getHostEnvironmentURL may call it twice per lookup.
     */
    private Map<String, String> environments() {
        final Map<String, String> environments = new HashMap<>();
        environments.put(PRODUCTION, "https://squid-api.elrilix.com/");
        environments.put(STAGING, "https://squid-api.tjek-staging.com/");
        environments.put("local", "http://localhost/");
        return environments;
    }

    /**
     * Falls back to the estimated location, which itself falls back to the default pair, so this
     * never returns null.
     */
    private Pair<Double, Double> getFixedLatLng() {
        String fixedLatitudeStr = sharedPreferences.getString(NYHET_FIXED_LATITUDE, null);
        String fixedLongitudeStr = sharedPreferences.getString(NYHET_FIXED_LONGITUDE, null);
        if (fixedLatitudeStr != null && fixedLongitudeStr != null) {
            return new Pair<>(Double.valueOf(fixedLatitudeStr), Double.valueOf(fixedLongitudeStr));
        } else {
            return getEstimatedLatLng();
        }
    }

    private void setAppUsageCount(int count) {
        sharedPreferences.edit().putInt(USAGE_COUNT, count).apply();
    }

    private void setCatalogCount(int count) {
        sharedPreferences.edit().putInt(CATALOG_COUNT_FOR_REVIEW, count).apply();
    }

    public void setShowBasicLogs(boolean shouldShow) {
        sharedPreferences.edit().putBoolean(BASIC_LOGS, shouldShow).apply();
    }

    public void setShowLogsOverlay(boolean shouldShow) {
        sharedPreferences.edit().putBoolean(LOGS_OVERLAY, shouldShow).apply();
    }

    public boolean shouldAskForNotificationPermission(Context context) {
        // Below API 33 notGranted is always true, so the answer rests on shouldAskForPush alone.
        // Because of &&, shouldAskForPush and its flag reset are skipped when permission is
        // already granted.
        boolean notGranted = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
        return notGranted && shouldAskForPush();
    }

    public boolean shouldAskForPush() {
        // Only a usage count of exactly 2 qualifies; counts 1 or 3 return false without touching
        // ASK_FOR_PUSH.
        if (getAppUsageCount() != 2) {
            return false;
        }
        boolean shouldAsk = sharedPreferences.getBoolean(ASK_FOR_PUSH, true) && !getPushNotification();
        // The ask flag is cleared whatever the outcome, so a second call while the count is still
        // 2 returns false.
        sharedPreferences.edit().putBoolean(ASK_FOR_PUSH, false).apply();
        return shouldAsk;
    }
}
