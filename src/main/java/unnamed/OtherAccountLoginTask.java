/*
 * Runs the third-party sign-in request. The constructor points the task at the POST endpoint,
 * writeBody writes the given account and its bound party tokens as UTF-8 JSON into the request
 * stream, and setParsedResult turns the answer's "user" object into a new account that getAccount
 * returns. The account passed in is only read; the result is a separate object.
 */
package unnamed;

import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.tasks.TaskExecuteException;

import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Signs in to the account server with a third party's token ("user/third-party-login", POST): the account's party,
 * token, its expiry (seconds since 1970), the user's id there and nickname, and the party tokens bound to it. The
 * answer's "user" is the signed-in account, which getAccount() gives (null until then).
 */
public class OtherAccountLoginTask extends BaseApiTask {
    private final HipuAccount account;
    /**
     * Stays null until a reply holding a "user" object is parsed.
     */
    private HipuAccount result;

    public OtherAccountLoginTask(HipuAccount account, TaskListener listener) {
        super(listener);
        this.account = account;
        requestConfig = new ApiUrlBuilder("user/third-party-login");
        requestConfig.setMethod("POST");
        apiName = "third-party-login";
    }

    public HipuAccount getAccount() {
        return result;
    }

    @Override
    protected int writeBody(OutputStream out) throws TaskExecuteException {
        // A JSON or stream failure is rethrown as a TaskExecuteException with the BAD_REPLY code.
        try {
            JsonArray2 tokens = new JsonArray2();
            // Each bound token becomes one object in "tokens"; with no bound tokens an empty array
            // is sent.
            for (HipuAccount.ThirdPartyToken token : account.thirdPartyTokens) {
                tokens.put(new JsonObject2().putEntry("type", token.thirdPartyId)
                        .putString("access_token", token.access_token).putString("expires_in", token.expires_in)
                        .putString("sid", token.sid).putString("name", token.name));
            }
            byte[] body = new JsonObject2().putEntry("type", account.thirdPartyType)
                    .putString("token", account.thirdPartyToken).putString("expire", account.thirdPartyExpire)
                    .putString("uid", account.thirdPartyUid).putString("nickname", account.nickname)
                    .putEntry("tokens", tokens).toString().getBytes(StandardCharsets.UTF_8);
            out.write(body);
            // The count is in bytes, not characters, so a two-character Chinese nickname adds six
            // bytes to it.
            return body.length;
        } catch (JSONException | IOException e) {
            throw new TaskExecuteException(e.getMessage(), ErrorCodes.BAD_REPLY);
        }
    }

    @Override
    protected void setParsedResult(JsonObject2 json) {
        JsonObject2 user = json.optJsonObject("user");
        // A reply without "user" leaves result as it was, so getAccount keeps returning null.
        if (user == null) {
            return;
        }
        result = new HipuAccount();
        result.userid = user.optLong("userid");
        result.account = user.getString("account");
        result.nickname = user.getString("nickname");
        result.accountType = user.optInt("account_type");
        // third_party_type falls back to -1 when missing, while the other ints take optInt's own
        // default.
        result.thirdPartyType = user.optInt("third_party_type", -1);
        JsonArray2 tokens = user.optJsonArray("third_party_tokens");
        // A missing "third_party_tokens" array adds no tokens; the tokens present are appended in
        // the reply's order.
        for (int i = 0; tokens != null && i < tokens.length(); i++) {
            JsonObject2 item = tokens.optJsonObject(i);
            HipuAccount.ThirdPartyToken token = new HipuAccount.ThirdPartyToken();
            token.thirdPartyId = item.optInt("type");
            token.access_token = item.getString("access_token");
            token.expires_in = item.getString("expires_in");
            token.sid = item.getString("sid");
            token.name = item.getString("name");
            result.thirdPartyTokens.add(token);
        }
    }
}
