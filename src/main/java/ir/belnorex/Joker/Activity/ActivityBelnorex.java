/*
 * Fetches a game catalog as JSON from a remote endpoint and lists it in a one-column RecyclerView.
 * onCreate applies the stored language, inflates the layout, looks up the progress layout and the
 * list, then calls getGames, which queues one Volley GET. The success listener hides the progress
 * layout, turns each array element into an ItemGames and shows the growing itemGamesm list through
 * AdapterGames; the error listener only logs. Both listeners stop the queue that getGames created
 * for this one request.
 */
package ir.belnorex.Joker.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ir.belnorex.Joker.DB.DBManager;
import ir.belnorex.Joker.MainActivity;
import ir.belnorex.Joker.Online.RecyclerView.AdapterGames;
import ir.belnorex.Joker.Online.RecyclerView.ItemGames;
import ir.belnorex.Joker.R;
import ir.belnorex.Joker.library.SSSP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBelnorex extends AppCompatActivity {

    private String TAG = "ActivityBelnorex_log";
    private String url_get_games = "https://app-catalog.example/wp-content/themes/catalog/API/getApps.php";
    /**
     * Collects every parsed game and is never cleared, so items from a second getGames call on the
     * same instance would be appended after the first set.
     */
    private List<ItemGames> itemGamesm = new ArrayList<>();
    private AdapterGames adapter;
    private DBManager db;
    private Set<String> uniquePlayerNames = new HashSet<>();
    private RecyclerView recyclerView;
    private LinearLayout ll_prog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity m = new MainActivity();

        // The stored language, "fa" when nothing is saved, is passed to setLocale before
        // setContentView inflates the layout.
        String lang = SSSP.getInstance(this).getString("language", "fa");
        m.setLocale(ActivityBelnorex.this,lang);
        setContentView(R.layout.activity_belnorex);
        db=new DBManager(this);
        ll_prog =  findViewById(R.id.ll_prog);
        recyclerView =  findViewById(R.id.recyclerview_belnorex);


        // Any exception thrown while building or queuing the request is printed, and the activity
        // stays open with no list filled.
        try{
            getGames();

        }catch (Exception e){e.printStackTrace();}


    }


    private void getGames() {
        Log.d(TAG, "getCategory: ");
        // A new queue is made on each call; the listeners stop it once the single response or
        // error arrives, so it is not reused.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest postRequest = new StringRequest(
                Request.Method.GET,
                url_get_games,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String object) {
                        requestQueue.stop();
                        try {

                            // Volley delivers callbacks on the main thread, so views are changed
                            // here directly; the progress layout is hidden before parsing, so it
                            // disappears even when parsing then fails.
                            ll_prog.setVisibility(View.GONE);
                            Log.d(TAG, "object: " + object);
                            // The body must be a top-level JSON array; a JSON object or malformed
                            // text throws JSONException, which is caught below with nothing added.
                            JSONArray jsonArr = new JSONArray(object);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jsonObj = jsonArr.getJSONObject(i);

                                // getString throws when a key is missing, which ends the loop: if
                                // element 3 of 5 lacks "url_myket", elements 1 and 2 stay listed
                                // and 3 to 5 are skipped.
                                String name = jsonObj.getString("name");
                                String category = jsonObj.getString("category");
                                String url_pic = jsonObj.getString("url_pic");
                                String url_download = jsonObj.getString("url_download");
                                String url_bazaar = jsonObj.getString("url_bazaar");
                                String url_myket = jsonObj.getString("url_myket");
                                String url_googlePlay = jsonObj.getString("url_googlePlay");
                                String description = jsonObj.getString("description");


                                itemGamesm.add(new ItemGames(name, category, url_pic, url_download, url_bazaar, url_myket, url_googlePlay, description));
                                // The adapter and one-column grid are set again after every item,
                                // so the list on screen always holds all items parsed so far.
                                adapter = new AdapterGames(ActivityBelnorex.this, itemGamesm);
                                recyclerView.setAdapter(adapter);
                                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActivityBelnorex.this, 1);
                                recyclerView.setLayoutManager(mLayoutManager);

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
                        //This code is executed if there is an error.
                        Log.d(TAG, "Error response " + error);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The only header sent; it asks the server for a JSON reply.
                params.put("Accept", "application/json");
                return params;
            }
        };

        requestQueue.add(postRequest);
    }



}
