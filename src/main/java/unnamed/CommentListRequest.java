package unnamed;

/**
 * A page of a document's comments: those after fromCommentId (from the start when it is null), count of them.
 */
public class CommentListRequest extends DataRequest {
    public final String docId;
    public final int count;
    /**
     * Sent as last_comment_id. Null asks for the first page.
     */
    public String fromCommentId;

    public CommentListRequest(String docId, int count) {
        this.docId = docId;
        this.count = count;
    }
}
