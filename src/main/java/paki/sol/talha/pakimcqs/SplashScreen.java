/*
 * Splash screen that initialises the ad SDK and reads the value at urls/url once from the Firebase
 * Realtime Database. When that value arrives, it waits TIME_OUT milliseconds, then opens
 * OptionsActivity with the value as the url extra and finishes itself. If the read is cancelled,
 * only a toast is shown and the splash stays open.
 */
package paki.sol.talha.pakimcqs;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class SplashScreen extends AppCompatActivity {
    /**
     * Delay in milliseconds, counted from when the URL arrives, not from when the screen opens.
     */
    private static int TIME_OUT=1000;
    private DatabaseReference databaseReference;
    public String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        databaseReference= FirebaseDatabase.getInstance().getReference();
        //Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        //Getting URL
        getURL();

    }

    private void getURL() {
        // A single-value listener reads the node once and is then removed, so later changes to the
        // URL are not picked up here.
        databaseReference.child("urls").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                url=snapshot.child("url").getValue().toString();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Back before this runs has left the app, so nothing is opened.
                        if (isFinishing()){
                            return;
                        }
                        Intent intent=new Intent(SplashScreen.this,OptionsActivity.class);
                        intent.putExtra("url",url);
                        startActivity(intent);
                        finish();
                    }
                },TIME_OUT);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(SplashScreen.this, "communication server error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Its background step does nothing. onPostExecute subscribes a listener that rewrites url on
     * every change of urls/url, then immediately starts OptionsActivity with whatever url holds at
     * that point.
     */
    private class GetOrFetchData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return  null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            databaseReference.child("urls").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    url=snapshot.child("url").getValue().toString();

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
            Intent intent=new Intent(SplashScreen.this,OptionsActivity.class);
            intent.putExtra("url",url);
            startActivity(intent);
            finish();
        }
    }
}
