/*
 * Downloads offer data for one region and stores it locally with Paper. The constructor reads the
 * saved region id from shared preferences, with "oslo" as the default, then fetches the region
 * list. For the region whose id matches, it fetches that region's stores and then its categories.
 * Each store or category is written under its own id, and the ordered id lists go under "stores"
 * and "categories". Every request uses SyncHttpClient, so each callback runs before its get call
 * returns and the constructor blocks until all fetching is done.
 */
package com.quaritec;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.quaritec.model.Category;
import com.quaritec.model.Store;

import cz.msebera.android.httpclient.Header;

import io.paperdb.Paper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetJsonData {
    private Context context;
    /**
     * TAG labels the failure logs. clientToken is sent as the X-Client-Token header on every
     * request.
     */
    private String TAG = "GetJsonData", clientToken;
    /**
     * Store ids in the order received. The whole list is written under "stores" so a reader can
     * look up each store by its id.
     */
    private ArrayList<String> stores = new ArrayList<>();
    private ArrayList<String> categories = new ArrayList<>();
    /**
     * Region id chosen by the user, matched against each region's "id" field in getRegion.
     */
    private String fylkeValg;

    /**
     * With no network, nothing is fetched and context stays null, so the other methods must not be
     * called on such an instance. The toast text is shown to the user as it stands, posted to the
     * main thread because this runs on a worker.
     */
    public GetJsonData(Context context) {
        if (Utility.isNetworkConnected(context)) {
            // context and clientToken must be set before the two calls below, because both of them
            // read these fields.
            this.context = context;
            clientToken = Utility.getClientToken();
            // Must run before getRegion, whose callback compares each region id with fylkeValg.
            getFylkeValg();
            getRegion();
        }
        else
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, "Kunne ikke oppdatere, ingen internett.", Toast.LENGTH_LONG).show());
    }

    private void getFylkeValg() {
        // Preferences file "valg" and key "valg" hold the region id that the user saved.
        SharedPreferences prefs = context.getSharedPreferences("valg", Context.MODE_PRIVATE);
        fylkeValg = prefs.getString("valg", "");

        // An empty value means nothing is saved yet. It falls back to "oslo", which is also
        // convertRegion's fallback id.
        if(fylkeValg.contentEquals(""))
            fylkeValg = "oslo";
    }

    private void getRegion() {
        // A synchronous client delivers onSuccess or onFailure on this thread before get returns,
        // so the nested store and category fetches also finish inside this call.
        SyncHttpClient client = new SyncHttpClient();
        client.addHeader("X-Client-Token", clientToken);
        client.get(Utility.getApiUrl(), null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // "regions" is read as a string and parsed again, because getString returns
                    // the JSON text of an array value.
                    JSONObject responseObject = new JSONObject(response.toString());
                    JSONArray regionArray = new JSONArray(responseObject.getString("regions"));

                    // Fields missing from a region entry stay null.
                    for (int i = 0; i < regionArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) regionArray.get(i);

                        String storeUrl = null;
                        if (jsonObject.has("storesUrl")) {
                            storeUrl = jsonObject.getString("storesUrl");
                        }

                        String title = null;
                        if (jsonObject.has("title")) {
                            title = jsonObject.getString("title");
                        }

                        String id = null;
                        if (jsonObject.has("id")) {
                            id = jsonObject.getString("id");
                        }

                        String categoryUrl = null;
                        if (jsonObject.has("categoriesUrl")) {
                            categoryUrl = jsonObject.getString("categoriesUrl");
                        }

                        // Only the region whose id equals the saved choice triggers the fetches.
                        // For example, with fylkeValg "oslo", the entry with id "oslo" has its
                        // storesUrl fetched first and then its categoriesUrl.
                        if(!fylkeValg.contentEquals("") && fylkeValg.contentEquals(id)) {
                            getStores(storeUrl);
                            getCategories(categoryUrl);
                        }
                    }
                } catch (JSONException e) {
                    // A parse error ends the loop, but regions already handled keep the data they
                    // wrote.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                // Only the error body is logged. Nothing is written, so data stored by earlier
                // runs stays in place.
                Log.d(TAG, String.valueOf(response));
            }
        });
    }

    /**
     * url is the matched region's storesUrl.
     */
    private void getStores(String url) {
        SyncHttpClient client = new SyncHttpClient();
        client.addHeader("X-Client-Token", clientToken);
        client.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    JSONObject responseObject = new JSONObject(response.toString());
                    JSONArray storeArray = new JSONArray(responseObject.getString("stores"));

                    for (int i = 0; i < storeArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) storeArray.get(i);

                        // Every optional string field follows the same pattern and stays null when
                        // absent.
                        String webUrl = null;
                        if (jsonObject.has("webUrl")) {
                            webUrl = jsonObject.getString("webUrl");
                        }

                        String viewType = null;
                        if (jsonObject.has("viewType")) {
                            viewType = jsonObject.getString("viewType");
                        }

                        String itemsUrl = null;
                        if (jsonObject.has("itemsUrl")) {
                            itemsUrl = jsonObject.getString("itemsUrl");
                        }

                        String subtitle = null;
                        if (jsonObject.has("subtitle")) {
                            subtitle = jsonObject.getString("subtitle");
                        }

                        String offersUpdatedAt = null;
                        if (jsonObject.has("offersUpdatedAt")) {
                            offersUpdatedAt = jsonObject.getString("offersUpdatedAt");
                        }

                        String title = null;
                        if (jsonObject.has("title")) {
                            title = jsonObject.getString("title");
                        }

                        /** Treat as plain JSON object, no Object mapping **/
                        JSONObject moreInfoButton = new JSONObject();
                        // Without the key, moreInfoButton is an empty object rather than null.
                        if (jsonObject.has("moreInfoButton")) {
                            moreInfoButton = jsonObject.getJSONObject("moreInfoButton");
                        }

                        String info = null;
                        if (jsonObject.has("info")) {
                            info = jsonObject.getString("info");
                        }

                        String id = null;
                        if (jsonObject.has("id")) {
                            id = jsonObject.getString("id");
                        }

                        String iconUrl = null;
                        if (jsonObject.has("iconUrl")) {
                            iconUrl = jsonObject.getString("iconUrl");
                        }

                        // highlighted is false unless the entry sets it.
                        boolean highlighted = false;
                        if (jsonObject.has("highlighted")) {
                            highlighted = jsonObject.getBoolean("highlighted");
                        }

                        // The argument order differs from the order the fields are read in. Match
                        // it against the Store constructor when adding fields.
                        Store store = new Store(webUrl, viewType, title, subtitle, offersUpdatedAt, moreInfoButton, itemsUrl, info, id, iconUrl, highlighted);

                        stores.add(id);
                        // Each store is saved under its own id in the default book, so it can be
                        // read back with that id.
                        Paper.book().write(id, store);

                    }
                    // The id list is written only after the loop ends. A JSONException partway
                    // through leaves the individual stores already saved but does not update the
                    // "stores" list.
                    Paper.book().write("stores", stores);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                Log.d(TAG, String.valueOf(response));
            }
        });
    }

    /**
     * url is the matched region's categoriesUrl. Parsing mirrors getStores, except that categories
     * have no webUrl.
     */
    private void getCategories(String url) {
        SyncHttpClient client = new SyncHttpClient();
        client.addHeader("X-Client-Token", clientToken);
        client.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    JSONObject responseObject = new JSONObject(response.toString());
                    JSONArray categoryArray = new JSONArray(responseObject.getString("categories"));

                    for (int i = 0; i < categoryArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) categoryArray.get(i);

                        String viewType = null;
                        if (jsonObject.has("viewType")) {
                            viewType = jsonObject.getString("viewType");
                        }

                        String itemsUrl = null;
                        if (jsonObject.has("itemsUrl")) {
                            itemsUrl = jsonObject.getString("itemsUrl");
                        }

                        String subtitle = null;
                        if (jsonObject.has("subtitle")) {
                            subtitle = jsonObject.getString("subtitle");
                        }

                        String offersUpdatedAt = null;
                        if (jsonObject.has("offersUpdatedAt")) {
                            offersUpdatedAt = jsonObject.getString("offersUpdatedAt");
                        }

                        String title = null;
                        if (jsonObject.has("title")) {
                            title = jsonObject.getString("title");
                        }

                        /** Treat as plain JSON object, no Object mapping **/
                        JSONObject moreInfoButton = new JSONObject();
                        if (jsonObject.has("moreInfoButton")) {
                            moreInfoButton = jsonObject.getJSONObject("moreInfoButton");
                        }

                        String info = null;
                        if (jsonObject.has("info")) {
                            info = jsonObject.getString("info");
                        }

                        String id = null;
                        if (jsonObject.has("id")) {
                            id = jsonObject.getString("id");
                        }

                        String iconUrl = null;
                        if (jsonObject.has("iconUrl")) {
                            iconUrl = jsonObject.getString("iconUrl");
                        }

                        boolean highlighted = false;
                        if (jsonObject.has("highlighted")) {
                            highlighted = jsonObject.getBoolean("highlighted");
                        }

                        // Category takes the same arguments as Store but without webUrl, starting
                        // at viewType.
                        Category category = new Category(viewType, title, subtitle, offersUpdatedAt, moreInfoButton, itemsUrl, info, id, iconUrl, highlighted);

                        categories.add(id);
                        // Categories share the default book with stores, keyed by id.
                        Paper.book().write(id, category);
                    }
                    // Written after the loop, with the same partial-failure behaviour as the
                    // "stores" list.
                    Paper.book().write("categories", categories);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                // On failure, categories keep whatever an earlier run stored.
                Log.d(TAG, String.valueOf(response));
            }
        });
    }
}
