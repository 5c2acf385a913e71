/*
 * Lets a user submit a multiple-choice question: it loads category names from the server into a
 * spinner, checks the form, then posts the question with its options, answer and explanation.
 * onCreate calls views to bind widgets and create the category list, builds the spinner adapter on
 * that list, and starts getCategory, whose response fills the list later. The submit button checks
 * the fields in a fixed order and then calls insertMcqToServer, whose getParams reads the spinner
 * and text fields when Volley builds the body. Each network call uses a new Volley queue that
 * stops once its request finishes.
 */
package paki.sol.talha.pakimcqs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMcqs extends AppCompatActivity {
    private Spinner categoryspinner;
    private ArrayAdapter<String> categoryadapter;
    private EditText question,optiona,optionb,optionc,optiond,explanation,answer;
    private Button addmcqs;
    private ArrayList <String> categorylist;
    private String explain;
    private ProgressBar progressBar;
    private Activity activity;
    private ImageView goback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mcqs);
        views();
        // Must come after views, which creates categorylist. The adapter wraps that list, so names
        // that getCategory adds appear once the adapter is notified.
        categoryadapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,categorylist);
        // Asynchronous: the spinner has no adapter until the response arrives with at least one
        // category.
        getCategory();
        addmcqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Position 0 is the "Select Question Category" placeholder inserted by
                // getCategory, so it counts as no choice, as does -1 when no categories came.
                if(categoryspinner.getSelectedItemPosition()<=0)
                {
                    Toast.makeText(AddMcqs.this,"Please select any category",Toast.LENGTH_SHORT).show();
                }
                else if(question.getText().length()==0)
                {
                    // Checks stop at the first empty field, so only one error shows per tap, and
                    // no request is sent until every required field, the answer included, has
                    // text.
                    question.setError("This field is required");
                }
                else if(optiona.getText().length()==0)
                {
                    optiona.setError("This field is required");
                }

                else if(optionb.getText().length()==0)
                {
                    optionb.setError("This field is required");
                }

                else if(optionc.getText().length()==0)
                {
                    optionc.setError("This field is required");
                }

                else if(optiond.getText().length()==0)
                {
                    optiond.setError("This field is required");
                }
                else if(answer.getText().length()==0)
                {
                    answer.setError("This field is required");
                }
                else
                {
                    // Explanation is the only optional field. A blank one is sent as the
                    // four-letter string "null" rather than left out. The check runs before
                    // trimming, so an explanation of only spaces is sent as an empty string.
                    if(explanation.getText().toString().equals(""))
                    {
                        explain="null";
                    }
                    else
                    {
                        explain=explanation.getText().toString().trim();
                    }
                    // explain is assigned just above and read later in getParams, so it has to be
                    // set on this path before the request is built.
                    insertMcqToServer();
                }
            }
        });
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void views()
    {
        categoryspinner=findViewById(R.id.categoryspinner);
        question=findViewById(R.id.question);
        optiona=findViewById(R.id.optiona);
        optionb=findViewById(R.id.optionb);
        optionc=findViewById(R.id.optionc);
        optiond=findViewById(R.id.optiond);
        explanation=findViewById(R.id.explanation);
        addmcqs=findViewById(R.id.addmcqs);
        // Created here, before onCreate builds the adapter on it. getCategory fills this list and
        // getParams looks up the chosen name in it.
        categorylist=new ArrayList<String>();
        progressBar=findViewById(R.id.progressbar);
        answer=findViewById(R.id.answer);
        activity=this;
        goback=findViewById(R.id.goback);
    }

    private void getCategory()
    {
        // Shown while categories load and hidden in both the success and the error listener.
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest=new StringRequest(StringRequest.Method.GET, Constants.MAIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
             progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("mainheading");
                    // The prompt goes in first, so server categories start at index 1 and spinner
                    // positions match list indexes. For a response with names A and B the list
                    // becomes prompt, A, B, and choosing B posts list entry 2, which is B.
                    categorylist.add(0,"Select Question Category");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            categorylist.add(jsonObject1.getString("name"));
                        }
                        categoryadapter.notifyDataSetChanged();
                        categoryspinner.setAdapter(categoryadapter);

                    } else {

                        categorylist.add(0,"No category available");
                    }
                }
                catch (JSONException e) {
                    // A response without the expected "mainheading" array or "name" fields ends
                    // here; its parser message is shown in a toast and no adapter is attached.
                    e.printStackTrace();
                    Toast.makeText(AddMcqs.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AddMcqs.this,"Communication server error",Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue=Volley.newRequestQueue(this);
        // Each call builds its own queue. Stopping it once the single request finishes keeps the
        // queue's dispatcher threads from staying alive.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
    private void insertMcqToServer()
    {
        final ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please Wait.....");
        // Outside touches cannot dismiss the dialog; both listeners close it once the request
        // completes.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        StringRequest stringRequest=new StringRequest(StringRequest.Method.POST, Constants.INSERT_MCQS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // The confirmation appears only when the server's "error" flag is false.
                    // Nothing is shown when it is true.
                    boolean error=jsonObject.getBoolean("error");
                    if(! error)
                    {
                        PromptMessage.messageThenFinish(AddMcqs.this,"Question has been published successfully.Your question will be visible after admin approval.Thank you for your participation",activity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddMcqs.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            PromptMessage.message(AddMcqs.this,error.getMessage(),AddMcqs.this);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map_parameters=new HashMap<String,String>();
                // Runs when Volley builds the body and reads the current selection. The click
                // check required a position above 0, so this resolves to a server category name
                // rather than the prompt.
                map_parameters.put("mainheading",categorylist.get(categoryspinner.getSelectedItemPosition()));
                map_parameters.put("question",question.getText().toString().trim());
                map_parameters.put("optiona",optiona.getText().toString().trim());
                map_parameters.put("optionb",optionb.getText().toString().trim());
                map_parameters.put("optionc",optionc.getText().toString().trim());
                map_parameters.put("optiond",optiond.getText().toString().trim());
                map_parameters.put("answer",answer.getText().toString().trim());
                map_parameters.put("explanation",explain);
                // Every submission carries the fixed user id "1".
                map_parameters.put("userid","1");

                return map_parameters;
            }
        };
        RequestQueue requestQueue=Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

}
