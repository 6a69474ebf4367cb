package com.torbedor.iReader.uploadicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The avatar editor's photo: shown at a scale with its middle at a point, moved by a drag under the crop frame; the
 * part under the frame is the avatar.
 */
public class UploadIconImageView extends ImageView {
    private float mScale = 1;
    private float mCenterX;
    private float mCenterY;
    private float mLastX;
    private float mLastY;
    private Rect mCropRect = new Rect();

    public UploadIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With MATRIX, the matrix from updateMatrix is used as it is.
        setScaleType(ScaleType.MATRIX);
    }

    public void setScale(float scale) {
        mScale = scale;
        updateMatrix();
    }

    public void setCropRect(Rect rect) {
        mCropRect = new Rect(rect);
    }

    /**
     * Puts the photo's middle at the point (pixels of this view).
     */
    public void setCenter(float x, float y) {
        mCenterX = x;
        mCenterY = y;
        updateMatrix();
    }

    private void updateMatrix() {
        // Scale and centre are kept even with no drawable. Set the image first, then call setScale
        // or setCenter to apply them.
        if (getDrawable() == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(mScale, mScale);
        // E.g. a 400 px wide photo at scale 2 centred at x 540 has its left edge at 540 - 400 * 2
        // / 2 = 140.
        matrix.postTranslate(mCenterX - getDrawable().getIntrinsicWidth() * mScale / 2,
                mCenterY - getDrawable().getIntrinsicHeight() * mScale / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setCenter(mCenterX + event.getX() - mLastX, mCenterY + event.getY() - mLastY);
        }
        // The last point is updated on every event, so each drag starts from its own touch down
        // and doesn't jump.
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }

    /**
     * The part of the photo under the crop frame, as a square bitmap of the size (pixels).
     */
    public Bitmap getCroppedBitmap(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White fills any part of the frame the photo doesn't cover.
        canvas.drawColor(0xffffffff);
        // Maps the frame onto the output, e.g. a 900 px frame into 300 px scales by 1/3.
        canvas.scale((float) size / mCropRect.width(), (float) size / mCropRect.height());
        canvas.translate(-mCropRect.left, -mCropRect.top);
        canvas.concat(getImageMatrix());
        // Needs a drawable; EditMenuListener checks for one before calling.
        getDrawable().draw(canvas);
        return bitmap;
    }
}
