/*
 * Tests the parsing of stock, index, commodity, car price, phone offer and medal table cards
 * through CardFactory2.parseCard. Each case checks the copied fields and how lists are trimmed to
 * a limit or filtered, and it shows which missing or blank fields make the factory return null.
 * The helpers index and country build repeated JSON fragments, and parse swaps quote characters
 * before parsing. Robolectric runs the tests, and each case uses its own input.
 */
package com.wellatro.news.ui.newslist.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellatro.news.data.card.Card;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.CardFactory2;
import unnamed.JsonObject2;

@RunWith(RobolectricTestRunner.class)
public class MarketAndOfferCardsTest {

    /**
     * Every single quote becomes a double quote, so no test value may contain an apostrophe.
     * Something like "it's" would break the JSON.
     */
    private static Card parse(String json) throws JSONException {
        return CardFactory2.parseCard(new JsonObject2(json.replace('\'', '"')));
    }

    /**
     * Builds one index entry in which only name and code vary. from_id is "f_" plus the code, for
     * example f_000001, which lets each entry be traced back from the parsed item.
     */
    private static String index(String name, String code) {
        return "{'name':'" + name + "','code':'" + code + "','currentPrice':'3000.1','priceChangeRatio':'0.5%',"
                + "'changeAmount':'15.2','from_id':'f_" + code + "','type':'idx'}";
    }

    /**
     * Casting the result of parse also asserts the class, because a wrong subclass throws
     * ClassCastException and fails the test.
     */
    @Test
    public void marketDataCards() throws JSONException {
        // StockMarketCard: the stock code becomes the card id; docid stays the docid.
        StockMarketCard market = (StockMarketCard) parse("{'ctype':'stock_market','docid':'d1','name':'银行',"
                + "'code':'601939','market':'hs','url':'http://s/601939','height':12.5}");
        // The stock code fills both code and id, while docid 'd1' is kept separately in docid.
        assertEquals("601939", market.code);
        assertEquals("601939", market.id);
        assertEquals("d1", market.docid);
        assertEquals("银行", market.name);
        assertEquals("hs", market.market);
        assertEquals("http://s/601939", market.url);
        // A delta of 0 requires height 12.5 to be exact, which works because 12.5 can be
        // represented exactly as a float.
        assertEquals(12.5f, market.height, 0f);

        // StockIdxsCard: exactly the first three indexes, market derived from the index name.
        StockIdxsCard idxs = (StockIdxsCard) parse("{'ctype':'stockindex','docid':'d2','status':'开盘',"
                + "'fromId':'stockfrom','url':'http://idx','newsletterUrl':'http://nl',"
                + "'newsletterLandingPage':'http://landing','extra':{'stocksRank':['A','B']},'indexes':["
                + index("上证指数", "000001") + "," + index("深证成指", "399001") + ","
                + index("创业板指", "399006") + "," + index("恒生指数", "HSI") + "]}");
        // The 'status' key lands in updateDesc, and newsletterUrl and newsletterLandingPage land
        // in newsSource and newsLandingPage.
        assertEquals("开盘", idxs.updateDesc);
        assertEquals("stockfrom", idxs.fromId);
        assertEquals("http://nl", idxs.newsSource);
        assertEquals("http://landing", idxs.newsLandingPage);
        assertArrayEquals(new String[]{"A", "B"}, idxs.rankStocks);
        // Four indexes are supplied and only the first three are kept, so the fourth entry, with
        // code HSI, is dropped.
        assertEquals(3, idxs.items.length);
        // The expected market depends on the index name: the first name maps to "sh" and the other
        // two to "sz". stockType is the fixed "index" in every case.
        String[] markets = {"sh", "sz", "sz"};
        String[] names = {"上证指数", "深证成指", "创业板指"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], idxs.items[i].name);
            assertEquals(markets[i], idxs.items[i].stockMarket);
            assertEquals("index", idxs.items[i].stockType);
        }
        StockIndexItem sh = idxs.items[0];
        assertEquals("000001", sh.stockCode);
        assertEquals("3000.1", sh.currentValue);
        assertEquals("0.5%", sh.changeRate);
        assertEquals("15.2", sh.changedValue);
        assertEquals("f_000001", sh.fromId);
        assertEquals("idx", sh.type);
        // Fewer than three indexes: no card.
        assertNull(parse("{'ctype':'stockindex','docid':'d3','indexes':["
                + index("上证指数", "000001") + "," + index("深证成指", "399001") + "]}"));

        // InputStockCard: "+" before non-negative changes; the first channel carries the security code.
        InputStockCard stock = (InputStockCard) parse("{'ctype':'individualstock','docid':'d4',"
                + "'channel_id':'c0','securityCode':'600519','securityName':'贵州茅台','lastPx':'1700.00',"
                + "'preClosePx':'1680.00','pxChg':'20.00','pxChgRatio':'0','tradeVolume':'1000',"
                + "'trading_status_halt':true,'cardDisplayInfo':{'actionType':'url','action':'http://act'},"
                + "'channels':[{'channel_id':'ch1','name':'茅台','stock_code':'other'},{'channel_id':'ch2'}]}");
        assertEquals("600519", stock.mSecurityCode);
        assertEquals("贵州茅台", stock.mSecurityName);
        assertEquals("1700.00", stock.mLastPx);
        // pxChg "20.00" gains a "+", and pxChgRatio "0" becomes "+0" because zero counts as
        // non-negative.
        assertEquals("+20.00", stock.mPxChg);
        assertEquals("+0", stock.mPxChgRatio);
        // No openPx key is given, so the field stays null rather than becoming "".
        assertNull(stock.mOpenPx);
        assertTrue(stock.mIsHalt);
        assertEquals("url", stock.mActionType);
        assertEquals("http://act", stock.mAction);
        // The top-level channel_id goes to channelId, separate from the first entry of channels,
        // which becomes mChannel. The second channel, ch2, is not used.
        assertEquals("c0", stock.channelId);
        assertEquals("ch1", stock.mChannel.id);
        assertEquals("茅台", stock.mChannel.name);
        assertEquals("600519", stock.mChannel.stockCode);
        // Negative values are not prefixed, and with no channels array mChannel stays null.
        InputStockCard falling = (InputStockCard) parse("{'ctype':'individualstock','docid':'d5',"
                + "'securityCode':'000002','pxChg':'-0.40','pxChgRatio':'-1.2%'}");
        assertEquals("-0.40", falling.mPxChg);
        assertEquals("-1.2%", falling.mPxChgRatio);
        assertNull(falling.mChannel);

        // OptionalStockCard: entries that are not objects are skipped.
        OptionalStockCard optional = (OptionalStockCard) parse("{'ctype':'optional_stock','docid':'d6',"
                + "'channels':[{'channel_id':'s1','name':'A'},null,{'fromId':'f2','name':'B'}]}");
        // The null entry is skipped. The third entry, which has only fromId, is still kept, so an
        // id is not required.
        assertEquals(2, optional.stockChannels.size());
        assertEquals("s1", optional.stockChannels.get(0).id);
        assertEquals("f2", optional.stockChannels.get(1).fromId);
        // With no channels key the list is empty, not null.
        assertTrue(((OptionalStockCard) parse("{'ctype':'optional_stock','docid':'d7'}")).stockChannels.isEmpty());

        // DaZongCard: each trade info object becomes a content; missing fields become "" or 0.
        DaZongCard dazong = (DaZongCard) parse("{'ctype':'dazong','docid':'d8','title':'大宗商品',"
                + "'tradeInfos':[{'name':'黄金','area':'上海','price':'380.5','changeType':1,'change':'+1.2',"
                + "'type':'metal','url':'http://gold'},'skip',{'name':'原油'}]}");
        assertEquals("大宗商品", dazong.title);
        assertEquals(2, dazong.getContents().size());
        DaZongCard.DaZongContent gold = dazong.getContents().get(0);
        assertEquals(Arrays.asList("黄金", "上海", "380.5", "+1.2", "metal", "http://gold"),
                Arrays.asList(gold.name, gold.area, gold.price, gold.change, gold.type, gold.url));
        assertEquals(1, gold.changeType);
        DaZongCard.DaZongContent oil = dazong.getContents().get(1);
        // The 'oil' entry has only a name, so price falls back to "" and changeType to 0.
        assertEquals("", oil.price);
        assertEquals(0, oil.changeType);
        // An empty or missing tradeInfos array means no card.
        assertNull(parse("{'ctype':'dazong','docid':'d9','tradeInfos':[]}"));
        assertNull(parse("{'ctype':'dazong','docid':'d10'}"));
    }

    @Test
    public void priceAndOfferCards() throws JSONException {
        // CarBrandPriceCard: serials without a name or a bottomUrl are dropped.
        CarBrandPriceCard brand = (CarBrandPriceCard) parse("{'ctype':'car_brand_price','docid':'c1',"
                + "'title':'大众','corpName':'一汽-大众','carSerials':["
                + "{'serialName':'速腾','bottomUrl':'http://b1','carLevel':'紧凑型','guidePriceHigh':'18',"
                + "'guidePriceLow':'13','url':'http://u1'},{'serialName':'迈腾'},{'bottomUrl':'http://b3'}]}");
        assertEquals("一汽-大众", brand.getCorpName());
        assertEquals("c1", brand.id);
        assertEquals("大众", brand.title);
        assertEquals(1, brand.getCarSerials().size());
        CarBrandPriceCard.CarSerial serial = brand.getCarSerials().get(0);
        assertEquals(Arrays.asList("速腾", "http://b1", "紧凑型", "18", "13", "http://u1"),
                Arrays.asList(serial.getSerialName(), serial.getBottomUrl(), serial.getCarLevel(),
                        serial.getGuidePriceHigh(), serial.getGuidePriceLow(), serial.getUrl()));
        // Here the serial is valid but corpName is missing, and that alone means no card.
        assertNull(parse("{'ctype':'car_brand_price','docid':'c2',"
                + "'carSerials':[{'serialName':'速腾','bottomUrl':'http://b1'}]}"));
        assertNull(parse("{'ctype':'car_brand_price','docid':'c3','corpName':'一汽-大众','carSerials':[]}"));
        // corpName is present but no serial has a bottomUrl, so the filtered list is empty and no
        // card is built.
        assertNull(parse("{'ctype':'car_brand_price','docid':'c4','corpName':'一汽-大众',"
                + "'carSerials':[{'serialName':'迈腾'}]}"));

        // CarQuotedPriceCard: only the first three models, and only those with a name and a url.
        CarQuotedPriceCard quoted = (CarQuotedPriceCard) parse("{'ctype':'car_quoted_price','docid':'c5',"
                + "'carName':'速腾','brandName':'大众','carLevel':'紧凑型','guidePriceHigh':'18',"
                + "'guidePriceLow':'13','bottomUrl':'http://bottom','models':["
                + "{'name':'1.2T','url':'http://m1','year':'2018','guide_price':'13','price':'11'},"
                + "{'name':'no url'},"
                + "{'name':'1.4T','url':'http://m3','year':'2019'},"
                + "{'name':'fourth','url':'http://m4'}]}");
        assertEquals(Arrays.asList("1.2T", "1.4T"), quoted.mCarName);
        assertEquals(Arrays.asList("http://m1", "http://m3"), quoted.mCarClickUrl);
        assertEquals(Arrays.asList("2018", "2019"), quoted.mCarYear);
        // The third model has no guide_price or price, so both lists get "" at that position and
        // stay aligned with mCarName.
        assertEquals(Arrays.asList("13", ""), quoted.mGuidePrice);
        assertEquals(Arrays.asList("11", ""), quoted.mLowestPrice);
        assertEquals(Arrays.asList("速腾", "大众", "紧凑型", "18", "13", "http://bottom"),
                Arrays.asList(quoted.getCarName(), quoted.getBrandName(), quoted.getCarLevel(),
                        quoted.getGuidePriceHigh(), quoted.getGuidePriceLow(), quoted.getBottomUrl()));
        // The first three entries fail: the first has no url, the second no name, and the third
        // has an empty name. The valid fourth entry is outside the three-entry window, so no card
        // is built.
        assertNull(parse("{'ctype':'car_quoted_price','docid':'c6','carName':'速腾','models':["
                + "{'name':'a'},{'url':'http://b'},{'name':'','url':'http://c'},{'name':'d','url':'http://d'}]}"));

        // PhoneOfferCard: image_item overrides the gallery's count and image; at most three params.
        PhoneOfferCard phone = (PhoneOfferCard) parse("{'ctype':'phone_offer','docid':'p1','title':'手机',"
                + "'gallery_items':[{'img':'http://g1','desc':'front'},null,{'img':'http://g2','desc':'back'}],"
                + "'image_item':{'count':7,'image_Url':'http://cover'},'image_forward_url':'http://fwd',"
                + "'summary_url':'http://summary','params_url':'http://params','price':2999,"
                + "'params':[{'param_item':'6GB'},null,{'param_item':'128GB'},{'param_item':'5000mAh'}]}");
        // The null gallery entry is skipped, so the third JSON entry becomes index 1.
        assertEquals(2, phone.gallery_items.size());
        assertEquals("http://g2", phone.gallery_items.get(1).image);
        assertEquals("back", phone.gallery_items.get(1).description);
        // image_item's count 7 wins over the gallery's size of 2.
        assertEquals(7, phone.imageCount);
        assertEquals("http://cover", phone.imageUrl);
        assertEquals("http://fwd", phone.imageForwardUrl);
        assertEquals("http://summary", phone.summaryUrl);
        assertEquals("http://params", phone.paramsUrl);
        assertEquals(2999, phone.price);
        // The params window is the first three entries, 6GB, null and 128GB. The null is dropped,
        // which leaves two, and 5000mAh in fourth place is never read.
        assertEquals(Arrays.asList("6GB", "128GB"), phone.params);
        PhoneOfferCard galleryOnly = (PhoneOfferCard) parse("{'ctype':'phone_offer','docid':'p2',"
                + "'gallery_items':[{'img':'http://g1'},{'img':'http://g2'}],'image_forward_url':'http://fwd',"
                + "'summary_url':'http://summary','price':1,'params':[{'param_item':'6GB'}]}");
        // Without image_item the count is the gallery size, 2, and the image is the first gallery
        // entry's img.
        assertEquals(2, galleryOnly.imageCount);
        assertEquals("http://g1", galleryOnly.imageUrl);
        String offer = "'ctype':'phone_offer','docid':'p3','image_forward_url':'http://fwd',"
                + "'summary_url':'http://summary'";
        // The offer lacks params, has only a null param, or has price 0. Each of these alone gives
        // no card.
        assertNull(parse("{" + offer + ",'price':2999}"));
        assertNull(parse("{" + offer + ",'price':2999,'params':[null]}"));
        assertNull(parse("{" + offer + ",'price':0,'params':[{'param_item':'6GB'}]}"));
    }

    /**
     * rank, silver and bronze are fixed at 1, 2 and 3, so only name, flag and gold differ between
     * rows.
     */
    private static String country(String name, String flag, int gold) {
        return "{'rank':1,'countryName':'" + name + "','nationFlag':'" + flag + "','gold':" + gold
                + ",'silver':2,'bronze':3}";
    }

    @Test
    public void medalTableCards() throws JSONException {
        // The first country is padded with spaces to test trimming. The fourth is blank but sits
        // beyond the three rows that are read, so it must not cause rejection.
        String countries = "'countries':[" + country(" 中国 ", " http://cn ", 38) + ","
                + country("美国", "http://us", 39) + "," + country("日本", "http://jp", 27) + ","
                + country("", "", 0) + "]";
        // This ends with a trailing comma. Dropping the last character gives a two-country list,
        // and appending a third country gives three.
        String three = country("中国", "http://cn", 38) + "," + country("美国", "http://us", 39) + ",";

        // OlympicTallyCard: three trimmed rows from the first three countries.
        OlympicTallyCard tally = (OlympicTallyCard) parse("{'ctype':'olympic_tally','docid':'o1',"
                + "'adImage':'','headerImage':' http://head ','headerBgImage':'http://bg',"
                + "'landingUrl':'http://land'," + countries + "}");
        // An empty adImage is kept as "", so it is optional. The other image fields come back
        // trimmed.
        assertEquals("", tally.adImageUrl);
        assertEquals("http://head", tally.headerImageUrl);
        assertEquals("http://bg", tally.headerBgImageUrl);
        assertEquals("http://land", tally.mLandingUrl);
        assertEquals(3, tally.itemList.length);
        OlympicTallyCard.Item china = tally.itemList[0];
        assertEquals("中国", china.countryName);
        assertEquals("http://cn", china.nationFlag);
        assertEquals(Arrays.asList(1, 38, 2, 3), Arrays.asList(china.rank, china.gold, china.silver, china.bronze));
        assertEquals("美国", tally.itemList[1].countryName);
        assertEquals("日本", tally.itemList[2].countryName);
        String tallyHead = "'ctype':'olympic_tally','docid':'o2','headerImage':'http://head',"
                + "'headerBgImage':'http://bg','landingUrl':'http://land'";
        // Only two countries are supplied, one short of the three rows, so there is no card.
        assertNull(parse("{" + tallyHead + ",'countries':[" + three.substring(0, three.length() - 1) + "]}"));
        // A third country whose name is only spaces counts as blank after trimming and rejects the
        // card.
        assertNull(parse("{" + tallyHead + ",'countries':[" + three + country("  ", "http://jp", 1) + "]}"));
        // A headerBgImage of a single space is blank after trimming, so the tally card is
        // rejected.
        assertNull(parse("{'ctype':'olympic_tally','docid':'o3','headerImage':'http://head','headerBgImage':' ',"
                + "'landingUrl':'http://land'," + countries + "}"));

        // OlympicGoldCard: three flag/gold rows from the first three countries.
        OlympicGoldCard gold = (OlympicGoldCard) parse("{'ctype':'olympic_gold','docid':'o4',"
                + "'adImage':' http://ad ','headerImage':'http://head','landingUrl':'http://land'," + countries + "}");
        // Unlike the tally card, the gold card trims adImage and keeps it. No headerBgImage is
        // needed here.
        assertEquals("http://ad", gold.adImageUrl);
        assertEquals("http://head", gold.headerImageUrl);
        assertEquals("http://land", gold.mLandingUrl);
        assertEquals(3, gold.itemList.length);
        assertEquals("http://cn", gold.itemList[0].nationFlagUrl);
        assertEquals(38, gold.itemList[0].gold);
        assertEquals("http://us", gold.itemList[1].nationFlagUrl);
        // The third row is the one for "日本", with gold 27, which confirms the rows follow input
        // order and are not sorted by gold.
        assertEquals(27, gold.itemList[2].gold);
        String goldHead = "'ctype':'olympic_gold','docid':'o5','headerImage':'http://head','landingUrl':'http://land'";
        assertNull(parse("{" + goldHead + ",'countries':[" + three.substring(0, three.length() - 1) + "]}"));
        // A blank flag on the third country rejects the gold card, just as a blank name rejects
        // the tally card.
        assertNull(parse("{" + goldHead + ",'countries':[" + three + country("日本", " ", 27) + "]}"));
        // An empty landingUrl also means no gold card.
        assertNull(parse("{'ctype':'olympic_gold','docid':'o6','headerImage':'http://head','landingUrl':''," + countries + "}"));
    }
}
