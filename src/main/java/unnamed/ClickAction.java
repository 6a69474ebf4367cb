package unnamed;

/**
 * Implemented by each per-type ad click handler that the factory creates.
 */
public interface ClickAction {
    /**
     * handle ad click
     * @return true：handled  false：not handled
     */
    boolean handleClick();
}
