/*
 * Exit prompt over the shared app list: three buttons go to one click handler, and the list loads
 * with the exit cache key.
 */
package solnenor.lovecalculator.muclass.activities;

import android.os.Bundle;
import android.view.View;

import solnenor.lovecalculator.R;
import solnenor.lovecalculator.muclass.global.Globals;

/**
 * Asks before the app closes and shows the promoted apps once more: "Yes" closes the app, "No"
 * goes back to the launcher.
 */
public class ExitActivity extends AppListActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        for (int id : new int[]{R.id.btn_yes, R.id.btn_no, R.id.btn_more}) {
            findViewById(id).setOnClickListener(this);
        }
        listApps(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                // finishAffinity closes every activity of this task, including the launcher below,
                // while finish under btn_no closes only this screen so the launcher shows again.
                finishAffinity();
                break;
            case R.id.btn_no:
                finish();
                break;
            case R.id.btn_more:
                Globals.openLink(this, Globals.accountLink);
                break;
        }
    }
}
