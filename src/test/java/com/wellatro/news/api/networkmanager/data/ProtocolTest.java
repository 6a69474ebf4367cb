/*
 * Checks that Protocol.get picks the protocol from a URL's prefix and throws IOException for an
 * empty, null or unknown scheme.
 */
package com.wellatro.news.api.networkmanager.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Test
    public void getTellsTheSchemeByItsPrefix() throws IOException {
        assertEquals(Protocol.HTTP_2, Protocol.get("http2://a.b/c"));
        assertEquals(Protocol.HTTP_S, Protocol.get("https://a.b/c"));
        assertEquals(Protocol.HTTP_1_1, Protocol.get("http://a.b/c"));
        // toString returns the prefix itself, including the two slashes.
        assertEquals("https://", Protocol.HTTP_S.toString());
    }

    @Test
    public void getRejectsEmptyNullAndOtherSchemes() {
        // Each of the three inputs must throw. Reaching fail means one of them returned instead.
        for (String bad : new String[]{"", null, "ftp://a.b"}) {
            try {
                Protocol.get(bad);
                fail("no IOException for " + bad);
            } catch (IOException expected) {
            }
        }
    }
}
