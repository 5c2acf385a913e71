/*
 * Main screen of the app, driving three independent network flows from onCreate. A GET fetches the
 * word of the day into the word card, and a GET fetches the main headings into a vertical list.
 * The previous and next arrows POST an id to fetch neighbouring words. Those arrows share three
 * fields: wordid (the id currently shown or last asked for), finalid (the word of the day's id,
 * the upper limit for "next") and checkString (the direction whose last lookup came back empty).
 * The navigation drawer and the word card start other activities, passing the card's displayed
 * text to the detail screen.
 */
package paki.sol.talha.pakimcqs;

import Adapter.MainButtonHeadingAdapter;

import ListItems.MainButtonListItems;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private List<MainButtonListItems> listItems;
    private  List<MainButtonListItems> buttonListItems;
    private RecyclerView.Adapter adapter;
    /**
     * Public and static, so the "url" extra is reachable from other classes without a reference to
     * this activity; each onCreate overwrites it.
     */
    public static String url;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle mToggle;
    private NavigationView nv;
    private FloatingActionButton addmcqs;
    private ProgressDialog progressDialog;
    private RelativeLayout relativeLayout;
    private TextView wordoftheday,word,pronunciation,definition,example,detailsbtn;
    private ImageView nextword,previousword;
    private RecyclerView.Adapter buttonAdapter;
    private ProgressBar wordprogressbar;
    /**
     * Kept as a string: it is set from the JSON "id" field, parsed with Integer.parseInt before
     * each arrow step, and passed unchanged to WordDetail.
     */
    private String wordid;
    // "Next" or "Previous" when the last lookup in that direction found no word, otherwise "null"
    private String checkString;
    /**
     * Set only by getWord, to the word of the day's id. The next arrow refuses any id above it, so
     * browsing forward stops at today's word.
     */
    private int finalid;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);

        views();
        // The text "null" rather than a null reference, so the equals calls in the arrow handlers
        // cannot throw and both directions start out allowed.
        checkString="null";

        setSupportActionBar(toolbar);

        url = getIntent().getStringExtra("url");

        // The dialog is configured here but shown and cancelled by getMainHeading.
        progressDialog.setMessage("Loading Please Wait.........");
        progressDialog.setCanceledOnTouchOutside(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // getWord and getMainHeading each create their own queue, so the two requests run
        // concurrently and may finish in either order. The arrows stay inert until getWord sets
        // wordid.
        getWord();

        getMainHeading();

        // The toggle ties the drawer to the toolbar's home button. syncState draws the indicator
        // for the drawer's current state, and onOptionsItemSelected forwards home taps to it.
        mToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(mToggle);
        mToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The header is inflated at runtime, so its name text is found on the returned view rather
        // than through the activity.
        View view = nv.inflateHeaderView(R.layout.navigation_header);
        TextView name = view.findViewById(R.id.personnametext);
        name.setText("Paki MCQ'S");

        nv.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected( MenuItem item) {
                // Items not matched by a case start nothing, but the listener still returns true,
                // so the tapped item is displayed as selected.
                switch (item.getItemId())
                {
                    case R.id.wordoftheday:
                        startActivity(new Intent(OptionsActivity.this,WordsList.class));
                        break;
                    case R.id.addmcqs:
                        startActivity(new Intent(OptionsActivity.this,AddMcqs.class));
                        break;

                    case R.id.gk:
                        Intent intent = new Intent(OptionsActivity.this, NumberActivity.class);
                        // A fixed heading name, which NumberActivity shows in its toolbar and
                        // posts as the "mainheading" parameter.
                        intent.putExtra("headingname", "General Knowledge MCQ's");
                        startActivity(intent);
                        break;
                }
                return true;
            }
        });


        addmcqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OptionsActivity.this,AddMcqs.class));

            }
        });

        detailsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the card's current on-screen text rather than refetching. This view is
                // made unclickable while a lookup is loading or the card shows the "No word
                // available" placeholder.
                Intent intent = new Intent(OptionsActivity.this, WordDetail.class);
                intent.putExtra("wordoftheday",wordoftheday.getText().toString());
                intent.putExtra("word",word.getText().toString());
                intent.putExtra("pronunciation",pronunciation.getText().toString());
                intent.putExtra("definition",definition.getText().toString());
                intent.putExtra("example",example.getText().toString());
                intent.putExtra("id",wordid);
                intent.putExtra("check","true");
                startActivity(intent);

            }
        });

        // Tapping anywhere on the card sends the same extras as the details button.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(OptionsActivity.this, WordDetail.class);
                intent.putExtra("wordoftheday",wordoftheday.getText().toString());
                intent.putExtra("word",word.getText().toString());
                intent.putExtra("pronunciation",pronunciation.getText().toString());
                intent.putExtra("definition",definition.getText().toString());
                intent.putExtra("example",example.getText().toString());
                intent.putExtra("id",wordid);
                intent.putExtra("check","true");
                startActivity(intent);
            }
        });

        previousword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // wordid stays null until a word arrives from getWord or getSingleWord, and the
                // arrows do nothing before that.
                if (wordid == null)
                {
                    return;
                }
                int id = Integer.parseInt(wordid);
                // After an empty lookup, wordid holds the id that was asked for rather than the
                // shown word's id. Example: at 10, an empty "Next" lookup for 11 leaves wordid at
                // 11, so this computes 10 and returns to the word before the gap.
                int fetchid = id-1;

                // Blocked only when the last empty lookup was itself in the "Previous" direction,
                // so a second step into the same gap shows a toast instead.
                if (checkString.equals("null") || checkString.equals("Next")) {

                    wordprogressbar.setVisibility(View.VISIBLE);
                    wordoftheday.setText("Please wait.....");
                    word.setText("Loading data....");
                    pronunciation.setText("Loading.....");
                    // All four taps are disabled so a second lookup cannot start while one is
                    // pending. getSingleWord re-enables the arrows on every path.
                    relativeLayout.setClickable(false);
                    detailsbtn.setClickable(false);
                    previousword.setClickable(false);
                    nextword.setClickable(false);
                    checkString = "null";
                    // Moving back clears any dimmed state the next arrow got from a failed forward
                    // step or the finalid limit.
                    nextword.setImageResource(R.drawable.nextword);
                    getSingleWord(fetchid,"Previous");
                }
                else
                {
                    Toast.makeText(OptionsActivity.this, "Sorry no previous word available", Toast.LENGTH_SHORT).show();
                }

            }
        });

        nextword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (wordid == null)
                {
                    return;
                }
                int id = Integer.parseInt(wordid);
                int fetchid = id+1;

            // Example: if the word of the day has id 42, then at wordid 42 this computes 43 > 42,
            // dims the icon and sends no request.
            if (fetchid> finalid)
            {
                nextword.setImageResource(R.drawable.nextwordlight);
                Toast.makeText(OptionsActivity.this, "Sorry no next word available", Toast.LENGTH_SHORT).show();
             }
                else {

                // Mirror of the previous arrow: blocked only if the last empty lookup went "Next",
                // and checkString is reset before the new lookup.
                if (checkString.equals("null") || checkString.equals("Previous")) {
                    wordprogressbar.setVisibility(View.VISIBLE);
                    wordoftheday.setText("Please wait.....");
                    word.setText("Loading data....");
                    pronunciation.setText("Loading.....");
                    relativeLayout.setClickable(false);
                    detailsbtn.setClickable(false);
                    previousword.setClickable(false);
                    nextword.setClickable(false);
                    checkString = "null";
                    previousword.setImageResource(R.drawable.previousword);
                    getSingleWord(fetchid, "Next");
                }
                else
                    {
                        Toast.makeText(OptionsActivity.this, "Sorry no next word available", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        // Instantiate an AdView view
        adView = new AdView(this, "YOUR_OPTIONS_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);


        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();


    }

    private void views()
    {
        recyclerView = findViewById(R.id.mainheadingrecyclerview);
        progressBar = findViewById(R.id.progressbar);
        listItems = new ArrayList<>();
        buttonListItems = new ArrayList<>();
        toolbar = findViewById(R.id.toolbar);
        drawerLayout= findViewById(R.id.drawerlayout);
        nv = findViewById(R.id.nv);
        addmcqs = findViewById(R.id.addmcqs);
        progressDialog = new ProgressDialog(this);
        relativeLayout =findViewById(R.id.relativelayoutword);
        wordoftheday = findViewById(R.id.wordoftheday);
        word = findViewById(R.id.word);
        pronunciation = findViewById(R.id.pronunciation);
        detailsbtn = findViewById(R.id.detailbtn);
        definition = findViewById(R.id.definition);
        example = findViewById(R.id.example);
        nextword=findViewById(R.id.nextword);
        previousword=findViewById(R.id.previousword);
        wordprogressbar = findViewById(R.id.wordprogressbar);
    }

    private void getWord()
    {
        // When the array has several entries, the loop overwrites the card on each pass, so the
        // last entry is what stays shown and sets wordid and finalid.
        StringRequest request = new StringRequest(Request.Method.GET, Constants.WORD_OF_THE_DAY_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("word");

                    if (jsonArray.length()>0) {

                        for (int i=0;i<jsonArray.length();i++) {

                            JSONObject object = jsonArray.getJSONObject(i);
                            wordoftheday.setText(object.getString("title"));
                            word.setText(object.getString("word"));
                            pronunciation.setText(object.getString("attribute") + " | " + object.getString("pronunciation"));
                            definition.setText(object.getString("definition"));
                            example.setText(object.getString("example"));
                            wordid=object.getString("id");
                            // wordid and finalid start equal, so browsing begins at the upper
                            // limit and the next arrow is refused until the user has stepped back.
                            finalid=Integer.parseInt(object.getString("id"));
                         }
                    }
                    else
                    {
                        Toast.makeText(OptionsActivity.this, "No word available", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A parse failure is only logged; wordid then stays null and the arrows keep
                    // returning early.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                PromptMessage.message(OptionsActivity.this,"Oops! Word Of The Day is not showing due to some server error.We are working on it, Please try again",OptionsActivity.this);

            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(OptionsActivity.this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(request);

    }


    /**
     * Posts fetchid and shows the returned word, re-enabling all four taps. On an empty result it
     * records fetchString in checkString and moves wordid one step in that direction, so a repeat
     * in the same direction is refused while the opposite arrow returns to the word before the
     * gap.
     */
    private void getSingleWord(final int fetchid, final String fetchString)
    {
        StringRequest request = new StringRequest(Request.Method.POST, Constants.SINGLE_WORD_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                wordprogressbar.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("word");

                    if (jsonArray.length()>0) {
                        // All four taps come back only when a real word is shown.
                        relativeLayout.setClickable(true);
                        detailsbtn.setClickable(true);
                        previousword.setClickable(true);
                        nextword.setClickable(true);

                        for (int i=0;i<jsonArray.length();i++) {

                            JSONObject object = jsonArray.getJSONObject(i);
                            wordoftheday.setText(object.getString("title"));
                            word.setText(object.getString("word"));
                            pronunciation.setText(object.getString("attribute") + " | " + object.getString("pronunciation"));
                            definition.setText(object.getString("definition"));
                            example.setText(object.getString("example"));
                            wordid=object.getString("id");
                            }
                    }
                    else
                    {
                        Toast.makeText(OptionsActivity.this, "No word available", Toast.LENGTH_SHORT).show();

                        wordoftheday.setText("Sorry!");
                        word.setText("No word available");
                        pronunciation.setText("Please try different one");
                        // The detail taps stay off because the card now shows placeholder text;
                        // only the arrows come back.
                        relativeLayout.setClickable(false);
                        detailsbtn.setClickable(false);
                        previousword.setClickable(true);
                        nextword.setClickable(true);


                        if (fetchString.equals("Next")) {
                            checkString="Next";
                            // Example: shown word 7, "Next" asked for 8 and got nothing. wordid
                            // becomes 8 and checkString "Next", so another next tap is refused,
                            // and a previous tap computes 7 and fetches the shown word again.
                            int id = Integer.parseInt(wordid);
                            id+=1;
                            wordid=""+id;
                            nextword.setImageResource(R.drawable.nextwordlight);

                        }
                        else
                        {
                            checkString="Previous";
                            int id = Integer.parseInt(wordid);
                            id-=1;
                            wordid=""+id;
                            previousword.setImageResource(R.drawable.previouswordlight);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // As for an empty result, only the arrows come back.
                    previousword.setClickable(true);
                    nextword.setClickable(true);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network error the arrows are re-enabled and wordid is unchanged, so the
                // same click retries the same id. The detail views stay off while the placeholder
                // text is shown.
                wordprogressbar.setVisibility(View.GONE);
                relativeLayout.setClickable(false);
                detailsbtn.setClickable(false);
                previousword.setClickable(true);
                nextword.setClickable(true);
                PromptMessage.message(OptionsActivity.this,"Oops! Word Of The Day is not showing due to some server error.We are working on it, Please try again",OptionsActivity.this);


            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> params = new HashMap<>();
                // The id is sent as a decimal-string form field of the POST body.
                params.put("id",""+fetchid);

                return params;
            }
        };

        // A new queue per lookup, stopped by its finished-listener once this single request
        // completes.
        RequestQueue requestQueue = Volley.newRequestQueue(OptionsActivity.this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(request);

    }


    private void getMainHeading()
    {
        // Shown before the request and cancelled in both listeners, so the dialog cannot outlive
        // the reply.
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, Constants.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                progressDialog.cancel();

                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("mainheading");
                    if (jsonArray.length()>0)
                    {
                        for (int i=0; i<jsonArray.length();i++)
                        {
                            JSONObject object1= jsonArray.getJSONObject(i);
                            // getInt throws JSONException if "type" is missing or not numeric,
                            // which ends the loop before the adapter is set.
                            MainButtonListItems mainHeadingListItems = new MainButtonListItems(object1.getString("name"),object1.getString("image"),object1.getInt("type"));
                            listItems.add(mainHeadingListItems);
                        }
                        // The adapter is set once, after the loop, so a parse failure part-way
                        // through leaves the list empty.
                        adapter = new MainButtonHeadingAdapter(listItems,OptionsActivity.this);
                        recyclerView.setAdapter(adapter);

                    }
                    else
                    {
                        Toast.makeText(OptionsActivity.this, "No data available yet", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(OptionsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.cancel();
                PromptMessage.message(OptionsActivity.this,"Oops!It seems like you are not connected with internet or your internet connection is too slow.Please try again",OptionsActivity.this);

            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(request);
    }


    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        // The toggle consumes the toolbar home tap to open or close the drawer; other items go to
        // the default handling.
        if (mToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so it is released while the activity is
        // still being torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
