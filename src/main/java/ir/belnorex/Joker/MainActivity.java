/*
 * Runs the app's start screen. It applies the saved language before inflating the layout, plays
 * background music, seeds default settings on first launch and schedules a weekly reminder alarm.
 * It also asks a server whether a newer APK exists and wires buttons to the game, online play,
 * learning, gift and purchase screens. A launch counter kept in SSSP decides when the gift banners
 * appear. Choosing a language stores it, releases the music player and relaunches this activity,
 * so onCreate runs again with the new locale. The update check fills file_update for the update
 * button, and the download helper fills DownloadId for the install button.
 */
package ir.belnorex.Joker;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;

import ir.belnorex.Joker.Activity.ActivityLearning;
import ir.belnorex.Joker.Activity.ActivityBelnorex;
import ir.belnorex.Joker.Activity.ActivityPoolakeyGift;
import ir.belnorex.Joker.Activity.ActivityZarinPalGift;
import ir.belnorex.Joker.Activity.GiftActivity;
import ir.belnorex.Joker.Activity.OnlineActivity;
import ir.belnorex.Joker.ActivityGame.ActivityConfigDowr;
import ir.belnorex.Joker.Broadcast.ReceiverAlarmWeekend;
import ir.belnorex.Joker.inteface.MediaPlayerControl;
import ir.belnorex.Joker.library.OpenTelegram;
import ir.belnorex.Joker.library.SSSP;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to the language spinner itself and exposes stopMediaPlayer through MediaPlayerControl.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener , MediaPlayerControl {
    /**
     * typeBuy is static and mutable, so every instance shares it. Only Bazaar and ZarinPal open a
     * purchase screen; any other value makes the button do nothing.
     */
    public static int typeBuy =MainActivity.Bazaar ;
    /**
     * Store codes compared against typeBuy; only their being distinct matters.
     */
    public static final int Bazaar =1;
    public static final int ZarinPal=2;
    public static final int Myket=3;
    private final String TAG="MainActivity_log";
    /**
     * SSSP key for the chosen language code, "fa" or "en"; onCreate reads it with "fa" as the
     * default.
     */
    public static final String SS_language = "language";
    private String lang,file_update ,versionName;
    private Spinner sp_language;
    private DownloadManager downloadmanager;
    /**
     * Id returned by DownloadManager.enqueue; it stays 0 until a download has been queued, and the
     * install button looks the file up by it.
     */
    private long DownloadId;
    /**
     * Written by check_true, which resets it to false on each call; only a server body of exactly
     * "1" sets it true.
     */
    private boolean bool_show=false;
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;
    /**
     * Used both as the notification permission request code and as the request code of the weekly
     * alarm's PendingIntent, so each scheduling call targets the same alarm.
     */
    private int REQUEST_CODE=11 ;
    private LinearLayout ll_gift,ll_gift_buy;
    private MediaPlayer mPlayer_app_music;
    View ll_up,bt_start_player_1,bt_start_player_2,bt_setting,bt_up,bt_instal,bt_belnorex,bt_gift,bt_gift_buy,bt_learning,ll_send_film;
    FirebaseAnalytics mFirebaseAnalytics;
    TextView tx_version,txt_up;
    /**
     * file_update starts as a fixed APK address; a positive update check replaces it with the
     * server's download_link before the update button uses it.
     */
    public MainActivity() {
        file_update ="https://games.example/api/Games/Dowr/dowr.apk";
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the music player so it does not outlive the activity.
        stopMediaPlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView, so the layout and every string read below
        // resolve in the saved language.
        lang = SSSP.getInstance(this).getString(SS_language, "fa");
        setLocale(this, lang);
        setContentView(R.layout.activity_main);
        // Music starts on every creation, including the relaunch after a language change, which is
        // why onItemSelected releases the old player first.
        mPlayer_app_music= MediaPlayer.create(MainActivity.this,R.raw.app_music);
        mPlayer_app_music.start();

        downloadmanager = (DownloadManager)
                getSystemService(Context.DOWNLOAD_SERVICE);
        // On Android 13 and later the alarm is scheduled only from onRequestPermissionsResult
        // after the user grants notifications; earlier versions have no runtime permission for
        // this, so scheduling happens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        REQUEST_CODE);

            }
        }else {
            setNotificationWeeken();
        }

        // first2 defaults to true, so this block runs once per install: it clears the flag first,
        // seeds the settings defaults and opens the learning screen on top of this one.
        if(SSSP.getInstance(this).getBoolean("first2",true)){
            SSSP.getInstance(this).putBoolean("first2",false);
            SSSP.getInstance(this).putFloat("nightcoin",0.0f);
            SSSP.getInstance(this).putBoolean("voice",true);
            SSSP.getInstance(this).putBoolean("mind",true);
            SSSP.getInstance(this).putBoolean("movement",true);
            SSSP.getInstance(this).putBoolean("joker",true);
            SSSP.getInstance(this).putBoolean("ss_every",true);
            Intent intent = new Intent(MainActivity.this, ActivityLearning.class);
            startActivity(intent);
        }

        tx_version = findViewById(R.id.tx_version);
        try {
            // If the lookup throws, versionName stays null, the label keeps its layout text, and
            // null is what getParams later sends as the version.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tx_version.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Runs after versionName is read, because the request reports it as the current version.
        fun_chack_update();
        ll_gift=findViewById(R.id.ll_gift);
        ll_gift_buy=findViewById(R.id.ll_gift_buy);
        // Index 0 is a prompt, not a language; onItemSelected relies on this order, with 1 as
        // Persian and 2 as English.
        List<String> categories = new ArrayList<String>();
        categories.add(getResources().getString(R.string.choose_lang));
        categories.add(getResources().getString(R.string.persian));
        categories.add(getResources().getString(R.string.english));

        Spinner spinner = findViewById(R.id.sp_language);
        spinner.setOnItemSelectedListener(this);
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        ll_send_film= findViewById(R.id.ll_send_film) ;
        bt_gift=findViewById(R.id.bt_gift) ;
        bt_gift_buy=findViewById(R.id.bt_gift_buy) ;

        ll_up =findViewById(R.id.ll_up);
        bt_up =findViewById(R.id.bt_up);
        txt_up =findViewById(R.id.txt_up);
        bt_instal=findViewById(R.id.bt_instal);
        bt_start_player_1=findViewById(R.id.bt_start_player_1);
        bt_start_player_2=findViewById(R.id.bt_start_player_2);
        bt_belnorex=findViewById(R.id.bt_belnorex);
        bt_learning=findViewById(R.id.bt_learning);
        // show counts launches: it is read, then stored plus one, so the first launch sees 1.
        // Example: the 7th launch sees 7 and, while gift_buy is still true, shows the purchase
        // banner once and clears the flag; the 9th and 20th launches show it again regardless of
        // the flag; the 13th launch shows the free gift banner once.
        int show = SSSP.getInstance(this).getInt("show",1);
        SSSP.getInstance(this).putInt("show",show+1);
        if(show>6&&SSSP.getInstance(this).getBoolean("gift_buy",true)){
            SSSP. getInstance(this). putBoolean("gift_buy",false);
            ll_gift_buy.setVisibility(View.VISIBLE);
        }
        if(show==9){
            ll_gift_buy.setVisibility(View.VISIBLE);
        }
        if(show>12&&SSSP.getInstance(this).getBoolean("gift",true)){
            SSSP. getInstance(this). putBoolean("gift",false);
            ll_gift.setVisibility(View.VISIBLE);
        }
        if(show==20){
            ll_gift_buy.setVisibility(View.VISIBLE);
        }

        // Opens file_update in a viewing app; it holds the server's link only after a positive
        // update check, otherwise the constructor's address.
        bt_up.setOnClickListener(v -> {
            Intent _intent = new Intent(Intent.ACTION_VIEW, Uri.parse(file_update));
            startActivity(_intent);
        });
        // Hands the file queued by the DownloadManager helper to the package installer; the
        // read-URI grant lets the installer open the content URI.
        bt_instal.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(downloadmanager.getUriForDownloadedFile(DownloadId),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);

        });
        bt_start_player_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_sup = new Intent(MainActivity.this, ActivityConfigDowr.class);
                startActivity(intent_sup);
            }
        });
        bt_start_player_2.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, OnlineActivity.class)));
        bt_belnorex.setOnClickListener(v -> {
            Intent intent_sup = new Intent(MainActivity.this, ActivityBelnorex.class);
            startActivity(intent_sup);
        });
        bt_learning.setOnClickListener(v -> {
            Intent intent_sup = new Intent(MainActivity.this, ActivityLearning.class);
            startActivity(intent_sup);
        });
        bt_gift.setOnClickListener(v -> {
            Intent intent_sup = new Intent(MainActivity.this, GiftActivity.class);
            startActivity(intent_sup);
        });
        bt_gift_buy.setOnClickListener(v -> {

            if(typeBuy==ZarinPal) {
                Intent intent_sup = new Intent(MainActivity.this, ActivityZarinPalGift.class);
                startActivity(intent_sup);
            }
            if(typeBuy==Bazaar) {
                Intent intent_sup = new Intent(MainActivity.this, ActivityPoolakeyGift.class);
                startActivity(intent_sup);
            }
        });

        ll_send_film.setOnClickListener(v -> {
            // Opens a Telegram chat with the support account through OpenTelegram.
            OpenTelegram.openTelegramChat("example_support",this);
        });
    }

    /**
     * Schedules a weekly RTC_WAKEUP broadcast to ReceiverAlarmWeekend carrying one random title
     * and message as the extras "name" and "msg".
     */
    private void setNotificationWeeken() {
        Log.d(TAG, "setNotificationWeeken: ");
        String[] tiltes={"اگه یک خفاشی و شبا بیداری؟","کی ادعای جوکر و نخندیدن داره؟","یه خفاش همیشه در تاریکی جلوتره","یک بازی مون نشه؟","بریم شب مونو صبح کنیم؟","یه دراکولا همیشه یه نقشه داره!","یه خفاش حرفه ای","یه خفاش همیشه هوشیاره!"," یه خفاش واقعی!","بازی جوکر و چالش های جدید","بازی جوکر و هیجان هاش","یک خفاش هیچوقت تسلیم نمیشه","بازی جوکر بلدی؟"};
        String[] messages={" آخر هفته رو با خفاش های دیگه سپری کن!","حواست به آخر هفته ت باشه","آخر هفته ات رو با برنامه ریزی دقیق شروع کن!","آخر هفته تو با خانواده باش","به خودت برس و از آخر هفته لذت ببر","فرصتی برای استراحت و تجدید قوا","از طبیعت لذت ببر و با عزیزانت وقت بگذران","وقت بازی مورد علاقه\u200cات ","به خودت یه هدیه بده و از زندگی لذت ببر","آخر هفته فرصتی برای دور هم بودن","به کارهای مورد علاقه\u200cات بپرداز و شاد باش","زندگی کوتاه است، از هر لحظه لذت ببر","آخر هفته پربرکتی داشته باشی"};

        // One index picks from both arrays, so a title always travels with the message at the same
        // position; the arrays must keep equal length (13 each), since the index is drawn from
        // messages.length.
        Random random = new Random();
        int index = random.nextInt(messages.length);
        String tilte =tiltes[index];
        String message =messages[index];

        Calendar calendar = Calendar.getInstance();
        // This moves to Monday 22:10:00 within the current calendar week. Which week that is
        // depends on the locale's first day; a result before now moves on a week, so the first
        // alarm is the next Monday 22:10 and does not fire at once.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        calendar.set(Calendar.MINUTE, 10);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        }
        Intent _myIntent = new Intent(this, ReceiverAlarmWeekend.class);
        _myIntent.putExtra("name",tilte);
        _myIntent.putExtra("msg",message);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent pendingIntent =PendingIntent.getBroadcast(this, REQUEST_CODE,_myIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // setRepeating with an equal PendingIntent replaces the earlier alarm instead of adding a
        // second one.
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY * 7, pendingIntent); //set repeating every week
        Log.d(TAG, "setNotificationWeeken: end");    }

    /**
     * Reports whether a package with this name is installed: getPackageInfo throws
     * NameNotFoundException for an unknown package, which maps to false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the prompt and does nothing; this matters because a Spinner reports its
        // initial selection when first laid out, and acting on it would restart the screen on
        // every launch.
        switch (i) {
            case 0:

                break;
            case 1: {
                setLocale(this, "fa");
                // The player is released before relaunching because the new instance creates and
                // starts its own player in onCreate.
                if(mPlayer_app_music != null) {
                    mPlayer_app_music.stop();
                    mPlayer_app_music.release();
                    mPlayer_app_music = null;
                }
                restartApplication();
            }
            break;
            case 2: {
                setLocale(this, "en");
                if(mPlayer_app_music != null) {
                    mPlayer_app_music.stop();
                    mPlayer_app_music.release();
                    mPlayer_app_music = null;
                }
                restartApplication();
            }
            break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Posts package_name and version to the update endpoint. A reply whose status is "true"
     * reveals the update bar, stores data.download_link in file_update and labels it by
     * update_type: "1" forced, "2" important, anything else simply available. Any other status
     * leaves the bar as laid out.
     */
    private void fun_chack_update() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = "https://games.example/api/Updates/CheckUpdateApkPackage.php";

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Each call builds its own queue, so both listeners stop it once the
                        // single request has finished.
                        requestQueue.stop();
                        Log.d(TAG, "onResponse: "+response);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String status = jsonObj.getString("status");
                            String message = jsonObj.getString("message");
                            String data = jsonObj.getString("data");
                            if(status.equals("true")) {

                                // The bar is shown before data is parsed; if a key in data is
                                // missing, the JSONException is only printed and the label keeps
                                // its earlier text.
                                ll_up.setVisibility(View.VISIBLE);

                                // data was read with getString, which turns a nested object into
                                // its JSON text, so it is parsed again here.
                                JSONObject jsonObjData = new JSONObject(data);

                                String version = jsonObjData.getString("version");
                                String download_link = jsonObjData.getString("download_link");
                                String bazaar_link = jsonObjData.getString("bazaar_link");
                                String update_type = jsonObjData.getString("update_type");
                                file_update=download_link;

                                if(update_type.equals("1")) {
                                    txt_up.setText("بروزرسانی اجباری نسخه: "+version);

                                }else if(update_type.equals("2"))
                                    txt_up.setText("بروزرسانی مهم ورژن: "+version);
                                else
                                    txt_up.setText("ورژن "+version+"موجود است!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        Log.d(TAG, "onErrorResponse: "+error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("package_name", getApplicationContext().getPackageName());
                params.put("version", versionName);
                return params;
            }
        };
        // Adding the request starts it; Volley delivers both listeners on the main thread, so they
        // can touch views directly.
        requestQueue.add(stringRequest);

    }

    /**
     * Fetches the show flag with a GET on a fresh queue; the request runs asynchronously, and its
     * listener writes bool_show when the reply arrives.
     */
    private boolean check_true() {
        bool_show = false;
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String URL ="https://games.example/pirate/check_show.php?version= 1";

        StringRequest postRequest = new StringRequest(Request.Method.GET, URL,
                object -> {
                    // Response
                    Log.d(TAG, "Success " + object);


                    // equals compares the whole body, so any whitespace or newline around "1"
                    // leaves bool_show false.
                    if (object.equals("1")) {
                        bool_show = true;
                    }
                },
                error -> {
                    // Error
                    Log.d(TAG, "Error response " + error);
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }
        };
        // add it to the RequestQueue

        requestQueue.add(postRequest);

        return bool_show;
    }
    /**
     * Returns the text after the last slash. Example: ".../Dowr/dowr.apk" gives "dowr.apk"; a
     * trailing slash is ignored because split drops trailing empty strings, and a path without a
     * slash comes back whole.
     */
    private String getnamefromurl(String path) {
        String[] imgS = path.split("/");
        int len = imgS.length;

        return imgS[len - 1];
    }
    /**
     * Queues url with the system DownloadManager into the public Downloads folder under the URL's
     * last segment. It keeps the id in DownloadId for the install button, and on
     * ACTION_DOWNLOAD_COMPLETE swaps the update button for the install button.
     */
    private void DownloadManager(String url) {

        String file_name = getnamefromurl(url);
        String pp = Environment.getExternalStorageDirectory()+ "/spy";
        File folder = new File(pp);
        if (!folder.exists()) {
            // mkdir's result is ignored, so failing to create the folder does not stop the
            // download, whose destination is Downloads in any case.
            boolean success = folder.mkdir();
        }

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Wi-Fi and mobile data are allowed but roaming is not, and the completion notification
        // stays visible after the download ends.
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle(file_name);
        request.setDescription("Downloading");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(false);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    file_name);

        DownloadId = downloadmanager.enqueue(request);
        Log.d(TAG, "DownloadId: " + DownloadId);

        BroadcastReceiver receiver = new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {


                Toast.makeText(MainActivity.this, R.string.downloaded,
                        Toast.LENGTH_SHORT).show();
                bt_up.setVisibility(View.GONE);
                bt_instal.setVisibility(View.VISIBLE);



            }
        };

        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu1) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_suport, menu1);
        return super.onCreateOptionsMenu(menu1);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the support item opens the contact page, yet true is returned for every item, so no
        // item is passed on to the superclass.
        if(item.getItemId() == R.id.suport_game) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://games.example/contact"));
            startActivity(browserIntent);
        }
        return true;
    }
    /**
     * Sets the JVM default locale and the resources configuration, then saves the code in SSSP. It
     * does not recreate the screen, so views already inflated keep their text until a relaunch.
     */
    public void setLocale(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();

        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());

        SSSP. getInstance(this). putString(SS_language, lang);
    }

    /**
     * Same steps as setLocale with "fa", followed by a relaunch of this activity.
     */
    public void setLocaleFa(Context context) {
        Locale locale = new Locale("fa");
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();

        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());

        SSSP. getInstance(this). putString(SS_language, "fa");
        restartApplication();
    }

    /**
     * Same steps as setLocale with "en", followed by a relaunch of this activity.
     */
    public void setLocaleEn(Context context) {
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();

        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());

        SSSP. getInstance(this). putString(SS_language, "en");
        restartApplication();
    }


    /**
     * Under the standard launch mode, CLEAR_TOP without SINGLE_TOP finishes the running
     * MainActivity and anything above it and starts a new instance, so onCreate reapplies the
     * stored locale.
     */
    void restartApplication() {
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE){
            // grantResults can be empty when the request is interrupted, hence the length check
            // before reading the first result.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Log.d(TAG, "PermissionsNotifi: ");
                setNotificationWeeken();
            }
        }
    }

    @Override
    public void stopMediaPlayer() {
        // The field is nulled after release, so a second call, such as from onDestroy after a
        // language switch, does nothing.
        if(mPlayer_app_music != null) {
            mPlayer_app_music.stop();
            mPlayer_app_music.release();
            mPlayer_app_music = null;
        }
    }
}
