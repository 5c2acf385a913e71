/*
 * Shows the entries under one heading as a three-column grid. The heading name arrives as the
 * "headingname" intent extra, labels the toolbar, and is posted as the "mainheading" parameter to
 * the subheading endpoint. Each element of the response's "subheadings" array becomes one
 * NumberListitems that pairs its "number" with that same heading name, and the filled list is
 * handed to a NumberAdapter. A banner ad is added to the layout's banner container and released in
 * onDestroy.
 */
package paki.sol.talha.pakimcqs;

import Adapter.NumberAdapter;

import ListItems.NumberListitems;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NumberActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Appended to only by the getHeadings response handler; getHeadings runs once per onCreate, so
     * the list holds a single response's entries.
     */
    private List<NumberListitems> list;
    private ProgressBar progressBar;
    private RecyclerView.Adapter adapter;
    private Toolbar toolbar;
    private ImageView goback;
    private TextView toolbartext;
    /**
     * Read in onCreate before getHeadings is called, because both getParams and every
     * NumberListitems built from the response read it.
     */
    private String headingname;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number);
        // views() must run first: it assigns toolbar, toolbartext, recyclerView, progressBar and
        // goback, which the following lines dereference.
        views();
        setSupportActionBar(toolbar);

        headingname =getIntent().getStringExtra("headingname");

        toolbartext.setText(headingname);

        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.setHasFixedSize(true);

        // The request is asynchronous, so the grid stays empty until the response handler sets the
        // adapter.
        getHeadings();

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // Instantiate an AdView view
        adView = new AdView(this, "YOUR_NUMBER_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);


        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
      adView.loadAd();

    }

    private void views()
    {
    recyclerView = findViewById(R.id.headingrecyclerview);
     list = new ArrayList<>();
     progressBar = findViewById(R.id.progressbar);
     toolbar =findViewById(R.id.toolbar);
     toolbartext = findViewById(R.id.toolbartext);
     goback= findViewById(R.id.goback);
    }

    private void getHeadings()
    {


        // Shown here and hidden again in both the success and the error listener, so it never
        // stays visible after a reply.
        progressBar.setVisibility(View.VISIBLE);

        StringRequest request = new StringRequest(Request.Method.POST, Constants.SUBHEADING_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("subheadings");

                    // An empty array shows a toast and sets no adapter, leaving the grid empty.
                    if (jsonArray.length() >0)
                    {

                        for (int i=0; i<jsonArray.length();i++)
                        {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            // getString throws JSONException if "number" is missing, which stops
                            // the loop and lands in the catch below before any adapter is set.
                            NumberListitems listitems = new NumberListitems(jsonObject1.getString("number"),headingname);
                            list.add(listitems);
                        }


                        adapter = new NumberAdapter(list,NumberActivity.this);
                        recyclerView.setAdapter(adapter);
                    }

                    else
                    {
                        Toast.makeText(NumberActivity.this, "Sorry no data available", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Prefixing "" makes the toast text a non-null String even when the exception
                    // has no message.
                    Toast.makeText(NumberActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressBar.setVisibility(View.GONE);
                // Any Volley error, including timeouts and server failures, gets this connectivity
                // message.
                PromptMessage.message(NumberActivity.this,"Oops!It seems like you are not connected with internet or your internet connection is too slow.Please check your internet connection.Please try again",NumberActivity.this);

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> map = new HashMap<>();
                // Sent as a form field of the POST body; the server picks the subheadings by this
                // heading name.
                map.put("mainheading",headingname);

                return map;
            }
        };

        // A new queue is created for each call. The finished-listener stops it once its only
        // request completes, so its dispatcher threads do not keep running.
        RequestQueue requestQueue = Volley.newRequestQueue(NumberActivity.this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(request);

    }

    @Override
    protected void onDestroy() {
        // adView is assigned near the end of onCreate, so the null check covers a destroy that
        // happens before that point.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
