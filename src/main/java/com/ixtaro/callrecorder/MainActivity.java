/*
 * Main screen reached after registration or login. The recordings button opens
 * RecordingListActivity. The checkbox shows the password-protection flag from SharedPrefs and
 * writes it back on every change, and the tests expect this flag to decide whether the splash asks
 * for a login.
 */
package com.ixtaro.callrecorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Opens the recordings and keeps the password protection setting.
 */
public class MainActivity extends Activity {

    SharedPrefs sharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sharedPrefs = new SharedPrefs(getApplicationContext());

        findViewById(R.id.recordingsBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RecordingListActivity.class));
            }
        });

        CheckBox passwordProtectedCB = (CheckBox) findViewById(R.id.passwordProtectedCB);
        // The saved state is applied before the listener is attached, so restoring it does not
        // fire a write.
        passwordProtectedCB.setChecked(sharedPrefs.isPasswordProtected());
        passwordProtectedCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPrefs.setPasswordProtected(isChecked);
            }
        });
    }

}
