package unnamed;

/**
 * Told when a chapter pack is in: bought and on the device (its ChapPackFeeInfo).
 */
public interface Observer2 {
    /**
     * data is untyped; implementers cast it to the ChapPackFeeInfo themselves.
     */
    void update(Object data);
}
