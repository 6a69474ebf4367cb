/*
 * Checks BottomTabType.fromString: exact, case-sensitive names map to their constants, while a
 * wrong case, null or an empty string give NONE.
 */
package com.wellatro.news.ui.navibar.homebottom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomTabTypeTest {

    @Test
    public void fromStringMatchesTheServerNameExactlyOrGivesNone() {
        assertEquals(BottomTabType.VIDEO, BottomTabType.fromString("shipin"));
        assertEquals(BottomTabType.FM, BottomTabType.fromString("diantai"));
        assertEquals(BottomTabType.NONE, BottomTabType.fromString("Shipin"));
        assertEquals(BottomTabType.NONE, BottomTabType.fromString(null));
        assertEquals(BottomTabType.NONE, BottomTabType.fromString(""));
    }
}
