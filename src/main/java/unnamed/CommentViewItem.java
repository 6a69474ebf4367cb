package unnamed;

/**
 * An item of an article's comment list.
 */
public class CommentViewItem {
}
