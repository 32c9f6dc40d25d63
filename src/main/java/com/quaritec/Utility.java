/*
 * Static helpers for the app. They cover a connectivity check, which GetJsonData's constructor
 * runs before any request, a tablet flag, action bar colouring, and two fixed name mappings. They
 * also supply the API URL and client token that GetJsonData uses on each request. Both mappings
 * compare case-insensitively in a fixed order and return a default for unknown input.
 */
package com.quaritec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

@SuppressLint("NewApi")
public class Utility {
    public static boolean isTablet(Context context) {
        // The value comes from a boolean resource, so the result depends on which resource set the
        // system picks for the current device.
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    @SuppressLint("NewApi")
    public static void changeActionBarColor(Activity activity) {
        // The fixed hex colour becomes a solid drawable set as the background of the activity's
        // framework action bar.
        int color = Color.parseColor("#8dc42d");
        ColorDrawable colorDrawable = new ColorDrawable(color);
        activity.getActionBar().setBackgroundDrawable(colorDrawable);
    }

    public static boolean isNetworkConnected(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. Both checks are needed
        // before reporting a connection.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Maps a lower-case key to a display name, ignoring case. Any unknown key returns "Quaritec".
     * A null name throws NullPointerException.
     */
    public static String convert(String name) {
        if (name.equalsIgnoreCase("bunnpris")) {
            return "Bunnpris";
        } else if (name.equalsIgnoreCase("kiwi")) {
            return "Kiwi";
        } else if (name.equalsIgnoreCase("tilbud")) {
            return "Ukens tilbud";
        } else if (name.equalsIgnoreCase("meny")) {
            return "Meny";
        } else if (name.equalsIgnoreCase("rimi")) {
            return "Rimi";
        } else if (name.equalsIgnoreCase("joker")) {
            return "Joker";
        } else if (name.equalsIgnoreCase("Spar")) {
            return "Spar";
        } else if (name.equalsIgnoreCase("prix")) {
            return "Coop Prix";
        } else if (name.equalsIgnoreCase("extra")) {
            return "Coop Extra";
        } else if (name.equalsIgnoreCase("marked")) {
            return "Coop Marked";
        } else if (name.equalsIgnoreCase("mega")) {
            return "Coop Mega";
        } else if (name.equalsIgnoreCase("rema")) {
            return "Rema 1000";
        } else if (name.equalsIgnoreCase("obs")) {
            return "Coop Obs";
        } else if (name.equalsIgnoreCase("supermarked")) {
            return "Ica Supermarked";
        } else if (name.equalsIgnoreCase("matkroken")) {
            return "Ica Matkroken";
        } else if (name.equalsIgnoreCase("toppmat")) {
            return "Adams Matkasse";
        } else if (name.equalsIgnoreCase("middag")) {
            return "Ukens oppskrift";
        } else if (name.equalsIgnoreCase("kjottdeig")) {
            return "Kjøttdeig";
        } else if (name.equalsIgnoreCase("kyllingfilet")) {
            return "Kyllingfilet";
        } else if (name.equalsIgnoreCase("fisk")) {
            return "Fisk";
        } else if (name.equalsIgnoreCase("ost")) {
            return "Ost";
        } else if (name.equalsIgnoreCase("ferdigmat")) {
            return "Ferdigmat";
        } else if (name.equalsIgnoreCase("brus")) {
            return "Brus";
        } else if (name.equalsIgnoreCase("godis")) {
            return "Godis";
        } else if (name.equalsIgnoreCase("kaffe")) {
            return "Kaffe";
        } else if (name.equalsIgnoreCase("frukt")) {
            return "Frukt og grønt";
        } else if (name.equalsIgnoreCase("etilbud")) {
            return "eTilbud";
        } else if (name.equalsIgnoreCase("rabatt")) {
            return "Ukens prosenter";
        } else if (name.equalsIgnoreCase("ukens-ekstra")) {
            return "Ukens ekstra";
        } else if (name.equalsIgnoreCase("7-eleven")) {
            return "7-Eleven";
        } else if (name.equalsIgnoreCase("burn")) {
            return "Burn";
        } else if (name.equalsIgnoreCase("coca-cola")) {
            return "Coca-Cola";
        } else if (name.equalsIgnoreCase("europris")) {
            return "Europris";
        } else if (name.equalsIgnoreCase("narvesen")) {
            return "Narvesen";
        } else {
            return "Quaritec";
        }
    }

    /**
     * Maps a county display name to the lower-case id form, with no spaces, hyphens or Norwegian
     * letters. For example, "Møre og Romsdal" becomes "moreogromsdal". Unknown names return
     * "oslo", the same default as GetJsonData's region choice. A null name throws
     * NullPointerException.
     */
    public static String convertRegion(String name) {
        if (name.equalsIgnoreCase("Akershus")) {
            return "akershus";
        } else if (name.equalsIgnoreCase("Aust-Agder")) {
            return "austagder";
        } else if (name.equalsIgnoreCase("Buskerud")) {
            return "buskerud";
        } else if (name.equalsIgnoreCase("Finnmark")) {
            return "finnmark";
        } else if (name.equalsIgnoreCase("Hedmark")) {
            return "hedmark";
        } else if (name.equalsIgnoreCase("Hordaland")) {
            return "hordaland";
        } else if (name.equalsIgnoreCase("Møre og Romsdal")) {
            return "moreogromsdal";
        } else if (name.equalsIgnoreCase("Nord-Trøndelag")) {
            return "nordtrondelag";
        } else if (name.equalsIgnoreCase("Nordland")) {
            return "nordland";
        } else if (name.equalsIgnoreCase("Oppland")) {
            return "oppland";
        } else if (name.equalsIgnoreCase("Oslo")) {
            return "oslo";
        } else if (name.equalsIgnoreCase("Rogaland")) {
            return "rogaland";
        } else if (name.equalsIgnoreCase("Sogn og Fjordane")) {
            return "sognogfjordane";
        } else if (name.equalsIgnoreCase("Sør-Trøndelag")) {
            return "sortrondelag";
        } else if (name.equalsIgnoreCase("Telemark")) {
            return "telemark";
        } else if (name.equalsIgnoreCase("Troms")) {
            return "troms";
        } else if (name.equalsIgnoreCase("Vest-Agder")) {
            return "vestagder";
        } else if (name.equalsIgnoreCase("Vestfold")) {
            return "vestfold";
        } else if (name.equalsIgnoreCase("Østfold")) {
            return "ostfold";
        } else {
            return "oslo";
        }
    }



    public static String getApiUrl() {
        // GetJsonData fetches this URL first and expects a JSON object with a "regions" array.
        return "https://api.offerfeed.example/v1/offers";
    }

    public static String getClientToken() {
        // GetJsonData sends this value as the X-Client-Token header on the region, store and
        // category requests.
        return "YOUR_CLIENT_TOKEN";
    }
}
