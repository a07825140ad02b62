/*
 * Loads the picture at Bg_HomeActivity.pictureImagePath, scaled down and turned upright, for a
 * SomeView used to draw a crop outline. onCreate fits the picture to the width and height passed
 * in the launching intent and stores the results in static fields. onResume sets the layout on
 * every resume, resets SomeView's drawing state through drawingrestart and wires the buttons. Draw
 * and zoom switch the view's touch listener between SomeView itself and a MultiTouchListener.
 * Reset clears the traced points, and next opens the crop dialog only once flgPathDraw is false.
 */
package com.branemex.appfiltercam.backgroundchanger;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.branemex.appfiltercam.R;
import com.branemex.appfiltercam.collageviews.MultiTouchListener;

import java.io.IOException;

public class Bg_MainActivity extends Activity {
    static float vH = 0, vW = 0, iHeight = 0;
    SomeView someView;
    Button button_Next, button_zoom, bg_next;
    /**
     * Runs once, when the class loads, and decodes the file at full size; onCreate replaces it
     * with the sampled, rotated copy.
     */
    public static Bitmap bitmap = BitmapFactory.decodeFile(Bg_HomeActivity.pictureImagePath);
    static BitmapFactory.Options bmOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // The launching intent must carry extras, because getExtras is null otherwise; a missing
        // key reads as 0.
        int width = getIntent().getExtras().getInt("width");
        int height = getIntent().getExtras().getInt("height");



        bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(Bg_HomeActivity.pictureImagePath, bmOptions);

        float bW = bmOptions.outWidth;
        float bH = bmOptions.outHeight;

        // Fit to 89% of the height, then to the width if that is too wide, keeping the picked
        // file's aspect ratio. Example: height 1000, width 600, bitmap 3000x2000: vH=890 gives
        // vW=1335, so vW=600 and vH=400.
        vH = height * 0.89F;
        vW = (vH / bH) * bW;
        if (vW > width) {
            vW = width;
            vH = (vW / bW) * bH;
        }
        // Continuing the example above, rH and rW are both 5, so r is 5. Taking the smaller ratio
        // keeps the decoded image at least as large as the view on both sides.
        float rH = bH / vH;
        float rW = bW / vW;
        float r = Math.min(rW, rH);

        bmOptions.inJustDecodeBounds = false;
        // The cast truncates, and the decoder rounds down to a power of two, so 5 samples by 4. A
        // ratio under 1 casts to 0, and the picture is then decoded at full size.
        bmOptions.inSampleSize = (int) r;
        bmOptions.inPurgeable = true;

        bitmap = rotImage(BitmapFactory.decodeFile(Bg_HomeActivity.pictureImagePath, bmOptions));

        // No decode follows, so outHeight still holds the height from the sampled decode above,
        // taken before rotImage turned the bitmap.
        bmOptions.inJustDecodeBounds = true;
        iHeight = bmOptions.outHeight;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout is set on every resume, so the buttons and SomeView are looked up and their
        // listeners attached again each time.
        setContentView(R.layout.bg_activity_main);

        drawingrestart();
        final Button button_reset = (Button) findViewById(R.id.button_reset);
        button_Next = (Button) findViewById(R.id.button_Next);
        button_zoom = (Button) findViewById(R.id.button_Zoom);
        final Button button_draw = (Button) findViewById(R.id.button_draw);

        button_zoom.setBackgroundResource(R.drawable.zoom);
        someView = (SomeView) findViewById(R.id.someview);
        bg_next = (Button) findViewById(R.id.bg_next);

        bg_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The drawable without the "1" suffix marks the chosen button, and the other
                // buttons get their "1" versions.
                button_reset.setBackgroundResource(R.drawable.reset1);
                button_draw.setBackgroundResource(R.drawable.crop1);
                button_zoom.setBackgroundResource(R.drawable.zoom1);
                bg_next.setBackgroundResource(R.drawable.bg_next);

                // drawingrestart sets flgPathDraw to true. While it stays true the path counts as
                // unfinished, and only a toast appears.
                if (someView.flgPathDraw) {
                    Toast.makeText(getApplicationContext(), "Please Complete the Crop", Toast.LENGTH_SHORT).show();
                } else
                    someView.showcropdialog();


            }
        });

        button_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button_reset.setBackgroundResource(R.drawable.reset);
                button_draw.setBackgroundResource(R.drawable.crop1);
                button_zoom.setBackgroundResource(R.drawable.zoom1);
                bg_next.setBackgroundResource(R.drawable.bg_next1);

                // Clearing the points and making SomeView the touch listener again leaves zoom
                // mode and returns to a blank tracing state.
                someView.points.clear();
                someView.setOnTouchListener(someView);
                drawingrestart();
                someView.invalidate();
            }
        });

        button_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (someView.flgPathDraw) {
                    Toast.makeText(getApplicationContext(), "Please Complete the Crop", Toast.LENGTH_SHORT).show();
                } else
                    someView.showcropdialog();

            }
        });
        button_zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                button_reset.setBackgroundResource(R.drawable.reset1);
                button_draw.setBackgroundResource(R.drawable.crop1);
                button_zoom.setBackgroundResource(R.drawable.zoom);
                button_Next.setBackgroundResource(R.drawable.bg_next1);
                // Replacing the listener hands touches to MultiTouchListener gestures instead of
                // path drawing, until draw or reset puts SomeView back.
                someView.setOnTouchListener(new MultiTouchListener());
            }
        });

        button_draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button_reset.setBackgroundResource(R.drawable.reset1);
                button_draw.setBackgroundResource(R.drawable.crop);
                button_zoom.setBackgroundResource(R.drawable.zoom1);
                button_Next.setBackgroundResource(R.drawable.bg_next1);
                someView.setOnTouchListener(someView);
                someView.invalidate();
            }
        });
    }

    private void drawingrestart() {
        // Rebuilds SomeView's shared paint as an anti-aliased white stroke 5 pixels wide, dashed
        // 10 on and 20 off. It also resets the first-point and path-drawing flags.
        SomeView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        SomeView.paint.setStyle(Paint.Style.STROKE);
        DashPathEffect dashPath = new DashPathEffect(new float[]{10, 20}, 0);
        SomeView.paint.setPathEffect(dashPath);
        SomeView.paint.setStrokeWidth(5);
        SomeView.paint.setColor(Color.WHITE);
        SomeView.bfirstpoint = false;
        SomeView.flgPathDraw = true;

    }

    /**
     * Rotates src to match the EXIF orientation of the file by 180°, 90° or 270°. Any other value
     * leaves it unrotated.
     */
    private Bitmap rotImage(Bitmap src) {
        try {


            ExifInterface exif = new ExifInterface(Bg_HomeActivity.pictureImagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);


            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }


            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when the EXIF data cannot be read, and onCreate then stores null in bitmap.
        return null;
    }


}
