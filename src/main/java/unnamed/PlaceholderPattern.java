package unnamed;

import java.util.regex.Pattern;

/**
 * The macros of ad monitor URLs: upper-case words joined by single underscores between double underscores, such as
 * "__DOWN_X__".
 */
public class PlaceholderPattern {
    /**
     * Digits are allowed. A double underscore inside ends the macro, so "__A__B__" finds "__A__"
     * first.
     */
    public static final Pattern TEMPLATE_VAR_PATTERN = Pattern.compile("__[A-Z0-9]+(?:_[A-Z0-9]+)*__");
}
