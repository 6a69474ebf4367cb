package unnamed;

/**
 * WeChat handler whose notifyStart() value 1 (WXSceneTimeline, the moments) becomes req.scene.
 */
public class WeChatTimelineShareHandler extends WeChatShareHandler {
    @Override
    int notifyStart() {
        // 聊天界面 WXSceneSession 或 分享到朋友圈 WXSceneTimeline
        return 1;
    }
}
