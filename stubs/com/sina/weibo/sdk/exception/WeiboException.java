// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which can't be had here: see net.AsyncWeiboRunner.
package com.sina.weibo.sdk.exception;

/**
 * A failed Weibo API call; for an error answer the message is the answer's body (JSON with "error_code").
 */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
