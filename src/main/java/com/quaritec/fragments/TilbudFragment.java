/*
 * Shows the store grid and does its start-up work: a one-time first-run setup, loading the grid,
 * syncing the OneSignal region tag and clearing the launcher badge. The order in onCreateView
 * matters. runFirstTime writes the default region under "valg" on the first run, loadModel reads
 * that region into fylkeValg, and updateOneSignalPush and onItemClick both use fylkeValg. The
 * fragment is its own grid click listener; a tap opens a store screen and logs an analytics event.
 */
package com.quaritec.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quaritec.R;
import com.quaritec.activities.Information;
import com.quaritec.adapters.ButikkAdapter;
import com.quaritec.model.Store;
import com.onesignal.OneSignal;

import io.paperdb.Paper;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class TilbudFragment extends Fragment implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private ButikkAdapter adapter;
    private FragmentActivity fa;
    private String fylkeValg;
    private static String TAG = "TilbudFragment";
    private FirebaseAnalytics mFirebaseAnalytics;

    private Context ctx;
    private ArrayList<String> storeList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        fa = super.getActivity();
        gridView = (GridView) inflater.inflate(R.layout.main_grid, container, false);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(fa);

        ctx = fa;


        // Must come before loadModel, or the first run would read an empty region.
        runFirstTime();
        loadModel();
        // Needs fylkeValg, which loadModel has just set.
        updateOneSignalPush();
        deleteBadge();



        return gridView;
    }

    public void loadModel() {
        fylkeValg = fa.getSharedPreferences("valg", Context.MODE_PRIVATE).getString("valg", "");

        // The list holds store keys; each Store is read from Paper by key in the adapter and again
        // on tap.
        storeList = Paper.book().read("stores");
        adapter = new ButikkAdapter(fa, storeList);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    public void deleteBadge() {
        try {
            // Any exception is logged and swallowed, so a failure here does not stop the view from
            // being created.
            ShortcutBadger.removeCount(ctx);
        } catch (Exception e) {
            Log.d(TAG, "DeleteBadge() exception");
        }
    }

    /**
     * Keeps one OneSignal tag matching the chosen region. With pushes on: if nothing has been sent
     * yet, it tags "oslo"; if the saved tag differs from the region, it swaps the tag. With pushes
     * off, it removes the region tag and clears the saved one.
     */
    private void updateOneSignalPush() {
        SharedPreferences pref = fa.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Pushes count as on unless "box" has been saved as false.
        boolean active = pref.getBoolean("box", true);

        SharedPreferences pushPref = fa.getSharedPreferences("SubscribeOneSignal", Context.MODE_PRIVATE);
        String pushTag = pushPref.getString("SubscribeOneSignal", "");
        String selected = "";

        if (active) {
            // Example: on the first run nothing is saved, so the tag "oslo" is sent and saved;
            // "oslo" is saved even if building the JSON fails.
            if (pushTag.isEmpty()) {
                try {
                    selected = "oslo";
                    JSONObject tags = new JSONObject();
                    tags.put(selected, true);
                    OneSignal.sendTags(tags);
                } catch (JSONException e) {
                }
                SharedPreferences.Editor editor = pushPref.edit();
                editor.putString("SubscribeOneSignal", selected);
                editor.commit();
            } else if (!pushTag.equalsIgnoreCase(fylkeValg)) {
                // The old tag is removed before the new one is sent, so only one region tag is
                // kept.
                OneSignal.deleteTag(pushTag);

                SharedPreferences.Editor editor = pushPref.edit();
                editor.putString("SubscribeOneSignal", fylkeValg);
                editor.commit();

                try {
                    JSONObject tags = new JSONObject();
                    tags.put(fylkeValg, true);
                    OneSignal.sendTags(tags);
                } catch (JSONException e) {
                }

            }
        } else {
            // The saved SubscribeOneSignal value is cleared, so turning pushes back on tags again.
            OneSignal.deleteTag(fylkeValg);
            pushPref.edit().putString("SubscribeOneSignal", "").commit();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        final Intent intent = new Intent();

        Store store = Paper.book().read(storeList.get(pos));
        String viewType = store.getViewType();
        String storeId = store.getId();

        // Any view type other than "web" opens OfferActivity; the store id goes in the "butikk"
        // extra either way.
        if (viewType.equals("web")) {
            intent.setClassName(fa, "com.quaritec.activities.WebViewActivity");
        } else {
            intent.setClassName(fa, "com.quaritec.activities.OfferActivity");
        }
        intent.putExtra("butikk", storeId);

        startActivity(intent);


        Bundle params = new Bundle();
        params.putString("category_id", "Valgt butikk");
        params.putString("store_id", storeId);
        params.putString("region_id", fylkeValg);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void runFirstTime() {
        SharedPreferences prefs = fa.getSharedPreferences("FIRST_RUN", Context.MODE_PRIVATE);
        // FIRST_RUN is set only after the setup below, so that setup runs once while these
        // preferences last.
        if (prefs.getBoolean("FIRST_RUN", false)) {

        } else {
            // First run

            SharedPreferences pref = fa.getSharedPreferences("valgText", Context.MODE_PRIVATE);
            SharedPreferences chosen = fa.getSharedPreferences("valg", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = pref.edit();
            // Both the shown text and the region value get Oslo defaults before anything reads
            // them.
            editor.putString("valgText", "Oslo").commit();

            editor = chosen.edit();
            editor.putString("valg", "oslo").commit();

            // Information opens on top once; the grid is still built in the same onCreateView.
            Intent i = new Intent(fa, Information.class);
            startActivity(i);

            editor = prefs.edit();
            editor.putBoolean("FIRST_RUN", true);
            editor.commit();
        }

    }


}
