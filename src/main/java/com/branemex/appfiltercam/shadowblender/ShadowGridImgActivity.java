/*
 * Shows the files saved in the DualShadow folder as a grid and opens ShadowViewPagerActivity at
 * the tapped position. onCreate fills the shared ShadowViewPagerActivity.imagesArray from
 * DualShadowActivity.filestorage in plain listing order and gives that same array to the
 * ImageAdapter, so grid positions and pager positions line up. Alongside this it requests a
 * Facebook native banner. When that loads it is inflated into a container; when it fails an AdMob
 * banner is shown instead. Back opens the home screen, and onDestroy releases the ads.
 */
package com.branemex.appfiltercam.shadowblender;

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

public class ShadowGridImgActivity extends AppCompatActivity {

    private static final String TAG = "ImagesAct";

    public int[] images = {};
    GridView gridView;
    ImageAdapter imageadapter;
    ImageView iv_savedImageFromGallery;
    TextView tv_txt;
    LinearLayout llayout_ad_bg;
    public ArrayList<String> imagesFilePathsAL = new ArrayList<>();

    AdView mAdView_am;
    AdRequest adRequest_am;
    String path;
    String FB_NATBANNER_SHAD_GRID_PG = "YOUR_PLACEMENT_ID";  // Facebook placement ID
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adView_NBanner;
    private RelativeLayout nativeBannerAdContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridviewimages);

        gridView = (GridView) findViewById(R.id.gridview_images);
        tv_txt = (TextView) findViewById(R.id.tv_txt);

        // The ad loads asynchronously, so its listener changes the layout later, after onCreate
        // has set up the grid.
        showNativeBanner();


        llayout_ad_bg = (LinearLayout) findViewById(R.id.ads_layout_pe_grid_page);

        // position indexes ShadowViewPagerActivity.imagesArray directly, because the adapter was
        // built from that same array.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent_viewPagerAct = new Intent(ShadowGridImgActivity.this, ShadowViewPagerActivity.class);
                intent_viewPagerAct.putExtra("position", position);
                startActivity(intent_viewPagerAct);
            }
        });

        // This is the same folder path that DualShadowActivity saves to and lists.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DualShadow";
        File file = new File(path);
        if (!file.exists()) {
            Log.e("dir", "onClick: mkdir");
            file.mkdirs();
        }
        // An empty or unreadable folder shows the message below and never sets an adapter; list()
        // is null when the folder cannot be read.
        String[] savedFiles = file.list();
        if (savedFiles != null && savedFiles.length != 0) {
            imagesFilePathsAL.clear();
            // filestorage lists the folder a second time. If that listing comes back empty, the
            // activity finishes instead of showing an empty grid.
            imagesFilePathsAL = DualShadowActivity.filestorage();
            if (imagesFilePathsAL.size() > 0) {
                ShadowViewPagerActivity.imagesArray = new String[imagesFilePathsAL.size()];
                imagesFilePathsAL.toArray(ShadowViewPagerActivity.imagesArray);
            } else {
                finish();
                return;
            }
            // Unlike the save path in DualShadowActivity, the array is not reversed here, so the
            // grid follows the folder's listing order.
            imageadapter = new ImageAdapter(ShadowGridImgActivity.this, ShadowViewPagerActivity.imagesArray);
            gridView.setAdapter(imageadapter);
        } else {
            tv_txt.setText("No Saved Images to display...");
        }
    }


    public void images(int[] images) {
        this.images = images;
    }

    @Override
    public void onBackPressed() {
        // Home is started first; super.onBackPressed then finishes this activity.
        startActivity(new Intent(getApplicationContext(), ShadowHomeActivity.class));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The ads hold listeners that reach this activity, so they are released with it.
        nativeBannerAd.destroy();
        // mAdView_am is assigned only in the native banner's onError fallback, so it stays null
        // when the native banner loads.
        if (mAdView_am != null) {
            mAdView_am.destroy();
        }
        super.onDestroy();
    }


    private void showNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, FB_NATBANNER_SHAD_GRID_PG);

        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to an AdMob banner
                mAdView_am = findViewById(R.id.am_pe_gridimg);
                mAdView_am.setVisibility(View.VISIBLE);
                adRequest_am = new AdRequest.Builder().build();
                mAdView_am.loadAd(adRequest_am);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    // Native Banner
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        nativeBannerAdContainer = (RelativeLayout) findViewById(R.id.fb_nativebanner_pe_grid_page);

        // Add the Native Banner Ad View to your ad container
        LayoutInflater inflater = LayoutInflater.from(this);
        // attachToRoot is false, so the view gets layout params from the container but is added to
        // it explicitly on the next line.
        adView_NBanner = (LinearLayout) inflater.inflate(R.layout.custom_native_banner_fb, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView_NBanner);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = adView_NBanner.findViewById(R.id.ad_choices_container_nb);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = adView_NBanner.findViewById(R.id.native_ad_title_nb);
        TextView nativeAdSocialContext = adView_NBanner.findViewById(R.id.native_ad_social_context_nb);
        TextView sponsoredLabel = adView_NBanner.findViewById(R.id.native_ad_sponsored_label_nb);
        AdIconView nativeAdIconView = adView_NBanner.findViewById(R.id.native_icon_view_nb);
        Button nativeAdCallToAction = adView_NBanner.findViewById(R.id.native_ad_call_to_action_nb);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE hides the button but keeps its space, so the banner layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to taps, while the icon view is
        // passed separately for the ad's icon.
        nativeBannerAd.registerViewForInteraction(
                adView_NBanner, nativeAdIconView, clickableViews);
    }

}
