/*
 * Routes touches while the hosting fragment reports an insert-page ad. Each event goes to the book
 * view. Events landing in the ad's on-screen rectangle are remapped into the ad view's own
 * coordinates and forwarded to it, with drags, close-button taps and non-clickable ads turned into
 * cancels. While no ad is showing, the ad container is hidden and touches pass through normal
 * dispatch. setFragment must run before the first touch, because dispatch calls the fragment
 * without a null check.
 */
package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;

public class InsertPageAdContainerFrameLayout extends FrameLayout {
    /**
     * moved latches once the pointer travels touchSlop from downPoint during a gesture;
     * ACTION_DOWN clears it.
     */
    private boolean moved;
    private Point downPoint = new Point();
    private int touchSlop;
    private BookBrowserFragment fragment;

    public void setFragment(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    public InsertPageAdContainerFrameLayout(Context context) {
        this(context, null);
    }

    public InsertPageAdContainerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public InsertPageAdContainerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ViewGroup adContainer = (ViewGroup) findViewById(R.id.ad_container);
        if (fragment.isInsertPageAdShowing()) {
            adContainer.setVisibility(View.VISIBLE);
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                fragment.onInsertPageAdTouchDown();
            }
            int type = fragment.getInsertPageAdType();

            // Ad types 1 and 2 pick the page and paragraph ad views by id; any other type uses the
            // container's first child.
            View adView = adContainer.getChildAt(0);
            switch(type){
                case 1:
                    adView = adContainer.findViewById(R.id.id_ad_type_page);
                    break;
                case 2:
                    adView = adContainer.findViewById(R.id.id_ad_type_paragraph);
                    break;
            }
            // A missing ad view counts as gone, and an ad is clickable only when its tag reads
            // param_ad_can_click.
            int visibility = View.GONE;
            boolean canClick = false;
            if(adView != null) {
                visibility = adView.getVisibility();
                Object tag = adView.getTag();
                if (tag != null) {
                    canClick = "param_ad_can_click".equals(String.valueOf(tag));
                }
            }

            // When the chosen ad view isn't visible, the event falls through to normal dispatch
            // even while an ad is showing; otherwise every event is consumed here.
            if (visibility == View.VISIBLE) {
                int eventX = (int) event.getX();
                int eventY = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downPoint.set(eventX, eventY);
                        moved = false;

                        // The book view always gets the event first, before its location or action
                        // is rewritten for the ad view.
                        dispatchToBookView(event);
                        if (isInsideAdRect(eventX, eventY)) {
                            event.setLocation(mapX(eventX, adView), mapY(eventY, adView));
                            adView.dispatchTouchEvent(event);
                        }
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        if (Util.calculateA2B(downPoint, new Point(eventX, eventY)) >= touchSlop) {
                            moved = true;
                        }
                        // Once moved, the drag belongs to the book view, and the ad gets a cancel
                        // whose location is shifted only by the ad's top.
                        if (moved) {
                            dispatchToBookView(event);
                            event.setLocation(eventX, eventY - getAdTop());
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            adView.dispatchTouchEvent(event);
                        }
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        // A drag that ends inside the ad cancels the ad's gesture, and the break
                        // skips the final book-view dispatch below.
                        if (moved) {
                            dispatchToBookView(event);
                            if (isInsideAdRect(eventX, eventY)) {
                                event.setLocation(mapX(eventX, adView), mapY(eventY, adView));
                                event.setAction(MotionEvent.ACTION_CANCEL);
                                adView.dispatchTouchEvent(event);
                            }
                            break;
                        } else {
                            // On a tap inside the ad, the ad view gets a real UP only for a
                            // clickable ad of type 1 or 2; close-button taps, type 0 and
                            // non-clickable ads get a cancel. The action left on the event then
                            // decides what the book view receives. It gets UP after a type 0 or
                            // non-clickable tap and after a tap outside the ad, but CANCEL after a
                            // close-button tap or a delivered ad click, so those taps do not also
                            // act on the page.
                            if (isInsideAdRect(eventX, eventY)) {
                                if (isInCloseButton(eventX, eventY)) {
                                    event.setAction(MotionEvent.ACTION_CANCEL);
                                    adView.dispatchTouchEvent(event);
                                    resetAdState();
                                } else {
                                    if (type == 0) {
                                        event.setAction(MotionEvent.ACTION_CANCEL);
                                        event.setLocation(mapX(eventX, adView), mapY(eventY, adView));
                                        adView.dispatchTouchEvent(event);
                                        event.setAction(MotionEvent.ACTION_UP);
                                    } else {
                                        if (canClick) {
                                            event.setLocation(mapX(eventX, adView), mapY(eventY, adView));
                                            adView.dispatchTouchEvent(event);
                                            event.setAction(MotionEvent.ACTION_CANCEL);
                                        } else {
                                            event.setAction(MotionEvent.ACTION_CANCEL);
                                            event.setLocation(mapX(eventX, adView), mapY(eventY, adView));
                                            adView.dispatchTouchEvent(event);
                                            event.setAction(MotionEvent.ACTION_UP);
                                        }
                                    }
                                }
                            }
                        }
                        // Restores screen coordinates before the book view sees the event.
                        event.setLocation(eventX, eventY);
                        dispatchToBookView(event);
                    }
                    break;
                    case MotionEvent.ACTION_CANCEL: {
                        dispatchToBookView(event);
                        adView.dispatchTouchEvent(event);
                    }
                    break;
                }
                return true;
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(event);
    }

    private void resetAdState() {

    }

    /**
     * Targets the bookview child, but with more than two children the last child, drawn on top, is
     * used instead.
     */
    private void dispatchToBookView(MotionEvent event) {
        View bookview = findViewById(R.id.bookview);
        int count = getChildCount();
        if (count > 2) {
            bookview = getChildAt(count - 1);
        }

        if (bookview != null) {
            bookview.dispatchTouchEvent(event);
        }
    }

    private boolean isInsideAdRect(int eventX, int eventY) {
        boolean rv = false;
        if (fragment != null) {
            RectF rect = fragment.getInsertPageAdRect();
            if (rect != null) {
                rv = rect.contains(eventX, eventY);
            }
        }
        return rv;
    }

    /**
     * The close-button hit area is the ad rectangle's top-right corner, 60dp wide and 40dp tall.
     */
    private boolean isInCloseButton(int eventX, int eventY) {
        boolean rv = false;
        if (fragment != null) {
            RectF rect = fragment.getInsertPageAdRect();
            if (rect != null) {
                RectF closeRect = new RectF(rect.right - Util.dipToPixel(getResources(), 60), rect.top, rect.right, rect.top + Util.dipToPixel(getResources(), 40));
                rv = closeRect.contains(eventX, eventY);
            }
        }

        return rv;
    }

    private int getAdTop() {
        int adTop = 0;
        if (fragment != null) {
            RectF rect = fragment.getInsertPageAdRect();
            if (rect != null) {
                adTop = (int) rect.top;
            }
        }
        return adTop;
    }

    private int getAdHeight() {
        int adHeight = 0;
        if (fragment != null) {
            RectF rect = fragment.getInsertPageAdRect();
            if (rect != null) {
                adHeight = (int) rect.height();
            }
        }
        return adHeight;
    }

    private int getAdWidth() {
        int adHeight = 0;
        if (fragment != null) {
            RectF rect = fragment.getInsertPageAdRect();
            if (rect != null) {
                adHeight = (int) rect.width();
            }
        }
        return adHeight;
    }

    /**
     * Converts a screen y into the ad view's space by offsetting from the ad top and scaling by
     * view height over rectangle height. With top 800, rectangle height 400 and view height 200, y
     * 1000 maps to 100.
     */
    private int mapY(int eventY, View adView) {
        int adTop = getAdTop();

        eventY -= adTop;

        int adHeight = getAdHeight();

        return (int) (eventY * 1.0f * adView.getHeight() / adHeight);
    }

    /**
     * Scales the horizontal distance from this layout's centre by view width over rectangle width,
     * keeping the centre fixed. In a 1080 px layout with a 900 px ad rectangle and a 600 px view,
     * x 90 becomes 540 - 300 = 240.
     */
    private int mapX(int eventX, View adView) {
        int adWidth = getAdWidth();
        int childWidth = adView.getWidth();
        int screenCenter = getWidth() / 2;
        if (eventX < screenCenter) {
            eventX = screenCenter - (int) (childWidth * (1.0f * (screenCenter - eventX)) / adWidth);
        } else if (eventX > screenCenter) {
            eventX = screenCenter + (int) (childWidth * (1.0f * (eventX - screenCenter)) / adWidth);
        }
        return eventX;
    }
}
