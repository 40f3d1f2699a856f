/*
 * Menu screen that starts two interstitial ads when it is created. The Facebook ad is shown as
 * soon as it finishes loading, while the AdMob ad is held until the user taps a tile. Each of the
 * seven image tiles starts a different activity and then calls ShowGoogleInterstitial. Only the
 * iv_1 tile also finishes this screen. Closing the AdMob ad reloads it, so the same instance can
 * be shown again on a later tap.
 */
package entertainment.electromusicdrum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import entertainment.electromusicdrum.SplashExit.StartingActivity;
import entertainment.electromusicdrum.rimpal.MainActivity;

public class SecondActivity extends AppCompatActivity {

    /**
     * Created once in onCreate and reused for every show; its listener reloads it after each
     * close.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        // createAdmobFullAd must run before loadAdmobAd, because loadAdmobAd dereferences
        // mInterstitialAdMob and would throw if the field were still null.
        LoadFBInterestial();
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        findViewById(R.id.iv_1).setOnClickListener(new OpenDrumDemoFinishListener());
        findViewById(R.id.iv_3).setOnClickListener(new OpenMainListener());
        findViewById(R.id.iv_4).setOnClickListener(new OpenDrumDemo4Listener());
        findViewById(R.id.iv_5).setOnClickListener(new OpenDrumDemo5Listener());
        findViewById(R.id.iv_6).setOnClickListener(new OpenDrumDemo6Listener());
        findViewById(R.id.iv_7).setOnClickListener(new OpenDrumDemo7Listener());
        findViewById(R.id.iv_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), GameActivity.class));
                ShowGoogleInterstitial();
            }
        });
    }

    /**
     * The load and open callbacks do nothing. Only onAdClosed matters: it requests a fresh ad,
     * since a shown interstitial is not shown a second time.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobFullAd(){
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }


    /**
     * Loading is asynchronous, so isLoaded stays false until the request completes.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void ShowGoogleInterstitial() {
        // If the ad is not ready, for example on a tap just after creation or after a failed load,
        // the tap still starts its activity and no ad is queued for later.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * super.onBackPressed is not called, so this screen stays on the stack under StartingActivity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), StartingActivity.class);
        startActivity(intent);
    }

    /**
     * This is the only tile listener that calls finish, so backing out of DrumDemoActivity does
     * not return here.
     */
    class OpenDrumDemoFinishListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(SecondActivity.this, DrumDemoActivity.class));
            ShowGoogleInterstitial();
            finish();
        }
    }

    class OpenMainListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // This MainActivity is the imported rimpal class, not the same-package MainActivity.
            startActivity(new Intent(SecondActivity.this, MainActivity.class));
            ShowGoogleInterstitial();
        }
    }

    class OpenDrumDemo4Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(SecondActivity.this, DrumDemoActivity4.class));
            ShowGoogleInterstitial();
        }
    }

    class OpenDrumDemo5Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(SecondActivity.this, DrumDemoActivity5.class));
            ShowGoogleInterstitial();
        }
    }

    class OpenDrumDemo6Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(SecondActivity.this, DrumDemoActivity6.class));
            ShowGoogleInterstitial();
        }
    }

    class OpenDrumDemo7Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(SecondActivity.this, DrumDemoActivity7.class));
            ShowGoogleInterstitial();
        }
    }

    /**
     * The placement id comes from a string resource. onError is empty, so a failed load leaves no
     * ad and starts no retry.
     */
    private void LoadFBInterestial() {
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as loading completes, without any user action. The field
                // was assigned before loadAd was called, so it is set when this callback runs.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }
}
