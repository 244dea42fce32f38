/*
 * Creates a player account in two server calls: a click first posts the number to a check
 * endpoint, and only when that check returns a status other than "true" and the username and
 * password fields are non-empty does M_register post username, number and password to the register
 * endpoint. A successful registration stores a zero coin balance, the credentials and the
 * register2 flag in SSSP, then closes the screen. A TextWatcher mirrors the password field into
 * the password field, while M_register reads username and number when it starts. getParams in each
 * request reads these values when Volley builds the body. Each request gets its own queue, which
 * its callbacks stop.
 */
package ir.belnorex.Joker.Online;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ir.belnorex.Joker.MainActivity;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.code.inits;
import ir.belnorex.Joker.library.SSHelper;
import ir.belnorex.Joker.library.SSSP;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRegister extends AppCompatActivity {
    private String TAG = "RegisterActivity_log";
    private boolean permition_register = false;

    private EditText et_username;
    private EditText et_number;
    private EditText et_password;
    private TextView message_register;
    private TextView tx_move_login;
    private TextView tx_siasat_nameh;
    private Button bt_register;
    private ProgressBar pr_register;

    private String username;
    private String number;
    /**
     * Starts as an empty string rather than null so it has a value before the user types, and the
     * TextWatcher below replaces it on every edit.
     */
    private String password = "";
    private String password_repeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set language
        MainActivity mainActivity = new MainActivity();
        // Falls back to "fa" when no language was saved, and applies the locale before the layout
        // is inflated.
        String lang = SSSP.getInstance(ActivityRegister.this).getString("language", "fa");
        mainActivity.setLocale(ActivityRegister.this, lang);

        setContentView(R.layout.activity_register);

        pr_register = findViewById(R.id.pr_register);
        bt_register = findViewById(R.id.bt_register);
        message_register = findViewById(R.id.message_register);
        tx_move_login = findViewById(R.id.tx_move_login);
        et_username = findViewById(R.id.et_username);
        et_number = findViewById(R.id.et_number);
        et_password = findViewById(R.id.et_password);
        tx_siasat_nameh = findViewById(R.id.tx_siasat_nameh);

        bt_register.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reset on every click, so a result from an earlier attempt does not carry
                        // over.
                        permition_register = false;
                        String str_number = et_number.getText().toString();

                        if (SSHelper.SSconnect(ActivityRegister.this)) {

                            // Validates the raw text of the number field; the check endpoint URL
                            // is passed into checkNumber rather than fixed inside it.
                            if (inits.isValidPhoneNumber(str_number) && password != null){
                                    checkNumber(str_number,"https://games.example/api/Player/check_number.php");
                            }else {
                                Toast.makeText(ActivityRegister.this, "\u0634\u0645\u0627\u0631\u0647 \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a!!", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }
        );

        tx_move_login.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    Intent intent_register = new Intent(ActivityRegister.this, ActivityLogin.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, an ActivityLogin already in the back stack is
                    // brought forward and the activities above it are cleared; otherwise a new one
                    // starts. This screen is not finished explicitly.
                    intent_register.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent_register);
                    }
                }
        );

        tx_siasat_nameh.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the page in whichever app handles ACTION_VIEW for this URI;
                        // startActivity throws ActivityNotFoundException if no app can.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://games.example/contact/"));
                        startActivity(browserIntent);
                    }
                }
        );

        // keep the typed password in sync
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so password always matches the field's current text,
                // including an empty string after the field is cleared.
                password = et_password.getText().toString();
            }
        });

    }

    /**
     * Reached only from checkNumber once the number check passed and both the username and
     * password fields were non-empty.
     */
    private void M_register(){
        pr_register.setVisibility(View.VISIBLE);
        permition_register = false;
        Log.d(TAG, "insertToDatabase: ");

        // Username and number are read here, at request time, while password has been tracked live
        // by the TextWatcher.
        username = et_username.getText().toString();
        number = et_number.getText().toString();


        // A separate queue for this request, stopped again in both callbacks.
        RequestQueue requestQueue = Volley.newRequestQueue(ActivityRegister.this);

        // insert users
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://games.example/api/Player/api_register.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        requestQueue.stop();
                        pr_register.setVisibility(View.GONE);
                        Log.d(TAG, "onResponse: " + response);

                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String status = jsonObj.getString("status");
                            String message = jsonObj.getString("message");
                            // user_id must be present in every response; without it a
                            // JSONException is thrown before the message is shown, even when
                            // status is "true".
                            String user_id = jsonObj.getString("user_id");
                            message_register.setVisibility(View.VISIBLE);
                            message_register.setText(message);
                            if (status.equals("true")) {
                                // A new account starts with a balance of 0 coins.
                                SSSP.getInstance(ActivityRegister.this).putFloat("nightcoin",0);
                                SSSP.getInstance(ActivityRegister.this).putString("username", username);
                                SSSP.getInstance(ActivityRegister.this).putString("number", number);
                                // Uses the same "passsword" key spelling as the login screen.
                                SSSP.getInstance(ActivityRegister.this).putString("passsword", password);
                                SSSP.getInstance(ActivityRegister.this).putBoolean("register2", true);
                                ActivityRegister.this.finish();
                            }else {
                                message_register.setBackgroundColor(getResources().getColor(R.color.red_300));
                                // On a rejected registration the screen stays open with a red
                                // message, and the user can press the button again to repeat both
                                // calls.
                                permition_register = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the progress bar shown at the start of M_register stays
                        // visible and no message is shown.
                        requestQueue.stop();
                        Log.d(TAG, "onErrorResponse: " + error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<>();
                params.put("username", username);
                params.put("number", number);
                params.put("password", password);
                return params;
            }
        };

        requestQueue.add(stringRequest);

    }
    /**
     * Posts only num to url; the JSON status in the response decides whether M_register is called.
     */
    private void checkNumber(final String num, String url) {

        RequestQueue requestQueue = Volley.newRequestQueue(ActivityRegister.this);

        final StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        requestQueue.stop();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String status = jsonObj.getString("status");
                            String message = jsonObj.getString("message");
                            Log.d(TAG, "onResponse status: " + status);
                            Log.d(TAG, "onResponse message: " + message);
                            // A status of "true" turns the number red and stops here, without
                            // registering.
                            if (status.equals("true")) {
                                permition_register = false;
                                et_number.setTextColor(getResources().getColor(R.color.red_900));
                            } else {
                                // Any other status turns the number teal and moves on to
                                // registration if the other fields allow it.
                                permition_register = true;
                                et_number.setTextColor(getResources().getColor(R.color.Teal_700));
                                // Both fields must be non-empty; for example, an empty username
                                // with a filled password shows the R.string.carefully toast
                                // instead of registering.
                                if (!et_username.getText().toString().equals("")&&!et_password.getText().toString().equals("")){
                                    M_register();
                                }else {
                                    Toast toast = Toast.makeText(ActivityRegister.this, R.string.carefully,
                                            Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, so the user sees no change and no
                            // registration is attempted.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No progress bar is shown for this step, so a failure leaves the screen
                        // unchanged apart from the log.
                        requestQueue.stop();
                        Log.d(TAG, "onErrorResponse: " + error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // num was read from the field at click time, so later edits to the field do not
                // change this body.
                params.put("number", num);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }


}
