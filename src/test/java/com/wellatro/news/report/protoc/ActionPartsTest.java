/*
 * Round-trips nano protobuf report messages through their wire form and checks which values
 * parsing keeps. withUnknown appends an int32 field under a number the message does not define, so
 * those parses also show that an unknown field is skipped without disturbing the known ones.
 * Enum-typed fields set outside their enum come back as 0 after a round trip, and the other fields
 * of the same message survive that.
 */
package com.wellatro.news.report.protoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

import unnamed.SceneSchema;

public class ActionPartsTest {

    /**
     * The message's bytes followed by an int32 field with the given number, which it does not have.
     */
    private static byte[] withUnknown(MessageNano message, int number) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = MessageNano.toByteArray(message);
        out.write(bytes, 0, bytes.length);
        // computeInt32Size gives the exact tag-plus-varint size for the value 1, so the single
        // writeInt32 fills the fixed array exactly; for number 77 the tag is 77<<3 = 616, which
        // takes two varint bytes, plus one byte for the value, 3 in all.
        byte[] unknown = new byte[CodedOutputByteBufferNano.computeInt32Size(number, 1)];
        CodedOutputByteBufferNano.newInstance(unknown).writeInt32(number, 1);
        // Protobuf fields may appear in any order, so appending the extra field after the
        // message's own bytes is enough to put it in the parser's input.
        out.write(unknown, 0, unknown.length);
        return out.toByteArray();
    }

    @Test
    public void actionPartsReadBackTheirAcceptedValues() throws Exception {
        UID uid = new UID();
        uid.userId = "u";
        uid.type = UID.Type.MD5;
        uid.bucketId = 9;
        uid.isSuperAccount = true;
        UID uidBack = UID.parseFrom(withUnknown(uid, 77));
        assertEquals("u", uidBack.userId);
        assertEquals(1, uidBack.type);
        assertEquals(9, uidBack.bucketId);
        assertTrue(uidBack.isSuperAccount);
        // 5 is outside UID.Type, and after a plain round trip without the unknown field it comes
        // back as 0, the default.
        uid.type = 5;
        assertEquals(0, UID.parseFrom(MessageNano.toByteArray(uid)).type);

        AppMeta meta = new AppMeta();
        meta.appId = "a";
        meta.market = 2;
        meta.platform = 3;
        meta.screenWidth = 720;
        AppMeta metaBack = AppMeta.parseFrom(withUnknown(meta, 60));
        assertEquals("a", metaBack.appId);
        assertEquals(2, metaBack.market);
        assertEquals(3, metaBack.platform);
        assertEquals(720, metaBack.screenWidth);
        meta.market = 5;
        // Likewise, a market of 5 is outside its enum and reads back as 0.
        assertEquals(0, AppMeta.parseFrom(MessageNano.toByteArray(meta)).market);

        ActionNetwork network = new ActionNetwork();
        network.type = ActionNetwork.Type.NET_WIFI;
        network.carrierName = "CMCC";
        assertEquals(2, ActionNetwork.parseFrom(withUnknown(network, 30)).type);
        network.type = 7;
        // The type of 7 is dropped while carrierName in the same message still parses, so only the
        // out-of-range field is lost.
        assertEquals("CMCC", ActionNetwork.parseFrom(MessageNano.toByteArray(network)).carrierName);
        assertEquals(0, ActionNetwork.parseFrom(MessageNano.toByteArray(network)).type);

        ActionLocation location = new ActionLocation();
        location.page = Page.NavibarHomeActivity;
        location.pageId = "p";
        ActionLocation locationBack = ActionLocation.parseFrom(MessageNano.toByteArray(location));
        // Page.NavibarHomeActivity must have the value 17 on the wire.
        assertEquals(17, locationBack.page);
        assertEquals("p", locationBack.pageId);

        ActionDuration duration = new ActionDuration();
        duration.actionDurationMs = 800;
        assertEquals(800, ActionDuration.parseFrom(withUnknown(duration, 40)).actionDurationMs);

        Entity entity = new Entity();
        entity.docId = "d";
        entity.channelId = "c";
        Entity entityBack = Entity.parseFrom(withUnknown(entity, 90));
        assertEquals("d", entityBack.docId);
        assertEquals("c", entityBack.channelId);

        View view = new View();
        // A negative position must come back unchanged.
        view.position = -2;
        view.itemid = "i";
        assertEquals(-2, View.parseFrom(MessageNano.toByteArray(view)).position);

        CompleteRate rate = new CompleteRate();
        rate.completeRate = 0.5;
        rate.totalLength = 100;
        CompleteRate rateBack = CompleteRate.parseFrom(MessageNano.toByteArray(rate));
        // A delta of 0 requires the double to come back bit for bit, which 0.5 does.
        assertEquals(0.5, rateBack.completeRate, 0);
        assertEquals(100, rateBack.totalLength);

        DetailedList list = new DetailedList();
        list.id = "l";
        assertEquals("l", DetailedList.parseFrom(withUnknown(list, 20)).id);

        AntiSpam antiSpam = new AntiSpam();
        antiSpam.isRoot = true;
        antiSpam.pkgName = "pkg";
        AntiSpam antiSpamBack = AntiSpam.parseFrom(MessageNano.toByteArray(antiSpam));
        assertTrue(antiSpamBack.isRoot);
        assertEquals("pkg", antiSpamBack.pkgName);
        // A fresh AntiSpam has every field at its default, and none of them is written: the
        // message serializes to zero bytes.
        assertEquals(0, MessageNano.toByteArray(new AntiSpam()).length);
    }

    @Test
    public void aRequestLogKeepsItsTracerouteAndDropsAnUnknownMethod() throws Exception {
        CommunicationLog log = new CommunicationLog();
        log.isErrorLog = true;
        log.url = "http://127.0.0.1/Website/novel/shelf";
        log.httpMethod = CommunicationLog.HttpMethod.POST;
        log.latency = 120;
        log.apiResCode = 4;
        log.traceroute = new CommunicationLog.TracerouteResult();
        // The null entry is not kept; the assertion below expects two of the three hops to come
        // back.
        log.traceroute.tracerouteResult = new String[]{"hop1", null, "hop2"};
        CommunicationLog back = CommunicationLog.parseFrom(withUnknown(log, 99));
        assertTrue(back.isErrorLog);
        assertEquals(log.url, back.url);
        assertEquals(1, back.httpMethod);
        assertEquals(120, back.latency);
        assertEquals(4, back.apiResCode);
        assertEquals(2, back.traceroute.tracerouteResult.length);
        // Both httpMethod 5 and reqType 3 are outside their enums and parse back as 0, while the
        // request's other fields were shown to survive above.
        log.httpMethod = 5;
        log.reqType = 3;
        CommunicationLog dropped = CommunicationLog.parseFrom(MessageNano.toByteArray(log));
        assertEquals(0, dropped.httpMethod);
        assertEquals(0, dropped.reqType);
    }

    @Test
    public void aSceneReadsBackItsPartsAndDropsAnUnknownKind() throws Exception {
        SceneSchema.Scene scene = new SceneSchema.Scene();
        scene.kind = 3;
        scene.sprites = new SceneSchema.PointList();
        // Two nested points check that a repeated sub-message keeps its count and order, with the
        // second point's kind intact; a scene kind of 3 is kept, while 9 falls outside the enum
        // and reads back as 0.
        scene.sprites.points = new SceneSchema.Point2[]{new SceneSchema.Point2(), new SceneSchema.Point2()};
        scene.sprites.points[1].kind = 2;
        SceneSchema.Scene back = SceneSchema.Scene.parseFrom(withUnknown(scene, 100));
        assertEquals(3, back.kind);
        assertEquals(2, back.sprites.points.length);
        assertEquals(2, back.sprites.points[1].kind);
        scene.kind = 9;
        assertEquals(0, SceneSchema.Scene.parseFrom(MessageNano.toByteArray(scene)).kind);
    }
}
