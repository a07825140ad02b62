/*
 * Shows the saved collages full screen, one per page, with a toolbar to share, delete or set the
 * current image as wallpaper, plus a banner ad. onCreate copies the static imagesArray, which the
 * grid screen fills before starting this one, into imagesAL. That list then drives the pager
 * adapter's pages and the file used by all three actions. Each action takes its index from
 * viewPager.getCurrentItem(). Tapping a page toggles the toolbar. A delete removes the file and
 * its list entry and rebuilds the pager, and the screen closes once no images remain. Back reopens
 * the grid so it reloads from storage.
 */
package com.branemex.appfiltercam.photocollage.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.branemex.appfiltercam.R;
import com.branemex.appfiltercam.adapters.ImagePagerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class Collg_ViewPagerActivity extends Activity {

    /**
     * Written by Collg_GridImgActivity just before it starts this screen; onCreate reads it at
     * once, so it must already be filled when this activity is created.
     */
    public static String[] imagesArray;
    Bitmap bitmap;
    ViewPager viewPager;
    /**
     * Working copy of the paths; deletions change only this list, not the static array.
     */
    ArrayList<String> imagesAL = new ArrayList<>();
    LinearLayout linearLayout;
    ImageView imageView_share, imageView_delete, imageView_setas;
    Uri path;
    int position;
    /**
     * When true the toolbar is hidden (GONE) and when false it is shown, so starting at false
     * shows the toolbar.
     */
    boolean showActionBar = false;
    ImagesAdapter imagesadapter;
    public static final String bannerIDFB_COLLG_VIEW_PG = "YOUR_PLACEMENT_ID";
    AdView adViewFB_collg_viewpg;
    private static final String TAG = "GalleryAct";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_viewpagergallery);

        // The banner is built in code with a 50dp height and added to the layout's container
        // rather than declared in XML.
        adViewFB_collg_viewpg = new AdView(Collg_ViewPagerActivity.this, bannerIDFB_COLLG_VIEW_PG, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.fb_banner_pe_viewpg);

        // Add the ad view to your activity layout
        adContainer.addView(adViewFB_collg_viewpg);

        // Request an ad
        adViewFB_collg_viewpg.loadAd();


        // Falls back to index 1 when no "position" extra is present.
        position = getIntent().getIntExtra("position", 1);

        // Arrays.asList returns a fixed-size list, so it is wrapped in an ArrayList to allow the
        // remove done by the delete action.
        imagesAL = new ArrayList<>(Arrays.asList(imagesArray));

        Log.e("TAG", "onCreate: " + position + "  and " + imagesArray);
        linearLayout = (LinearLayout) findViewById(R.id.linear_toolbar);
        imageView_share = (ImageView) findViewById(R.id.imageView_share);
        imageView_delete = (ImageView) findViewById(R.id.imageview_delete);
        imageView_setas = (ImageView) findViewById(R.id.imageview_setas);
        imageView_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(Collg_ViewPagerActivity.this)
                        .setMessage(getResources().getString(R.string.share_msg))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/*");
                                ByteArrayOutputStream out = new ByteArrayOutputStream();
                                // Pager indices equal indices in imagesAL because the adapter
                                // builds page k from imagesAL.get(k).
                                int k = viewPager.getCurrentItem();
                                // The full-size file is decoded here, not the sampled page bitmap.
                                bitmap = BitmapFactory.decodeFile(imagesAL.get(k));
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                // The bitmap is inserted into the device media store, and the
                                // content URI string it returns is what gets shared. Each share
                                // therefore adds another copy to the media store.
                                String imgBitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
                                path = Uri.parse(imgBitmapPath);
                                Log.d("TAG", "onClick: " + path);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, path);
                                startActivity(Intent.createChooser(shareIntent, "Select"));
                                dialog.dismiss();
                                Log.d("TAG", "onClick: ");
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        });

        imageView_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(Collg_ViewPagerActivity.this)
                        .setMessage(getResources().getString(R.string.delete_msg))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                int n = viewPager.getCurrentItem();
                                String filePath = imagesAL.get(n);
                                Log.d(TAG, "onClick: " + filePath);

                                // The entry leaves the list below only when the file was deleted;
                                // otherwise the user is told and the page stays.
                                boolean isDeleted = deleteFileFromStoarage(filePath);
                                if (!isDeleted) {
                                    Toast.makeText(getApplicationContext(), "Image could not be deleted", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // remove(Object) drops the first entry equal to this path, which
                                // is the entry at index n.
                                imagesAL.remove(filePath);

                                imagesadapter.notifyDataSetChanged();
                                // Rebuilds the pager at the page that took the deleted one's
                                // place. ViewPager clamps an out-of-range index to the last page:
                                // with 3 images, deleting the one at index 2 leaves index 2
                                // clamped to 1.
                                position = n;
                                updateViewPager();
                                // With images left the dialog is dismissed and the pager stays;
                                // deleting the last one closes the screen.
                                if (imagesAL.size() > 0) {
                                    Log.d(TAG, "onClick: " + isDeleted);
                                    dialog.dismiss();
                                    Log.d("TAG", "onClick: ");
                                } else {
                                    finish();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();

            }
        });

        imageView_setas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(Collg_ViewPagerActivity.this)
                        .setMessage(getResources().getString(R.string.setas_msg))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only success closes the screen. An IOException is logged and
                                // told, and the dialog is dismissed either way.
                                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(Collg_ViewPagerActivity.this);
                                try {
                                    Log.d(TAG, "onClick: 123 ");
                                    int i = viewPager.getCurrentItem();
                                    // The whole file is decoded at full size and handed to
                                    // WallpaperManager, which replaces the system wallpaper.
                                    bitmap = BitmapFactory.decodeFile(imagesAL.get(i));
                                    myWallpaperManager.setBitmap(bitmap);
                                    Toast.makeText(getApplicationContext(), "Wallpaper has been set", Toast.LENGTH_SHORT).show();
                                    finish();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "Wallpaper could not be set", Toast.LENGTH_SHORT).show();
                                }

                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();

            }
        });

        viewPager = (ViewPager) findViewById(R.id.pager1);
        setShowActionBar(showActionBar);

        updateViewPager();

        viewPager.setCurrentItem(position);
    }

    /**
     * A fresh adapter makes the pager drop every existing page and recreate them from the current
     * imagesAL. The position field then chooses the page shown, clamped by ViewPager into the
     * valid range.
     */
    private void updateViewPager() {

        imagesadapter = new ImagesAdapter();
        viewPager.setAdapter(imagesadapter);
        viewPager.setCurrentItem(position);
    }


    /**
     * Page count follows imagesAL directly. Each page's key object is its ImageView itself, which
     * is why isViewFromObject compares by identity and destroyItem casts the key back to a view.
     */
    class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imagesAL.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            ImageView iv = new ImageView(getApplicationContext());
            // This index is used only in the log line below.
            int i = viewPager.getCurrentItem();

            Log.e(TAG, "instantiateItem: " + imagesAL.get(position).toString() + "positon" + i);

            // The shared bitmap field always holds the most recently decoded page or action image.
            // Pages are sampled down near the screen's size.
            bitmap = ImagePagerAdapter.decode(imagesAL.get(position), container);
            iv.setImageBitmap(bitmap);
            container.addView(iv);
            // Every page toggles the shared flag, so tapping any image shows or hides the toolbar.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showActionBar = !showActionBar;
                    setShowActionBar(showActionBar);

                }
            });

            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object o) {
            // Removes the ImageView that instantiateItem returned for this page.
            container.removeView((ImageView) o);
        }

    }

    /**
     * A true argument hides the toolbar and a false one shows it.
     */
    private void setShowActionBar(boolean isShow) {
        if (isShow) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }

    }


    private void deleteRecordFile(String filePath) {
        File fileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "photocollage" + filePath);
        fileDir.delete();
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Returns File.delete's result, which is false when the file is missing or could not be
     * removed; the delete action keeps the list entry in that case.
     */
    private boolean deleteFileFromStoarage(String filePathDeleteFile) {
        File deletedFile = new File(filePathDeleteFile);
        return deletedFile.delete();
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen and reopens the grid in place of any grid below; it reloads the
        // list from storage and so reflects deletions.
        super.onBackPressed();
        startActivity(new Intent(Collg_ViewPagerActivity.this, Collg_GridImgActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void onDestroy() {
        // Destroying the banner releases the ad view that was added to the layout in onCreate.
        if (adViewFB_collg_viewpg != null) {
            adViewFB_collg_viewpg.destroy();
        }
        super.onDestroy();
    }
}
