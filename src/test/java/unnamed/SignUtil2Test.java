package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUtil2Test {

    /** Expected values: MD5 hex of the data behind the salt, then 1000 rounds of SHA-1 over hex text (Python's hashlib). */
    @Test
    public void signSaltsTheMd5AndRunsAThousandSha1Rounds() {
        assertEquals("3af19efef5678820cf80c983e5ac5dd28da82ea5", SignUtil2.sign("salt", "hello"));
        assertEquals("014a0af3c671660837052517bae7e3403cd8ffc3", SignUtil2.sign("", ""));
    }

    @Test
    public void signOfNullDataIsNull() {
        // Null data gives null, not a digest.
        assertNull(SignUtil2.sign("salt", null));
    }
}
