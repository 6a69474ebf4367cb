/*
 * Draws a drawable over part of a view's padded content area onto the canvas given to drawOverlay.
 * Ratio sets the covered share of the height, and the flags choose which edge stays fixed.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class PartialDrawableOverlay implements OverlayConfig {
  private float ratio;
  private boolean fromBottom;
  private boolean fromTop;
  private Drawable drawable;

  public void drawOverlay(View view, Canvas canvas) {
    // Nothing is drawn without a drawable or with ratio 0.
    if (drawable == null || ratio == 0) {
      return;
    }
    Rect bounds = new Rect();

    bounds.left = view.getPaddingLeft();
    bounds.top = view.getPaddingTop();
    bounds.right = view.getWidth() - view.getPaddingRight();
    bounds.bottom = view.getHeight() - view.getPaddingBottom();

    // fromBottom is checked first, so it wins when both flags are set; with neither, the drawable
    // fills the whole padded area.
    if (fromBottom) {
      // For example, with bounds 10..210 and ratio 0.5, bottom becomes 110.
      bounds.bottom = bounds.top + (int) ((bounds.bottom - bounds.top) * ratio);
    } else if (fromTop){
      // Keeps the bottom edge: with bounds 10..210 and ratio 0.5, top becomes 110.
      bounds.top = (int) (bounds.bottom - (bounds.bottom - bounds.top) * ratio);
    }

    drawable.setBounds(bounds);
    drawable.draw(canvas);
  }

  public OverlayConfig setDrawable(Drawable drawable) {
    this.drawable = drawable;
    return this;
  }

  @Override
  public OverlayConfig setRatio(float ratio) {
    this.ratio = ratio;
    return this;
  }

  @Override
  public OverlayConfig setFromBottom(boolean fromBottom) {
    this.fromBottom = fromBottom;
    return this;
  }

  @Override
  public OverlayConfig setFromTop(boolean fromTop) {
    this.fromTop = fromTop;
    return this;
  }

}
