/*
 * Binds a grid of stores whose rows come from the keys in storeList. Each row looks up its Store
 * in Paper storage and shows the icon, the title only for highlighted stores, and a marker when
 * that store's offers changed. newOffers keeps a last-seen offers time per store in
 * SharedPreferences. When a newer time arrives, it saves that time and adds the id to the
 * in-memory newOffers list, which getView then checks. That list only grows, so a store stays
 * marked while this adapter lives.
 */
package com.quaritec.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaritec.R;
import com.quaritec.model.Store;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.paperdb.Paper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ButikkAdapter extends ArrayAdapter<String> {

    private final static String TAG = "Butikk adapter";
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> storeList;
    private ArrayList<String> newOffers;

    public ButikkAdapter(Context context, ArrayList<String> storeList) {

        super(context, R.layout.main_grid, storeList);
        this.storeList = storeList;
        this.context = context;
        newOffers = new ArrayList<String>();
        Log.d(TAG, "constructor");
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class ViewHolder {
        public ImageView nyhet;
        public ImageView image;
        public TextView textView;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        // Only a fresh row is inflated and its views looked up; a recycled row takes its holder
        // from the tag.
        if (convertView == null) {

            vi = inflater.inflate(R.layout.gridview_store_row, null);
            holder = new ViewHolder();
            holder.image = vi.findViewById(R.id.storeImage);
            holder.nyhet = vi.findViewById(R.id.nyhetView);
            holder.textView = vi.findViewById(R.id.textView);

            vi.setTag(holder);
        } else {

            holder = (ViewHolder) vi.getTag();
        }

        try {
            // A missing store empties the row, so a recycled row drops the old store's contents.
            Store store = Paper.book().read(storeList.get(position));

            if (store != null) {
                String id = store.getId();
                // Visibility is set on both branches because a recycled row may still show another
                // store's title.
                if (store.isHighlighted()) {
                    holder.textView.setVisibility(vi.VISIBLE);
                    holder.textView.setText(store.getTitle());
                } else {
                    holder.textView.setVisibility(vi.GONE);
                }

                // Must run before the contains check, since this call is what adds the id during
                // this bind.
                newOffers(id, store.getOffersUpdatedAt());
                if (newOffers.contains(id)) {
                    holder.nyhet.setVisibility(vi.VISIBLE);
                } else {
                    holder.nyhet.setVisibility(vi.GONE);
                }

                ImageLoader.getInstance().displayImage(store.getIconUrl(), holder.image);
            } else {
                holder.textView.setVisibility(vi.GONE);
                holder.nyhet.setVisibility(vi.GONE);
                ImageLoader.getInstance().displayImage(null, holder.image);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return vi;
    }

    public void newOffers(String butikk, String oppdatert) {
        Date d = null;
        try {
            // Expects e.g. "2016-05-01T12:00:00" with no zone, parsed in the device's default time
            // zone; a missing or other time marks nothing.
            d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(oppdatert);
        } catch (ParseException | NullPointerException e) {
            Log.d(TAG, "OffersUpdatedAt format");
            return;
        }

        // Each store gets its own preferences file, named and keyed by "nyhet" plus the id.
        SharedPreferences nyhetPref = context.getSharedPreferences("nyhet" + butikk, Context.MODE_PRIVATE);

        long nyhet = nyhetPref.getLong("nyhet" + butikk, 0);
        SharedPreferences.Editor editor = nyhetPref.edit();

        // A zero means nothing is saved yet, so the current time becomes the baseline and the
        // store is not marked. Example: saved 0, offers time T; T is stored, then T > T fails.
        if (nyhet == 0) {
            Log.d(TAG, "nyhet 0");
            nyhet = d.getTime();
            editor.putLong("nyhet" + butikk, d.getTime());
            editor.apply();
        }

        long milliOppdatert = d.getTime();

        // Example: saved T1, later offers time T2 > T1; T2 replaces T1 and the id is added. On
        // later binds T2 equals the saved value, so the id is not added again, but it stays in the
        // list.
        if (milliOppdatert > nyhet) {
            // Offers are newer than the stored time: remember it and mark the store as new.
            editor.putLong("nyhet" + butikk, milliOppdatert);
            editor.apply();
            newOffers.add(butikk);
        }

    }


}
