/*
 * Shows the category grid from the key list saved under "categories" in Paper storage and reacts
 * to a tap. A tap reads that Category again and opens WebViewActivity when its view type is "web",
 * CategoryActivity otherwise. The id is passed as the "category" extra, and then a SELECT_CONTENT
 * analytics event is logged.
 */
package com.quaritec.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quaritec.R;
import com.quaritec.adapters.CategoryAdapter;
import com.quaritec.model.Category;

import io.paperdb.Paper;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {

    private GridView gridview;
    private CategoryAdapter adapter;
    private FragmentActivity fa;
    private static String TAG = "CategoryFragment";
    private FirebaseAnalytics mFirebaseAnalytics;
    private ArrayList<String> categoryList;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The host activity serves as the context for analytics, the adapter and the intents.
        fa = super.getActivity();

        // The inflated root is the GridView itself and is returned as the fragment's view.
        gridview = (GridView) inflater.inflate(R.layout.category, container, false);



        mFirebaseAnalytics = FirebaseAnalytics.getInstance(fa);

        categoryList = Paper.book().read("categories");
        adapter = new CategoryAdapter(fa, categoryList);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

                final Intent intent = new Intent();

                // The category is read from storage at tap time, not taken from the adapter.
                Category category = Paper.book().read(categoryList.get(pos));
                String viewType = category.getViewType();

                if (viewType.equals("web")) {
                    intent.setClassName(fa, "com.quaritec.activities.WebViewActivity");
                } else {
                    intent.setClassName(fa, "com.quaritec.activities.CategoryActivity");
                }

                String category_id = category.getId();
                intent.putExtra("category", category_id);

                startActivity(intent);
                String fylkeValg = fa.getSharedPreferences("valg", Context.MODE_PRIVATE).getString("valg", "");


                // In this event store_id carries the category id and category_id holds a fixed
                // label. region_id holds the region from the "valg" preferences, which is empty
                // when unset.
                Bundle params = new Bundle();
                params.putString("category_id", "Valgt kateogori");
                params.putString("store_id", category_id);
                params.putString("region_id", fylkeValg);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

            }

        });


        return gridview;
    }

}
