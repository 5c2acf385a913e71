/*
 * Lists words fetched from the word list URL. onCreate sets up a vertical RecyclerView and calls
 * getWordsList, which sends a GET request and turns each entry of the reply's word array into a
 * WordsListItems appended to list. Only after the loop does it create the WordsListAdapter and
 * attach it. The progress bar is shown while the request runs and hidden in both callbacks, and a
 * banner ad is loaded into banner_container and destroyed with the activity.
 */
package paki.sol.talha.pakimcqs;

import Adapter.WordsListAdapter;

import ListItems.WordsListItems;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordsList extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private List<WordsListItems>list;
    private  RecyclerView.Adapter adapter;
    private ImageView goback;
    private ProgressBar progressBar;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_list);
        getViews();
        setSupportActionBar(toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(WordsList.this,RecyclerView.VERTICAL,false));
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip
        // measuring itself again when the adapter's content changes.
        recyclerView.setHasFixedSize(true);
        getWordsList();
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Instantiate an AdView view
        adView = new AdView(this, "YOUR_WORDS_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer= findViewById(R.id.banner_container) ;
        adContainer.addView(adView);
        adView.loadAd();
    }

    private void getViews() {
        recyclerView=findViewById(R.id.wordsrv);
        // The list is created here, before getWordsList runs, so the response callback has a
        // non-null list to append to.
        list=new ArrayList<>();
        toolbar=findViewById(R.id.toolbar);
        progressBar=findViewById(R.id.progressbar);
        goback=findViewById(R.id.goback);
    }

    private void getWordsList() {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest=new StringRequest(Request.Method.GET, Constants.WORD_LIST_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject object=new JSONObject(response);
                    // The reply must be an object holding a word array. Each entry needs id,
                    // title, word, attribute, pronunciation, definition and example, and a missing
                    // key throws JSONException.
                    JSONArray array=object.getJSONArray("word");
                    if (array.length()>0){
                        for (int i=0;i<array.length();i++){
                            JSONObject object1=array.getJSONObject(i);
                            // attribute and pronunciation are joined into one display string; for
                            // example, noun and /kat/ become "noun | /kat/".
                            WordsListItems listItems=new WordsListItems(
                                    object1.getString("id"),
                                    object1.getString("title"),
                                    object1.getString("word"),
                                    object1.getString("attribute")
                                            +" | "+
                                            object1.getString("pronunciation"),
                                    object1.getString("definition"),
                                    object1.getString("example")
                            );
                            list.add(listItems);
                        }
                        // The adapter is created after the loop, so it receives the complete list.
                        // On an empty array no adapter is set and the list stays blank.
                        adapter=new WordsListAdapter(list,WordsList.this);
                        recyclerView.setAdapter(adapter);
                    }else{
                        Toast.makeText(WordsList.this, "No word available", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // The progress bar is already hidden, so the error's message is shown.
                    e.printStackTrace();
                    Toast.makeText(WordsList.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // Network or server failures end here, and the list is left without an adapter.
                PromptMessage.message(WordsList.this,"Oops!It seems like you are not connected with internet or your internet connection is too slow.Please try again",WordsList.this);
            }
        });
        RequestQueue requestQueue=Volley.newRequestQueue(WordsList.this);
        // A new queue is made for each call and stopped once its single request finishes.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
