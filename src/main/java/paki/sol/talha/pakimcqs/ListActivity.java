/*
 * Shows the headings under one main heading. It takes the main heading name from the launching
 * intent, titles the toolbar with it, posts it to the heading endpoint and fills a RecyclerView
 * with the returned entries through ListAdapter. onCreate binds the views, sets up the list layout
 * and starts getHeadings. The request's listeners run later and either attach the adapter, show a
 * toast for an empty or unreadable result, or show a connection message. A banner AdView is added
 * to the banner container and released in onDestroy.
 */
package paki.sol.talha.pakimcqs;

import Adapter.ListAdapter;

import ListItems.ListTextListitems;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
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

public class ListActivity extends AppCompatActivity
{
    private RecyclerView recyclerView;
    private String headingname;
    private List<ListTextListitems> list;
    private RecyclerView.Adapter adapter;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private TextView toolbartext;
    private ImageView goback;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        views();
        setSupportActionBar(toolbar);
        // Read before getHeadings runs, because getParams sends this value as "mainheading".
        // MainButtonHeadingAdapter supplies it from the name of the tapped entry.
        headingname=getIntent().getStringExtra("headingname");
        toolbartext.setText(headingname);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Declares that adapter changes do not change the RecyclerView's own size, which lets it
        // skip extra layout passes.
        recyclerView.setHasFixedSize(true);
        getHeadings();

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Created in code and added to banner_container. onDestroy destroys this same field, so it
        // has to be assigned here for the ad to be released.
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    private void views()
    {
        recyclerView=findViewById(R.id.headingrecyclerview);
        // Filled only by the response listener, which appends entries without clearing the list.
        list=new ArrayList<ListTextListitems>();
        progressBar=findViewById(R.id.progressbar);
        toolbar=findViewById(R.id.toolbar);
        toolbartext=findViewById(R.id.toolbartext);
        goback=findViewById(R.id.goback);
    }

    private void getHeadings()
    {
        // Shown until either listener hides it.
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest=new StringRequest(StringRequest.Method.POST, Constants.HEADING_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try
                {
                    JSONObject jsonObject=new JSONObject(response);
                    // Each element needs "mainheading" and "name" strings. A missing key throws
                    // JSONException, which stops the loop and leaves the adapter unset.
                    JSONArray jsonArray=jsonObject.getJSONArray("headings");
                    if(jsonArray.length()>0)
                    {
                        for(int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject jsonObject1=jsonArray.getJSONObject(i);
                            ListTextListitems listitems=new ListTextListitems(jsonObject1.getString("mainheading"),jsonObject1.getString("name"));
                            list.add(listitems);
                        }
                        // The adapter is created only after the loop, so every entry appears at
                        // once. With an empty array no adapter is set and a toast is shown
                        // instead.
                        adapter=new ListAdapter(list,ListActivity.this);
                        recyclerView.setAdapter(adapter);
                    }
                    else
                    {
                        Toast.makeText(ListActivity.this,"Sorry no data available",Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ListActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progressBar.setVisibility(View.GONE);
                // Any Volley failure, including server errors and timeouts, gets this connection
                // message.
                PromptMessage.message(ListActivity.this,"Oops!It seems like you are not connected with internet or your internet connection is too slow.Please check your internet connection.Please try again",ListActivity.this);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map_parameters=new HashMap<String, String>();
                map_parameters.put("mainheading",headingname);
                return map_parameters;
            }
        };

        // A new queue for each request, stopped when that request finishes so its threads do not
        // linger.
        RequestQueue requestQueue=Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy, so its resources are released along
        // with the screen.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
