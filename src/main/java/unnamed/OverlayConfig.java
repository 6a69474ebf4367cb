/*
 * Chainable setters for an overlay's fill ratio and the edge it is measured from.
 */
package unnamed;

public interface OverlayConfig {
  OverlayConfig setRatio(float ratio);
  OverlayConfig setFromBottom(boolean fromBottom);
  OverlayConfig setFromTop(boolean fromTop);
}
