/*
 * Full-screen swipe viewer for the saved images, with share, delete and set-as-wallpaper actions.
 * onCreate copies the static imagesArray that EditorGridImgActivity filled into imagesAL, builds
 * the pager, and opens the page given by the "position" extra. Each toolbar button asks for
 * confirmation in a dialog and then acts on viewPager.getCurrentItem(). Delete removes the file
 * and its list entry, then rebuilds the adapter. Tapping a page toggles the toolbar, and a
 * Facebook banner is loaded at the bottom and destroyed with the activity.
 */
package com.branemex.appfiltercam.photoeditor;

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

import com.branemex.appfiltercam.R;
import com.branemex.appfiltercam.adapters.ImagePagerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class EditorViewPagerActivity extends Activity {

    /**
     * Set by the grid before it starts this activity; Arrays.asList in onCreate needs it to be
     * non-null.
     */
    static String[] imagesArray;

    ViewPager viewPager;
    ImagesAdapter imagesadapter;
    /**
     * true means the toolbar is hidden, because setShowActionBar maps true to GONE; it starts
     * false with the toolbar visible.
     */
    boolean showActionBar = false;

    /**
     * Index of the page to open; reset after a delete so the rebuilt pager shows the next image.
     */
    int position;
    /**
     * Working copy of the paths; deleting changes only this list, and the pager's page count comes
     * from it.
     */
    ArrayList<String> imagesAL = new ArrayList<>();
    LinearLayout linearLayout;
    ImageView imageView_share,imageView_setas, imageView_delete;
    private static final String TAG = "GalleryAct";
    com.facebook.ads.AdView adViewFB_pe_viewpg;
    public static final String bannerIDFB_PE_VIEW_PG = "YOUR_FB_BANNER_PLACEMENT_ID";
    /**
     * Holds only the most recently decoded image, whether it came from a page, a share or a
     * wallpaper action.
     */
    Bitmap bitmap;
    Uri path;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_viewpagergallery);

        // Falls back to 1 when the intent has no "position" extra.
        position = getIntent().getIntExtra("position", 1);
        // new ArrayList copies the entries, so removals from imagesAL leave imagesArray unchanged.
        imagesAL = new ArrayList<String>(Arrays.asList(imagesArray));
        Log.e("TAG", "onCreate: "+position+"  and "+imagesArray );
        linearLayout =  findViewById(R.id.linear_toolbar);
        imageView_share =  findViewById(R.id.imageView_share);
        imageView_delete =  findViewById(R.id.imageview_delete);
        imageView_setas =  findViewById(R.id.imageview_setas);



        // Facebook ad
        adViewFB_pe_viewpg = new com.facebook.ads.AdView(EditorViewPagerActivity.this, bannerIDFB_PE_VIEW_PG, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        RelativeLayout adContainerNB = (RelativeLayout) findViewById(R.id.fb_banner_pe_viewpg);
        adContainerNB.addView(adViewFB_pe_viewpg);
        // Request an ad
        adViewFB_pe_viewpg.loadAd();

        imageView_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                new AlertDialog.Builder(EditorViewPagerActivity.this)
                        .setMessage(getResources().getString(R.string.share_msg))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/*");

                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                // The shared image is the page on screen when Yes is pressed, not
                                // the page that was showing when the button was tapped.
                                int pos = viewPager.getCurrentItem();
                                bitmap=BitmapFactory.decodeFile(imagesAL.get(pos));
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                                // The decoded file is inserted into the device's MediaStore images
                                // as a new entry, and the content Uri returned is what the chooser
                                // shares, so each share adds another media entry.
                                path = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null));
                                Log.d("TAG", "onClick: "+path);
                                share.putExtra(Intent.EXTRA_STREAM, path);
                                startActivity(Intent.createChooser(share, "Select"));
                                dialog.dismiss();
                                Log.d("TAG", "onClick: ");
                            }})
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }})
                        .show();
            }
        });
        imageView_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new AlertDialog.Builder(EditorViewPagerActivity.this)
                        .setMessage(getResources().getString(R.string.delete_msg))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int pos = viewPager.getCurrentItem();
                                // The current page index selects the path, which is also the key
                                // used by remove() below.
                                String path= imagesAL.get(pos);
                                Log.d(TAG, "onClick: "+path);
                               // The entry is removed from the list only when the file delete
                               // succeeded; otherwise the user is told and the page stays.
                               boolean isDeleted=deleteFileFromStoarage(path);
                               if (!isDeleted) {
                                   Toast.makeText(getApplicationContext(), "Image could not be deleted", Toast.LENGTH_SHORT).show();
                                   return;
                               }
                                // remove(Object) drops the first entry equal to path.
                                imagesAL.remove(path);
                                imagesadapter.notifyDataSetChanged();
                                // Rebuilding the adapter opens the page that took the deleted
                                // one's place. ViewPager clamps an index past the end to the last
                                // page.
                                position = pos;
                                // Example: with [a, b, c], deleting b at pos 1 leaves [a, c] and
                                // opens c at index 1. Deleting c at pos 2 leaves [a, b], and the
                                // pager shows b.
                                updateViewPager();
                                // The adapter has already been rebuilt, so an empty list briefly
                                // gives a pager with no pages before the activity finishes.
                                if (imagesAL.size() <= 0) {
                                    // if size is less than or equal to 0 images then
                                    // close activity
                                    finish();
                                    return;
                                }

                                Log.d(TAG, "onClick: "+isDeleted);
                                dialog.dismiss();
                                Log.d("TAG", "onClick: ");
                            }})
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }})
                        .show();
            }
        });
        imageView_setas.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new AlertDialog.Builder(EditorViewPagerActivity.this)
                        .setMessage(getResources().getString(R.string.setas_msg))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                WallpaperManager wallMgr=WallpaperManager.getInstance(EditorViewPagerActivity.this);
                                try {
                                    Log.d(TAG, "onClick: 123 ");
                                    int pos = viewPager.getCurrentItem();
                                    // The wallpaper is decoded from the full file, unlike pages,
                                    // which ImagePagerAdapter.decode samples down to the screen.
                                    bitmap=BitmapFactory.decodeFile(imagesAL.get(pos));
                                    // On success the activity closes; on IOException it stays open,
                                    // says so, and the dialog is dismissed.
                                    wallMgr.setBitmap(bitmap);
                                    Toast.makeText(getApplicationContext(),"Wallpaper has been set",Toast.LENGTH_SHORT).show();
                                    finish();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "Wallpaper could not be set", Toast.LENGTH_SHORT).show();
                                }

                                dialog.dismiss();
                            }})
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }})
                        .show();
            }
        });


        // The toolbar listeners only read viewPager when clicked, so assigning it after they are
        // set is enough.
        viewPager = (ViewPager) findViewById(R.id.pager1);
        // false leaves the toolbar visible when the viewer opens.
        setShowActionBar(false);
        updateViewPager();
        viewPager.setCurrentItem(position);

    }

    /**
     * Replaces the adapter instead of only notifying it, so every page is rebuilt from imagesAL,
     * then jumps to position.
     */
    private void updateViewPager() {
        imagesadapter = new ImagesAdapter();
        viewPager.setAdapter(imagesadapter);
        viewPager.setCurrentItem(position);
    }

    /**
     * Despite the parameter name, true hides the toolbar and false shows it.
     */
    private void setShowActionBar(boolean isShow) {
        if (isShow) {
            linearLayout .setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one ImageView per page on demand; the page key is that view itself, which is why
     * isViewFromObject compares identity.
     */
    class ImagesAdapter extends PagerAdapter {
        public int getCount() {
            return imagesAL.size();
        }

        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        public Object instantiateItem(ViewGroup viewGroup, int i) {
            ImageView imageView = new ImageView(getApplicationContext());
            // j is read only for the log line below.
            int j = viewPager.getCurrentItem();

            Log.e(TAG, "instantiateItem: "+ imagesAL.get(i).toString() +"positon"+j);
            // Every page decodes its file sampled down near the screen's size; the bitmap field
            // holds only the most recently decoded one.
            bitmap=ImagePagerAdapter.decode(imagesAL.get(i), viewGroup);
            imageView.setImageBitmap(bitmap);
            viewGroup.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Each tap on any page flips the shared flag, so the toolbar alternates
                    // between shown and hidden.
                    showActionBar = !showActionBar;
                    setShowActionBar(showActionBar);
                }
            });
            return imageView;
        }

        /**
         * Removing the view lets the pager drop pages far from the current one.
         */
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView((ImageView) obj);
        }
    }


    private void deleteRecordFile(String filePath) {
        // filePath is appended directly after "PhotoEditor" with no separator, so it has to begin
        // with one to name a file inside that folder.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "PhotoEditor" + filePath);
        file.delete();
    }

    /**
     * Uses the same MediaStore insert as the share action and returns its content Uri.
     */
    public Uri getImageUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    private boolean deleteFileFromStoarage(String filePath) {
        // Returns File.delete()'s result, which is false when the file is absent or cannot be
        // removed.
        return new File(filePath).delete();
    }

    /**
     * Back reopens the grid in place of any grid below, and its onCreate reloads the list from
     * storage, so deleted images no longer appear.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(EditorViewPagerActivity.this, EditorGridImgActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }


@Override
protected void onDestroy() {
    // Checked for null because onDestroy can run without onCreate having reached the banner setup.
    if (adViewFB_pe_viewpg != null) {
        adViewFB_pe_viewpg.destroy();
    }
    super.onDestroy();
}
}
