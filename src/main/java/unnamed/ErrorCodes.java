package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The texts of the task and network error codes.
 */
public class ErrorCodes {
    /**
     * A reply that is not the JSON the task expects.
     */
    public static final int BAD_REPLY = 5;

    /**
     * Keyed by code; codes 6 and 9 have no text here, so looking them up gives null.
     */
    public static final Map<Integer, String> messages = new HashMap<>();

    static {
        messages.put(1, "已取消");
        messages.put(2, "出错了");
        messages.put(3, "网络不可用");
        messages.put(4, "服务器出错");
        messages.put(BAD_REPLY, "数据有误");
        messages.put(7, "网络超时");
        messages.put(8, "网络连接失败");
        messages.put(10, "找不到服务器");
    }
}
