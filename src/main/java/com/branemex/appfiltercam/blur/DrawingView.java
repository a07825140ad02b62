/*
 * Blur brush view. The picture is drawn first, then each finished stroke with the blurred copy of
 * its own blur level as a shader, so blur shows only where painted. Strokes live in static
 * parallel lists, where index i holds stroke i's path, width and level; BlurImageActivity moves
 * entries between them for undo and redo. setCanvasBitmap must be called first. firstsetupdrawing
 * must register a paint for each level before any stroke at that level is drawn.
 */
package com.branemex.appfiltercam.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows the picture and, along each stroke drawn with the finger, its blurred copy. Finished
 * strokes are kept on the static undo list, their widths and blur levels on the lists beside it;
 * BlurImageActivity's undo, redo and clear move them between the lists.
 */
public class DrawingView extends View {
    /**
     * undo, storkeWidthUndo and blurLevelUndo must stay the same length, and so must the three
     * redo lists, because onDraw reads them by a shared index.
     */
    public static ArrayList<Path> undo = new ArrayList<>();
    public static ArrayList<Path> redo = new ArrayList<>();
    public static ArrayList<Integer> storkeWidthUndo = new ArrayList<>();
    public static ArrayList<Integer> storkeWidthRedo = new ArrayList<>();
    public static ArrayList<Integer> blurLevelUndo = new ArrayList<>();
    public static ArrayList<Integer> blurLevelRedo = new ArrayList<>();

    private Bitmap canvasBitmap;
    /**
     * Paints the blurred copy of each blur level, laid over the picture, so that every stroke keeps
     * the level it was drawn at.
     */
    private final SparseArray<Paint> blurPaints = new SparseArray<>();
    private Path path;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes a new picture, kept within the screen's size, with no strokes on it.
     */
    public void setCanvasBitmap(Bitmap bitmap, int height, int width, int widthPx, int heightPx) {
        // Each side is capped on its own: an 800x3000 picture on a 1080x1920 screen becomes
        // 800x1920.
        canvasBitmap = Bitmap.createScaledBitmap(bitmap, Math.min(width, widthPx),
                Math.min(height, heightPx), true);
        // The paints hold blurred copies of the old picture, so they and all strokes are dropped
        // along with it.
        blurPaints.clear();
        for (ArrayList<?> list : new ArrayList<?>[]{undo, redo, storkeWidthUndo, storkeWidthRedo,
                blurLevelUndo, blurLevelRedo}) {
            list.clear();
        }
    }

    /**
     * Takes the picture's blurred copy at BlurImageActivity.blurLevel.
     */
    public void firstsetupdrawing(Bitmap blurred) {
        Matrix matrix = new Matrix();
        // Stretches the blurred copy over the picture so blurred and sharp pixels line up: a
        // 540x960 copy under a 1080x1920 picture is scaled by 2 each way.
        matrix.setScale((float) canvasBitmap.getWidth() / blurred.getWidth(),
                (float) canvasBitmap.getHeight() / blurred.getHeight());
        BitmapShader shader = new BitmapShader(blurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setShader(shader);
        // Replaces any earlier paint for this level.
        blurPaints.put(BlurImageActivity.blurLevel, paint);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        for (int i = 0; i < undo.size(); i++) {
            drawStroke(canvas, undo.get(i), storkeWidthUndo.get(i), blurLevelUndo.get(i));
        }
        // The stroke in progress is drawn last, on top, with the current width and level.
        if (path != null) {
            drawStroke(canvas, path, BlurImageActivity.stokewidth, BlurImageActivity.blurLevel);
        }
    }

    private void drawStroke(Canvas canvas, Path stroke, int width, int blurLevel) {
        Paint paint = blurPaints.get(blurLevel);
        // All strokes at a level share one paint, so the width is set again before each draw.
        paint.setStrokeWidth(width);
        canvas.drawPath(stroke, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                undo.add(path);
                storkeWidthUndo.add(BlurImageActivity.stokewidth);
                blurLevelUndo.add(BlurImageActivity.blurLevel);
                // A new stroke ends the redo history, so all three redo lists are emptied
                // together.
                redo.clear();
                storkeWidthRedo.clear();
                blurLevelRedo.clear();
                // Cleared so that onDraw does not draw the finished stroke a second time.
                path = null;
                break;
        }
        invalidate();
        return true;
    }
}
