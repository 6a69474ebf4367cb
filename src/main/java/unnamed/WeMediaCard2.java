/*
 * A channel provider card that also says whether to show the book button.
 */
package unnamed;

public interface WeMediaCard2 extends WeMediaChannelProvider {
    boolean showBookButtuon();
}
