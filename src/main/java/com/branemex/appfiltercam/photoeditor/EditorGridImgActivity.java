/*
 * Shows the images saved under the PhotoEditor folder on external storage as a grid, and opens the
 * tapped one full screen in EditorViewPagerActivity. onCreate sets up the grid, starts the ad
 * loads, then lists the folder. If the folder has any entries, it copies the paths from
 * EditImageActivity.filestorage() into the static EditorViewPagerActivity.imagesArray. Both the
 * grid adapter and the pager activity read that array, so it must be filled before a tap can start
 * the pager. A Facebook native banner is tried first, and if it fails an AdMob banner is shown in
 * its place. When an interstitial is loaded, it plays between the tap and the pager.
 */
package com.branemex.appfiltercam.photoeditor;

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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.branemex.appfiltercam.R;
import com.branemex.appfiltercam.adapters.ImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditorGridImgActivity extends AppCompatActivity{
    private static final String TAG = "ImagesAct";
    GridView gridView;
    /**
     * Replaced as a whole by images(int[]); the grid itself is fed from imagesFilePathsAL, not
     * from this array.
     */
    public int[] images = {};
    ImageAdapter imageadapter;
    ImageView iv_savedImageFromGallery;
    /**
     * Starts empty and is replaced in onCreate by the list that filestorage() returns, so the
     * empty list only remains when the folder lists nothing.
     */
    public ArrayList<String> imagesFilePathsAL = new ArrayList<>();
    String path;
    TextView tv_txt;

    private com.facebook.ads.NativeBannerAd nativeBannerAd;
    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout adView_NBanner;
    /**
     * Placement passed to the native banner built in showNativeBanner().
     */
    String FB_NATBANNER_PE_GRID_PG = "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID";
    LinearLayout llayout_ad_bg;
    /**
     * Interstitial loaded once in onCreate and requested again after each close, so that it can be
     * ready for the next grid tap.
     */
    private InterstitialAd mInter_pe_viewpg;
    String AD_UNIT_ID_PE_VIEWPG = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    AdRequest adRequest_am;
    /**
     * Stays null unless the native banner reports an error; onDestroy checks for that.
     */
    AdView mAdView_am;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gridviewimages);
        gridView = (GridView) findViewById(R.id.gridview_images);
        tv_txt = (TextView) findViewById(R.id.tv_txt);


        // The banner's error callback uses llayout_ad_bg, which is looked up on the next line.
        showNativeBanner();
        llayout_ad_bg = (LinearLayout) findViewById(R.id.ads_layout_pe_grid_page);

        // The interstitial is built with the application context rather than the activity.
        mInter_pe_viewpg = new InterstitialAd(this.getApplicationContext());
        mInter_pe_viewpg.setAdUnitId(AD_UNIT_ID_PE_VIEWPG);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInter_pe_viewpg.loadAd(adRequest);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // With an interstitial ready, the pager opens only from onAdClosed; otherwise it
                // opens at once. Either way the tapped grid position goes in the "position" extra,
                // which the pager uses as an index into imagesArray.
                if ( mInter_pe_viewpg.isLoaded()) {
                    mInter_pe_viewpg.show();
                    // Setting a new listener on each tap replaces the previous one, so onAdClosed
                    // uses the position of the latest tap.
                    mInter_pe_viewpg.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // A new request is needed because a shown interstitial cannot be shown
                            // again; without it, later taps would skip the ad.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mInter_pe_viewpg.loadAd(adRequest);

                            Intent intent = new Intent(EditorGridImgActivity.this, EditorViewPagerActivity.class);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }

                    });
                }
                else{
                    Intent intent = new Intent(EditorGridImgActivity.this, EditorViewPagerActivity.class);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }

            }
        });

// Fetching Image from directory

        path = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "PhotoEditor";
        final File dir = new File(path);
        // A folder created here lists nothing, so the else branch below shows the empty message on
        // the first visit.
        if (!dir.exists()) {
            Log.e("dir", "onClick: mkdir" );
            dir.mkdirs();}

        // The folder listing only decides whether to look for images; the paths shown come from
        // EditImageActivity.filestorage(). list() is null when the folder cannot be read.
        String[] savedFiles = dir.list();
        if (savedFiles != null && savedFiles.length != 0) {
            // Clearing the old list keeps a later assignment from mixing in stale entries, even
            // though the list is then replaced by filestorage()'s result.
            imagesFilePathsAL.clear();
            imagesFilePathsAL = EditImageActivity.filestorage();
            // check if any images in the gallery
            if (imagesFilePathsAL.size() <= 0) {
                // if size is less than or equal to 0 images then
                // close activity
                finish();
                return;
            }
            // The array is sized to the list and then filled in order. For example, with 3 paths
            // it has length 3, and grid positions 0 to 2 match pager indexes 0 to 2.
            EditorViewPagerActivity.imagesArray = new String[imagesFilePathsAL.size()];
            imagesFilePathsAL.toArray(EditorViewPagerActivity.imagesArray);
            imageadapter = new ImageAdapter(this, EditorViewPagerActivity.imagesArray);
            gridView.setAdapter(imageadapter);// Setting all Image in gridview
        }
        else {

            // With an empty or unreadable folder the grid gets no adapter and stays blank; only this
            // text is shown.
            tv_txt.setText("No Saved Images to display...");

        }
    }

    /**
     * Replaces the images array as a whole; nothing in onCreate reads it.
     */
    public void images(int[] images) {
        this.images = images;
    }

    @Override
    public void onBackPressed() {
        // Starts the home screen first; super.onBackPressed() then finishes this grid.
        startActivity(new Intent(getApplicationContext(), Edit_HomeActivity.class));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The ads hold listeners that reach this activity, so they are released with it.
        nativeBannerAd.destroy();
        // mAdView_am is set only in the native banner's onError, so it is null when that banner
        // loaded or is still loading.
        if (mAdView_am != null) {
            mAdView_am.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds the native banner and requests it. On success, onAdLoaded fills the container through
     * inflateAd. On error, the AdMob banner is revealed and loaded in the same screen area.
     */
    private void showNativeBanner() {
        nativeBannerAd = new com.facebook.ads.NativeBannerAd(this, FB_NATBANNER_PE_GRID_PG);
        nativeBannerAd.setAdListener(new com.facebook.ads.NativeAdListener() {

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                // Native banner ad failed to load
                llayout_ad_bg.setBackgroundResource(0);
                // Clearing the background of the ad area before showing the AdMob view leaves only
                // the AdMob banner visible there.
                mAdView_am = findViewById(R.id.am_pe_gridimg);
                mAdView_am.setVisibility(View.VISIBLE);

                // Ad request for Admob banner
                adRequest_am = new AdRequest.Builder().build();
                // load admob banner
                mAdView_am.loadAd(adRequest_am);
            }

            // Called when the native banner has loaded; it builds the ad's views only for the
            // banner this activity created.
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

                        // Ignore callbacks for any ad other than the current one
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        // Inflate Native Banner Ad into Container
                        inflateAd(nativeBannerAd);
                    }
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Native banner ad clicked
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Native banner ad impression
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    /**
     * Builds the native banner's view from its metadata and registers it. unregisterView() runs
     * first so views from an earlier registration of the same ad are released before new ones are
     * bound.
     */
    private void inflateAd(com.facebook.ads.NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeBannerAdContainer = (RelativeLayout) findViewById(R.id.fb_nativebanner_pe_grid_page);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView_NBanner = (LinearLayout) inflater.inflate(R.layout.custom_native_banner_fb, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView_NBanner);

        // Add the AdChoicesView
        RelativeLayout adChoicesContainer = adView_NBanner.findViewById(R.id.ad_choices_container_nb);
        // The AdChoices view is inserted at index 0 so that it sits under any other children of
        // its container.
        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(this, nativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView_NBanner.findViewById(R.id.native_ad_title_nb);
        TextView nativeAdSocialContext = adView_NBanner.findViewById(R.id.native_ad_social_context_nb);
        TextView sponsoredLabel = adView_NBanner.findViewById(R.id.native_ad_sponsored_label_nb);
        com.facebook.ads.AdIconView nativeAdIconView = adView_NBanner.findViewById(R.id.native_icon_view_nb);
        Button nativeAdCallToAction = adView_NBanner.findViewById(R.id.native_ad_call_to_action_nb);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button react to clicks; the icon view is passed
        // separately as the ad's icon.
        nativeBannerAd.registerViewForInteraction(
                adView_NBanner,
                nativeAdIconView,
                clickableViews);


    }

}
