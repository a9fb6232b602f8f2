/*
 * Creates the account. The save button refuses an empty entry with a toast. Otherwise it stores
 * the password, marks the user as registered in SharedPrefs, opens MainActivity and finishes, so
 * Back cannot return to registration.
 */
package com.ixtaro.callrecorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Lets a new user choose the password, then opens the main screen.
 */
public class RegistrationActivity extends Activity {

    SharedPrefs sharedPrefs;
    EditText passwordET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        sharedPrefs = new SharedPrefs(getApplicationContext());
        passwordET = (EditText) findViewById(R.id.passwordET);

        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordET.getText().toString();
                // Only an empty string is refused. The text is not trimmed, so a password made
                // only of spaces is accepted.
                if (password.isEmpty()) {
                    Toast.makeText(RegistrationActivity.this, R.string.empty_password, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both the password and the registered flag are written before the screen
                // switches, so later launches see a registered user.
                sharedPrefs.setPassword(password);
                sharedPrefs.setRegister();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }
        });
    }

}
