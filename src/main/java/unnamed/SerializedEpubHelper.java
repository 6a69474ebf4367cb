package unnamed;

/**
 * The keys of a serialized EPUB's chapter-pack tasks in ReadOrderManager, by the book's server id.
 */
public class SerializedEpubHelper {
    /**
     * The task of asking a pack's fee.
     */
    public static String getChapPackTaskKey1(String bookId) {
        // The three keys differ only in their prefix, so one book's fee, download and file tasks
        // never collide with one another.
        return "chapPack_fee_" + bookId;
    }

    /**
     * The task of downloading a paid pack and putting its chapters on the device.
     */
    public static String getChapPackTaskKey2(String bookId) {
        return "chapPack_download_" + bookId;
    }

    /**
     * The task of a pack's file downloading.
     */
    public static String getChapPackTaskKey4(String bookId) {
        return "chapPack_file_" + bookId;
    }
}
