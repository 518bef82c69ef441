/*
 * An ImageView that shows a picture and lets the user pick a rectangle of it whose proportions
 * follow the screen's width-to-height ratio, then cuts that rectangle out of the picture.
 * setBitmap must come first: it copies the picture and creates the shade rectangles, and onDraw
 * does nothing extra until it has run. The first draw after that calls layoutCrop, which finds
 * where the picture sits on screen (displayRect) and places a starting crop; later draws shade the
 * area around the crop. Touches inside the crop move it, touches on a corner handle resize it
 * about the opposite corner, and cropBitmap maps the on-screen crop back to picture pixels.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.Zenvora.locker.LockApplication;
import com.Zenvora.locker.R;

public class CropCanvas extends ImageView {

    /**
     * RGB_565 copy of the picture given to setBitmap, shown in the view and cut by cropBitmap. It
     * is null until setBitmap runs, which is what onDraw checks.
     */
    private Bitmap sourceBitmap = null;
    /**
     * Picture bounds in its own pixels, mapped by layoutCrop through the image matrix; cropBitmap
     * later overwrites it with the cut region.
     */
    private RectF imageRect = null;
    /**
     * Where the picture lies in view coordinates after layoutCrop; moves and resizes keep cropRect
     * inside it.
     */
    private RectF displayRect = null;
    /**
     * The crop in view coordinates. layoutCrop replaces it; moves and resizes then change it in
     * place.
     */
    private RectF cropRect = null;
    private Paint borderPaint = null;
    private Matrix imageMatrix = null;
    /**
     * Touch position of the previous handled event; each drag step is the difference from it.
     */
    private int lastX = 0, lastY = 0;
    private boolean isDragging = false;
    private boolean initialized = false;
    private Bitmap croppedBitmap;
    /**
     * Handle being dragged: 0 bottom-left, 1 top-left, 2 bottom-right, 3 top-right, -1 none, in
     * which case a drag moves the whole crop.
     */
    private int activeHandle = -1;
    /**
     * Set in init so that the first draw with a picture lays out displayRect and the starting
     * crop; cleared after that.
     */
    private boolean firstLayout = false;
    /**
     * Squares of side 2 × handleSize centred on the crop corners, rebuilt by updateHandles and
     * used both for hit tests and for drawing the handle image.
     */
    private RectF handleTopLeft = null;
    private RectF handleTopRight = null;
    private RectF handleBottomLeft = null;
    private RectF handleBottomRight = null;
    /**
     * The rectangles around the crop that are filled with shadePaint; they exist only after
     * setBitmap.
     */
    private RectF shadeLeft = null;
    private RectF shadeRight = null;

    private RectF shadeTop = null;
    private RectF shadeBottom = null;
    private Paint shadePaint = null;
    /**
     * Screen width divided by screen height, set in init; the resize methods keep the crop at this
     * width-to-height ratio.
     */
    float aspectRatio = 0;
    int handleSize = 20;
    /**
     * Smallest crop width and height a resize allows. updateHandles replaces this starting value
     * with 20 or 40 depending on screen density.
     */
    int minCropSize = handleSize * 2;

    /**
     * The value "camera" selects the device-specific offsets in layoutCrop.
     */
    private String sourceType = "";
    
    public CropCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropCanvas(Context context) {
        super(context);
        init();
    }

    /**
     * Resizes through the active handle's method, using the finger's movement since the last
     * event. When no handle is active it returns false and leaves lastX and lastY alone, so
     * onTouchEvent moves the crop instead.
     */
    private boolean dragActiveHandle(int x, int y) {
        int diffX = x - lastX;
        int diffY = y - lastY;
        switch (activeHandle) {

        case 0:
            resizeBottomLeft(diffX, diffY);
            break;
        case 1:
            resizeTopLeft(diffX, diffY);
            break;
        case 2:
            resizeBottomRight(diffX, diffY);
            break;
        case 3:
            resizeTopRight(diffX, diffY);
            break;
        default:
            return false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * The top-right corner stays fixed. The larger movement component sets the new size, and the
     * other side is recomputed to keep aspectRatio. Example: with aspectRatio 0.5 and a crop of
     * 100,100–300,500, a step of x −10 and y +30 gives bottom 530 and left 300 − 430 × 0.5 = 85.
     */
    private void resizeBottomLeft(int x, int y) {
        float x1 = cropRect.left + x, x2 = cropRect.right, y1 = cropRect.top, y2 = cropRect.bottom
                + y;
        if (Math.abs(y) > Math.abs(x)) {
            x1 = x2 - (float) (y2 - y1) * aspectRatio;
        } else {
            y2 = y1 + (float) (x2 - x1) / aspectRatio;
        }
        if (x1 <= (x2 - minCropSize) && x1 >= displayRect.left && y2 <= displayRect.bottom
                && y2 >= (y1 + minCropSize)) {
            cropRect.set(x1, y1, x2, y2);
        } else {
            // Out of range: clamp to displayRect, then hold the minimum size. Continuing the
            // example with the display bottom at 510, the bottom becomes 510 and the left becomes
            // max(85, 300 − 410 × 0.5) = 95.
            if (x1 < displayRect.left)
                x1 = displayRect.left;
            if (y2 > displayRect.bottom)
                y2 = displayRect.bottom;
            // The side that hit a bound sets the other, so the crop keeps aspectRatio.
            x1 = Math.max(x1, x2 - (y2 - y1) * aspectRatio);
            y2 = Math.min(y2, y1 + (x2 - x1) / aspectRatio);
            if (x1 > (x2 - minCropSize))
                x1 = x2 - minCropSize;
            if (y2 < (y1 + minCropSize))
                y2 = y1 + minCropSize;
            // Likewise the side held at the minimum sets the other.
            x1 = Math.min(x1, x2 - (y2 - y1) * aspectRatio);
            y2 = Math.max(y2, y1 + (x2 - x1) / aspectRatio);
            cropRect.set(x1, y1, x2, y2);
        }
        updateHandles();
    }

    /**
     * Same scheme as resizeBottomLeft, but the bottom-right corner stays fixed and the top edge is
     * the one that follows the width.
     */
    private void resizeTopLeft(int x, int y) {
        float x1 = cropRect.left + x, x2 = cropRect.right, y1 = cropRect.top + y, y2 = cropRect.bottom;
        if (Math.abs(y) > Math.abs(x)) {
            x1 = x2 - (float) (y2 - y1) * aspectRatio;
        } else {
            y1 = y2 - (float) (x2 - x1) / aspectRatio;
        }
        if (x1 <= (x2 - minCropSize) && x1 >= displayRect.left && y1 >= displayRect.top
                && y1 <= (y2 - minCropSize)) {
            cropRect.set(x1, y1, x2, y2);
        } else {
            if (x1 < displayRect.left)
                x1 = displayRect.left;
            if (y1 < displayRect.top)
                y1 = displayRect.top;
            // The side that hit a bound sets the other, so the crop keeps aspectRatio.
            x1 = Math.max(x1, x2 - (y2 - y1) * aspectRatio);
            y1 = Math.max(y1, y2 - (x2 - x1) / aspectRatio);
            if (x1 > (x2 - minCropSize))
                x1 = x2 - minCropSize;
            if (y1 > (y2 - minCropSize))
                y1 = y2 - minCropSize;
            // Likewise the side held at the minimum sets the other.
            x1 = Math.min(x1, x2 - (y2 - y1) * aspectRatio);
            y1 = Math.min(y1, y2 - (x2 - x1) / aspectRatio);
            cropRect.set(x1, y1, x2, y2);
        }
        updateHandles();
    }

    /**
     * Picks 10 or 20 by screen density and doubles it, giving 20 px at density 1.0 or less and 40
     * px above that.
     */
    private void updateMinCropSize() {
        if (LockApplication.getDensity() <= 1.0f) {
            minCropSize = 10;
        } else {
            minCropSize = 20;
        }
        minCropSize *= 2;
    }

    /**
     * The bottom-left corner stays fixed while the right and top edges move; the larger movement
     * component sets the size.
     */
    private void resizeTopRight(int x, int y) {
        float x1 = cropRect.left, x2 = cropRect.right + x, y1 = cropRect.top + y, y2 = cropRect.bottom;
        if (Math.abs(y) > Math.abs(x)) {
            x2 = x1 + (float) (y2 - y1) * aspectRatio;
        } else {
            y1 = y2 - (float) (x2 - x1) / aspectRatio;
        }
        if (x2 <= displayRect.right && x2 >= (x1 + minCropSize) && y1 >= displayRect.top
                && y1 <= (y2 - minCropSize)) {
            cropRect.set(x1, y1, x2, y2);
        } else {
            if (x2 > displayRect.right)
                x2 = displayRect.right;
            if (y1 < displayRect.top)
                y1 = displayRect.top;
            // The side that hit a bound sets the other, so the crop keeps aspectRatio.
            x2 = Math.min(x2, x1 + (y2 - y1) * aspectRatio);
            y1 = Math.max(y1, y2 - (x2 - x1) / aspectRatio);
            if (x2 < (x1 + minCropSize))
                x2 = x1 + minCropSize;
            if (y1 > (y2 - minCropSize))
                y1 = y2 - minCropSize;
            // Likewise the side held at the minimum sets the other.
            x2 = Math.max(x2, x1 + (y2 - y1) * aspectRatio);
            y1 = Math.min(y1, y2 - (x2 - x1) / aspectRatio);
            cropRect.set(x1, y1, x2, y2);
        }
        updateHandles();
    }

    /**
     * Must run after every change to cropRect so that hit tests and drawing use the new corners;
     * it also refreshes minCropSize. Example: a corner at 100,100 with handleSize 20 gives a
     * handle from 80,80 to 120,120.
     */
    private void updateHandles() {
        updateMinCropSize();
        handleTopLeft.set(cropRect.left - handleSize, cropRect.top - handleSize,
                cropRect.left + handleSize, cropRect.top + handleSize);
        handleBottomLeft.set(cropRect.left - handleSize, cropRect.bottom - handleSize,
                cropRect.left + handleSize, cropRect.bottom + handleSize);
        handleTopRight.set(cropRect.right - handleSize, cropRect.top - handleSize, cropRect.right
                + handleSize, cropRect.top + handleSize);
        handleBottomRight.set(cropRect.right - handleSize, cropRect.bottom - handleSize,
                cropRect.right + handleSize, cropRect.bottom + handleSize);
    }

    /**
     * The top-left corner stays fixed while the right and bottom edges move; the larger movement
     * component sets the size.
     */
    private void resizeBottomRight(int x, int y) {
        float x1 = cropRect.left, x2 = cropRect.right + x, y1 = cropRect.top, y2 = cropRect.bottom
                + y;
        if (Math.abs(y) > Math.abs(x)) {
            x2 = x1 + (float) (y2 - y1) * aspectRatio;
        } else {
            y2 = y1 + (float) (x2 - x1) / aspectRatio;
        }
        if (x2 <= displayRect.right && x2 >= (x1 + minCropSize) && y2 <= displayRect.bottom
                && y2 >= (y1 + minCropSize)) {
            cropRect.set(x1, y1, x2, y2);
        } else {
            if (x2 > displayRect.right)
                x2 = displayRect.right;
            if (y2 > displayRect.bottom)
                y2 = displayRect.bottom;
            // The side that hit a bound sets the other, so the crop keeps aspectRatio.
            x2 = Math.min(x2, x1 + (y2 - y1) * aspectRatio);
            y2 = Math.min(y2, y1 + (x2 - x1) / aspectRatio);
            if (x2 < (x1 + minCropSize))
                x2 = x1 + minCropSize;
            if (y2 < (y1 + minCropSize))
                y2 = y1 + minCropSize;
            // Likewise the side held at the minimum sets the other.
            x2 = Math.max(x2, x1 + (y2 - y1) * aspectRatio);
            y2 = Math.max(y2, y1 + (x2 - x1) / aspectRatio);
            cropRect.set(x1, y1, x2, y2);
        }
        updateHandles();
    }

    /**
     * Called from both constructors. It creates the reusable rectangles and paints, and sets
     * firstLayout so that layout waits for the first draw with a picture. displayRect and cropRect
     * start empty, so the handles start as squares around the origin.
     */
    public void init() {
        initialized = true;
        handleTopLeft = new RectF();
        handleBottomLeft = new RectF();
        handleTopRight = new RectF();
        handleBottomRight = new RectF();
        displayRect = new RectF();
        borderPaint = new Paint();
        borderPaint.setColor(Color.RED);
        
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        cropRect = new RectF();
        
        updateHandles();
        firstLayout = true;

        // Example: a 1080 × 1920 screen gives 0.5625, so the crop is taller than it is wide.
        aspectRatio = (float)LockApplication.getInstance().getScreenWidth() / (float)LockApplication.getInstance().getScreenHeight();
        
        shadePaint = new Paint();
        shadePaint.setStyle(Paint.Style.FILL);
        // Alpha 0x7f on the paint's default black gives a half-transparent dark shade.
        shadePaint.setAlpha(0x7f);
    }

    /**
     * Shifts the crop by x and y when it stays wholly inside displayRect. Otherwise each edge that
     * would leave is set flush against that side with the size kept, and this step's movement on
     * an axis still in bounds is not applied. Example: with the display left at 0, a crop left at
     * 5 and x = −10, the crop moves 5 px left to touch the edge.
     */
    public void moveCropRect(int x, int y) {
        if (cropRect.left + x >= displayRect.left && cropRect.right + x <= displayRect.right
                && cropRect.top + y >= displayRect.top && cropRect.bottom + y <= displayRect.bottom) {
            cropRect.set(cropRect.left + x, cropRect.top + y, cropRect.right + x, cropRect.bottom
                    + y);
        } else {
            if (cropRect.left + x < displayRect.left) {
                cropRect.set(displayRect.left, cropRect.top, cropRect.right + displayRect.left
                        - cropRect.left, cropRect.bottom);
            }
            if (cropRect.right + x > displayRect.right) {
                cropRect.set(cropRect.left + displayRect.right - cropRect.right, cropRect.top,
                        displayRect.right, cropRect.bottom);
            }
            if (cropRect.top + y < displayRect.top) {
                cropRect.set(cropRect.left, displayRect.top, cropRect.right, cropRect.bottom
                        + displayRect.top - cropRect.top);
            }
            if (cropRect.bottom + y > displayRect.bottom) {
                cropRect.set(cropRect.left, cropRect.top + displayRect.bottom - cropRect.bottom,
                        cropRect.right, displayRect.bottom);
            }
        }
        updateHandles();
        borderPaint.setColor(Color.GREEN);
        invalidate();
    }

    /**
     * imageRect takes the size of the given picture, and the view shows an RGB_565 copy, which
     * uses two bytes per pixel. Errors from showing the copy are only printed.
     */
    public void setBitmap(Bitmap bit) {
        imageRect = new RectF(0, 0, bit.getWidth(), bit.getHeight());
        sourceBitmap = bit.copy(Bitmap.Config.RGB_565, true);
        try {
            setImageBitmap(sourceBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // The shades are created here, so updateShades and onDraw depend on setBitmap having run.
        shadeBottom = new RectF();
        shadeLeft = new RectF();
        shadeRight = new RectF();
        shadeTop = new RectF();

    }
    
    public void setSourceType(String type){
        sourceType = type;
    }

    /**
     * True only strictly inside the crop inset by 10 px on each side. onTouchEvent checks this
     * before the handles, so a touch that passes moves the crop even when it is near a corner.
     */
    public boolean isPointInCrop(float x, float y) {
        float x1, x2, y1, y2;
        x1 = getCropRect().left;
        y1 = getCropRect().top;
        x2 = getCropRect().right;
        y2 = getCropRect().bottom;
        return (x > x1 + 10 && x < x2 - 10 && y > y1 + 10 && y < y2 - 10);
    }

    /**
     * The hit area is rect grown by handleSize on every side; for a handle of side 40 that is an
     * 80 px square around the corner.
     */
    public boolean isPointInHandle(int x, int y, RectF rect) {
        return (x >= rect.left - handleSize && x <= rect.right + handleSize && y > rect.top
                - handleSize && y < rect.bottom + handleSize);
    }

    /**
     * Maps the picture bounds through the view's image matrix to find where the picture is drawn,
     * shifts that by the bottom padding on both axes, then builds a new starting crop that
     * replaces any previous one.
     */
    public void layoutCrop() {
        imageMatrix = getImageMatrix();
        if (displayRect != null && imageRect != null) {
            imageMatrix.mapRect(displayRect, imageRect);
        }

        int padding = getPaddingBottom();

        // Device-specific vertical offsets for images taken with the camera
        if ("Find7".equals(Build.MODEL) && "camera".equals(sourceType)) {
            displayRect.set(displayRect.left + padding, displayRect.top + padding - 37, displayRect.right + padding,
                    displayRect.bottom + padding - 37);
        }else if("NX503A".equals(Build.MODEL) && "camera".equals(sourceType)){
           displayRect.set(displayRect.left + padding, displayRect.top + padding - 44, displayRect.right + padding,
                   displayRect.bottom + padding - 25);
       }else if("HUAWEI G606-T00".equals(Build.MODEL) && "camera".equals(sourceType)){
           displayRect.set(displayRect.left + padding, displayRect.top + padding - 22, displayRect.right + padding,
                   displayRect.bottom + padding - 22);
       }else if(("Amazon".equals(Build.BRAND) || ("Coolpad 5891".equals(Build.MODEL)) || ("MI NOTE LTE".equals(Build.MODEL)))
               && "camera".equals(sourceType)){
           displayRect.set(displayRect.left + padding, displayRect.top + padding - 20, displayRect.right + padding,
                   displayRect.bottom + padding - 20);
       }else if ("HTC 7088".equals(Build.MODEL) && "camera".equals(sourceType)){
           displayRect.set(displayRect.left + padding, displayRect.top + padding - 17, displayRect.right + padding,
                   displayRect.bottom + padding - 17);
       }else {
            // Default case: only the padding shift is applied.
            displayRect.set(displayRect.left + padding, displayRect.top + padding,
                    displayRect.right + padding, displayRect.bottom + padding);
        }

        float diffL = 0.0f;
        float diffR = 0.0f;
        // The display is at least as wide as tall. The crop height is the display height less 60
        // (30 above, 30 below), and the width follows from aspectRatio, centred across the display
        // width. Example: an 800 × 600 display at 0,0 with aspectRatio 0.5625 gives height 540,
        // width 303.75 and a crop from 248.125,30 to 551.875,570.
        if ((displayRect.right - displayRect.left) >= (displayRect.bottom - displayRect.top)) {
            float dstHeight = displayRect.bottom - displayRect.top - 60;
            float desWidth = displayRect.right - displayRect.left;
            float cropWidth = aspectRatio * dstHeight;
            diffL = (desWidth - cropWidth) / 2;
            diffR = diffL + cropWidth;

            // Two device models get a larger bottom margin.
            if("Find7".equals(Build.MODEL) || "vivo Xplay3S".equals(Build.MODEL)){
                cropRect = new RectF(diffL, displayRect.top + 30, diffR, displayRect.bottom - 70);
            }else{
                cropRect = new RectF(diffL, displayRect.top + 30, diffR, displayRect.bottom - 30);
            }
            
        } else {
            float dstHeight = displayRect.bottom - displayRect.top;
            float desWidth = displayRect.right - displayRect.left;
            // For a portrait image the crop is 120 px in from each side. Its height comes from
            // aspectRatio; when capped at the display height less 120, the width follows from it,
            // centred.
            float cropWidth = displayRect.right - displayRect.left - 240;
            float cropHeight = cropWidth / aspectRatio;
            if (cropHeight > dstHeight) {
                cropHeight = dstHeight - 120;
                cropWidth = cropHeight * aspectRatio;
            }
            Log.d("kkk", "dstHeight = " + dstHeight + " desWidth = " + desWidth + " chooseAreaHeight = " + cropHeight);
            // diffL and diffR are reused here for vertical values: diffR becomes the crop's top,
            // which centres it in the display height, and diffL becomes its bottom. Example: a
            // display of 0,0–720,1280 with aspectRatio 0.5625 gives width 480, height 853.33, top
            // 213.33, bottom 1066.67, left 120 and right 600.
            diffL = displayRect.top;

            diffR = diffL + (Math.abs(dstHeight - cropHeight)) / 2;
            diffL = diffR + cropHeight;

            // The same two device models get fixed insets instead, 70 px on three sides and 110 px
            // at the bottom, not tied to aspectRatio.
            if("Find7".equals(Build.MODEL) || "vivo Xplay3S".equals(Build.MODEL)){
                cropRect = new RectF(displayRect.left + 70, displayRect.top + 70, displayRect.right - 70,
                        displayRect.bottom - 110);
            }else{
                cropRect = new RectF(displayRect.left + (desWidth - cropWidth) / 2, diffR,
                        displayRect.right - (desWidth - cropWidth) / 2, diffL);
            }
        }

        // The handles must follow the new crop before the redraw.
        updateHandles();
        invalidate();
    }

    /**
     * Tests the corners in the order bottom-left, top-left, bottom-right, top-right and takes the
     * first hit, which decides which handle is chosen when a small crop makes the hit areas
     * overlap. The numbers match the cases in dragActiveHandle.
     */
    public boolean selectHandleAt(int x, int y) {
        if (isPointInHandle(x, y, handleBottomLeft))
            activeHandle = 0;
        else if (isPointInHandle(x, y, handleTopLeft))
            activeHandle = 1;
        else if (isPointInHandle(x, y, handleBottomRight))
            activeHandle = 2;
        else if (isPointInHandle(x, y, handleTopRight))
            activeHandle = 3;
        else
            return false;
        return true;
    }

    /**
     * Converts the crop from view to picture pixels with one scale per axis. Example: a 1440 px
     * wide picture shown 720 px wide gives scaleX 2, so a crop starting 120 px right of the
     * display's left edge starts at picture x 240. The cut region is also kept in imageRect.
     */
    public Bitmap cropBitmap() {
        float scaleX, scaleY;
        int x1, y1, x2, y2;
        try {
            scaleX = sourceBitmap.getWidth() / (displayRect.right - displayRect.left);
            scaleY = sourceBitmap.getHeight() / (displayRect.bottom - displayRect.top);
            x1 = (int) ((cropRect.left - displayRect.left) * scaleX);
            x2 = (int) (x1 + (cropRect.right - cropRect.left) * scaleX);
            y1 = (int) ((cropRect.top - displayRect.top) * scaleY);
            y2 = (int) (y1 + (cropRect.bottom - cropRect.top) * scaleY);
            imageRect = new RectF(x1, y1, x2, y2);
            croppedBitmap = Bitmap.createBitmap(sourceBitmap, x1, y1, x2 - x1, y2 - y1);
        } catch (Exception e) {
            e.printStackTrace();
            croppedBitmap = sourceBitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            croppedBitmap = sourceBitmap;
        }
        return croppedBitmap;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    /**
     * The left and right shades run the full display height plus 55 px beyond the top and the
     * bottom. The top and bottom shades span only the crop's width, so the four tile the area
     * around the crop without overlap.
     */
    public void updateShades() {
        Log.d("mmm", "model = " + Build.MODEL);
        shadeLeft.set(displayRect.left, displayRect.top - 55, cropRect.left,
                displayRect.bottom + 55);
        shadeRight.set(cropRect.right, displayRect.top - 55, displayRect.right,
                displayRect.bottom + 55);
        shadeTop.set(cropRect.left, displayRect.top - 55, cropRect.right, cropRect.top);
        shadeBottom.set(cropRect.left, cropRect.bottom, cropRect.right, displayRect.bottom + 55);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no picture there is nothing to lay out or shade.
        if (sourceBitmap == null) {
            return;
        }
        Log.d("mmm", "in cropCarvas onDraw....firstFlag = " + firstLayout);
        // The first draw with a picture does the layout and skips updateShades, so that frame
        // shows no shade. Every later draw recomputes the shades from the current crop.
        if (firstLayout) {
            layoutCrop();
            firstLayout = false;
            borderPaint.setColor(Color.RED);
            System.out.println("Width: " + (displayRect.right - displayRect.left));
            System.out.println("Height: " + (displayRect.bottom - displayRect.top));
            System.out.println("Width: " + getDrawable().getIntrinsicWidth());
            System.out.println("Height: " + getDrawable().getIntrinsicHeight());
        } else
            updateShades();
        // The border is drawn in white whatever colour the touch handling has set.
        borderPaint.setColor(Color.WHITE);
        canvas.drawRect(cropRect, borderPaint);
        canvas.drawRect(shadeLeft, shadePaint);
        canvas.drawRect(shadeRight, shadePaint);
        canvas.drawRect(shadeTop, shadePaint);
        canvas.drawRect(shadeBottom, shadePaint);
        
        // The handle image is scaled into each of the four handle squares.
        Bitmap dotBmp = BitmapFactory.decodeResource(getResources(), R.drawable.cp_border);
       
        canvas.drawBitmap(dotBmp, null, handleTopLeft, borderPaint);
        canvas.drawBitmap(dotBmp, null, handleBottomLeft, borderPaint);
        canvas.drawBitmap(dotBmp, null, handleTopRight, borderPaint);
        canvas.drawBitmap(dotBmp, null, handleBottomRight, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        borderPaint.setColor(Color.RED);
        if (event.getAction() == MotionEvent.ACTION_DOWN && initialized) {
            lastX = (int) event.getX();
            lastY = (int) event.getY();
            if (isPointInCrop(lastX, lastY)) {
                isDragging = true;
                borderPaint.setColor(Color.GREEN);
                invalidate();
                return true;
            }
            if (selectHandleAt((int) event.getX(), (int) event.getY())) {
                isDragging = true;
                borderPaint.setColor(Color.RED);
                return true;
            }
        }
        // A move first tries the active handle; with none, it shifts the whole crop unless the
        // crop covers the display exactly.
        if (event.getAction() == MotionEvent.ACTION_MOVE && isDragging) {
            if (dragActiveHandle((int) event.getX(), (int) event.getY()))
                return true;
            if (cropRect.left != displayRect.left || cropRect.top != displayRect.top
                    || cropRect.right != displayRect.right
                    || cropRect.bottom != displayRect.bottom) {
                moveCropRect((int) event.getX() - lastX, (int) event.getY() - lastY);
                lastX = (int) event.getX();
                lastY = (int) event.getY();
            }
        }
        // Lifting the finger ends any drag and clears the handle, so the next down starts fresh.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activeHandle = -1;
            invalidate();
            isDragging = false;
        }
        return super.onTouchEvent(event);
    }
}
