/*
 * Shows a drawable through an image matrix built from two parts: baseMatrix fits the whole
 * drawable, centred, in the padded view, and suppMatrix holds the user's zoom and pan on top of
 * it. Each touch event goes first to a ScaleGestureDetector and then to a GestureDetector. Pinch,
 * double tap and drag each edit suppMatrix and then call applyMatrix, which pulls the image back
 * inside the view and hands baseMatrix followed by suppMatrix to ImageView. Setting a new image,
 * or a change of size, rebuilds baseMatrix and clears any zoom.
 */
package com.velnofen.youyi.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可缩放的图片：默认居中完整显示，双指缩放、双击放大/还原，放大后可拖动；
 * 单击交给setOnClickListener设置的监听（查看大图页用它关闭页面）。
 * 放在ViewPager里时，图片拖到左右边缘后才把滑动交还给ViewPager翻页。
 */
public class PhotoView extends ImageView {

    /**
     * Upper bound for the zoom held in suppMatrix; the pinch handler keeps the zoom between 1 (the
     * fitted size) and 4.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * Zoom a double tap reaches from the fitted size.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** 居中完整显示图片的矩阵 */
    private final Matrix baseMatrix = new Matrix();
    /** 用户缩放、拖动的矩阵 */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix that getDisplayRect and applyMatrix both reuse to hold baseMatrix followed by
     * suppMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Shared result of getDisplayRect; every call overwrites it, so a caller must read it before
     * the next call.
     */
    private final RectF displayRect = new RectF();
    /**
     * Buffer for Matrix.getValues in getScale.
     */
    private final float[] values = new float[9];

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView honours the image matrix only in MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the would-be zoom and turns it back into the factor that reaches the
                // clamp: at zoom 3.5 with factor 1.5 the target is min(4, 5.25) = 4, so the factor
                // applied is 4 / 3.5 ≈ 1.14. Pinching in likewise stops at the fitted size.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                // Scaling about the focus point keeps the spot between the fingers still;
                // applyMatrix then pulls the edges back in.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes with no second tap, so a double
                // tap zooms without also firing the click listener.
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above the fitted size returns to the fitted size; otherwise the image
                // doubles around the tapped point.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // During a pinch the scale detector owns the movement. At the fitted size the drag
                // is left alone, and the ACTION_DOWN branch has already let the parent intercept
                // it.
                if (scaleDetector.isInProgress() || getScale() <= 1f) {
                    return false;
                }
                // distanceX and distanceY are the previous point minus the current one, so the
                // image moves by their negation to follow the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // 已经拖到边缘、还往外拖时，让ViewPager接手翻页
                RectF rect = getDisplayRect();
                // A negative distanceX means the finger moves right. If the left edge already sits
                // at or right of 0 after clamping, the image cannot go further that way. The right
                // edge is checked the same way.
                boolean atLeft = rect.left >= 0 && distanceX < 0;
                boolean atRight = rect.right <= getWidth() && distanceX > 0;
                if (atLeft || atRight) {
                    // Lifting the earlier disallow lets the parent take the remaining moves of
                    // this same gesture.
                    requestParentIntercept(false);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView的构造方法里也可能调用到这里，那时本类的字段还没初始化
        if (suppMatrix != null) {
            // Because updateBaseMatrix resets suppMatrix, any zoom is dropped when the image
            // changes.
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height are 0 until layout, so an image set before layout is only fitted here.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // 放大状态下先由自己处理拖动
            requestParentIntercept(getScale() > 1f);
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger starts a pinch, which the parent must not take as a page swipe.
            requestParentIntercept(true);
        }
        // The scale detector sees each event first, so onScroll can check isInProgress for the
        // same event.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    private void requestParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        // Both matrices are reset, so any zoom or pan is lost on a new image or size.
        suppMatrix.reset();
        baseMatrix.reset();
        // Only the inner area inside the padding counts as the target size.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // If there is no drawable, no laid-out size or no positive intrinsic size, nothing is
        // fitted and baseMatrix stays the identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales the drawable uniformly so it fits whole, then centres it: a 2000×1000
            // drawable in a 1000×1000 area becomes 1000×500, with 250 of space above and below.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Only the x scale is read. Every scale applied here is uniform, so it stands for the
        // zoom, with 1 meaning the fitted size.
        return values[Matrix.MSCALE_X];
    }

    /** 图片当前在控件里的位置 */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            displayRect.setEmpty();
            return displayRect;
        }
        // Maps the drawable's intrinsic bounds through baseMatrix and then suppMatrix, which gives
        // its rectangle in view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /** 修正位置（不留不必要的空边，比控件小时居中），再交给ImageView */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float dx = 0;
        float dy = 0;
        // An image no wider than the view is centred: width 540 at left 100 in a 1080 view gives
        // dx = (1080 − 540) / 2 − 100 = 170. A wider image is only pulled back so that no gap
        // shows at an edge: left 50 gives dx = −50, and right 1000 gives dx = 80.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        // The vertical axis follows the same rules.
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // The correction is stored in suppMatrix, so later gestures start from the clamped
        // position.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
