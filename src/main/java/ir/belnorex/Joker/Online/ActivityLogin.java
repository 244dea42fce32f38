/*
 * Signs a player in by posting the typed phone number and password to the login endpoint with
 * Volley, showing the server's message and, on success, storing the credentials, coin balance and
 * the register2 flag in SSSP before closing the screen. The click listener first requires
 * SSHelper.SSconnect to pass and the number to pass inits.isValidPhoneNumber, then copies both
 * inputs into the number and password fields. getParams reads those fields when Volley builds the
 * request body, so they must be set before check_login runs. Each attempt builds its own request
 * queue, and either callback stops it after the single request.
 */
package ir.belnorex.Joker.Online;

import android.os.Bundle;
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

public class ActivityLogin extends AppCompatActivity {
    private String TAG = "loginActivity_log";
    private boolean permition_login = false;

    private EditText et_number;
    private EditText et_password;
    private TextView message_login;
    private Button bt_login;
    private ProgressBar pr_login;

    private String number;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set language
        MainActivity mainActivity = new MainActivity();
        // Falls back to "fa" when no language was saved, and applies the locale before
        // setContentView so the layout is inflated after the locale is set.
        String lang = SSSP.getInstance(ActivityLogin.this).getString("language", "fa");
        mainActivity.setLocale(ActivityLogin.this, lang);

        setContentView(R.layout.activity_login);

        pr_login = findViewById(R.id.pr_login);
        bt_login = findViewById(R.id.bt_login);
        message_login = findViewById(R.id.message_login);
        et_number = findViewById(R.id.et_username_login);
        et_password = findViewById(R.id.et_password_login);

        bt_login.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // When SSconnect returns false the click does nothing, and no message is
                        // shown in this branch.
                        if (SSHelper.SSconnect(ActivityLogin.this)) {

                            number = et_number.getText().toString();
                            password = et_password.getText().toString();
                            if (inits.isValidPhoneNumber(number) && password != null){
                                check_login();
                            }else {
                                // A number rejected by isValidPhoneNumber only shows this short
                                // toast, and no request is sent.
                                Toast.makeText(ActivityLogin.this, "\u0634\u0645\u0627\u0631\u0647 \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a!!", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }
        );

    }


    private void check_login() {
        Log.d(TAG, "check_login: ");

        pr_login.setVisibility(View.VISIBLE);


        // A new queue is created on every attempt, so repeated clicks each start their own queue,
        // which its callbacks stop once the response or error arrives.
        RequestQueue requestQueue = Volley.newRequestQueue(ActivityLogin.this);


        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://games.example/api/Player/npi_login.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String object) {
                        requestQueue.stop();
                        Log.d(TAG, "onResponse: " + object);
                        // The progress bar is hidden before parsing, so it also disappears when
                        // the JSON below is malformed.
                        pr_login.setVisibility(View.GONE);

                        try {
                            // All three keys are required; a missing one throws JSONException,
                            // which is only printed, so the message view stays as it was.
                            JSONObject jsonObj = new JSONObject(object);
                            String status = jsonObj.getString("status");
                            String money = jsonObj.getString("nightcoin");
                            String message = jsonObj.getString("message");

                            Log.d(TAG, "status: " + status);
                            Log.d(TAG, "message: " + message);
                            Log.d(TAG, "money: " + money);

                            Log.d(TAG, "Float.parseFloat(money): " + Float.parseFloat(money));
                            message_login.setVisibility(View.VISIBLE);
                            message_login.setText(message);
                            // Success is the literal string "true"; any other value keeps the
                            // screen open and tints the message red.
                            if (status.equals("true")) {
                                SSSP.getInstance(ActivityLogin.this).putString("number", number);
                                // The key is spelled "passsword", the same spelling the register
                                // screen writes.
                                SSSP.getInstance(ActivityLogin.this).putString("passsword", password);
                                // The balance arrives as text and is stored as a float, for
                                // example "12.5" becomes 12.5f.
                                SSSP.getInstance(ActivityLogin.this).putFloat("nightcoin",Float.parseFloat(money));
                                SSSP.getInstance(ActivityLogin.this).putBoolean("register2", true);
                                ActivityLogin.this.finish();
                            }else {
                                message_login.setBackgroundColor(getResources().getColor(R.color.red_300));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP failure the progress bar stays visible and no
                        // message is shown to the user.
                        requestQueue.stop();
                        Log.d(TAG, "onErrorResponse: " + error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                // Sent as form fields, holding the number and password copied from the inputs on
                // the last click.
                Map<String, String>  params = new HashMap<>();
                params.put("number", number);
                params.put("password", password);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }


}
