package unnamed;

/**
 * WeChat handler whose notifyStart() value 0 (WXSceneSession, a chat) becomes req.scene.
 */
public class WeChatSessionShareHandler extends WeChatShareHandler {
    @Override
    int notifyStart() {
        // 聊天界面 WXSceneSession 或 分享到朋友圈 WXSceneTimeline
        return 0;
    }
}
