/*
 * Static state shared by the app-list screens: the server base URL and app id, the privacy and
 * account links a parsed response fills in, and one lazily made Volley queue. The helpers read and
 * write the default shared preferences, check connectivity, rebuild a list from a cached response
 * and open links.
 */
package solnenor.lovecalculator.muclass.global;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import solnenor.lovecalculator.muclass.model.AppList;
import solnenor.lovecalculator.muclass.parser.AppListJSONParser;

/**
 * App-wide settings of the app-list server and the helpers of the splash and exit screens.
 */
public class Globals {
    /**
     * Base URL of the app-list server; by default the stand-in of stubs/applist on this machine.
     */
    public static String strURL = "http://localhost:8080/";
    public static String APP_ID = "solnenor.lovecalculator";
    /**
     * Both links start empty; getPrefAppList overwrites them from a cached response.
     */
    public static String privacyPolicy = "";
    public static String accountLink = "";
    private static RequestQueue requestQueue;

    /**
     * One Volley queue on the application context serves the app list and its icons, so no fetch
     * or list starts new threads.
     */
    public static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The application context is kept because the queue outlives every screen and must
            // hold no activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static void setPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getPrefString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    @SuppressWarnings("deprecation")
    public static boolean isOnline(Context context) {
        // No active network counts as offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The list of the server response cached under key, with its links; null if there is none.
     */
    public static ArrayList<AppList> getPrefAppList(Context context, String key) {
        try {
            JSONObject response = new JSONObject(getPrefString(context, key));
            // optString keeps the current value when a key is absent, so a response without links
            // leaves the previous ones in place.
            privacyPolicy = response.optString("privacy_link", privacyPolicy);
            accountLink = response.optString("ac_link", accountLink);
            return new AppListJSONParser().SetAppListPropertiesFromJSONArray(response.getJSONArray("data"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Opens a link the server gave; does nothing before one has come.
     */
    public static void openLink(Context context, String link) {
        if (!link.isEmpty()) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
