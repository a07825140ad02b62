/*
 * Shows the collages saved in the photocollage folder on external storage as a grid, with a native
 * banner ad above them. onCreate creates the folder if needed and gets the saved paths from
 * EffectsActivity.filestorage(). It copies them into the static
 * Collg_ViewPagerActivity.imagesArray, which both the grid adapter and the full-screen pager read,
 * so a tapped cell's index also picks the right image there. The ad code requests a native banner:
 * on success it adds a background and builds the ad view in inflateAd, and on error it clears the
 * background and shows a Google banner instead.
 */
package com.branemex.appfiltercam.photocollage.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.branemex.appfiltercam.R;
import com.branemex.appfiltercam.adapters.ImageAdapter;
import com.branemex.appfiltercam.photocollage.Collage_MainActivity;
import com.branemex.appfiltercam.photocollage.EffectsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Collg_GridImgActivity extends AppCompatActivity {

    /**
     * Filled from the same array that is published to Collg_ViewPagerActivity, so grid positions
     * and pager positions refer to the same images.
     */
    GridView gridView;
    ImageAdapter imageadapter;
    TextView tv_txt;
    public int[] images;
    public ArrayList<String> imagesFilePathsAL = new ArrayList<>();
    ImageView iv_savedImageFromGallery;
    private static final String TAG = "ImagesAct";
    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout adView_NBanner;
    private NativeBannerAd nativeBannerAd;
    String FB_NATBANNER_COLLG_GRID_PG = "";
    LinearLayout llayout_ad_bg;

    String path;

    /**
     * Assigned only inside the native ad's onError callback, so it stays null whenever the native
     * banner loads; onDestroy checks for that.
     */
    com.google.android.gms.ads.AdView mAdView_am;
    AdRequest adRequest_am;

    public Collg_GridImgActivity() {
        images = new int[0];
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_gridviewimages);

        gridView = (GridView) findViewById(R.id.gridview_images);
        tv_txt = (TextView) findViewById(R.id.tv_txt);

        showNativeBanner();

        llayout_ad_bg = (LinearLayout) findViewById(R.id.ads_layout_pe_grid_page);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent,
                                    View v, int position, long id) {

                // The pager opens on this index, which is valid because the adapter and
                // Collg_ViewPagerActivity.imagesArray hold the same paths in the same order.
                Intent intent = new Intent(Collg_GridImgActivity.this,
                        Collg_ViewPagerActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        // The grid only tests whether this folder has entries; the paths shown come from
        // EffectsActivity.filestorage().
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "photocollage";

        File filedir = new File(path);

        if (!filedir.exists()) {
            Log.e("dir", "onClick: mkdir");
            filedir.mkdirs();
        }

        // list() returns null when the directory cannot be read
        String[] savedFiles = filedir.list();
        // Both a null result and an empty folder fall through to the "No Saved Images" text.
        if (savedFiles != null && savedFiles.length != 0) {

            imagesFilePathsAL.clear();
            imagesFilePathsAL = EffectsActivity.filestorage();

            if (imagesFilePathsAL.size() > 0) {
                // The array is sized exactly to the list, so toArray fills it in place rather than
                // allocating a new one; the pager screen then reads this same static array.
                Collg_ViewPagerActivity.imagesArray = new String[imagesFilePathsAL.size()];
                imagesFilePathsAL.toArray(Collg_ViewPagerActivity.imagesArray);
                imageadapter = new ImageAdapter(Collg_GridImgActivity.this, Collg_ViewPagerActivity.imagesArray);
                gridView.setAdapter(imageadapter);
            } else {
                // The folder has entries but filestorage() returned no paths, so the screen closes
                // instead of showing an empty grid.
                finish();
            }

        } else {
            tv_txt.setText("No Saved Images to display...");
        }

    }


    public void images(int[] items) {
        this.images = items;
    }


    @Override
    public void onBackPressed() {
        // Opens the main collage screen, then lets the default back handling finish this one.
        startActivity(new Intent(getApplicationContext(), Collage_MainActivity.class));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The ads hold listeners that reach this activity, so they are released with it.
        nativeBannerAd.destroy();
        if (mAdView_am != null) {
            mAdView_am.destroy();
        }
        super.onDestroy();
    }


    private void showNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(Collg_GridImgActivity.this, FB_NATBANNER_COLLG_GRID_PG);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // On failure the ad background is removed, and the Google banner in the same
                // layout is made visible and loaded in place of the native one.
                llayout_ad_bg.setBackgroundResource(0);   //REMOVE background here ........................


                mAdView_am = findViewById(R.id.am_pe_gridimg);
                mAdView_am.setVisibility(View.VISIBLE);
                adRequest_am = new AdRequest.Builder()
                        .build();

                mAdView_am.loadAd(adRequest_am);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The background is applied before the identity check below, so it is set even for
                // an ad object that is then ignored.
                llayout_ad_bg.setBackgroundResource(R.drawable.bg_add);   //ADD background here ........................


                // Only the ad created in showNativeBanner is shown; callbacks for any other Ad
                // instance are dropped.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears any earlier click and impression registration before the views are registered
        // again at the end of this method.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeBannerAdContainer = (RelativeLayout) findViewById(R.id.fb_nativebanner_pe_grid_page);
        LayoutInflater inflater = LayoutInflater.from(Collg_GridImgActivity.this);
        // Inflate the Ad view.
        adView_NBanner = (LinearLayout) inflater.inflate(R.layout.custom_native_banner_fb, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView_NBanner);

        // Add the AdChoicesView
        RelativeLayout adChoicesContainer = (RelativeLayout) adView_NBanner.findViewById(R.id.ad_choices_container_nb);
        AdChoicesView adChoicesView = new AdChoicesView(Collg_GridImgActivity.this, nativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) adView_NBanner.findViewById(R.id.native_ad_title_nb);
        TextView nativeAdSocialContext = (TextView) adView_NBanner.findViewById(R.id.native_ad_social_context_nb);
        TextView sponsoredLabel = (TextView) adView_NBanner.findViewById(R.id.native_ad_sponsored_label_nb);
        AdIconView nativeAdIconView = (AdIconView) adView_NBanner.findViewById(R.id.native_icon_view_nb);
        Button nativeAdCallToAction = (Button) adView_NBanner.findViewById(R.id.native_ad_call_to_action_nb);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The whole ad view is tracked for impressions and the icon view shows the ad icon, but
        // only the title and the call-to-action button respond to clicks.
        nativeBannerAd.registerViewForInteraction(adView_NBanner, nativeAdIconView, clickableViews);

    }
}
