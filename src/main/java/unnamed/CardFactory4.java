/*
 * Turns one JSON card object into a Card. JSON with a template_id goes to the template factory;
 * otherwise the ctype picks a creator from CardFactory or ComponentCache, and that creator builds
 * the card. A ctype with no creator is reported and yields null, and a card built without an id
 * gets one derived from its content.
 */
package unnamed;

import com.wellatro.news.data.card.Card;

public class CardFactory4 {

    /**
     * 生成卡片
     */
    public static Card createCard(JsonObject2 jsonObject) {
        if (null == jsonObject) return null;

        if (jsonObject.has("template_id")) {
            return TemplateFactory.createTemplate(jsonObject);
        }

        String cType = jsonObject.getString("ctype");

        if (StringUtils3.isEmpty(cType)) {
            cType = "news";
        }

        // joke类型按dtype区分笑话和图片
        if ("joke".equalsIgnoreCase(cType)) {
            // Only a case-insensitive "joke" ctype is refined: joke dtypes map to "joke", dtype 6
            // maps to "picture", and other dtypes keep the raw ctype string.
            int displayType = jsonObject.getInt("dtype");
            if (Card.isJoke(displayType)) {
                cType = "joke";
            } else if (6 == displayType) {
                cType = "picture";
            }
        }

        Object parser = CardFactory.getCard(cType);
        if (parser == null) {
            parser = ComponentCache.getOrCreate(cType);
        }

        //统计无效的卡片
        reportMissingCreator(parser, cType);

        Card card = null;
        // A parser that is not a CardCreator leaves the card null.
        if (parser instanceof CardCreator) {
            verifyCreateFromMethod(parser);
            card = ((CardCreator) parser).createFrom(jsonObject);
        }

        // Example: ctype "news", title "A" and url "u" give the id
        // String.valueOf("newsAu".hashCode()); a null field is concatenated as "null".
        if (card != null
                && StringUtils3.isEmpty(card.id)) {
            //there is some possibilities that we obtain a card without id!
            card.id = String.valueOf((card.cType + card.title + card.url).hashCode());
        }

        return card;
    }

    private static void reportMissingCreator(Object parser, String cType) {
        if (parser == null && !StringUtils3.isEmpty(cType)) {
            ReportProxy.logEventKeyValue(null, "broken_card", "cTypeNotExist", cType);
        }
        if (FlagHolder.enabled && parser == null) {
        }
    }

    private static void verifyCreateFromMethod(Object parser) {
        if (!FlagHolder.enabled) return;

        // getDeclaredMethod only sees methods declared on the creator's own class, so when the
        // flag is on, a creator that inherits createFrom also fails this check.
        try {
            parser.getClass().getDeclaredMethod("createFrom", JsonObject2.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(parser.getClass().getSimpleName() + "没有实现createFrom方法");
        }
    }
}
