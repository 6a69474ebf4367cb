package unnamed;

/**
 * Hash codes of transformations, from their fields.
 */
public class TransformUtils {
    public static int hash(int value) {
        return hash(value, 17);
    }

    public static int hash(int value, int accumulator) {
        // For example, hash(5) = 17 * 31 + 5 = 532.
        return accumulator * 31 + value;
    }
}
