/*
 * Fetches an app list over HTTP with Volley and hands it, as AppList objects, to the calling
 * context, which must implement AppListListener. SelectAllApps builds the URL and queues a GET
 * request. On a response it caches the raw JSON under a preference key chosen by isExit, and
 * stores the privacy and account links in Globals. It then parses the "data" array through
 * SetAppListPropertiesFromJSONArray. Each failure path reports through the same callback with a
 * null list, so null is the listener's only failure signal.
 */
package solnenor.lovecalculator.muclass.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import solnenor.lovecalculator.muclass.global.Globals;
import solnenor.lovecalculator.muclass.model.AppList;

public class AppListJSONParser {
    /**
     * Re-cast from the context inside every callback just before the result is delivered, so it
     * holds whichever listener was notified last.
     */
    AppListListener objAppListListener;

    /**
     * Builds the list of AppList objects from the JSON array; returns null if parsing fails.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray pmjArray) {
        // An empty input array yields an empty list, not null; null is kept for parse failures
        // only.
        ArrayList<AppList> lstAppMasters = new ArrayList<>();
        try {
            // All three keys are read with getString, so an element lacking any of them throws and
            // the whole result becomes null rather than a partial list.
            for (int i = 0; i < pmjArray.length(); i++) {
                AppList objAppList = new AppList();
                objAppList.setAppName(pmjArray.getJSONObject(i).getString("application_name"));
                objAppList.setAppUrl(pmjArray.getJSONObject(i).getString("application_link"));
                objAppList.setAppImage(pmjArray.getJSONObject(i).getString("icon_link"));

                lstAppMasters.add(objAppList);
            }
        } catch (Exception e) {
            // Discards entries already parsed, so callers see either the full list or null.
            lstAppMasters = null;
        }
        return lstAppMasters;
    }

    public void SelectAllApps(final Context context, String service_name, final boolean isExit) {

        try {
            RequestQueue queue = Globals.getRequestQueue(context);
            // The URL is the Globals base, then the service name, a slash and the app id; for a
            // service name of "apps" it is strURL + "apps/" + APP_ID.
            String url = Globals.strURL + service_name + "/" + Globals.APP_ID;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET, url, new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("reponse1", response.toString());
                                if (response != null) {
                                    // The raw response is cached before status is checked, so a
                                    // response whose status is false still overwrites the
                                    // exit_json or splash_json preference.
                                    if (isExit) {
                                        Globals.setPrefString(context, "exit_json", response.toString());
                                    } else {
                                        Globals.setPrefString(context, "splash_json", response.toString());
                                    }
                                    // A missing status key throws and lands in the catch below,
                                    // which reports null; when status is true, privacy_link and
                                    // ac_link must both be present or the list is never delivered.
                                    if (response.getBoolean("status")) {
                                        Globals.privacyPolicy = response.getString("privacy_link");
                                        Globals.accountLink = response.getString("ac_link");

                                        // org.json's getJSONArray throws when "data" is missing or
                                        // not an array, which also ends in the catch and a null
                                        // callback.
                                        final JSONArray jsonResponse = response.getJSONArray("data");
                                        if (jsonResponse != null) {
                                            // The context passed to SelectAllApps must implement
                                            // AppListListener, or this cast throws.
                                            objAppListListener = (AppListListener) context;
                                            objAppListListener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jsonResponse), isExit);
                                        } else {
                                            objAppListListener = (AppListListener) context;
                                            objAppListListener.OnAppListReceived(null, isExit);
                                        }
                                    } else {
                                        objAppListListener = (AppListListener) context;
                                        objAppListListener.OnAppListReceived(null, isExit);
                                    }
                                } else {
                                    objAppListListener = (AppListListener) context;
                                    objAppListListener.OnAppListReceived(null, isExit);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                objAppListListener = (AppListListener) context;
                                objAppListListener.OnAppListReceived(null, isExit);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley network and server errors are reported the same way as parse
                    // failures: a null list with the caller's isExit flag.
                    objAppListListener = (AppListListener) context;
                    objAppListListener.OnAppListReceived(null, isExit);
                }
            }
            );
            queue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
            objAppListListener = (AppListListener) context;
            objAppListListener.OnAppListReceived(null, isExit);
        }
    }

    /**
     * Receives either the parsed list or null on any failure; isExit is the flag given to
     * SelectAllApps, so one activity can tell the two requests apart.
     */
    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> lstAppList, boolean isExit);
    }
}
