/*
 * Chainable alpha setter; RoundedViewHelper applies it to the view outline.
 */
package unnamed;

public interface ShapeConfig {
  ShapeConfig setAlpha(float alpha);
}
