/*
 * Supplies a grid with one view per file path in images and loads each file with Picasso. getView
 * inflates a fresh layout on every call and ignores the recycled view. The load skips Picasso's
 * memory cache, shows a loading drawable until the file decodes, and shows an error drawable if it
 * cannot be loaded.
 */
package com.branemex.appfiltercam.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branemex.appfiltercam.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ImageAdapter extends BaseAdapter {
    private static final String TAG = "ImagesAdapter";
    Activity activity;
    public String[] images = new String[0];


    public ImageAdapter(Activity a, String[] img){
        images = img;
        activity = a;


    }


    public int getItemViewType(int position) {
        return 0;
    }

    public int getCount() {
        return images.length;
    }

    /**
     * Returns the position, not the path, which matches the grid's click handler passing only the
     * position on.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        View view2 = activity.getLayoutInflater().inflate(R.layout.activity_image_adapter, null);

        ImageView imageView = (ImageView) view2.findViewById(R.id.iv_background);
        File file = new File(images[position]);
        Log.d(TAG, "getView: " + position +"  "+ file.toString());
        Picasso.with(activity)
                .load(file)
                .error(R.drawable.error)
                .placeholder(R.drawable.loading)
                .skipMemoryCache()
                .into(imageView);

        return view2;
    }

}
