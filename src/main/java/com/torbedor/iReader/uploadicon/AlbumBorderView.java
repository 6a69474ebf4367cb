/*
 * Draws the avatar editor's crop frame over the photo: getFrameRect works out a centred square
 * from the display's size each time it is called, and onDraw dims the four bands around that
 * square and outlines it in white. The frame comes from the display's size, not the view's.
 */
package com.torbedor.iReader.uploadicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.Util;

/**
 * The avatar editor's crop frame: a square of PREVIEW_SIZE dp (at most the screen's width) in the middle of the
 * screen, the rest dimmed.
 */
public class AlbumBorderView extends View {
    private final Paint mMask = new Paint();
    private final Paint mBorder = new Paint();

    public AlbumBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMask.setColor(getResources().getColor(R.color.barcode_viewfinder_mask_color));
        mBorder.setColor(0xffffffff);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(Util.dipToPixel(context, 1));
    }

    /**
     * The frame on the screen, in pixels.
     */
    public Rect getFrameRect() {
        int width = DeviceInfor.DisplayWidth();
        int height = DeviceInfor.DisplayHeight();
        // For example, if the preview size comes to 1200 pixels on a 1080 by 1920 display, side is
        // 1080 and the frame is (0, 420, 1080, 1500).
        int side = Math.min(width, Util.dipToPixel(getContext(), ActivityUploadIconEdit.PREVIEW_SIZE));
        return new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFrameRect();
        // Bands above and below span the full width; the side strips span only frame.top to
        // frame.bottom, so no area is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), frame.top, mMask);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mMask);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mMask);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mMask);
        // The outline is drawn last, so it lies over the mask's edge.
        canvas.drawRect(frame, mBorder);
    }
}
