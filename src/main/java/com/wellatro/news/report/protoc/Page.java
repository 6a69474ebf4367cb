/*
 * Names int codes, one per screen or page kind, that other code passes around as plain ints. The
 * annotation has source retention, so it exists only for the compiler and tools and leaves nothing
 * at runtime; nothing here checks that an int actually matches one of these values. Fields of an
 * annotation type are implicitly public, static and final, and as constant expressions they are
 * inlined into the code that reads them, so changing a value means recompiling every user. Values
 * fall into numeric bands that do not follow the declaration order.
 */
package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Page {
    /**
     * This is a different code from PageAppManage (63) and PageAppView (64). Several screens have
     * both an ...Activity constant and a Page... constant with different values, for example
     * ContentListActivity 47 against PageContentList 37, so choose by exact name.
     */
    public static final int APPManageActivity = 49;
    /**
     * The audio band runs from 300 to 307, plus PageAudioAlbumDetail at 310; 308 and 309 are not
     * assigned here. PageAudioAlbumTab sits apart at 203, with the other tab codes.
     */
    public static final int AudioDetailClassification = 303;
    public static final int AudioDetailPage = 302;
    public static final int AudioMineBuy = 305;
    public static final int AudioMineFavorite = 304;
    public static final int AudioMineHistory = 306;
    public static final int BookedChannelContent = 39;
    /**
     * ComicDetailClssification, ComicMyFavorite and ComicMyHistory take 5024 to 5026. Together
     * with PageComicRank (5022), PageComicClassification (5023) and PageComicDetails to
     * PageComicReader (5027 to 5029), the comic codes fill 5022 to 5029 without a gap.
     */
    public static final int ComicDetailClssification = 5024;
    public static final int ComicMyFavorite = 5025;
    public static final int ComicMyHistory = 5026;
    public static final int ContentListActivity = 47;
    public static final int GroupChannelListEditActivity = 48;
    public static final int MessageTab = 51;
    /**
     * This is the only value in the 5200 range. PageNovelDetails (89) and PageBookshelf (90) use
     * low numbers instead.
     */
    public static final int NOVEL_PAGE = 5200;
    /**
     * NaviCategoryActivity (46) and PageNaviCategory (35) are separate codes, as are
     * GroupChannelListEditActivity (48) and PageGroupChannelListEdit (38).
     */
    public static final int NaviCategoryActivity = 46;
    public static final int NaviChannelActivity = 62;
    public static final int NaviProfileActivity = 42;
    public static final int NavibarHomeActivity = 17;
    public static final int NavibarWemedia = 83;
    public static final int NoticeTab = 52;
    public static final int PAGE_PUSH_PREVIEW = 79;
    public static final int PAGE_SCREENSHOT = 76;
    public static final int PageAbout = 12;
    public static final int PageActivityView = 8;
    public static final int PageAddComment = 31;
    public static final int PageAppListActivity = 54;
    public static final int PageAppManage = 63;
    public static final int PageAppRecommend = 11;
    public static final int PageAppView = 64;
    public static final int PageAudioAlbumDetail = 310;
    public static final int PageAudioAlbumTab = 203;
    public static final int PageAudioClassification = 301;
    public static final int PageAudioProfile = 300;
    public static final int PageAudioRank = 307;
    public static final int PageBillboardList = 149;
    public static final int PageBindVerify = 148;
    public static final int PageBookshelf = 90;
    /**
     * The micro-video constants fill 4000 to 4003: capture 4000, upload 4001, editing 4002 and
     * publish 4003. PageMicroVideoTab is separate, at 201.
     */
    public static final int PageCapturemicrovideo = 4000;
    public static final int PageCategoryChannelList = 36;
    public static final int PageChannelHost = 153;
    public static final int PageChannelList = 107;
    public static final int PageChannelProfile = 154;
    public static final int PageChannelgroup = 120;
    public static final int PageChannelgroupCreate = 119;
    public static final int PageChannelgroupEdit = 121;
    public static final int PageChnNewsList = 19;
    public static final int PageComicClassification = 5023;
    public static final int PageComicDetails = 5027;
    public static final int PageComicList = 5028;
    public static final int PageComicRank = 5022;
    public static final int PageComicReader = 5029;
    public static final int PageComment = 56;
    public static final int PageCommentDetailActivity = 32;
    public static final int PageCommentLogin = 25;
    public static final int PageContentList = 37;
    public static final int PageCreateGroup = 18;
    public static final int PageCreateShortCut = 24;
    public static final int PageCumulativePointsHistory = 133;
    /**
     * The 2000 to 2005 range holds PageDeepshare, the four PageH5Smart codes (Start 2001, plain
     * 2002, End 2003, Share 2004) and PageExternalCooperation at 2005.
     */
    public static final int PageDeepshare = 2000;
    public static final int PageDiscovery = 5000;
    public static final int PageDiscoveryList = 5001;
    public static final int PageDocDislikeOption = 30;
    public static final int PageDocFeedback = 29;
    public static final int PageDuanneirongList = 127;
    public static final int PageEditAppGroup = 41;
    public static final int PageEditingmicrovideo = 4002;
    public static final int PageExploreInGroup = 55;
    public static final int PageExternalCooperation = 2005;
    public static final int PageFanslist = 116;
    public static final int PageFavorite = 10;
    public static final int PageFavoriteSearch = 78;
    public static final int PageFavoriteTagManage = 77;
    public static final int PageFeedback = 9;
    public static final int PageFeedbackMessage = 68;
    public static final int PageFeedbackRecord = 114;
    public static final int PageFontOptionDialog = 28;
    public static final int PageFriendsList = 117;
    public static final int PageFriendsMoments = 118;
    public static final int PageFunction = 53;
    public static final int PageGloryFeed = 123;
    public static final int PageGroupChannelListEdit = 38;
    public static final int PageGroupRecommend = 59;
    public static final int PageGuideSlideView = 21;
    public static final int PageH5Smart = 2002;
    public static final int PageH5SmartEnd = 2003;
    public static final int PageH5SmartShare = 2004;
    public static final int PageH5SmartStart = 2001;
    public static final int PageHeroDetail = 126;
    public static final int PageHeroManagement = 125;
    public static final int PageHeroStrategy = 124;
    public static final int PageInterestChoose = 69;
    public static final int PageListYidianhao = 61;
    /**
     * PageLocal and PageLocalmap take 5100 and 5101, and PageWallet follows at 5102.
     */
    public static final int PageLocal = 5100;
    public static final int PageLocalmap = 5101;
    public static final int PageLogin = 7;
    public static final int PageLoginPhonenumber = 108;
    public static final int PageLoginSelectFragment = 44;
    public static final int PageLuckyTurntable = 141;
    public static final int PageMIUISetGuide = 128;
    public static final int PageManageJokes = 87;
    public static final int PageManageStocks = 88;
    public static final int PageMicroVideoTab = 201;
    /**
     * Not to be confused with PageWapMillionHero, which has the value 1016.
     */
    public static final int PageMillionHero = 131;
    public static final int PageMiniAudioPlayer = 40;
    public static final int PageMoreTasks = 135;
    public static final int PageMyCumulativePoints = 134;
    public static final int PageMyLocation = 146;
    public static final int PageMyTheme = 113;
    /**
     * This is exactly 5000 below PageWallet (5102). The two are unrelated codes and must not be
     * swapped.
     */
    public static final int PageMyWallet = 102;
    public static final int PageNaviCategory = 35;
    public static final int PageNetworkWarning = 23;
    public static final int PageNewsActivity = 33;
    public static final int PageNewsTagManage = 115;
    /**
     * The PageNoResult... codes, 1011 to 1014, sit inside the same 1000s range as the PageWap...
     * codes, so a range check alone cannot tell the two groups apart.
     */
    public static final int PageNoResultChannelDel = 1012;
    public static final int PageNoResultDocDel = 1011;
    public static final int PageNoResultNotAudited = 1014;
    public static final int PageNoResultTimeout = 1013;
    public static final int PageNormalLogin = 22;
    public static final int PageNovelDetails = 89;
    public static final int PageOfflineDownload = 14;
    public static final int PageOlympicChina = 58;
    public static final int PageOlympicMedal = 57;
    public static final int PagePaidauidoAlbum = 95;
    public static final int PagePaidauidoCashier = 96;
    public static final int PagePointsGoldMall = 136;
    /**
     * Profile codes are spread out: 34 here, 97 to 99 for host, guest and detail, 154 for
     * PageChannelProfile and 202 for the tab.
     */
    public static final int PageProfile = 34;
    public static final int PageProfileDetail = 99;
    public static final int PageProfileGuest = 98;
    public static final int PageProfileHost = 97;
    public static final int PageProfileTab = 202;
    public static final int PagePublishDuanneirong = 145;
    public static final int PagePublishJokes = 86;
    public static final int PagePublishTheme = 110;
    public static final int PagePublishmicrovideo = 4003;
    public static final int PagePushList = 5;
    public static final int PageReadingHistory = 4;
    public static final int PageReadingReport = 65;
    /**
     * The PageReboot... constants fill 5002 to 5012 without a gap, directly after PageDiscovery
     * (5000) and PageDiscoveryList (5001).
     */
    public static final int PageReboot = 5002;
    public static final int PageRebootActivity = 5008;
    public static final int PageRebootActivityDetail = 5010;
    public static final int PageRebootCollection = 5012;
    public static final int PageRebootFavorite = 5003;
    public static final int PageRebootFiltGroupGYG = 5005;
    public static final int PageRebootFiltGroupZYZ = 5004;
    public static final int PageRebootRecent = 5011;
    public static final int PageRebootSearch = 5006;
    public static final int PageRebootUGC = 5009;
    public static final int PageReboothotList = 5007;
    public static final int PageRegister = 3;
    public static final int PageSearchChn = 13;
    public static final int PageSearchChnForGroup = 16;
    public static final int PageSelectLocalchannel = 92;
    public static final int PageSettings = 2;
    public static final int PageShortVideotheme = 150;
    public static final int PageSlideView = 43;
    /**
     * This is the only value in the 5300 range.
     */
    public static final int PageStaffHomeTab = 5300;
    public static final int PageSubPushList = 151;
    public static final int PageSubscribe = 67;
    public static final int PageThemeAggregate = 137;
    public static final int PageThemeChannel = 129;
    public static final int PageThemeContent = 111;
    public static final int PageThemeDiscover = 130;
    public static final int PageThemeImageText = 147;
    public static final int PageThemeList = 109;
    public static final int PageThemeReply = 112;
    public static final int PageTopic = 80;
    public static final int PageTurntableReflux = 144;
    public static final int PageUnicomFlowPackage = 91;
    public static final int PageUploadmicrovideo = 4001;
    public static final int PageUserGuide = 6;
    public static final int PageVideoImmersed = 84;
    public static final int PageVideoList = 152;
    public static final int PageVideoPlay = 45;
    /**
     * Opens the tab range, 200 to 203 (video, micro-video, profile, audio album). Nothing is
     * declared from 155 to 199, so 154 ends the low range.
     */
    public static final int PageVideoTab = 200;
    public static final int PageVideoTopic = 66;
    public static final int PageWallet = 5102;
    public static final int PageWapChannel = 1003;
    public static final int PageWapComment = 1004;
    public static final int PageWapCommentMb = 1005;
    public static final int PageWapCommentOppo = 1006;
    /**
     * The PageWap... codes mostly run from 1000 to 1017. PageWapHistoryTest (100) and
     * PageWapYellowCalendar (101) are far below that, so the name prefix does not imply the range.
     */
    public static final int PageWapDocument = 1000;
    public static final int PageWapDocumentMbwap = 1001;
    public static final int PageWapDocumentOppo = 1002;
    public static final int PageWapDocumentQq = 1008;
    public static final int PageWapDocumentWeibo = 1009;
    public static final int PageWapDocumentWeixin = 1007;
    public static final int PageWapHistoryTest = 100;
    public static final int PageWapMillionHero = 1016;
    public static final int PageWapPsychtestClass = 1010;
    public static final int PageWapRelatedNews = 1017;
    public static final int PageWapThirdPartyDocument = 1015;
    public static final int PageWapYellowCalendar = 101;
    public static final int PageWebView = 26;
    public static final int PageWeiboEdit = 1;
    public static final int PageWelcome = 20;
    public static final int PageWemediaApply = 70;
    public static final int PageWemediaChooseClass = 81;
    public static final int PageWemediaGuidance = 82;
    public static final int PageWemediaInvite = 72;
    /**
     * The numbered detail codes are not consecutive: they are 71, 73 and 74, because
     * PageWemediaInvite takes 72.
     */
    public static final int PageWemediaNormalDetail1 = 71;
    public static final int PageWemediaNormalDetail2 = 73;
    public static final int PageWemediaNormalDetail3 = 74;
    public static final int PageWemediaProfile = 75;
    public static final int PageXiaomiLogin = 60;
    public static final int PageYdWenViewFragment = 50;
    public static final int PageWellatroWealthInduce = 103;
    public static final int PageWellatroWealthLogin = 104;
    public static final int PageWellatroWealthMyinvite = 106;
    public static final int PageWellatroWealthShare = 105;
    public static final int PageYidianhaoFeed = 85;
    public static final int PageYidianhaoFeedBillboardDetail = 94;
    public static final int PageYidianhaoFeedBillboardList = 93;
    public static final int PageZhiboVideo = 132;
    public static final int PagefastconcernYidianhao = 5021;
    public static final int ShortVideoAddComment = 139;
    public static final int ShortVideoCommentDetail = 140;
    public static final int ShortVideoImmersive = 138;
    /**
     * TV_Migu and TV_Migu_DetailPage alone use the 500 range.
     */
    public static final int TV_Migu = 500;
    public static final int TV_Migu_DetailPage = 501;
    public static final int TurntableFloatWindow = 142;
    public static final int TurntableMyPrize = 143;
    public static final int pageGifPlayer = 27;
    /**
     * Zero is the default of an unassigned Java int, so an unset page code reads as pageUnknown.
     */
    public static final int pageUnknown = 0;
    public static final int uiWebViewChannel = 15;
    /**
     * The lower-case wc_ constants form the unbroken range 3000 to 3012, starting with
     * wc_team_choice_page at 3000.
     */
    public static final int wc_channel_page = 3001;
    public static final int wc_game_all_guess_page = 3012;
    public static final int wc_game_gallary_page = 3004;
    public static final int wc_game_guess_page = 3008;
    public static final int wc_game_help_page = 3011;
    public static final int wc_game_invite_page = 3009;
    public static final int wc_game_video_channel_page = 3003;
    public static final int wc_game_video_live_page = 3007;
    public static final int wc_home_team_page = 3002;
    public static final int wc_invite_accept_page = 3010;
    public static final int wc_schedule_result_page = 3005;
    public static final int wc_team_choice_page = 3000;
    public static final int wc_top_scorer_page = 3006;
}
