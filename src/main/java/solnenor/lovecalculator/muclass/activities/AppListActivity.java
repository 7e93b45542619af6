/*
 * Shares the promoted-app list between the launcher and exit screens. A subclass sets its layout,
 * then calls listApps, which registers a connectivity receiver and loads the list once.
 * setNetworkdetail fetches through AppListJSONParser while online, or parses the response cached
 * under splash_json or exit_json while offline. Either way the result arrives in
 * OnAppListReceived, which fills lv_apps.
 */
package solnenor.lovecalculator.muclass.activities;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;

import solnenor.lovecalculator.R;
import solnenor.lovecalculator.muclass.adapter.AppListAdapter;
import solnenor.lovecalculator.muclass.global.Globals;
import solnenor.lovecalculator.muclass.model.AppList;
import solnenor.lovecalculator.muclass.parser.AppListJSONParser;
import solnenor.lovecalculator.muclass.reciever.NetworkChangeReceiver;

/**
 * A screen that lists the promoted apps in lv_apps: fetched while online, parsed from its own
 * cached response while offline, and again on every network change.
 */
public abstract class AppListActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {
    NetworkChangeReceiver receiver;
    ListView lv_apps;
    boolean isExit;

    /**
     * Called once the layout is set; isExit picks the exit screen's cache.
     */
    void listApps(boolean isExit) {
        this.isExit = isExit;
        lv_apps = (ListView) findViewById(R.id.lv_apps);
        receiver = new NetworkChangeReceiver(this);
        // The receiver is unregistered only once, in onDestroy, so listApps must run at most once
        // per screen or an earlier registration stays behind.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setNetworkdetail();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void setNetworkdetail() {
        if (Globals.isOnline(this)) {
            new AppListJSONParser().SelectAllApps(this, "list", isExit);
        } else {
            OnAppListReceived(Globals.getPrefAppList(this, isExit ? "exit_json" : "splash_json"), isExit);
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> lstAppList, boolean isExit) {
        // A null list, from a failed fetch or from no cached response, leaves whatever adapter is
        // already shown.
        if (lstAppList != null) {
            lv_apps.setAdapter(new AppListAdapter(this, lstAppList));
        }
    }
}
