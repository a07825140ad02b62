/*
 * Opens the picture at BlurHomeActivity.pictureImagePath for blur editing. It decodes a
 * downsampled copy sized to fit the width and height passed in the intent, turns it upright from
 * its EXIF orientation, sizes the DrawingView to it, and hands the view a blurred copy made by
 * createBitmap_ScriptIntrinsicBlur. The blur slider rebuilds that copy from blurSource, while the
 * stroke slider only updates the static stokewidth. Undo and redo move the newest entry between
 * DrawingView's static undo and redo lists, keeping the stroke width and blur level lists in step;
 * clear and back empty all six lists. Save writes the drawing into a folder named after the app
 * and a snapshot of the layout into BlurImage, then opens BlurViewPagerActivity on the new file
 * half a second later.
 */
package com.branemex.appfiltercam.blur;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.branemex.appfiltercam.MultiTouch.CollageView;
import com.branemex.appfiltercam.R;
import com.branemex.appfiltercam.collageviews.MultiTouchListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * All five buttons registered in onCreate share this activity as their listener, and onClick tells
 * them apart by view id.
 */
public class BlurImageActivity extends Activity implements View.OnClickListener {

    Button undo_blurs;
    Button redo_blurs;
    Button save_blurs;
    Button clear_blurs;
    CollageView multiTouchView;
    Button blur_img;
    private DrawingView drawView;
    private SeekBar seekBar;
    /**
     * Starts at 50 in onCreate and then follows the stroke slider, so it stays within 0 to 150.
     */
    public static int stokewidth;
    public SeekBar seekBarBlurLevel;
    /**
     * Set only by user moves of the blur slider, in the range 0 to 40; the first blur in onCreate
     * reads the slider's progress instead of this field.
     */
    public static int blurLevel;
    /**
     * Unblurred, resized copy of the picture that every blur is computed from.
     */
    public Bitmap blurSource;
    /**
     * Measured height of the blur controls panel, which is taken off the height of blurSource.
     */
    public static int heightRelative;
    /**
     * Together with originalwidth, the same size chosen for the drawing view's layout.
     */
    private int originalheight;
    private int originalwidth;
    File image;
    public boolean isClickedFirstTime = true;

    /**
     * Shared by the bounds-only decode and the sampled decode in onCreate.
     */
    static BitmapFactory.Options bmOptions;
    /**
     * Holds outHeight of the sampled decode, taken before the EXIF rotation is applied.
     */
    static float iHeight;
    /**
     * vH and vW are the target display size computed in onCreate; the downsampling factor is
     * derived from them.
     */
    static float vH;
    static float vW;

    /**
     * Decoded at full size when the activity object is built, before onCreate. onCreate uses it
     * only for its width and height, then replaces it with the sampled, rotated copy.
     */
    Bitmap bitmap = BitmapFactory.decodeFile(BlurHomeActivity.pictureImagePath);
    /**
     * Before a save, this gets the BlurImage folder's current entries. After the save it is
     * replaced by a fresh, reversed listing that the delayed Runnable searches for the new file.
     */
    public ArrayList<String> imagesFilePathsAL = new ArrayList<>();
    public static int widthPx;
    /**
     * Set to the BlurImage folder path when the save button is pressed.
     */
    public static String imageFolder;
    public static String TAG = "MainAct";
    public static int heightPx;

    RelativeLayout relative;
    RelativeLayout relative_btn;
    LinearLayout linear;
    public static boolean undoPressed;


    /**
     * Writes the bitmap as a JPEG at quality 90 into a folder named by the app_name string at the
     * external storage root. It then asks the media scanner to index the file; the scan callback
     * only logs.
     */
    public void storeImageFile(Bitmap compResultBitmap) {
        String baseDir = Environment.getExternalStorageDirectory().toString();
        File filenew = new File(baseDir + File.separator + getResources().getString(R.string.app_name));
        if (!filenew.exists()) {
            filenew.mkdirs();
        }
        // The name is drawn from 0 to 9999. If an earlier save holds it, the time is added to the
        // name, so that save is never replaced.
        Random r = new Random();
        int rand_int1 = r.nextInt(10000);
        String result = "image_" + rand_int1 + ".jpg";
        File file = new File(filenew, result);
        Log.i(TAG, "File==>" + file);

        if (file.exists()) {
            // For example, if image_42.jpg exists, the file becomes image_42_ followed by the
            // current milliseconds and .jpg.
            file = new File(filenew, "image_" + rand_int1 + "_" + System.currentTimeMillis() + ".jpg");
        }
        try {

            FileOutputStream out = new FileOutputStream(file);
            compResultBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        MediaScannerConnection.scanFile(BlurImageActivity.this, new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, since each lookup searches it.
        setContentView(R.layout.activity_blur);
        undo_blurs = (Button) findViewById(R.id.undo);
        redo_blurs = (Button) findViewById(R.id.redo);
        save_blurs = (Button) findViewById(R.id.blur_save);
        clear_blurs = (Button) findViewById(R.id.blur_clear);
        blur_img = (Button) findViewById(R.id.blur_img);
        undo_blurs.setOnClickListener(this);
        redo_blurs.setOnClickListener(this);
        save_blurs.setOnClickListener(this);
        clear_blurs.setOnClickListener(this);
        blur_img.setOnClickListener(this);
        relative = (RelativeLayout) findViewById(R.id.blur_relative);
        // The blur controls panel starts hidden. The blur_img button shows it, and every other
        // button hides it again.
        relative.setVisibility(View.INVISIBLE);
        linear = (LinearLayout) findViewById(R.id.linear);
        linear.setVisibility(View.VISIBLE);
        drawView = (DrawingView) findViewById(R.id.opacity_btn);
        drawView.setEnabled(false);
        multiTouchView = (CollageView) findViewById(R.id.canvas_view);
        drawView.setOnTouchListener(new MultiTouchListener());
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBarBlurLevel = (SeekBar) findViewById(R.id.seekBarBlurLevel);
        // Stroke width runs from 0 to 150 and blur level from 0 to 40.
        seekBar.setMax(150);
        seekBarBlurLevel.setMax(40);
        seekBar.setProgress(50);
        seekBarBlurLevel.setProgress(10);
        // setProgress above reaches the listeners with fromUser false, which they ignore, so the
        // field is set to match here.
        stokewidth = 50;
        seekBarBlurLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int blurLevels, boolean fromUser) {
                // Each user change reblurs blurSource on the UI thread. blurSource is already set by
                // the end of onCreate, before any touch can arrive.
                if (fromUser) {
                    blurLevel = blurLevels;
                    // A level of 0 skips every pass of the blur, so the drawing gets an unchanged
                    // copy of blurSource.
                    drawView.firstsetupdrawing(createBitmap_ScriptIntrinsicBlur(blurSource, blurLevel));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int stWidth, boolean fromUser) {
                if (fromUser) {
                    stokewidth = stWidth;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        widthPx = getWindowManager().getDefaultDisplay().getWidth();
        heightPx = getWindowManager().getDefaultDisplay().getHeight();
        // The view area given by the caller; the picture is fitted into it.
        float width = getIntent().getExtras().getInt("width");
        float height = getIntent().getExtras().getInt("height");

        // Bounds-only decode: it fills outWidth and outHeight without allocating pixels.
        bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(BlurHomeActivity.pictureImagePath, bmOptions);

        int imageWidth = bmOptions.outWidth;
        int imageHeight = bmOptions.outHeight;
        // The target height is 89% of the given height, and the width keeps the picture's aspect
        // ratio. If that is too wide, the width is clamped and the height recomputed. Example:
        // area 720x1000 and a 4000x3000 picture give vH 890 and vW 1186.7; this is over 720, so vW
        // becomes 720 and vH becomes 540.
        vH = height * 0.89f;
        vW = (vH / bitmap.getHeight()) * bitmap.getWidth();

        if (vW > width) {
            vW = width;
            vH = (vW / bitmap.getWidth()) * bitmap.getHeight();
        }

        // Continuing the example, scale is min(4000/720, 3000/540), about 5.56, and the cast gives
        // 5. BitmapFactory rounds a sample size down to a power of two, so the picture decodes at
        // 1000x750. A scale below 1 casts to 0, which decodes at full size.
        float scale = Math.min(imageWidth / vW, imageHeight / vH);
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = (int) scale;
        bmOptions.inPurgeable = true;
        // The rotation runs after sampling, so a 90 or 270 degree turn swaps the width and height
        // used in the sizing below.
        bitmap = rotImage(BitmapFactory.decodeFile(BlurHomeActivity.pictureImagePath, bmOptions));

        bmOptions.inJustDecodeBounds = true;
        iHeight = bmOptions.outHeight;

        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) drawView.getLayoutParams();

        // The two layout sides are clamped to the screen independently, so the aspect ratio can
        // change. Example: a 1000x750 bitmap on a 720x1280 screen takes the third branch and
        // becomes 720 wide and 750 high. Sides equal to the screen size fall through to the last
        // branch.
        if (bitmap.getHeight() < heightPx && bitmap.getWidth() < widthPx) {
            relParams.height = bitmap.getHeight();
            relParams.width = bitmap.getWidth();
        } else if (bitmap.getHeight() > heightPx && bitmap.getWidth() > widthPx) {
            relParams.height = heightPx;
            relParams.width = widthPx;
        } else if (bitmap.getWidth() > widthPx) {
            relParams.width = widthPx;
            relParams.height = bitmap.getHeight();
        } else {
            relParams.width = bitmap.getWidth();
            relParams.height = heightPx;
        }

        drawView.setLayoutParams(relParams);
        // The bitmap's height is passed before its width, then the screen width and height.
        drawView.setCanvasBitmap(bitmap, bitmap.getHeight(), bitmap.getWidth(), widthPx, heightPx);

        // This must stay in step with the layout sizes chosen above, because blurSource is scaled
        // from these values.
        if (bitmap.getHeight() < heightPx && bitmap.getWidth() < widthPx) {
            originalheight = bitmap.getHeight();
            originalwidth = bitmap.getWidth();
        } else if (bitmap.getHeight() > heightPx && bitmap.getWidth() > widthPx) {
            originalheight = heightPx;
            originalwidth = widthPx;
        } else if (bitmap.getWidth() > widthPx) {
            originalwidth = widthPx;
            originalheight = bitmap.getHeight();
        } else {
            originalwidth = bitmap.getWidth();
            originalheight = heightPx;
        }

        // The panel is measured here because no layout pass has run yet during onCreate. An
        // INVISIBLE view still has a measured size.
        RelativeLayout effectsRel = (RelativeLayout) findViewById(R.id.blur_relative);
        effectsRel.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int widthRelative = effectsRel.getMeasuredWidth();
        heightRelative = effectsRel.getMeasuredHeight();

        Log.d(TAG, (originalwidth - widthRelative) + "onCreate:1234 " + (originalheight - heightRelative));

        // The panel's measured height is subtracted from the image height. Every later blur starts
        // from blurSource, not from the previous result, so changing the level never compounds
        // blurs.
        // A picture shorter than the panel keeps a height of 1, since a bitmap cannot be empty.
        blurSource = Bitmap.createScaledBitmap(bitmap, originalwidth , Math.max(1, originalheight - heightRelative), true);
        // The first blur uses the slider's starting progress of 10.
        drawView.firstsetupdrawing(createBitmap_ScriptIntrinsicBlur(blurSource, seekBarBlurLevel.getProgress()));
    }

    // Replaces each pixel with the average of its eight neighbours at distance r,
    // repeating with r divided by four until it drops below one; alpha is forced opaque.
    public static Bitmap createBitmap_ScriptIntrinsicBlur(Bitmap src, int r) {

        // The blur works in place on one pixel array. Pixels later in row order therefore read
        // neighbours that this pass has already averaged.
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pix = new int[width * height];
        src.getPixels(pix, 0, width, 0, 0, width, height);

        int w = width;

        int p1, p2, left, right, tl, tr, bl, br;

        // Example passes: r=10 runs at 10 and then 2, r=40 runs at 40, 10 and 2, and r=3 runs
        // once. A band r pixels wide at each edge is left unchanged in each pass, and a side no
        // longer than 2r gets no pass at all.
        while (r >= 1) {

            for (int j = r; j < height - r; j++) {

                for (int i = r; i < width - r; i++) {

                    p1 = pix[(j - r) * w + i];

                    p2 = pix[(j + r) * w + i];

                    left = pix[j * w + i - r];

                    right = pix[j * w + i + r];

                    tl = pix[(j - r) * w + i - r];
                    tr = pix[(j - r) * w + i + r];
                    bl = pix[(j + r) * w + i - r];
                    br = pix[(j + r) * w + i + r];

                    // Each channel is masked in its own bit position before summing. Eight red
                    // values reach at most 0x7F80000, which still fits an int, and >> 3 divides by
                    // eight before the mask trims bits spilled from the channel above.
                    pix[j * w + i] = 0xff000000 | ((((p2 & 0xFF0000) + (p1 & 0xFF0000) +
                            (tl & 0xFF0000) + (tr & 0xFF0000) +
                            (bl & 0xFF0000) + (br & 0xFF0000) +
                            (left & 0xFF0000) + (right & 0xFF0000)) >> 3) & 0xFF0000) |
                            ((((p2 & 0xFF) + (p1 & 0xFF) + (tl & 0xFF) + (tr & 0xFF) +
                                    (bl & 0xFF) + (br & 0xFF) + (left & 0xFF) + (right & 0xFF)) >> 3) & 0xFF) |
                            ((((p2 & 0xFF00) + (p1 & 0xFF00) + (tl & 0xFF00) + (tr & 0xFF00) + (bl & 0xFF00) + (br & 0xFF00) + (left & 0xFF00) + (right & 0xFF00)) >> 3) & 0xFF00);

                }
            }
            // Integer division ends the loop once r falls below 4.
            r = r / 4;
        }

        // The result has src's size and config, with the averaged pixels copied in.
        Bitmap bitmap = Bitmap.createBitmap(width, height, src.getConfig());
        bitmap.setPixels(pix, 0, width, 0, 0, width, height);

        return bitmap;
    }


    @Override
    public void onBackPressed() {
        // DrawingView's lists are static, so they outlive this activity. Clearing all six here
        // means the next picture opens with no undo or redo entries.
        DrawingView.redo.clear();
        DrawingView.undo.clear();
        DrawingView.storkeWidthUndo.clear();
        DrawingView.storkeWidthRedo.clear();
        DrawingView.blurLevelRedo.clear();
        DrawingView.blurLevelUndo.clear();
        super.onBackPressed();
    }

    public static ArrayList<String> filestorage() {
        // Lists the BlurImage folder, the same folder the save button writes its snapshot to.
        return filestorage("BlurImage");
    }

    /**
     * This returns absolute paths of every entry in the folder at the external storage root,
     * creating the folder if it is missing. The list is empty when the folder cannot be listed.
     */
    public static ArrayList<String> filestorage(String folder) {
        ArrayList<String> arrayList = new ArrayList<>();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + folder;
        File directory = new File(path);
        Log.d(TAG, "onCreate: " + directory.toString());

        if (!directory.exists()) {
            Log.e("dir", "onClick: mkdir");
            directory.mkdirs();
        }
        try {
            // The order of the names is whatever File.list returns; the save path reverses it.
            for (String fileName : directory.list()) {
                arrayList.add(directory.getAbsolutePath() + File.separator + fileName);
            }
            Log.d(TAG, "onCreate: " + arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blur_img:
                relative.setVisibility(View.VISIBLE);
                break;
            case R.id.undo:
                relative.setVisibility(View.INVISIBLE);
                // undoPressed is set even when there is nothing to undo.
                undoPressed = true;
                if (DrawingView.undo.size() > 0) {
                    // The newest entry of each undo list moves to its redo list in the same step,
                    // so index i in all three lists keeps describing the same entry. invalidate
                    // then redraws the view without it.
                    DrawingView.redo.add(DrawingView.undo.remove(DrawingView.undo.size() - 1));
                    DrawingView.storkeWidthRedo.add(DrawingView.storkeWidthUndo.remove(DrawingView.storkeWidthUndo.size() - 1));
                    DrawingView.blurLevelRedo.add(DrawingView.blurLevelUndo.remove(DrawingView.blurLevelUndo.size() - 1));
                    drawView.invalidate();
                } else {
                    Log.d("TAG", "onClick  Undoelse: ");
                }
                break;
            case R.id.redo:
                relative.setVisibility(View.INVISIBLE);
                if (DrawingView.redo.size() > 0) {
                    // This mirrors undo: one entry per list moves back, so the three undo lists
                    // stay the same length.
                    DrawingView.undo.add(DrawingView.redo.remove(DrawingView.redo.size() - 1));
                    DrawingView.blurLevelUndo.add(DrawingView.blurLevelRedo.remove(DrawingView.blurLevelRedo.size() - 1));
                    DrawingView.storkeWidthUndo.add(DrawingView.storkeWidthRedo.remove(DrawingView.storkeWidthRedo.size() - 1));
                    drawView.invalidate();
                } else {
                    Log.d("TAG", "onClick  Redoelse: ");
                }
                break;

            case R.id.blur_save:
                relative.setVisibility(View.INVISIBLE);
                // The drawing cache gives a bitmap of the drawing view alone, which goes to the
                // app-named folder. The snapshot of blur_rel_layout below is the one written to
                // BlurImage.
                drawView.setDrawingCacheEnabled(true);
                storeImageFile(drawView.getDrawingCache());
                drawView.setDrawingCacheEnabled(false);
                View content = findViewById(R.id.blur_rel_layout);
                content.setDrawingCacheEnabled(true);
                Bitmap bitmap = content.getDrawingCache();
                // The copy is ARGB_8888 and immutable, and compress can encode it.
                Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                FileOutputStream fos = null;

                imageFolder = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "BlurImage";
                File directory = new File(imageFolder);

                if (!directory.exists()) {
                    Log.e("dir", "onClick: mkdir");
                    directory.mkdirs();
                }

                try {
                    // The folder is listed before the new file exists. These names are appended to
                    // whatever the list already held.
                    for (String fileName : directory.list()) {
                        imagesFilePathsAL.add(directory.getAbsolutePath() + File.separator + fileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The current milliseconds in the name keep two saves from sharing a file.
                image = new File(directory, "BlurImage" + System.currentTimeMillis() + ".jpg");

                try {
                    fos = new FileOutputStream(image);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                Log.d("TAG", mutableBitmap + " onClick: " + fos);

                // A file that cannot be opened leaves fos null, and compress then throws. Either way
                // the user is told, and the editor stays open.
                boolean written = false;
                try {
                    // Quality 100; compress returns false when it cannot encode the bitmap.
                    written = mutableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    written = false;
                }
                if (!written) {
                    Snackbar.make(content, getResources().getString(R.string.not_saved), Snackbar.LENGTH_SHORT).show();
                    break;
                }
                // The scan is asked for once the file is written, so that it finds the picture.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{image.getPath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                Snackbar.make(content, getResources().getString(R.string.saved), Snackbar.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // This runs at least 500 ms later, after this onClick has returned. By
                        // then the field holds the reversed listing built below, which includes
                        // the new file. Its path text matches image.toString, since both join the
                        // folder's absolute path and the name. If the file is missing, position is
                        // -1.
                        int position = imagesFilePathsAL.indexOf(image.toString());
                        Log.d(TAG, position + " onOptionsItemSelected: " + image.toString());
                        Intent intent = new Intent(BlurImageActivity.this, BlurViewPagerActivity.class);
                        intent.putExtra("position", position);
                        startActivity(intent);
                        finish();
                    }
                }, 500);
                // Example: a folder holding a.jpg, b.jpg and the new c.jpg, listed in that order,
                // reverses to c, b, a, so the pager gets position 0.
                imagesFilePathsAL = filestorage();
                if (imagesFilePathsAL.size() <= 0) {
                    finish();
                }
                Collections.reverse(imagesFilePathsAL);
                // The pager's static array gets the same reversed order, so position indexes into
                // it.
                BlurViewPagerActivity.imagesArray = new String[imagesFilePathsAL.size()];
                imagesFilePathsAL.toArray(BlurViewPagerActivity.imagesArray);
                break;
            case R.id.blur_clear:
                relative.setVisibility(View.INVISIBLE);
                AlertDialog.Builder dialog = new AlertDialog.Builder(BlurImageActivity.this);
                dialog.setTitle("Alert!");
                dialog.setMessage("Do you want to clear ?");
                dialog.setIcon(R.drawable.app_icon);
                dialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // invalidate only schedules a redraw. The draw runs after this handler has
                        // emptied the lists, so it shows the cleared state.
                        drawView.invalidate();
                        DrawingView.redo.clear();
                        DrawingView.undo.clear();
                        DrawingView.storkeWidthUndo.clear();
                        DrawingView.storkeWidthRedo.clear();
                        DrawingView.blurLevelUndo.clear();
                        DrawingView.blurLevelRedo.clear();
                    }
                });
                dialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                AlertDialog alertDialog = dialog.create();
                // Taps outside the dialog do not dismiss it. Cancel does nothing beyond closing
                // it.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                break;
        }
    }

    /**
     * The orientation is read from the file's EXIF data, not from the bitmap passed in. Any value
     * other than the three rotations leaves the matrix as identity. The result is null if the EXIF
     * data cannot be read.
     */
    private Bitmap rotImage(Bitmap bitmap) {
        try {
            ExifInterface ei = new ExifInterface(BlurHomeActivity.pictureImagePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            // The filter flag smooths pixels when the matrix turns the picture.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // rotating bitmap
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
