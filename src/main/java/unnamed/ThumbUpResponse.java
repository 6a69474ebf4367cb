package unnamed;

/**
 * The API's answer to a like: its code and the card's like count after it.
 */
public class ThumbUpResponse {
    /**
     * The API's result code for the request.
     */
    public final int code;
    public final int up;

    public ThumbUpResponse(int code, int up) {
        this.code = code;
        this.up = up;
    }
}
