/*
 * Backs a ViewPager with one ImageView per path. Each page is decoded when the pager asks for it
 * and removed when the pager drops it. show() is the entry point the tool pager activities use to
 * build their screen from the static path arrays they hold.
 */
package com.branemex.appfiltercam.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branemex.appfiltercam.R;

/**
 * Pager adapter that shows each entry of images, a file path, as one page.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final String[] images;

    public ImagePagerAdapter(String[] images) {
        this.images = images;
    }

    /**
     * Gives the activity a pager over images that opens at the page of its "position" extra.
     */
    public static void show(Activity activity, String[] images) {
        activity.setContentView(R.layout.activity_pager);
        ViewPager viewPager = (ViewPager) activity.findViewById(R.id.pager1);
        viewPager.setAdapter(new ImagePagerAdapter(images));
        // A missing extra opens the first page.
        viewPager.setCurrentItem(activity.getIntent().getIntExtra("position", 0));
    }

    /**
     * Decodes the picture at path sampled down near the screen's size, so that pages of full-size
     * photos fit in memory. Example: 4000x3000 on a 1080x1920 screen is read at 1/2.
     */
    public static Bitmap decode(String path, View page) {
        DisplayMetrics screen = page.getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Integer division on each side, and the larger ratio wins: 4000/1080 = 3 and 3000/1920 =
        // 1 give 3, which the decoder rounds down to a power of two. A picture smaller than the
        // screen gives 0, which decodes at full size.
        options.inSampleSize = Math.max(options.outWidth / screen.widthPixels, options.outHeight / screen.heightPixels);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object that instantiateItem returns is the ImageView itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setImageBitmap(decode(images[position], container));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
