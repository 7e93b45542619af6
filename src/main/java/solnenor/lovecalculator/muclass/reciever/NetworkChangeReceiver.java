/*
 * Forwards each broadcast it receives to the activity it was built with, calling setNetworkdetail
 * when that activity is a SplashActivity or an ExitActivity. With the no-argument constructor, or
 * any other context, it does nothing.
 */
package solnenor.lovecalculator.muclass.reciever;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import solnenor.lovecalculator.muclass.activities.ExitActivity;
import solnenor.lovecalculator.muclass.activities.SplashActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {
    Context context;

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    public NetworkChangeReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Dispatch is decided by the stored constructor context, not by the context that onReceive
        // is given.
        if (this.context instanceof SplashActivity) {
            ((SplashActivity) this.context).setNetworkdetail();
        } else if (this.context instanceof ExitActivity) {
            ((ExitActivity) this.context).setNetworkdetail();
        }
    }
}
