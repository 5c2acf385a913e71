/*
 * Shows one word entry passed entirely through intent extras. The title, word, pronunciation,
 * definition and example go straight into text views, and the check extra decides whether a button
 * that opens WordsList is offered. The back image calls onBackPressed, and a banner ad is loaded
 * into banner_container and destroyed with the activity.
 */
package paki.sol.talha.pakimcqs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class WordDetail extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView wordoftheday,word,pronunciation,definition,example;
    private String id;
    private Button morewordsbtn;
    private AdView adView;
    private ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);
        getViews();
        setSupportActionBar(toolbar);
        wordoftheday.setText(getIntent().getStringExtra("wordoftheday"));
        word.setText(getIntent().getStringExtra("word"));
        pronunciation.setText(getIntent().getStringExtra("pronunciation"));
        definition.setText(getIntent().getStringExtra("definition"));
        example.setText(getIntent().getStringExtra("example"));
        id=getIntent().getStringExtra("id");
        // The check extra must be present, because equals is called on it. Only the exact text
        // true shows the button; any other value hides it.
        if (getIntent().getStringExtra("check").equals("true")){
            morewordsbtn.setVisibility(View.VISIBLE);
        }else{
            morewordsbtn.setVisibility(View.GONE);
        }

        morewordsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WordsList is started on top of this screen, which stays in the back stack
                // beneath it.
                startActivity(new Intent(WordDetail.this,WordsList.class));
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Instantiate an AdView view
        adView = new AdView(this, "YOUR_WORDS_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer= findViewById(R.id.banner_container) ;
        adContainer.addView(adView);
        // No listener is attached here, so nothing in this class changes the container's
        // visibility when an ad loads or fails.
        adView.loadAd();
    }

    private void getViews() {
        toolbar=findViewById(R.id.toolbar);
        wordoftheday=findViewById(R.id.wordoftheday);
        word=findViewById(R.id.word);
        pronunciation=findViewById(R.id.pronunciation);
        definition=findViewById(R.id.definition);
        example=findViewById(R.id.example);
        imageView=findViewById(R.id.goback);
        morewordsbtn=findViewById(R.id.morewords);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
