/*
 * Shows the saved images from a "Background Remover" folder on external storage in a grid, with a
 * native banner ad above it. onCreate creates the folder when it is missing. If the folder holds
 * any entries, the paths come from CropActivity.filestorage and are copied into the static
 * Bg_ViewPagerActivity.imagesArray, which the grid adapter reads, so a grid position indexes that
 * same array. Tapping a cell starts Bg_ViewPagerActivity with that position. The ad loads
 * asynchronously: on success it is inflated into its container, and on error an AdMob banner is
 * shown instead. Back opens Bg_HomeActivity.
 */
package com.branemex.appfiltercam.backgroundchanger;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Bg_GridImagActivity extends AppCompatActivity {
    private static final String TAG = "ImagesAct";
    ImageView iv_savedImageFromGallery;
    public int[] images = new int[0];
    public ArrayList<String> imagesFilePathsAL = new ArrayList<>();
    GridView gridView;
    TextView tv_txt;
    String path;
    ImageAdapter imageadapter;

    LinearLayout llayout_ad_bg;
    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout adView_NBanner;
    private NativeBannerAd nativeBannerAd;
    AdView mAdView_am;
    AdRequest adRequest_am;
/**
 * Placement id used when showNativeBanner creates the NativeBannerAd.
 */
String FB_NATBANNER_CB_GRID_PG ="YOUR_FB_NATIVE_BANNER_PLACEMENT_ID";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridviewimages);


        gridView = (GridView) findViewById(R.id.gridview_images);
        tv_txt = (TextView) findViewById(R.id.tv_txt);


        // Starts the ad load. The listener's onError uses llayout_ad_bg, which is assigned only
        // below, so it relies on the ad callbacks arriving after onCreate has finished.
        showNativeBanner();


        llayout_ad_bg = (LinearLayout)findViewById(R.id.ads_layout_pe_grid_page);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Intent intent = new Intent(Bg_GridImagActivity.this, Bg_ViewPagerActivity.class);
                // The index points into Bg_ViewPagerActivity.imagesArray, which is filled below in
                // the same order the grid adapter shows it.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "Background Remover";
        File file = new File(path);

        if (!file.exists()) {
            Log.e("dir", "onClick: mkdir");
            // If creation fails, list below returns null and the empty-state text is shown.
            file.mkdirs();
        }

        // list() is null when the folder could not be created or read
        String[] fileNames = file.list();
        if (fileNames != null && fileNames.length != 0) {

            imagesFilePathsAL.clear();
            // The grid lists what filestorage returns, not the folder's own entries; the folder
            // check only decides whether it is called at all.
            imagesFilePathsAL = CropActivity.filestorage();

            // A folder with entries but an empty list closes the activity instead of showing the
            // empty-state text.
            if (imagesFilePathsAL.size() <= 0) {
                finish();
            } else {

                // The array is sized exactly to the list, so toArray fills it in place, and the
                // adapter and the pager's static field then hold this one array.
                Bg_ViewPagerActivity.imagesArray = new String[imagesFilePathsAL.size()];
                imagesFilePathsAL.toArray(Bg_ViewPagerActivity.imagesArray);
                imageadapter = new ImageAdapter(this, Bg_ViewPagerActivity.imagesArray);
                gridView.setAdapter(imageadapter);
            }
        } else {
            tv_txt.setText("No Saved Images to display...");
        }


    }





    public void images(int[] images){
        this.images = images;
    }

    @Override
    public void onBackPressed() {
        // Starts Bg_HomeActivity explicitly before the default back handling finishes this
        // activity.
        Intent intent = new Intent(getApplicationContext(), Bg_HomeActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }


    private void showNativeBanner() {
        nativeBannerAd = new NativeBannerAd(this, FB_NATBANNER_CB_GRID_PG);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load: show an AdMob banner instead
                llayout_ad_bg.setBackgroundResource(0);
                mAdView_am = (AdView) findViewById(R.id.am_pe_gridimg);
                mAdView_am.setVisibility(View.VISIBLE);
                adRequest_am = new AdRequest.Builder().build();
                mAdView_am.loadAd(adRequest_am);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore callbacks for an ad other than the current one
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

        nativeBannerAd.loadAd();
    }

    /**
     * Binds the loaded ad's texts, icon and AdChoices to a freshly inflated
     * custom_native_banner_fb layout. The parameter shadows the field of the same name, and
     * onAdLoaded passes that field, so both refer to the same object.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeBannerAdContainer = (RelativeLayout) findViewById(R.id.fb_nativebanner_pe_grid_page);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.

        adView_NBanner = (LinearLayout) inflater.inflate(R.layout.custom_native_banner_fb, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView_NBanner);


        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = (RelativeLayout) adView_NBanner.findViewById(R.id.ad_choices_container_nb);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        // Index 0 places the AdChoices icon before any other child of its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) adView_NBanner.findViewById(R.id.native_ad_title_nb);
        TextView nativeAdSocialContext = (TextView) adView_NBanner.findViewById(R.id.native_ad_social_context_nb);
        TextView sponsoredLabel = (TextView) adView_NBanner.findViewById(R.id.native_ad_sponsored_label_nb);
        AdIconView nativeAdIconView = (AdIconView) adView_NBanner.findViewById(R.id.native_icon_view_nb);
        Button nativeAdCallToAction = (Button) adView_NBanner.findViewById(R.id.native_ad_call_to_action_nb);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Title and call-to-action are the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView_NBanner, nativeAdIconView, clickableViews);

    }

}
