/*
 * Plain JUnit checks of the nano protobuf log records. They cover a full round trip with an
 * unknown field added, the encoding of defaults, and merging when two encodings are joined. They
 * also check that enum values out of range read back as 0, that the other records round-trip, and
 * that malformed bytes throw. unknownField and concat build the raw inputs.
 */
package wellatro.data.rawlog.online.nano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class OnlineLogTest {

    /**
     * The bytes of one int32 field with the given number, which no record here has.
     */
    static byte[] unknownField(int number) throws IOException {
        // The buffer is sized exactly for the tag plus the value 5, so writeInt32 fills it
        // completely. For field 99, the tag 792 takes two varint bytes and the value takes one,
        // which makes three bytes.
        byte[] bytes = new byte[CodedOutputByteBufferNano.computeInt32Size(number, 5)];
        CodedOutputByteBufferNano.newInstance(bytes).writeInt32(number, 5);
        return bytes;
    }

    /**
     * Protobuf reads encodings laid end to end as one message, and the merge test relies on that.
     */
    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static OnlineLog.TransInfoEntry entry(String key, String value) {
        OnlineLog.TransInfoEntry entry = new OnlineLog.TransInfoEntry();
        entry.key = key;
        entry.value = value;
        return entry;
    }

    @Test
    public void aRecordReadsBackWhatItWrote() throws Exception {
        OnlineLog log = new OnlineLog();
        // The negative values check that signed numbers survive encoding.
        log.userId = -7;
        log.batch = -1;
        log.action = 3;
        log.impid = "x";
        // The time is beyond the int range, so it only survives in a 64-bit field.
        log.requestTimeMs = 1700000000000L;
        log.appMeta = new OnlineAppMeta();
        log.appMeta.platform = OnlinePlatform.Android;
        log.appMeta.bucketId = 5;
        log.context = new OnlineContext();
        log.context.action = 1905;
        log.context.page = 128;
        OnlineEntity entity = new OnlineEntity();
        entity.docId = "d1";
        log.entities = new OnlineEntity[]{entity};
        log.transInfo = new OnlineLog.TransInfoEntry[]{entry("k", "v")};
        log.location = new OnlineLocation();
        log.location.city = "Beijing";
        log.netInfo = new OnlineNetwork();
        log.netInfo.carrierName = "CMCC";
        log.userActionReport = new OnlineUserActionReport();
        log.userActionReport.widgetChoose = "yes";
        log.antiSpamReport = new OnlineAntiSpamReport();
        log.antiSpamReport.eventId = "e";

        // The parser skips field 99, which no record here has, and still reads every known field
        // after the record's own bytes.
        OnlineLog back = OnlineLog.parseFrom(concat(MessageNano.toByteArray(log), unknownField(99)));
        assertEquals(-7, back.userId);
        assertEquals(-1, back.batch);
        assertEquals(3, back.action);
        assertEquals("x", back.impid);
        assertEquals(1700000000000L, back.requestTimeMs);
        assertEquals(OnlinePlatform.Android, back.appMeta.platform);
        assertEquals(5, back.appMeta.bucketId);
        assertEquals(1905, back.context.action);
        assertEquals(128, back.context.page);
        assertEquals("d1", back.entities[0].docId);
        assertEquals("v", back.transInfo[0].value);
        assertEquals("Beijing", back.location.city);
        assertEquals("CMCC", back.netInfo.carrierName);
        assertEquals("yes", back.userActionReport.widgetChoose);
        assertEquals("e", back.antiSpamReport.eventId);
        // The size the record reports matches the length of its actual encoding.
        assertEquals(MessageNano.toByteArray(log).length, log.getSerializedSize());
    }

    @Test
    public void defaultsAreNotWrittenRepeatsAppendNestedMessagesMergeAndOutOfRangeValuesAreDropped()
            throws Exception {
        // A record whose fields are all at their defaults encodes to zero bytes.
        assertEquals(0, MessageNano.toByteArray(new OnlineLog()).length);

        OnlineLog first = new OnlineLog();
        first.transInfo = new OnlineLog.TransInfoEntry[]{entry("a", "1")};
        first.appMeta = new OnlineAppMeta();
        first.appMeta.appId = "app";
        OnlineLog second = new OnlineLog();
        second.transInfo = new OnlineLog.TransInfoEntry[]{entry("b", "2"), entry("c", "3")};
        second.appMeta = new OnlineAppMeta();
        second.appMeta.brand = "brand";
        // The repeated transInfo entries are appended, one plus two making three. The two appMeta
        // messages merge field by field, so appId from the first and brand from the second both
        // survive.
        OnlineLog merged = OnlineLog.parseFrom(concat(MessageNano.toByteArray(first),
                MessageNano.toByteArray(second)));
        assertEquals(3, merged.transInfo.length);
        assertEquals("app", merged.appMeta.appId);
        assertEquals("brand", merged.appMeta.brand);

        OnlineLog outOfRange = new OnlineLog();
        // Each of these values lies outside its field's accepted range. They read back as 0, the
        // default.
        outOfRange.action = 40;
        outOfRange.netType = 9;
        outOfRange.appMeta = new OnlineAppMeta();
        outOfRange.appMeta.platform = 7;
        outOfRange.userActionReport = new OnlineUserActionReport();
        outOfRange.userActionReport.page = 47;
        OnlineLog back = OnlineLog.parseFrom(MessageNano.toByteArray(outOfRange));
        assertEquals(0, back.action);
        assertEquals(0, back.netType);
        assertEquals(0, back.appMeta.platform);
        assertEquals(0, back.userActionReport.page);
    }

    @Test
    public void theOtherOnlineRecordsReadBackAndBadBytesThrow() throws Exception {
        OnlineVideoInfo video = new OnlineVideoInfo();
        video.playMethod = 2;
        video.videoLength = 300;
        // playType 9 is out of range in the same way and reads back as 0, while the other two
        // fields keep their values.
        video.playType = 9;
        OnlineVideoInfo videoBack = OnlineVideoInfo.parseFrom(MessageNano.toByteArray(video));
        assertEquals(2, videoBack.playMethod);
        assertEquals(300, videoBack.videoLength);
        assertEquals(0, videoBack.playType);

        OnlinePushInfo push = new OnlinePushInfo();
        push.isPushRefresh = true;
        push.pID = "p";
        // An unknown field is skipped here too, and the known fields still read back.
        OnlinePushInfo pushBack = OnlinePushInfo.parseFrom(concat(MessageNano.toByteArray(push), unknownField(50)));
        assertEquals("p", pushBack.pID);
        assertTrue(pushBack.isPushRefresh);

        OnlinePosition position = new OnlinePosition();
        position.pos = -3;
        assertEquals(-3, OnlinePosition.parseFrom(MessageNano.toByteArray(position)).pos);

        try {
            // Malformed input has to throw InvalidProtocolBufferNanoException. Reaching fail()
            // would mean the parse accepted it.
            OnlineLog.parseFrom(new byte[]{(byte) 0x2a, 0x05, 'a'});
            fail();
        } catch (InvalidProtocolBufferNanoException expected) {
        }
        // Empty bytes parse to a default record, and that record encodes back to empty.
        assertArrayEquals(new byte[0], MessageNano.toByteArray(OnlineCompleteRate.parseFrom(new byte[0])));
    }
}
