/*
 * Shows a set of multiple-choice questions one at a time. onCreate binds the views and reads the
 * main and sub heading from the intent. It then calls getQuestions, which posts both headings to
 * the questions URL and fills seven parallel string arrays from the JSON reply. The field count is
 * the shared cursor into those arrays: next and previous move it and call setTextOnViews, which
 * redraws the question, its four options and the position. The answer button marks the option
 * whose text equals the stored answer, and next or previous clears that mark.
 */
package paki.sol.talha.pakimcqs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowQuestions extends AppCompatActivity {
    /**
     * Zero-based index of the question on screen, shared by every click handler. It moves one step
     * at a time and stays within 0 to questioncount-1 once questions are loaded.
     */
    private int count=0;
    private Toolbar toolbar;
    private TextView next,previous,toolbartext,questionnumber
            ,optiona,optionb,optionc,optiond,question,totall;
    /**
     * Both headings come from the launching intent and are sent as the POST parameters that pick
     * the question set; subheading is also shown as the toolbar title.
     */
    private String mainheading;
    private String subheading;
    private Button answerbtn,explanation;
    private ImageView goback;
    private String answer;
    private AdView adView;
    private Activity activity;

    /**
     * Parallel arrays of length questioncount, all filled in the same loop in getQuestions, so
     * index i in each describes the same question. They stay null until a non-empty response
     * arrives.
     */
    private String[] answerarray;
    private String[] explanationarray;
    private String[]optionaarray;
    private String[] questionarray;
    private String[] optionbarray;
    private String[] optioncarray;
    private String[] optiondarray;
    /**
     * Number of loaded questions, 0 until a non-empty reply is parsed. The next, answer and
     * explanation handlers return early while it is 0, so they never read the null arrays.
     */
    private int questioncount;
    /**
     * One click player shared by next and previous and released in onDestroy.
     */
    private MediaPlayer mp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_questions);
        //binding views with java code
        views();
        //getting the extra from the intent
        mainheading=getIntent().getStringExtra("mainheading");
        subheading=getIntent().getStringExtra("subheading");
        setSupportActionBar(toolbar);
        toolbartext.setText(subheading);
        //Get Questions
        getQuestions();
        //Clicking Sound initialization
        mp=MediaPlayer.create(ShowQuestions.this,R.raw.click);
        //clicking next button
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is loaded while questioncount is 0, after an error or an empty set.
                if (questioncount==0){
                    return;
                }
                // The last valid index is questioncount-1. With 10 questions, count 9 gives
                // 9+1==10, so the user stays on the last question and sees the completion message.
                if (count+1==questioncount){
                    PromptMessage.messageThenFinish(ShowQuestions.this,"This set has " +
                            "been completed",activity);
                }else {
                    mp.start();
                    count++;
                    setTextOnViews(count);
                        // Undo any highlight the answer button put on an option: restore the plain
                        // background and text colour, and clear the compound drawables, which
                        // removes the right-answer icon.
                        optiona.setBackgroundResource(R.drawable.rounded_edittext2);
                        optiona.setTextColor(ContextCompat.getColor(ShowQuestions.this,R.color.colorPrimaryDark));
                        optiona.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        optionb.setBackgroundResource(R.drawable.rounded_edittext2);
                        optionb.setTextColor(ContextCompat.getColor(ShowQuestions.this,R.color.colorPrimaryDark));
                        optionb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        optionc.setBackgroundResource(R.drawable.rounded_edittext2);
                        optionc.setTextColor(ContextCompat.getColor(ShowQuestions.this,R.color.colorPrimaryDark));
                        optionc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        optiond.setBackgroundResource(R.drawable.rounded_edittext2);
                        optiond.setTextColor(ContextCompat.getColor(ShowQuestions.this,R.color.colorPrimaryDark));
                        optiond.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


                    }
                }

        });
        //clicking previous button
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before questions load, count is still 0, so this branch is taken and the arrays
                // are not read while they are null.
                if (count==0){
                    PromptMessage.showDialog(ShowQuestions.this,"This is the first question in front of you");
                }else{
                    mp.start();
                    count--;
                    setTextOnViews(count);
                    // Same reset as in next, so a highlighted answer does not carry over to the
                    // question now shown.
                    optiona.setBackgroundResource(R.drawable.rounded_edittext2);
                    optiona.setTextColor(ContextCompat.getColor(ShowQuestions.this,R.color.colorPrimaryDark));
                    optiona.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    optionb.setBackgroundResource(R.drawable.rounded_edittext2);
                    optionb.setTextColor(ContextCompat.getColor(ShowQuestions.this,R.color.colorPrimaryDark));
                    optionb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    optionc.setBackgroundResource(R.drawable.rounded_edittext2);
                    optionc.setTextColor(ContextCompat.getColor(ShowQuestions.this,R.color.colorPrimaryDark));
                    optionc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    optiond.setBackgroundResource(R.drawable.rounded_edittext2);
                    optiond.setTextColor(ContextCompat.getColor(ShowQuestions.this,R.color.colorPrimaryDark));
                    optiond.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                }
            }
        });
        //clicking on show answer option
        answerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questioncount==0){
                    return;
                }
                // A fresh player is created for each tap and releases itself when playback
                // completes, so repeated taps do not leave players open.
                MediaPlayer sound=MediaPlayer.create(ShowQuestions.this,R.raw.sound);
                sound.setOnCompletionListener(MediaPlayer::release);
                sound.start();
                // correctoption holds the answer's text, not a letter, so it is compared with each
                // option's text in order a to d, and only the first equal one is marked. For
                // example, answer "Lahore" with optionb "Lahore" turns option b green with the
                // right-answer icon. If no option text matches, nothing changes.
                if (answerarray[count].equals(optionaarray[count])){
                    optiona.setBackgroundResource(R.drawable.rounded_greenborder);
                    optiona.setTextColor(ContextCompat.getColor(ShowQuestions.this,R.color.white));
                    optiona.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rightanswer, 0);
                }else if (answerarray[count].equals(optionbarray[count])){
                    optionb.setBackgroundResource(R.drawable.rounded_greenborder);
                    optionb.setTextColor(ContextCompat.getColor(ShowQuestions.this,R.color.white));
                    optionb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rightanswer, 0);
                }else if (answerarray[count].equals(optioncarray[count])){
                    optionc.setBackgroundResource(R.drawable.rounded_greenborder);
                    optionc.setTextColor(ContextCompat.getColor(ShowQuestions.this,R.color.white));
                    optionc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rightanswer, 0);
                }else if (answerarray[count].equals(optiondarray[count])){
                    optiond.setBackgroundResource(R.drawable.rounded_greenborder);
                    optiond.setTextColor(ContextCompat.getColor(ShowQuestions.this,R.color.white));
                    optiond.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rightanswer, 0);
                }
            }
        });
        //clicking on explanation button
        explanation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questioncount==0){
                    return;
                }
                // An explanation whose text is exactly null is treated as absent and replaced by a
                // fixed message.
                if (explanationarray[count].equals("null")){
                    PromptMessage.showDialog(ShowQuestions.this,"No explanation available");
                }else{
                    PromptMessage.showDialog(ShowQuestions.this, explanationarray[count]);
                }
            }
        });
        //clicking on goback button
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Instantiate an AdView object.
        adView = new AdView(this, "YOUR_QUESTIONS_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer= findViewById(R.id.banner_container) ;
        adContainer.addView(adView);
        // Set a listener to get notified on changes or when the user interact with the ad.
        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
    }

    private void views() {
        toolbar=findViewById(R.id.toolbar);
        next=findViewById(R.id.next);
        previous=findViewById(R.id.previous);
        toolbartext=findViewById(R.id.toolbartext);
        // Kept for PromptMessage.messageThenFinish, which takes the activity as a separate
        // argument.
        activity=ShowQuestions.this;
        answerbtn=findViewById(R.id.answerbtn);
        questionnumber=findViewById(R.id.questionnumber);
        optiona=findViewById(R.id.optiona);
        optionb=findViewById(R.id.optionb);
        optionc=findViewById(R.id.optionc);
        optiond=findViewById(R.id.optiond);
        question=findViewById(R.id.question);
        explanation=findViewById(R.id.explanationbtn);
        totall=findViewById(R.id.totall);
        goback=findViewById(R.id.goback);
    }

    private void getQuestions() {
        // The dialog cannot be closed by touching outside it; it is dismissed first thing in both
        // the success and the error callback.
        final ProgressDialog progressDialog=new ProgressDialog(ShowQuestions.this);
        progressDialog.setMessage("Getting Questions.....");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // POST to the questions URL with the two headings as form parameters from getParams. The
        // reply must be a JSON object whose questions array holds one object per question.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, Constants.QUESTIONS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject object=new JSONObject(response);
                    JSONArray array=object.getJSONArray("questions");
                    // An empty array leaves questioncount at 0 and the arrays null, so the buttons
                    // keep ignoring taps.
                    if (array.length()>0){
                        questionarray=new String[array.length()];
                        optionaarray=new String[array.length()];
                        optionbarray=new String[array.length()];
                        optioncarray=new String[array.length()];
                        optiondarray=new String[array.length()];
                        explanationarray=new String[array.length()];
                        answerarray=new String[array.length()];
                        // questioncount must be set before setTextOnViews, which prints it as the
                        // total.
                        questioncount=array.length();
                        for (int i=0;i<array.length();i++){
                            // getString throws JSONException when a key is missing; it is caught
                            // below and its message is shown as a toast.
                            JSONObject object1=array.getJSONObject(i);
                            questionarray[i]=object1.getString("question");
                            optionaarray[i]=object1.getString("optiona");
                            optionbarray[i]=object1.getString("optionb");
                            optioncarray[i]=object1.getString("optionc");
                            optiondarray[i]=object1.getString("optiond");
                            explanationarray[i]=object1.getString("explanation");
                            answerarray[i]=object1.getString("correctoption");
                        }
                            // count is still 0 here, because next returns early and previous does
                            // not move before loading, so the first question is shown.
                            setTextOnViews(count);
                    }else{
                        Toast.makeText(ShowQuestions.this, "Sorry no data available", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ShowQuestions.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
                // Volley errors of any kind, such as a timeout or a failed status, end here with
                // the connection message and no questions loaded.
                PromptMessage.message(ShowQuestions.this
        ,"Oops!It seems like you are not connected with internet " +
                        "or your internet connection is too slow." +
                        "Please check your internet connection." +
                        "Please try again",ShowQuestions.this);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so the headings read
                // from the intent in onCreate are what gets sent.
                Map<String,String>params=new HashMap<>();
                params.put("mainheading",mainheading);
                params.put("subheading",subheading);
                return  params;
            }
        };
        // A new request queue is created on every call, and stopped once its request is done.
        RequestQueue requestQueue= Volley.newRequestQueue(ShowQuestions.this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    /**
     * The parameter shadows the field count. It must be below questioncount, and it is shown
     * 1-based: count 2 with 10 questions displays Question:3 and 3/10.
     */
    private void setTextOnViews(int count) {
        question.setText(questionarray[count]);
            optiona.setText(optionaarray[count]);

            optionb.setText(optionbarray[count]);

            optionc.setText(optioncarray[count]);

            optiond.setText(optiondarray[count]);

            questionnumber.setText("Question:"+(count+1));
            totall.setText( ""+(count+1) + "/" +questioncount);


    }


    @Override
    protected void onDestroy() {
        // The ad view and the click sound are released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        if (mp != null) {
            mp.release();
        }
        super.onDestroy();
    }
}
