/*
 * Keeps the main screen behind the stored password. The login button compares the typed text with
 * the password that SharedPrefs holds. On a match it opens MainActivity and finishes itself, so
 * Back does not come back here. Otherwise it shows a toast and stays open.
 */
package com.ixtaro.callrecorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks a registered user for the password before the main screen opens.
 */
public class LoginUserActivity extends Activity {

    SharedPrefs sharedPrefs;
    EditText passwordET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        sharedPrefs = new SharedPrefs(getApplicationContext());
        passwordET = (EditText) findViewById(R.id.passwordET);

        findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.equals is exact and case-sensitive, so a different case or extra spaces
                // count as a wrong password.
                if (passwordET.getText().toString().equals(sharedPrefs.getPassword())) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                } else {
                    Toast.makeText(LoginUserActivity.this, R.string.wrong_password, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
