/*
 * Defines a tree of protobuf-nano message classes rooted at Scene. Each class writes itself with
 * writeTo, reports its encoded length with computeSerializedSize, and rebuilds itself from a byte
 * stream through mergeFrom, which hands off to readFields. Writing walks down from Scene into list
 * messages and leaf messages, and each nested child is framed by a length taken from the sizing
 * pass, so the two methods must test the same conditions. Parsing loops over wire tags and sends
 * each one to a field, passing nested payloads to the child's own readFields through readMessage.
 * Optional scalars sit behind a private presence bitmask, and enum-like ints accept only fixed
 * sets of values. Unrecognised tags are skipped and not kept, so a parse followed by a write drops
 * them.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * Holds every message class as a static nested type, so callers name them as SceneSchema.Scene,
 * SceneSchema.Stroke and so on; the interface declares no methods of its own.
 */
public interface SceneSchema {

    /**
     * Root message: an int kind that is always written as field 1, an optional title guarded by a
     * flag bit as field 2, and twenty nested message references at fields 3 through 22, each
     * written only when it is non-null.
     */
    public static final class Scene extends MessageNano {
        /**
         * Bit 1 is set only when readFields stores a title. Both writeTo and computeSerializedSize
         * test this bit rather than comparing title with the empty string, so a parsed empty title
         * is still re-emitted.
         */
        private int flags;
        /**
         * Written on every call, whatever value it holds. readFields stores only 0 through 8, but
         * code that assigns it directly can put any int here, and that int will be encoded as it
         * is.
         */
        public int kind;
        /**
         * Private, and in this file only clear and readFields assign it, so a Scene built in code
         * and never parsed has no way to emit field 2.
         */
        private String title;
        /**
         * A null nested reference means the field is absent. readFields creates the child the
         * first time its tag appears and merges later occurrences into that same instance.
         */
        public SceneSchema.Block camera;
        public SceneSchema.Group2 lights;
        public SceneSchema.GroupList meshes;
        public SceneSchema.OptionList materials;
        public SceneSchema.Config textures;
        public SceneSchema.Region settings;
        public SceneSchema.RegionList shapes;
        public SceneSchema.FaceList anchors;
        public SceneSchema.PointList sprites;
        public SceneSchema.Range pairs;
        public SceneSchema.ContourList tags;
        public SceneSchema.LandmarkList tracks;
        public SceneSchema.TriangleList paths;
        public SceneSchema.LabelList curves;
        public SceneSchema.Bounds margins;
        public SceneSchema.StrokeCollection grids;
        public SceneSchema.StrokeGroup frames;
        public SceneSchema.StrokeBatch sections;
        public SceneSchema.StrokeSet groups;
        /**
         * Field 22 is the highest-numbered Scene field; its tag 178 is at least 128, so the tag
         * takes two varint bytes on the wire.
         */
        public SceneSchema.StrokeList strokes;

        /**
         * Runs clear so that every field starts at its default and cachedSize starts at -1 before
         * any use.
         */
        public Scene() {
            this.clear();
        }

        /**
         * Resets the message in place and returns this, which lets a caller chain clear before a
         * fresh parse. mergeFrom merges into the current state, so a reused Scene must be cleared
         * first or the old values remain.
         */
        public SceneSchema.Scene clear() {
            this.flags = 0;
            this.kind = 0;
            // The title goes back to the empty string together with the flag reset above, so a
            // cleared Scene stops writing field 2.
            this.title = "";
            // Nested children are dropped by reference, not cleared in place, so any other holder
            // of the old child objects keeps their contents.
            this.camera = null;
            this.lights = null;
            this.meshes = null;
            this.materials = null;
            this.textures = null;
            this.settings = null;
            this.shapes = null;
            this.anchors = null;
            this.sprites = null;
            this.pairs = null;
            this.tags = null;
            this.tracks = null;
            this.paths = null;
            this.curves = null;
            this.margins = null;
            this.grids = null;
            this.frames = null;
            this.sections = null;
            this.groups = null;
            this.strokes = null;
            // A cachedSize of -1 marks the size as not yet computed, so the next size request
            // recomputes instead of reusing a length from before the reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits the fields in ascending field-number order. An all-default Scene still produces 2
         * bytes, tag 8 then value 0, because kind has no presence check.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written even when kind is 0. A negative kind is sign-extended to a ten-byte varint,
            // so it costs 11 bytes with its tag.
            output.writeInt32(1, this.kind);
            // The title is written only when the flag bit shows that a parse supplied it. For
            // example, a title of "ab" adds 4 bytes: a tag, a length of 2, and two bytes of text.
            if ((this.flags & 1) != 0) {
                output.writeString(2, this.title);
            }

            // writeMessage emits tag 26, then the child's cached size as a length prefix, then the
            // child's body. The size pass must therefore have run on this child before this call,
            // which computeSerializedSize does through computeMessageSize.
            if (this.camera != null) {
                output.writeMessage(3, this.camera);
            }

            // Field 4 holds a Group2. That is the same element type GroupList repeats at field 5,
            // but here there is a single optional instance.
            if (this.lights != null) {
                output.writeMessage(4, this.lights);
            }

            if (this.meshes != null) {
                output.writeMessage(5, this.meshes);
            }

            if (this.materials != null) {
                output.writeMessage(6, this.materials);
            }

            if (this.textures != null) {
                output.writeMessage(7, this.textures);
            }

            if (this.settings != null) {
                output.writeMessage(8, this.settings);
            }

            // Field 9 is a RegionList. Field 8 above holds a single Region, so one Scene can carry
            // both a lone region and a list of regions.
            if (this.shapes != null) {
                output.writeMessage(9, this.shapes);
            }

            if (this.anchors != null) {
                output.writeMessage(10, this.anchors);
            }

            if (this.sprites != null) {
                output.writeMessage(11, this.sprites);
            }

            if (this.pairs != null) {
                output.writeMessage(12, this.pairs);
            }

            if (this.tags != null) {
                output.writeMessage(13, this.tags);
            }

            if (this.tracks != null) {
                output.writeMessage(14, this.tracks);
            }

            if (this.paths != null) {
                output.writeMessage(15, this.paths);
            }

            // Field 16 is the first Scene field whose tag, 130, needs two bytes, so each child
            // from here on costs one more byte of framing than fields 3 to 15.
            if (this.curves != null) {
                output.writeMessage(16, this.curves);
            }

            if (this.margins != null) {
                output.writeMessage(17, this.margins);
            }

            // Fields 18 through 22 each hold one of the five stroke container types. All five
            // repeat Stroke at their own field 1, so only the field number here tells them apart.
            if (this.grids != null) {
                output.writeMessage(18, this.grids);
            }

            if (this.frames != null) {
                output.writeMessage(19, this.frames);
            }

            if (this.sections != null) {
                output.writeMessage(20, this.sections);
            }

            if (this.groups != null) {
                output.writeMessage(21, this.groups);
            }

            if (this.strokes != null) {
                output.writeMessage(22, this.strokes);
            }

            // Adds the base class's output after the known fields. Unknown fields consumed by
            // readFields are not kept, so nothing from them is written back.
            super.writeTo(output);
        }

        /**
         * Must test exactly the same conditions as writeTo, or a parent's length prefix will
         * disagree with the bytes actually written. Example: kind 3 with nothing else gives 2
         * bytes; adding the title "ab" brings the total to 6.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the base class contribution, which pairs with the super.writeTo call at
            // the end of writeTo.
            int size = super.computeSerializedSize();
            // computeInt32Size charges 1 tag byte plus the varint length of kind, for example 2
            // for any value from 0 to 127, which covers every value readFields stores.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
            if ((this.flags & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }

            // computeMessageSize asks the child for its serialized size, which also fills the
            // child's cachedSize. writeMessage later uses that cached value as the length prefix.
            if (this.camera != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.camera);
            }

            if (this.lights != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.lights);
            }

            if (this.meshes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.meshes);
            }

            if (this.materials != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.materials);
            }

            if (this.textures != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.textures);
            }

            if (this.settings != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.settings);
            }

            if (this.shapes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.shapes);
            }

            if (this.anchors != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.anchors);
            }

            if (this.sprites != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.sprites);
            }

            if (this.pairs != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.pairs);
            }

            if (this.tags != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, this.tags);
            }

            if (this.tracks != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.tracks);
            }

            if (this.paths != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, this.paths);
            }

            // The two-byte tag of field 16 is part of the count here, so an empty LabelList costs
            // 3 bytes: 2 for the tag and 1 for the zero length.
            if (this.curves != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, this.curves);
            }

            if (this.margins != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, this.margins);
            }

            if (this.grids != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(18, this.grids);
            }

            if (this.frames != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(19, this.frames);
            }

            if (this.sections != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(20, this.sections);
            }

            if (this.groups != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(21, this.groups);
            }

            if (this.strokes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(22, this.strokes);
            }

            // The result is the exact byte count that writeTo produces, with no framing for this
            // message itself; a parent adds its own tag and length prefix.
            return size;
        }

        /**
         * Delegates so that the library's generic entry point reaches the typed readFields. It
         * merges into current state and does not reset first.
         */
        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Reads tag after tag until readTag returns 0 or an end-group tag turns up. Each tag is
         * the field number shifted left by 3, ORed with the wire type; for example 26 is field 3
         * with wire type 2, a length-delimited value.
         */
        public SceneSchema.Scene readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the buffer or at the end of the limit pushed by
                // an enclosing readMessage, which is how a nested Scene knows where it stops.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means there is no more input for this message, so parsing returns the
                    // populated instance.
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0, a varint.
                    case 8: {
                        int value = input.readInt32();
                        // Only 0 through 8 are stored. Any other value is read and then thrown
                        // away, and kind keeps its previous value: on a fresh message, an incoming
                        // 9 leaves kind at 0.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8: {
                                // Assigned only inside the accepted range, so once parsing ends
                                // kind is always one of 0 through 8 unless it was already set
                                // outside that range before the merge.
                                this.kind = value;
                            }

                            // The accepted cases fall through into this empty default, so nothing
                            // more happens after the assignment.
                            default: {
                            }
                        }
                        // Leaves the outer switch so the loop reads the next tag.
                        break;
                    }
                    // Tag 18 is field 2, length-delimited. If the field occurs more than once, the
                    // last value wins.
                    case 18: {
                        this.title = input.readString();
                        // Setting the flag makes writeTo emit the title again, even when the
                        // parsed string is empty.
                        this.flags |= 1;
                        break;
                    }
                    // Tag 26 is field 3. An existing Block is reused, so a second field-3
                    // occurrence merges into it: its scalars are overwritten and its repeated
                    // fields are appended.
                    case 26: {
                        if (this.camera == null) {
                            this.camera = new SceneSchema.Block();
                        }

                        // readMessage reads the length prefix, limits the input to that many
                        // bytes, runs the child's mergeFrom until the limit makes readTag return
                        // 0, and then restores the outer limit.
                        input.readMessage(this.camera);
                        break;
                    }
                    // Tag 34 is field 4 with wire type 2; the payload is merged into the lights
                    // Group2, which is created if it does not exist yet.
                    case 34: {
                        if (this.lights == null) {
                            this.lights = new SceneSchema.Group2();
                        }

                        input.readMessage(this.lights);
                        break;
                    }
                    // Tag 42 is field 5; the meshes GroupList appends any Group2 elements it
                    // parses to those it already holds.
                    case 42: {
                        if (this.meshes == null) {
                            this.meshes = new SceneSchema.GroupList();
                        }

                        input.readMessage(this.meshes);
                        break;
                    }
                    // Tag 50 is field 6, the materials OptionList.
                    case 50: {
                        if (this.materials == null) {
                            this.materials = new SceneSchema.OptionList();
                        }

                        input.readMessage(this.materials);
                        break;
                    }
                    // Tag 58 is field 7, a single Config message stored in textures.
                    case 58: {
                        if (this.textures == null) {
                            this.textures = new SceneSchema.Config();
                        }

                        input.readMessage(this.textures);
                        break;
                    }
                    // Tag 66 is field 8, a single Region; its samples append on repeated merges.
                    case 66: {
                        if (this.settings == null) {
                            this.settings = new SceneSchema.Region();
                        }

                        input.readMessage(this.settings);
                        break;
                    }
                    // Tag 74 is field 9, the shapes RegionList.
                    case 74: {
                        if (this.shapes == null) {
                            this.shapes = new SceneSchema.RegionList();
                        }

                        input.readMessage(this.shapes);
                        break;
                    }
                    // Tag 82 is field 10, the anchors FaceList.
                    case 82: {
                        if (this.anchors == null) {
                            this.anchors = new SceneSchema.FaceList();
                        }

                        input.readMessage(this.anchors);
                        break;
                    }
                    // Tag 90 is field 11, the sprites PointList.
                    case 90: {
                        if (this.sprites == null) {
                            this.sprites = new SceneSchema.PointList();
                        }

                        input.readMessage(this.sprites);
                        break;
                    }
                    // Tag 98 is field 12, a Range whose start and end are both PointList children.
                    case 98: {
                        if (this.pairs == null) {
                            this.pairs = new SceneSchema.Range();
                        }

                        input.readMessage(this.pairs);
                        break;
                    }
                    // Tag 106 is field 13, the tags ContourList.
                    case 106: {
                        if (this.tags == null) {
                            this.tags = new SceneSchema.ContourList();
                        }

                        input.readMessage(this.tags);
                        break;
                    }
                    // Tag 114 is field 14, the tracks LandmarkList.
                    case 114: {
                        if (this.tracks == null) {
                            this.tracks = new SceneSchema.LandmarkList();
                        }

                        input.readMessage(this.tracks);
                        break;
                    }
                    // Tag 122 is field 15, the last Scene tag that fits in one byte.
                    case 122: {
                        if (this.paths == null) {
                            this.paths = new SceneSchema.TriangleList();
                        }

                        input.readMessage(this.paths);
                        break;
                    }
                    // Tag 130 is 16 shifted left by 3, ORed with 2. It is read as a single int
                    // even though it took two bytes on the wire.
                    case 130: {
                        if (this.curves == null) {
                            this.curves = new SceneSchema.LabelList();
                        }

                        input.readMessage(this.curves);
                        break;
                    }
                    // Tag 138 is field 17, a single Bounds whose four floats carry their own
                    // presence bits.
                    case 138: {
                        if (this.margins == null) {
                            this.margins = new SceneSchema.Bounds();
                        }

                        input.readMessage(this.margins);
                        break;
                    }
                    // Tag 146 is field 18, the grids StrokeCollection.
                    case 146: {
                        if (this.grids == null) {
                            this.grids = new SceneSchema.StrokeCollection();
                        }

                        input.readMessage(this.grids);
                        break;
                    }
                    // Tag 154 is field 19, the frames StrokeGroup.
                    case 154: {
                        if (this.frames == null) {
                            this.frames = new SceneSchema.StrokeGroup();
                        }

                        input.readMessage(this.frames);
                        break;
                    }
                    // Tag 162 is field 20, the sections StrokeBatch.
                    case 162: {
                        if (this.sections == null) {
                            this.sections = new SceneSchema.StrokeBatch();
                        }

                        input.readMessage(this.sections);
                        break;
                    }
                    // Tag 170 is field 21, the groups StrokeSet.
                    case 170: {
                        if (this.groups == null) {
                            this.groups = new SceneSchema.StrokeSet();
                        }

                        input.readMessage(this.groups);
                        break;
                    }
                    // Tag 178 is field 22, the strokes StrokeList, the last known Scene field.
                    case 178: {
                        if (this.strokes == null) {
                            this.strokes = new SceneSchema.StrokeList();
                        }

                        input.readMessage(this.strokes);
                        break;
                    }
                    // Handles every tag not listed above, including known field numbers that
                    // arrive with an unexpected wire type.
                    default: {
                        // parseUnknownField skips the field's bytes and returns true, so the loop
                        // goes on; it returns false for an end-group tag, which ends this message.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        // Returns on an end-group tag. Any bytes left in the input are the
                        // caller's concern; the static MessageNano.mergeFrom used by parseFrom
                        // checks that the last tag was 0.
                        return this;
                    }
                }
            }
        }

        /**
         * Builds a fresh Scene and fills it through the library's static mergeFrom, which wraps
         * the array in a CodedInputByteBufferNano and reports malformed or truncated input as
         * InvalidProtocolBufferNanoException.
         */
        public static SceneSchema.Scene parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return mergeFrom(new SceneSchema.Scene(), data);
        }
    }

    /**
     * Four optional floats, left, top, right and bottom, at fields 1 to 4; each has its own
     * presence bit, 1 shifted left by the field number minus 1.
     */
    public static final class Bounds extends MessageNano {
        /**
         * Bits 1, 2, 4 and 8 match fields 1 to 4. All four values are private and in this file are
         * assigned only by clear and readFields, so a Bounds built in code encodes to zero bytes.
         */
        private int presence;
        private float left;
        private float top;
        private float right;
        private float bottom;

        public Bounds() {
            this.clear();
        }

        /**
         * Resets presence to 0, so no field is written until a later parse sets its bit; the float
         * values themselves return to 0.
         */
        public SceneSchema.Bounds clear() {
            this.presence = 0;
            this.left = 0.0F;
            this.top = 0.0F;
            this.right = 0.0F;
            this.bottom = 0.0F;
            // Marks the cached size as stale so a parent that embeds this Bounds recomputes the
            // length prefix.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each present float costs 5 bytes, a one-byte tag and four fixed bytes, so writing all
         * four gives 20 bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Tests the presence bit and not the value, so a parsed left of 0.0 is still written
            // back.
            if ((this.presence & 1) != 0) {
                output.writeFloat(1, this.left);
            }

            if ((this.presence & 2) != 0) {
                output.writeFloat(2, this.top);
            }

            if ((this.presence & 4) != 0) {
                output.writeFloat(3, this.right);
            }

            if ((this.presence & 8) != 0) {
                output.writeFloat(4, this.bottom);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo bit for bit. For example, with presence 0b0101 only left and right
         * count, giving 10 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.presence & 1) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.left);
            }

            if ((this.presence & 2) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.top);
            }

            if ((this.presence & 4) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.right);
            }

            if ((this.presence & 8) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(4, this.bottom);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Expects wire type 5, fixed32, for all four fields: tags 13, 21, 29 and 37 are fields 1
         * to 4 with the low three bits set to 5.
         */
        public SceneSchema.Bounds readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 13 is 1 shifted left by 3, ORed with 5: field 1 carrying a 4-byte float.
                    case 13: {
                        this.left = input.readFloat();
                        // The bit is set only after readFloat returns, so if the buffer is
                        // truncated mid-value, readFloat throws and the field stays unmarked.
                        this.presence |= 1;
                        break;
                    }
                    case 21: {
                        this.top = input.readFloat();
                        this.presence |= 2;
                        break;
                    }
                    case 29: {
                        this.right = input.readFloat();
                        this.presence |= 4;
                        break;
                    }
                    case 37: {
                        this.bottom = input.readFloat();
                        this.presence |= 8;
                        break;
                    }
                    // A field 1 to 4 sent with a wire type other than 5 lands here and is skipped,
                    // not stored.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Pairs two optional PointList children: start at field 1 and end at field 2.
     */
    public static final class Range extends MessageNano {
        /**
         * A null value means absent. Both fields are public, so callers may attach lists directly
         * before writing.
         */
        public SceneSchema.PointList start;
        public SceneSchema.PointList end;

        public Range() {
            this.clear();
        }

        /**
         * Drops both child references without clearing them, so PointList objects shared elsewhere
         * are left untouched.
         */
        public SceneSchema.Range clear() {
            this.start = null;
            this.end = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes start before end so the output is in ascending field-number order; a missing
         * child is simply left out.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.start != null) {
                output.writeMessage(1, this.start);
            }

            if (this.end != null) {
                output.writeMessage(2, this.end);
            }

            super.writeTo(output);
        }

        /**
         * Each present child costs one tag byte, a varint length, and its body. For example, an
         * empty PointList as start adds exactly 2 bytes: tag 10 and length 0.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.start != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.start);
            }

            if (this.end != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.end);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Merges into any existing children, so two field-1 payloads in one input concatenate
         * their points into a single start list.
         */
        public SceneSchema.Range readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited; the start list is created on first use.
                    case 10: {
                        if (this.start == null) {
                            this.start = new SceneSchema.PointList();
                        }

                        input.readMessage(this.start);
                        break;
                    }
                    // Tag 18 is field 2; the end list follows the same create-then-merge pattern
                    // as start.
                    case 18: {
                        if (this.end == null) {
                            this.end = new SceneSchema.PointList();
                        }

                        input.readMessage(this.end);
                        break;
                    }
                    // Unrecognised tags are skipped; an end-group tag ends this message.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * A repeated list of Point2 messages at field 1; it serves as Scene.sprites and as both ends
     * of a Range.
     */
    public static final class PointList extends MessageNano {
        /**
         * Starts as the shared empty array after clear. writeTo and computeSerializedSize still
         * check for null, so a caller that assigns null gets an empty encoding rather than an
         * exception.
         */
        public SceneSchema.Point2[] points;

        public PointList() {
            this.clear();
        }

        /**
         * Uses Point2.emptyArray instead of allocating, so every cleared PointList points to the
         * same zero-length array.
         */
        public SceneSchema.PointList clear() {
            this.points = SceneSchema.Point2.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits one length-delimited field-1 entry per non-null element, in array order; null
         * slots are skipped, not encoded as empty messages.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.points != null && this.points.length > 0) {
                for (int i = 0; i < this.points.length; ++i) {
                    SceneSchema.Point2 element = this.points[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. Two default Point2 elements, 11 body bytes each, cost (1 + 1 + 11) × 2
         * = 26 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.points != null && this.points.length > 0) {
                for (int i = 0; i < this.points.length; ++i) {
                    SceneSchema.Point2 element = this.points[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Appends parsed points after any already held, so merging two buffers keeps the points
         * from both.
         */
        public SceneSchema.PointList readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2. A run of consecutive field-1 entries is
                    // handled in one pass through this case.
                    case 10: {
                        // Looks ahead to count how many consecutive tag-10 entries start at the
                        // current one, then rewinds, so the new array can be sized once instead of
                        // grown per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Starting i at the current length places new elements after the existing
                        // ones.
                        int i = this.points == null ? 0 : this.points.length;
                        // For example, 2 existing points and 3 counted entries give an array of
                        // length 5; slots 0 and 1 are copied and slots 2 to 4 are parsed.
                        SceneSchema.Point2[] newArray = new SceneSchema.Point2[i + arrayLength];
                        // The copy is skipped when nothing is held yet, as on a freshly cleared
                        // list whose array is empty.
                        if (i != 0) {
                            System.arraycopy(this.points, 0, newArray, 0, i);
                        }

                        // Parses every entry except the last. After each one it consumes the
                        // following tag, which the count guarantees is another 10, so the next
                        // pass starts directly at the message bytes.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SceneSchema.Point2();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // The last entry is parsed without consuming the tag after it, leaving
                        // that tag for the outer loop's readTag.
                        newArray[i] = new SceneSchema.Point2();
                        input.readMessage(newArray[i]);
                        // The new array is installed only after every element has parsed. If a
                        // read throws partway, points still refers to the previous array.
                        this.points = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Leaf message with kind, label, index and weight at fields 1 to 4, all written on every call
     * whatever their values.
     */
    public static final class Point2 extends MessageNano {
        /**
         * Holds the shared zero-length array. It is volatile so that a thread seeing a non-null
         * value also sees the fully built array under the double-checked lock below.
         */
        private static volatile SceneSchema.Point2[] emptyCache;

        /**
         * Returns one zero-length array for all callers, created on first request. It has no
         * slots, so sharing it across every PointList cannot leak data between them.
         */
        public static SceneSchema.Point2[] emptyArray() {
            if (emptyCache == null) {
                // Locks on the library-wide InternalNano.LAZY_INIT_LOCK, and the null check is
                // repeated inside so two racing threads create the array only once.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SceneSchema.Point2[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Defaults to 1; readFields stores only 1 or 2, but direct assignment can set any int, and
         * that value is written unchanged.
         */
        public int kind;
        public String label;
        public int index;
        public float weight;

        public Point2() {
            this.clear();
        }

        /**
         * Sets kind to 1 rather than 0, so a cleared Point2 writes kind 1 even though 0 is the
         * usual int default.
         */
        public SceneSchema.Point2 clear() {
            this.kind = 1;
            this.label = "";
            this.index = 0;
            this.weight = 0.0F;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes all four fields with no presence checks, so a default Point2 still encodes to 11
         * bytes: kind 2, empty label 2, index 2, weight 5.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.kind);
            output.writeString(2, this.label);
            output.writeInt32(3, this.index);
            output.writeFloat(4, this.weight);
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. The label adds its UTF-8 byte length plus a length varint; a
         * 3-character ASCII label makes the body 14 bytes instead of 11.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.index);
            size += CodedOutputByteBufferNano.computeFloatSize(4, this.weight);
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Each known field overwrites its previous value, so when a field repeats the last
         * occurrence wins.
         */
        public SceneSchema.Point2 readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint, holding kind.
                    case 8: {
                        int value = input.readInt32();
                        // Values other than 1 and 2 are read and dropped, so kind keeps its
                        // previous value, which is 1 on a fresh message.
                        switch (value) {
                            case 1:
                            case 2: {
                                this.kind = value;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Tag 18 is field 2, the length-delimited label.
                    case 18: {
                        this.label = input.readString();
                        break;
                    }
                    // Tag 24 is field 3, a varint index with no range check.
                    case 24: {
                        this.index = input.readInt32();
                        break;
                    }
                    // Tag 37 is field 4 with wire type 5, a 4-byte float.
                    case 37: {
                        this.weight = input.readFloat();
                        break;
                    }
                    // Skips unknown fields; an end-group tag ends the element.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * A repeated list of Vertex messages at field 1; Scene stores it as paths.
     */
    public static final class TriangleList extends MessageNano {
        /**
         * Initially the shared empty Vertex array; elements are added either by direct assignment
         * or appended by readFields.
         */
        public SceneSchema.Vertex[] vertices;

        public TriangleList() {
            this.clear();
        }

        /**
         * Resets to the shared empty array, which drops every vertex without allocating.
         */
        public SceneSchema.TriangleList clear() {
            this.vertices = SceneSchema.Vertex.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null vertex as its own field-1 entry, so a null slot shortens the output
         * without moving later entries' positions in the list.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.vertices != null && this.vertices.length > 0) {
                for (int i = 0; i < this.vertices.length; ++i) {
                    SceneSchema.Vertex element = this.vertices[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * Three default vertices, each with a 17-byte body, cost (1 + 1 + 17) × 3 = 57 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.vertices != null && this.vertices.length > 0) {
                for (int i = 0; i < this.vertices.length; ++i) {
                    SceneSchema.Vertex element = this.vertices[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Merges by appending; clear first if the list should hold only the newly parsed vertices.
         */
        public SceneSchema.TriangleList readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2.
                    case 10: {
                        // Counts the run of consecutive tag-10 entries ahead and rewinds, so the
                        // array is allocated once for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.vertices == null ? 0 : this.vertices.length;
                        // The new length is the existing count plus the run length; for example 4
                        // held and 1 incoming gives 5.
                        SceneSchema.Vertex[] newArray = new SceneSchema.Vertex[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.vertices, 0, newArray, 0, i);
                        }

                        // With a run of 1 this loop does not execute, and only the final read
                        // below runs.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SceneSchema.Vertex();
                            input.readMessage(newArray[i]);
                            // Consumes the next tag-10 marker that the count has already
                            // established, so the next readMessage starts at the length prefix.
                            input.readTag();
                            ++i;
                        }

                        // The final vertex of the run is read without taking the next tag, which
                        // belongs to the outer loop.
                        newArray[i] = new SceneSchema.Vertex();
                        input.readMessage(newArray[i]);
                        // The array is swapped in only after all reads succeed, so a failed parse
                        // leaves the old vertices in place.
                        this.vertices = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Leaf message with a name and three float coordinates at fields 1 to 4; all four are written
     * every time.
     */
    public static final class Vertex extends MessageNano {
        /**
         * Lazily created shared empty array, published through a volatile field.
         */
        private static volatile SceneSchema.Vertex[] emptyCache;

        /**
         * Hands out the single zero-length Vertex array used as the default for
         * TriangleList.vertices.
         */
        public static SceneSchema.Vertex[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SceneSchema.Vertex[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Defaults to the empty string, which is still written as 2 bytes: tag 10 and length 0.
         */
        public String name;
        public float x;
        public float y;
        public float z;

        public Vertex() {
            this.clear();
        }

        /**
         * Resets all four fields to their defaults, which here equal the values readFields would
         * leave if the input held none of them.
         */
        public SceneSchema.Vertex clear() {
            this.name = "";
            this.x = 0.0F;
            this.y = 0.0F;
            this.z = 0.0F;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A default Vertex encodes to 17 bytes: 2 for the empty name and 5 for each of the three
         * floats.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.name);
            output.writeFloat(2, this.x);
            output.writeFloat(3, this.y);
            output.writeFloat(4, this.z);
            super.writeTo(output);
        }

        /**
         * Must match writeTo. A name of n ASCII characters, with n under 128, adds n bytes to the
         * 17-byte default.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            size += CodedOutputByteBufferNano.computeFloatSize(2, this.x);
            size += CodedOutputByteBufferNano.computeFloatSize(3, this.y);
            size += CodedOutputByteBufferNano.computeFloatSize(4, this.z);
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * A known field that repeats overwrites the earlier value; nothing is accumulated.
         */
        public SceneSchema.Vertex readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, the name string.
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    // Tags 21, 29 and 37 are fields 2 to 4 with wire type 5. A coordinate sent
                    // with another wire type falls to the default case and is skipped.
                    case 21: {
                        this.x = input.readFloat();
                        break;
                    }
                    case 29: {
                        this.y = input.readFloat();
                        break;
                    }
                    case 37: {
                        this.z = input.readFloat();
                        break;
                    }
                    // Unknown fields are consumed and not kept, so they are missing from a later
                    // writeTo.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * A repeated list of Landmark messages at field 1; Scene stores it as tracks.
     */
    public static final class LandmarkList extends MessageNano {
        /**
         * Starts as the shared empty Landmark array; null elements that a caller places here are
         * skipped when written.
         */
        public SceneSchema.Landmark[] landmarks;

        public LandmarkList() {
            this.clear();
        }

        /**
         * Clearing swaps in the shared empty array, so later writes emit no field-1 entries.
         */
        public SceneSchema.LandmarkList clear() {
            this.landmarks = SceneSchema.Landmark.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-null landmark becomes one tag-10 entry with its own length prefix.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.landmarks != null && this.landmarks.length > 0) {
                for (int i = 0; i < this.landmarks.length; ++i) {
                    SceneSchema.Landmark element = this.landmarks[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * For example, one landmark named "abc" with default coordinates has a 20-byte body, so
         * the list costs 22 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.landmarks != null && this.landmarks.length > 0) {
                for (int i = 0; i < this.landmarks.length; ++i) {
                    SceneSchema.Landmark element = this.landmarks[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Parsing appends to the existing landmarks rather than replacing them.
         */
        public SceneSchema.LandmarkList readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 starts a run of one or more landmark entries.
                    case 10: {
                        // The library counts consecutive tag-10 entries from here and resets the
                        // read position, so the loop below reads the same bytes the count looked
                        // at.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.landmarks == null ? 0 : this.landmarks.length;
                        // The existing landmarks take the low indices and the new ones the high
                        // indices, so the order of arrival is kept.
                        SceneSchema.Landmark[] newArray = new SceneSchema.Landmark[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.landmarks, 0, newArray, 0, i);
                        }

                        // Reads all but the final landmark, consuming the repeated tag after each
                        // one.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SceneSchema.Landmark();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // The final landmark of the run leaves the following tag unread for the
                        // outer loop.
                        newArray[i] = new SceneSchema.Landmark();
                        input.readMessage(newArray[i]);
                        // Installed only after the run is fully parsed.
                        this.landmarks = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Leaf message with a name and x, y, z floats at fields 1 to 4, encoded unconditionally.
     */
    public static final class Landmark extends MessageNano {
        /**
         * Shared cache for the empty Landmark array, filled on first request.
         */
        private static volatile SceneSchema.Landmark[] emptyCache;

        /**
         * Returns the one zero-length Landmark array; the double check inside the lock keeps
         * concurrent first calls from creating two.
         */
        public static SceneSchema.Landmark[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SceneSchema.Landmark[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * An empty name is still written, costing 2 bytes.
         */
        public String name;
        public float x;
        public float y;
        public float z;

        public Landmark() {
            this.clear();
        }

        /**
         * Restores the defaults that a freshly constructed Landmark has.
         */
        public SceneSchema.Landmark clear() {
            this.name = "";
            this.x = 0.0F;
            this.y = 0.0F;
            this.z = 0.0F;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Name "abc" with x = 1 and y = z = 0 encodes to 20 bytes: 5 for the name and 15 for the
         * three floats.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.name);
            output.writeFloat(2, this.x);
            output.writeFloat(3, this.y);
            output.writeFloat(4, this.z);
            super.writeTo(output);
        }

        /**
         * Every term is unconditional, which matches the unconditional writes in writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            size += CodedOutputByteBufferNano.computeFloatSize(2, this.x);
            size += CodedOutputByteBufferNano.computeFloatSize(3, this.y);
            size += CodedOutputByteBufferNano.computeFloatSize(4, this.z);
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Expects a string at tag 10 and floats at tags 21, 29 and 37.
         */
        public SceneSchema.Landmark readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A repeated name field keeps only its last value.
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    // Tag 21 is field 2 with wire type 5, x.
                    case 21: {
                        this.x = input.readFloat();
                        break;
                    }
                    case 29: {
                        this.y = input.readFloat();
                        break;
                    }
                    case 37: {
                        this.z = input.readFloat();
                        break;
                    }
                    // Other tags are skipped; an end-group tag stops this landmark.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * A repeated list of Contour messages at field 1; Scene stores it as tags.
     */
    public static final class ContourList extends MessageNano {
        /**
         * Defaults to the shared empty Contour array.
         */
        public SceneSchema.Contour[] contours;

        public ContourList() {
            this.clear();
        }

        /**
         * Resets the list without allocating by reusing Contour.emptyArray.
         */
        public SceneSchema.ContourList clear() {
            this.contours = SceneSchema.Contour.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Null entries are skipped, so the number of encoded entries can be smaller than
         * contours.length.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.contours != null && this.contours.length > 0) {
                for (int i = 0; i < this.contours.length; ++i) {
                    SceneSchema.Contour element = this.contours[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * Counts only non-null entries, matching writeTo; two default contours cost (1 + 1 + 17) ×
         * 2 = 38 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.contours != null && this.contours.length > 0) {
                for (int i = 0; i < this.contours.length; ++i) {
                    SceneSchema.Contour element = this.contours[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Appends incoming contours after the ones already present.
         */
        public SceneSchema.ContourList readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10, field 1, length-delimited: a contour entry.
                    case 10: {
                        // Sizing the array from the counted run avoids reallocating once per
                        // contour.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.contours == null ? 0 : this.contours.length;
                        // Existing count plus run length; an empty list receiving 2 entries gets
                        // an array of length 2.
                        SceneSchema.Contour[] newArray = new SceneSchema.Contour[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.contours, 0, newArray, 0, i);
                        }

                        // With a run of 2, this reads index 0 and consumes the tag before index 1.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SceneSchema.Contour();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // Reads index 1, the last of that run, and leaves the next tag in the
                        // stream.
                        newArray[i] = new SceneSchema.Contour();
                        input.readMessage(newArray[i]);
                        // Replaces the field reference only after the whole run has parsed.
                        this.contours = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Leaf message with a name and three float coordinates, the same layout and tags as Vertex,
     * Landmark and Label.
     */
    public static final class Contour extends MessageNano {
        /**
         * Cache for the shared zero-length Contour array.
         */
        private static volatile SceneSchema.Contour[] emptyCache;

        /**
         * Lazily builds and returns the shared empty Contour array under the library's init lock.
         */
        public static SceneSchema.Contour[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SceneSchema.Contour[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Field 1; an empty string still costs 2 bytes on the wire.
         */
        public String name;
        public float x;
        public float y;
        public float z;

        public Contour() {
            this.clear();
        }

        /**
         * Restores the constructor defaults, which encode to 17 bytes.
         */
        public SceneSchema.Contour clear() {
            this.name = "";
            this.x = 0.0F;
            this.y = 0.0F;
            this.z = 0.0F;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes every field, so a parsed contour always re-encodes with all four fields present.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.name);
            output.writeFloat(2, this.x);
            output.writeFloat(3, this.y);
            output.writeFloat(4, this.z);
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo term for term; the string term grows by the UTF-8 length of name.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            size += CodedOutputByteBufferNano.computeFloatSize(2, this.x);
            size += CodedOutputByteBufferNano.computeFloatSize(3, this.y);
            size += CodedOutputByteBufferNano.computeFloatSize(4, this.z);
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * A known field that repeats overwrites the earlier value.
         */
        public SceneSchema.Contour readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is the name.
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    case 21: {
                        this.x = input.readFloat();
                        break;
                    }
                    case 29: {
                        this.y = input.readFloat();
                        break;
                    }
                    // Tag 37 is field 4 with wire type 5, z.
                    case 37: {
                        this.z = input.readFloat();
                        break;
                    }
                    // Skips unrecognised input and stops at an end-group tag.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * A repeated list of Face messages at field 1; Scene stores it as anchors.
     */
    public static final class FaceList extends MessageNano {
        /**
         * Starts as the shared empty Face array after clear.
         */
        public SceneSchema.Face[] faces;

        public FaceList() {
            this.clear();
        }

        /**
         * Clearing reuses Face.emptyArray instead of allocating a new array.
         */
        public SceneSchema.FaceList clear() {
            this.faces = SceneSchema.Face.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null Face as a separate length-delimited field-1 entry.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.faces != null && this.faces.length > 0) {
                for (int i = 0; i < this.faces.length; ++i) {
                    SceneSchema.Face element = this.faces[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * One default Face has a 65-byte body, so a list holding just that face costs 67 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.faces != null && this.faces.length > 0) {
                for (int i = 0; i < this.faces.length; ++i) {
                    SceneSchema.Face element = this.faces[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Merging appends; earlier faces stay at the front of the array.
         */
        public SceneSchema.FaceList readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 opens a run of face entries.
                    case 10: {
                        // Counts consecutive tag-10 entries ahead and rewinds to the first one.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.faces == null ? 0 : this.faces.length;
                        // New capacity is the held count plus the run; 1 held plus 2 incoming
                        // gives 3.
                        SceneSchema.Face[] newArray = new SceneSchema.Face[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.faces, 0, newArray, 0, i);
                        }

                        // Each pass parses one face, then eats the tag-10 marker of the next.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SceneSchema.Face();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // The last face leaves the tag that follows for the outer readTag.
                        newArray[i] = new SceneSchema.Face();
                        input.readMessage(newArray[i]);
                        // Assigned after the whole run has parsed, so faces never refers to a
                        // partly filled array.
                        this.faces = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Leaf message with twelve always-written fields (name, four box floats, score, two doubles,
     * pitch, yaw, roll, scale) and four optional fields at 13 to 16, guarded by presence bits 1
     * shifted left by the field number minus 13.
     */
    public static final class Face extends MessageNano {
        /**
         * Shared empty Face array cache, filled lazily.
         */
        private static volatile SceneSchema.Face[] emptyCache;

        /**
         * Returns the single zero-length Face array used as FaceList's default.
         */
        public static SceneSchema.Face[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SceneSchema.Face[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Bits 1, 2, 4 and 8 track fields 13 to 16: index, label, group and priority.
         */
        private int presence;
        public String name;
        public float left;
        public float top;
        public float right;
        public float bottom;
        public float score;
        /**
         * A double, encoded as 8 fixed bytes with wire type 1, unlike the 4-byte floats around it.
         */
        public double confidence;
        public double depth;
        public float pitch;
        public float yaw;
        public float roll;
        public float scale;
        /**
         * Private optional fields 13 to 16 are assigned in this file only by clear and readFields,
         * so they appear in output only after being parsed.
         */
        private int index;
        private String label;
        private int group;
        private int priority;

        public Face() {
            this.clear();
        }

        /**
         * Presence goes back to 0, so none of fields 13 to 16 is written until a later parse sets
         * them.
         */
        public SceneSchema.Face clear() {
            this.presence = 0;
            this.name = "";
            this.left = 0.0F;
            this.top = 0.0F;
            this.right = 0.0F;
            this.bottom = 0.0F;
            this.score = 0.0F;
            this.confidence = 0.0;
            this.depth = 0.0;
            this.pitch = 0.0F;
            this.yaw = 0.0F;
            this.roll = 0.0F;
            this.scale = 0.0F;
            this.index = 0;
            this.label = "";
            this.group = 0;
            this.priority = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * The fixed part of a default Face is 65 bytes: name 2, five floats 25, two doubles 18,
         * four floats 20.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.name);
            output.writeFloat(2, this.left);
            output.writeFloat(3, this.top);
            output.writeFloat(4, this.right);
            output.writeFloat(5, this.bottom);
            output.writeFloat(6, this.score);
            output.writeDouble(7, this.confidence);
            output.writeDouble(8, this.depth);
            output.writeFloat(9, this.pitch);
            output.writeFloat(10, this.yaw);
            output.writeFloat(11, this.roll);
            output.writeFloat(12, this.scale);
            // Only the optional fields are gated; fields 1 to 12 are written whatever their
            // values.
            if ((this.presence & 1) != 0) {
                output.writeInt32(13, this.index);
            }

            if ((this.presence & 2) != 0) {
                output.writeString(14, this.label);
            }

            if ((this.presence & 4) != 0) {
                output.writeInt32(15, this.group);
            }

            // Field 16's tag is 128, which needs two varint bytes, so priority 5 costs 3 bytes.
            if ((this.presence & 8) != 0) {
                output.writeInt32(16, this.priority);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. A default Face with only index = 7 present is 65 + 2 = 67 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            size += CodedOutputByteBufferNano.computeFloatSize(2, this.left);
            size += CodedOutputByteBufferNano.computeFloatSize(3, this.top);
            size += CodedOutputByteBufferNano.computeFloatSize(4, this.right);
            size += CodedOutputByteBufferNano.computeFloatSize(5, this.bottom);
            size += CodedOutputByteBufferNano.computeFloatSize(6, this.score);
            size += CodedOutputByteBufferNano.computeDoubleSize(7, this.confidence);
            size += CodedOutputByteBufferNano.computeDoubleSize(8, this.depth);
            size += CodedOutputByteBufferNano.computeFloatSize(9, this.pitch);
            size += CodedOutputByteBufferNano.computeFloatSize(10, this.yaw);
            size += CodedOutputByteBufferNano.computeFloatSize(11, this.roll);
            size += CodedOutputByteBufferNano.computeFloatSize(12, this.scale);
            if ((this.presence & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, this.index);
            }

            if ((this.presence & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.label);
            }

            if ((this.presence & 4) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(15, this.group);
            }

            if ((this.presence & 8) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(16, this.priority);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Tag values here encode field and wire type together; for example 57 is field 7 with wire
         * type 1, a fixed64 double.
         */
        public SceneSchema.Face readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10, field 1, the name string.
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    // Tags 21 through 53 are fields 2 to 6, each a 4-byte float with wire type 5.
                    case 21: {
                        this.left = input.readFloat();
                        break;
                    }
                    case 29: {
                        this.top = input.readFloat();
                        break;
                    }
                    case 37: {
                        this.right = input.readFloat();
                        break;
                    }
                    case 45: {
                        this.bottom = input.readFloat();
                        break;
                    }
                    case 53: {
                        this.score = input.readFloat();
                        break;
                    }
                    // Tag 57 is 7 shifted left by 3, ORed with 1: confidence as an 8-byte double.
                    case 57: {
                        this.confidence = input.readDouble();
                        break;
                    }
                    // Tag 65 is field 8, also a double.
                    case 65: {
                        this.depth = input.readDouble();
                        break;
                    }
                    // Tag 77 is field 9 with wire type 5; pitch, yaw, roll and scale follow at 85,
                    // 93 and 101.
                    case 77: {
                        this.pitch = input.readFloat();
                        break;
                    }
                    case 85: {
                        this.yaw = input.readFloat();
                        break;
                    }
                    case 93: {
                        this.roll = input.readFloat();
                        break;
                    }
                    case 101: {
                        this.scale = input.readFloat();
                        break;
                    }
                    // Tag 104 is field 13 as a varint; setting bit 1 makes writeTo emit index
                    // again.
                    case 104: {
                        this.index = input.readInt32();
                        this.presence |= 1;
                        break;
                    }
                    // Tag 114 is field 14, length-delimited; label gets bit 2.
                    case 114: {
                        this.label = input.readString();
                        this.presence |= 2;
                        break;
                    }
                    // Tag 120 is field 15; group gets bit 4.
                    case 120: {
                        this.group = input.readInt32();
                        this.presence |= 4;
                        break;
                    }
                    // Tag 128 is field 16 as a varint, the first two-byte tag in Face; priority
                    // gets bit 8.
                    case 128: {
                        this.priority = input.readInt32();
                        this.presence |= 8;
                        break;
                    }
                    // Tags with an unexpected wire type for a known field come here and are
                    // skipped.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * A repeated list of Label messages at field 1; Scene stores it as curves.
     */
    public static final class LabelList extends MessageNano {
        /**
         * Defaults to the shared empty Label array.
         */
        public SceneSchema.Label[] labels;

        public LabelList() {
            this.clear();
        }

        /**
         * Resetting reuses the shared empty Label array.
         */
        public SceneSchema.LabelList clear() {
            this.labels = SceneSchema.Label.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits one field-1 entry per non-null label, in array order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.labels != null && this.labels.length > 0) {
                for (int i = 0; i < this.labels.length; ++i) {
                    SceneSchema.Label element = this.labels[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * Counts the same entries that writeTo emits; 3 default labels cost 57 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.labels != null && this.labels.length > 0) {
                for (int i = 0; i < this.labels.length; ++i) {
                    SceneSchema.Label element = this.labels[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Appends parsed labels after the ones already held.
         */
        public SceneSchema.LabelList readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 begins a run of label entries handled together.
                    case 10: {
                        // Counts how many tag-10 entries follow back to back, then rewinds so the
                        // loop below reads them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.labels == null ? 0 : this.labels.length;
                        // The array grows by exactly the run length.
                        SceneSchema.Label[] newArray = new SceneSchema.Label[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.labels, 0, newArray, 0, i);
                        }

                        // Reads every label but the last and consumes the tag between labels.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SceneSchema.Label();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // The last label is parsed without reading past its own bytes.
                        newArray[i] = new SceneSchema.Label();
                        input.readMessage(newArray[i]);
                        // The new array becomes visible only after the full run parses.
                        this.labels = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Leaf message with name, x, y, z at fields 1 to 4; all fields are always encoded.
     */
    public static final class Label extends MessageNano {
        /**
         * Lazily filled shared zero-length Label array.
         */
        private static volatile SceneSchema.Label[] emptyCache;

        /**
         * Returns the shared empty Label array, building it once under
         * InternalNano.LAZY_INIT_LOCK.
         */
        public static SceneSchema.Label[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SceneSchema.Label[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Field 1, written even when empty.
         */
        public String name;
        public float x;
        public float y;
        public float z;

        public Label() {
            this.clear();
        }

        /**
         * Defaults give a 17-byte encoding.
         */
        public SceneSchema.Label clear() {
            this.name = "";
            this.x = 0.0F;
            this.y = 0.0F;
            this.z = 0.0F;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes name, then the three floats, each float with a one-byte tag and four data bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.name);
            output.writeFloat(2, this.x);
            output.writeFloat(3, this.y);
            output.writeFloat(4, this.z);
            super.writeTo(output);
        }

        /**
         * Exactly the four terms writeTo emits, so parent length prefixes match the written bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            size += CodedOutputByteBufferNano.computeFloatSize(2, this.x);
            size += CodedOutputByteBufferNano.computeFloatSize(3, this.y);
            size += CodedOutputByteBufferNano.computeFloatSize(4, this.z);
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * A later occurrence of a known field overwrites the earlier one.
         */
        public SceneSchema.Label readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is the name string.
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    // Tag 21 is field 2 with wire type 5, x.
                    case 21: {
                        this.x = input.readFloat();
                        break;
                    }
                    case 29: {
                        this.y = input.readFloat();
                        break;
                    }
                    case 37: {
                        this.z = input.readFloat();
                        break;
                    }
                    // Unknown fields are skipped and dropped.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * A repeated list of Region messages at field 1; Scene stores it as shapes, next to the single
     * Region in settings.
     */
    public static final class RegionList extends MessageNano {
        /**
         * Shared empty Region array until elements are assigned or parsed.
         */
        public SceneSchema.Region[] regions;

        public RegionList() {
            this.clear();
        }

        /**
         * Drops all regions by pointing back at Region.emptyArray.
         */
        public SceneSchema.RegionList clear() {
            this.regions = SceneSchema.Region.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-null Region is written as one field-1 entry; its samples are framed inside it.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.regions != null && this.regions.length > 0) {
                for (int i = 0; i < this.regions.length; ++i) {
                    SceneSchema.Region element = this.regions[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * An empty Region has a 0-byte body, so each one still costs 2 bytes here: a tag and a
         * zero length.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.regions != null && this.regions.length > 0) {
                for (int i = 0; i < this.regions.length; ++i) {
                    SceneSchema.Region element = this.regions[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Incoming regions are appended to the held ones.
         */
        public SceneSchema.RegionList readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 starts a run of region entries.
                    case 10: {
                        // Counts consecutive tag-10 entries and rewinds, so the array is sized
                        // once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.regions == null ? 0 : this.regions.length;
                        // Held count plus run length; 0 held and 4 incoming gives 4.
                        SceneSchema.Region[] newArray = new SceneSchema.Region[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.regions, 0, newArray, 0, i);
                        }

                        // Parses regions 0 to 2 in that example, consuming the tag before each
                        // next one.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SceneSchema.Region();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // Region 3, the last of the run, is parsed and the following tag is left
                        // alone.
                        newArray[i] = new SceneSchema.Region();
                        input.readMessage(newArray[i]);
                        // Swapped in only after every region of the run has parsed.
                        this.regions = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * A message with an optional label at field 1, an optional weight at field 2, and a repeated
     * list of Sample messages at field 3.
     */
    public static final class Region extends MessageNano {
        /**
         * Cache for the shared empty Region array.
         */
        private static volatile SceneSchema.Region[] emptyCache;

        /**
         * Returns the single zero-length Region array under the library's lazy-init lock.
         */
        public static SceneSchema.Region[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SceneSchema.Region[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Bit 1 marks label and bit 2 marks weight; only readFields sets them.
         */
        private int presence;
        /**
         * Initially the shared empty Sample array; parsing appends new samples.
         */
        public SceneSchema.Sample[] samples;
        /**
         * Private, with presence bit 1; a parsed empty label is still re-written.
         */
        private String label;
        private float weight;

        public Region() {
            this.clear();
        }

        /**
         * Resets samples together with the presence bits, so a cleared Region encodes to zero
         * bytes.
         */
        public SceneSchema.Region clear() {
            this.samples = SceneSchema.Sample.emptyArray();
            this.presence = 0;
            this.label = "";
            this.weight = 0.0F;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes label and weight first, then the samples at field 3, so the output is in
         * ascending field-number order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.presence & 1) != 0) {
                output.writeString(1, this.label);
            }

            if ((this.presence & 2) != 0) {
                output.writeFloat(2, this.weight);
            }

            // Null samples are skipped; each remaining sample becomes its own tag-26 entry.
            if (this.samples != null && this.samples.length > 0) {
                for (int i = 0; i < this.samples.length; ++i) {
                    SceneSchema.Sample element = this.samples[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. With weight present and two default samples: 5 + (1 + 1 + 32) × 2 = 73
         * bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.presence & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
            }

            if ((this.presence & 2) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.weight);
            }

            if (this.samples != null && this.samples.length > 0) {
                for (int i = 0; i < this.samples.length; ++i) {
                    SceneSchema.Sample element = this.samples[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Three field paths: a string at tag 10, a float at tag 21, and repeated messages at tag
         * 26.
         */
        public SceneSchema.Region readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1; a repeated label keeps the last value and sets bit 1.
                    case 10: {
                        this.label = input.readString();
                        this.presence |= 1;
                        break;
                    }
                    // Tag 21 is field 2 with wire type 5; weight gets bit 2.
                    case 21: {
                        this.weight = input.readFloat();
                        this.presence |= 2;
                        break;
                    }
                    // Tag 26 is field 3 with wire type 2, a run of samples.
                    case 26: {
                        // Passes 26, not 10, because the run being counted is the field-3 samples.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.samples == null ? 0 : this.samples.length;
                        // Grows samples by the run length; earlier samples keep their positions.
                        SceneSchema.Sample[] newArray = new SceneSchema.Sample[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.samples, 0, newArray, 0, i);
                        }

                        // Every sample but the last is parsed, followed by consuming the next
                        // tag-26 marker.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SceneSchema.Sample();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // The last sample of the run leaves the next tag for the outer loop.
                        newArray[i] = new SceneSchema.Sample();
                        input.readMessage(newArray[i]);
                        // Assigned once the whole run has parsed, so an exception leaves the
                        // previous samples in place.
                        this.samples = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Leaf message with an int index, a label, two floats and two doubles at fields 1 to 6, all
     * written on every call.
     */
    public static final class Sample extends MessageNano {
        /**
         * Cache for the shared empty Sample array.
         */
        private static volatile SceneSchema.Sample[] emptyCache;

        /**
         * Returns one zero-length Sample array for every Region default.
         */
        public static SceneSchema.Sample[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SceneSchema.Sample[0];
                    }
                }
            }
            return emptyCache;
        }

        public int index;
        public String label;
        public float x;
        public float y;
        /**
         * Stored as a double, encoded as 8 fixed bytes with wire type 1.
         */
        public double timestamp;
        public double duration;

        public Sample() {
            this.clear();
        }

        /**
         * Default values encode to 32 bytes: index 2, label 2, two floats 10, two doubles 18.
         */
        public SceneSchema.Sample clear() {
            this.index = 0;
            this.label = "";
            this.x = 0.0F;
            this.y = 0.0F;
            this.timestamp = 0.0;
            this.duration = 0.0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Nothing is gated, so a parsed Sample always re-encodes all six fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A negative index costs 11 bytes with its tag because int32 varints sign-extend.
            output.writeInt32(1, this.index);
            output.writeString(2, this.label);
            output.writeFloat(3, this.x);
            output.writeFloat(4, this.y);
            output.writeDouble(5, this.timestamp);
            output.writeDouble(6, this.duration);
            super.writeTo(output);
        }

        /**
         * Matches writeTo term for term; an index of 200 takes 2 varint bytes, so it adds 1 byte
         * to the 32-byte default.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.index);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
            size += CodedOutputByteBufferNano.computeFloatSize(3, this.x);
            size += CodedOutputByteBufferNano.computeFloatSize(4, this.y);
            size += CodedOutputByteBufferNano.computeDoubleSize(5, this.timestamp);
            size += CodedOutputByteBufferNano.computeDoubleSize(6, this.duration);
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Six known tags; anything else is skipped.
         */
        public SceneSchema.Sample readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1, a varint with no range check.
                    case 8: {
                        this.index = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.label = input.readString();
                        break;
                    }
                    // Tag 29 is field 3 with wire type 5, x; tag 37 below is y.
                    case 29: {
                        this.x = input.readFloat();
                        break;
                    }
                    case 37: {
                        this.y = input.readFloat();
                        break;
                    }
                    // Tag 41 is 5 shifted left by 3, ORed with 1: timestamp as a fixed64 double.
                    case 41: {
                        this.timestamp = input.readDouble();
                        break;
                    }
                    // Tag 49 is field 6, duration, also a fixed64 double.
                    case 49: {
                        this.duration = input.readDouble();
                        break;
                    }
                    // Unknown or mismatched tags are consumed and discarded.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * A repeated list of Option messages at field 1; Scene stores it as materials.
     */
    public static final class OptionList extends MessageNano {
        /**
         * Shared empty Option array until filled.
         */
        public SceneSchema.Option[] options;

        public OptionList() {
            this.clear();
        }

        /**
         * Reverts to the shared empty array and marks the size stale.
         */
        public SceneSchema.OptionList clear() {
            this.options = SceneSchema.Option.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * One field-1 entry per non-null option.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.options != null && this.options.length > 0) {
                for (int i = 0; i < this.options.length; ++i) {
                    SceneSchema.Option element = this.options[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * A default Option has a 10-byte body, so one default option costs 12 bytes here.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.options != null && this.options.length > 0) {
                for (int i = 0; i < this.options.length; ++i) {
                    SceneSchema.Option element = this.options[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * New options are appended to the existing array.
         */
        public SceneSchema.OptionList readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 introduces a run of option entries.
                    case 10: {
                        // Counts the run and rewinds, so every element is parsed from its own
                        // length prefix below.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.options == null ? 0 : this.options.length;
                        // Sized to hold the old options plus the whole run.
                        SceneSchema.Option[] newArray = new SceneSchema.Option[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.options, 0, newArray, 0, i);
                        }

                        // Parses all but the final option, taking the tag that separates them.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SceneSchema.Option();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // Parses the final option and stops before the next tag.
                        newArray[i] = new SceneSchema.Option();
                        input.readMessage(newArray[i]);
                        // Published after the full run parses.
                        this.options = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Leaf message with always-written kind, style and label at fields 1 to 3, and four optional
     * fields at 4 to 7 with presence bits 1 shifted left by the field number minus 4.
     */
    public static final class Option extends MessageNano {
        /**
         * Cache for the shared empty Option array.
         */
        private static volatile SceneSchema.Option[] emptyCache;

        /**
         * Returns the single zero-length Option array, creating it once under the library lock.
         */
        public static SceneSchema.Option[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SceneSchema.Option[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Bits 1, 2, 4 and 8 track priority, hint, group and level.
         */
        private int presence;
        /**
         * Defaults to 1; readFields stores only 1 to 4.
         */
        public int kind;
        /**
         * Defaults to 268435456, which is 0x10000000, the first value the style switch accepts.
         */
        public int style;
        public String label;
        private int priority;
        private String hint;
        private int group;
        /**
         * Stored only when the parsed value is 0 to 8; any other value leaves both level and its
         * bit unchanged.
         */
        private int level;

        public Option() {
            this.clear();
        }

        /**
         * Restores kind 1 and style 0x10000000 and clears every presence bit.
         */
        public SceneSchema.Option clear() {
            this.presence = 0;
            this.kind = 1;
            this.style = 268435456;
            this.label = "";
            this.priority = 0;
            this.hint = "";
            this.group = 0;
            this.level = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A default Option encodes to 10 bytes. The style 0x10000000 needs a 5-byte varint,
         * because it is just past the 28 bits that 4 varint bytes hold.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.kind);
            output.writeInt32(2, this.style);
            output.writeString(3, this.label);
            // Optional fields appear only when their presence bit is set; a parsed priority of 0
            // is still written.
            if ((this.presence & 1) != 0) {
                output.writeInt32(4, this.priority);
            }

            if ((this.presence & 2) != 0) {
                output.writeString(5, this.hint);
            }

            if ((this.presence & 4) != 0) {
                output.writeInt32(6, this.group);
            }

            if ((this.presence & 8) != 0) {
                output.writeInt32(7, this.level);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. The default is 2 + 6 + 2 = 10, and a present level of 3 adds 2.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.style);
            size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
            if ((this.presence & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.priority);
            }

            if ((this.presence & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.hint);
            }

            if ((this.presence & 4) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.group);
            }

            if ((this.presence & 8) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.level);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Tags 8, 16 and 56 carry range-checked values; tags 32 and 48 store any int.
         */
        public SceneSchema.Option readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1: kind stays unchanged unless the value is 1 to 4.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4: {
                                this.kind = value;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Tag 16 is field 2; only the four listed multiples of 0x10000000 are stored
                    // in style.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0x10000000:
                            case 0x20000000:
                            case 0x30000000:
                            case 0x40000000: {
                                this.style = value;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Tag 26 is field 3, the label; a repeated label keeps the last value.
                    case 26: {
                        this.label = input.readString();
                        break;
                    }
                    // Tag 32 is field 4; priority takes any int and sets bit 1.
                    case 32: {
                        this.priority = input.readInt32();
                        this.presence |= 1;
                        break;
                    }
                    // Tag 42 is field 5, the hint string, with bit 2.
                    case 42: {
                        this.hint = input.readString();
                        this.presence |= 2;
                        break;
                    }
                    // Tag 48 is field 6; group takes any int and sets bit 4.
                    case 48: {
                        this.group = input.readInt32();
                        this.presence |= 4;
                        break;
                    }
                    // Tag 56 is field 7. An out-of-range level is dropped without setting bit 8,
                    // so writeTo then omits field 7.
                    case 56: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8: {
                                this.level = value;
                                this.presence |= 8;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Skips anything else, including known field numbers sent with the wrong wire
                    // type.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Flat settings message: fields 1 to 14 (four strings, three range-checked ints, seven floats)
     * are always written, and fields 15 to 41 are optional, each with presence bit 1 shifted left
     * by the field number minus 15.
     */
    public static final class Config extends MessageNano {
        /**
         * The bit for field n is 1 shifted left by n minus 15; for example field 28, steps, uses 1
         * shifted left by 13, which is 0x2000, and field 41 uses 0x4000000.
         */
        private int presence;
        public String name;
        public String title;
        public String description;
        public String locale;
        /**
         * Defaults to 0x10000000; readFields accepts only 0x10000000 through 0x40000000 in steps
         * of 0x10000000.
         */
        public int colorSpace;
        /**
         * Defaults to 1; readFields accepts 1 to 4.
         */
        public int mode;
        /**
         * Defaults to 0; readFields accepts only the twelve listed values and ignores others.
         */
        public int format;
        public float opacity;
        public float scaleX;
        public float scaleY;
        public float rotation;
        public float skewX;
        public float skewY;
        public float alpha;
        /**
         * Fields from here on are private and optional; in this file only clear and readFields
         * assign them, so they are written only after a parse.
         */
        private double latitude;
        private double longitude;
        private float altitude;
        private double startTime;
        private double endTime;
        private float speed;
        private double minValue;
        private double maxValue;
        private float threshold;
        private float gain;
        private float bias;
        private float delta;
        private float ratio;
        private int steps;
        private int offset;
        private int limit;
        private float softness;
        private float hardness;
        private float tilt;
        private float spread;
        /**
         * Field 35, stored only when the parsed value is 0 to 6, together with bit 0x100000.
         */
        private int blendMode;
        private float inset;
        private float outset;
        private float padding;
        private float margin;
        private float radius;
        private float depthScale;

        public Config() {
            this.clear();
        }

        /**
         * Resets every presence bit, so a cleared Config writes only fields 1 to 14.
         */
        public SceneSchema.Config clear() {
            this.presence = 0;
            this.name = "";
            this.title = "";
            this.description = "";
            this.locale = "";
            // 268435456 is 0x10000000, the smallest accepted colorSpace value.
            this.colorSpace = 268435456;
            this.mode = 1;
            this.format = 0;
            this.opacity = 0.0F;
            this.scaleX = 0.0F;
            this.scaleY = 0.0F;
            this.rotation = 0.0F;
            this.skewX = 0.0F;
            this.skewY = 0.0F;
            this.alpha = 0.0F;
            this.latitude = 0.0;
            this.longitude = 0.0;
            this.altitude = 0.0F;
            this.startTime = 0.0;
            this.endTime = 0.0;
            this.speed = 0.0F;
            this.minValue = 0.0;
            this.maxValue = 0.0;
            this.threshold = 0.0F;
            this.gain = 0.0F;
            this.bias = 0.0F;
            this.delta = 0.0F;
            this.ratio = 0.0F;
            this.steps = 0;
            this.offset = 0;
            this.limit = 0;
            this.softness = 0.0F;
            this.hardness = 0.0F;
            this.tilt = 0.0F;
            this.spread = 0.0F;
            this.blendMode = 0;
            this.inset = 0.0F;
            this.outset = 0.0F;
            this.padding = 0.0F;
            this.margin = 0.0F;
            this.radius = 0.0F;
            this.depthScale = 0.0F;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A default Config encodes to 53 bytes: four empty strings 8, colorSpace 6, mode 2, format
         * 2, and seven floats 35.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.name);
            output.writeString(2, this.title);
            output.writeString(3, this.description);
            output.writeString(4, this.locale);
            // Written whatever its value, including values outside the accepted set if a caller
            // assigns one directly.
            output.writeInt32(5, this.colorSpace);
            output.writeInt32(6, this.mode);
            output.writeInt32(7, this.format);
            output.writeFloat(8, this.opacity);
            output.writeFloat(9, this.scaleX);
            output.writeFloat(10, this.scaleY);
            output.writeFloat(11, this.rotation);
            output.writeFloat(12, this.skewX);
            output.writeFloat(13, this.skewY);
            output.writeFloat(14, this.alpha);
            // From here each optional field is gated by its own bit. Fields 16 and up have
            // two-byte tags, so a double there costs 10 bytes and a float 6.
            if ((this.presence & 1) != 0) {
                output.writeDouble(15, this.latitude);
            }

            if ((this.presence & 2) != 0) {
                output.writeDouble(16, this.longitude);
            }

            if ((this.presence & 4) != 0) {
                output.writeFloat(17, this.altitude);
            }

            if ((this.presence & 8) != 0) {
                output.writeDouble(18, this.startTime);
            }

            if ((this.presence & 0x10) != 0) {
                output.writeDouble(19, this.endTime);
            }

            if ((this.presence & 0x20) != 0) {
                output.writeFloat(20, this.speed);
            }

            if ((this.presence & 0x40) != 0) {
                output.writeDouble(21, this.minValue);
            }

            if ((this.presence & 0x80) != 0) {
                output.writeDouble(22, this.maxValue);
            }

            if ((this.presence & 0x100) != 0) {
                output.writeFloat(23, this.threshold);
            }

            if ((this.presence & 0x200) != 0) {
                output.writeFloat(24, this.gain);
            }

            if ((this.presence & 0x400) != 0) {
                output.writeFloat(25, this.bias);
            }

            if ((this.presence & 0x800) != 0) {
                output.writeFloat(26, this.delta);
            }

            if ((this.presence & 0x1000) != 0) {
                output.writeFloat(27, this.ratio);
            }

            if ((this.presence & 0x2000) != 0) {
                output.writeInt32(28, this.steps);
            }

            if ((this.presence & 0x4000) != 0) {
                output.writeInt32(29, this.offset);
            }

            if ((this.presence & 0x8000) != 0) {
                output.writeInt32(30, this.limit);
            }

            if ((this.presence & 0x10000) != 0) {
                output.writeFloat(31, this.softness);
            }

            if ((this.presence & 0x20000) != 0) {
                output.writeFloat(32, this.hardness);
            }

            if ((this.presence & 0x40000) != 0) {
                output.writeFloat(33, this.tilt);
            }

            if ((this.presence & 0x80000) != 0) {
                output.writeFloat(34, this.spread);
            }

            // blendMode's bit is set only for values 0 to 6, so an out-of-range input never
            // produces field 35 in the output.
            if ((this.presence & 0x100000) != 0) {
                output.writeInt32(35, this.blendMode);
            }

            if ((this.presence & 0x200000) != 0) {
                output.writeFloat(36, this.inset);
            }

            if ((this.presence & 0x400000) != 0) {
                output.writeFloat(37, this.outset);
            }

            if ((this.presence & 0x800000) != 0) {
                output.writeFloat(38, this.padding);
            }

            if ((this.presence & 0x1000000) != 0) {
                output.writeFloat(39, this.margin);
            }

            if ((this.presence & 0x2000000) != 0) {
                output.writeFloat(40, this.radius);
            }

            if ((this.presence & 0x4000000) != 0) {
                output.writeFloat(41, this.depthScale);
            }

            super.writeTo(output);
        }

        /**
         * Must follow the same order and conditions as writeTo. A default Config with only
         * latitude present is 53 + 9 = 62 bytes, since field 15's tag 121 fits in one byte.
         */
        @Override
        protected int computeSerializedSize() {
            // Base contribution first, then the always-present fields, then each optional field
            // whose bit is set.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            size += CodedOutputByteBufferNano.computeStringSize(3, this.description);
            size += CodedOutputByteBufferNano.computeStringSize(4, this.locale);
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.colorSpace);
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.mode);
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.format);
            size += CodedOutputByteBufferNano.computeFloatSize(8, this.opacity);
            size += CodedOutputByteBufferNano.computeFloatSize(9, this.scaleX);
            size += CodedOutputByteBufferNano.computeFloatSize(10, this.scaleY);
            size += CodedOutputByteBufferNano.computeFloatSize(11, this.rotation);
            size += CodedOutputByteBufferNano.computeFloatSize(12, this.skewX);
            size += CodedOutputByteBufferNano.computeFloatSize(13, this.skewY);
            size += CodedOutputByteBufferNano.computeFloatSize(14, this.alpha);
            // Field 15's tag fits in one byte, so latitude adds 9 bytes; longitude at field 16
            // adds 10.
            if ((this.presence & 1) != 0) {
                size += CodedOutputByteBufferNano.computeDoubleSize(15, this.latitude);
            }

            if ((this.presence & 2) != 0) {
                size += CodedOutputByteBufferNano.computeDoubleSize(16, this.longitude);
            }

            if ((this.presence & 4) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(17, this.altitude);
            }

            if ((this.presence & 8) != 0) {
                size += CodedOutputByteBufferNano.computeDoubleSize(18, this.startTime);
            }

            if ((this.presence & 0x10) != 0) {
                size += CodedOutputByteBufferNano.computeDoubleSize(19, this.endTime);
            }

            if ((this.presence & 0x20) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(20, this.speed);
            }

            if ((this.presence & 0x40) != 0) {
                size += CodedOutputByteBufferNano.computeDoubleSize(21, this.minValue);
            }

            if ((this.presence & 0x80) != 0) {
                size += CodedOutputByteBufferNano.computeDoubleSize(22, this.maxValue);
            }

            if ((this.presence & 0x100) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(23, this.threshold);
            }

            if ((this.presence & 0x200) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(24, this.gain);
            }

            if ((this.presence & 0x400) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(25, this.bias);
            }

            if ((this.presence & 0x800) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(26, this.delta);
            }

            if ((this.presence & 0x1000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(27, this.ratio);
            }

            if ((this.presence & 0x2000) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(28, this.steps);
            }

            if ((this.presence & 0x4000) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(29, this.offset);
            }

            if ((this.presence & 0x8000) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(30, this.limit);
            }

            if ((this.presence & 0x10000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(31, this.softness);
            }

            if ((this.presence & 0x20000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(32, this.hardness);
            }

            if ((this.presence & 0x40000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(33, this.tilt);
            }

            if ((this.presence & 0x80000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(34, this.spread);
            }

            if ((this.presence & 0x100000) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(35, this.blendMode);
            }

            if ((this.presence & 0x200000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(36, this.inset);
            }

            if ((this.presence & 0x400000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(37, this.outset);
            }

            if ((this.presence & 0x800000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(38, this.padding);
            }

            if ((this.presence & 0x1000000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(39, this.margin);
            }

            if ((this.presence & 0x2000000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(40, this.radius);
            }

            if ((this.presence & 0x4000000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(41, this.depthScale);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Field tags run from 10 up to 333; every tag at 128 or above was two bytes on the wire
         * but arrives here as one int.
         */
        public SceneSchema.Config readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18, 26 and 34 are the four strings at fields 1 to 4.
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    case 18: {
                        this.title = input.readString();
                        break;
                    }
                    case 26: {
                        this.description = input.readString();
                        break;
                    }
                    case 34: {
                        this.locale = input.readString();
                        break;
                    }
                    // Tag 40 is field 5 as a varint; colorSpace changes only for the four accepted
                    // multiples of 0x10000000.
                    case 40: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0x10000000:
                            case 0x20000000:
                            case 0x30000000:
                            case 0x40000000: {
                                this.colorSpace = value;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Tag 48 is field 6; mode keeps its previous value unless the input is 1 to 4.
                    case 48: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4: {
                                this.mode = value;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Tag 56 is field 7; format accepts 0, 2, 3, 101 to 107, 901 and 902, and any
                    // other number, including 1, is dropped.
                    case 56: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 2:
                            case 3:
                            case 101:
                            case 102:
                            case 103:
                            case 104:
                            case 105:
                            case 106:
                            case 107:
                            case 901:
                            case 902: {
                                this.format = value;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Tags 69 through 117 are fields 8 to 14 with wire type 5, the seven
                    // always-written floats.
                    case 69: {
                        this.opacity = input.readFloat();
                        break;
                    }
                    case 77: {
                        this.scaleX = input.readFloat();
                        break;
                    }
                    case 85: {
                        this.scaleY = input.readFloat();
                        break;
                    }
                    case 93: {
                        this.rotation = input.readFloat();
                        break;
                    }
                    case 101: {
                        this.skewX = input.readFloat();
                        break;
                    }
                    case 109: {
                        this.skewY = input.readFloat();
                        break;
                    }
                    case 117: {
                        this.alpha = input.readFloat();
                        break;
                    }
                    // Tag 121 is 15 shifted left by 3, ORed with 1: latitude as a double, setting
                    // bit 1.
                    case 121: {
                        this.latitude = input.readDouble();
                        this.presence |= 1;
                        break;
                    }
                    // Tag 129 is field 16, a double, and the first two-byte tag in Config.
                    case 129: {
                        this.longitude = input.readDouble();
                        this.presence |= 2;
                        break;
                    }
                    // Tag 141 is 17 shifted left by 3, ORed with 5: altitude as a float with bit
                    // 4.
                    case 141: {
                        this.altitude = input.readFloat();
                        this.presence |= 4;
                        break;
                    }
                    // Tags 145 and 153 are the fixed64 doubles at fields 18 and 19.
                    case 145: {
                        this.startTime = input.readDouble();
                        this.presence |= 8;
                        break;
                    }
                    case 153: {
                        this.endTime = input.readDouble();
                        this.presence |= 0x10;
                        break;
                    }
                    // Tag 165 is field 20, a float with bit 0x20.
                    case 165: {
                        this.speed = input.readFloat();
                        this.presence |= 0x20;
                        break;
                    }
                    // Tags 169 and 177 are the doubles at fields 21 and 22, bits 0x40 and 0x80.
                    case 169: {
                        this.minValue = input.readDouble();
                        this.presence |= 0x40;
                        break;
                    }
                    case 177: {
                        this.maxValue = input.readDouble();
                        this.presence |= 0x80;
                        break;
                    }
                    // Tags 189 to 221 are the floats at fields 23 to 27, bits 0x100 to 0x1000.
                    case 189: {
                        this.threshold = input.readFloat();
                        this.presence |= 0x100;
                        break;
                    }
                    case 197: {
                        this.gain = input.readFloat();
                        this.presence |= 0x200;
                        break;
                    }
                    case 205: {
                        this.bias = input.readFloat();
                        this.presence |= 0x400;
                        break;
                    }
                    case 213: {
                        this.delta = input.readFloat();
                        this.presence |= 0x800;
                        break;
                    }
                    case 221: {
                        this.ratio = input.readFloat();
                        this.presence |= 0x1000;
                        break;
                    }
                    // Tags 224, 232 and 240 are the varints at fields 28 to 30; each stores any
                    // int and sets its bit.
                    case 224: {
                        this.steps = input.readInt32();
                        this.presence |= 0x2000;
                        break;
                    }
                    case 232: {
                        this.offset = input.readInt32();
                        this.presence |= 0x4000;
                        break;
                    }
                    case 240: {
                        this.limit = input.readInt32();
                        this.presence |= 0x8000;
                        break;
                    }
                    // Tags 253 to 277 are floats at fields 31 to 34, bits 0x10000 to 0x80000.
                    case 253: {
                        this.softness = input.readFloat();
                        this.presence |= 0x10000;
                        break;
                    }
                    case 261: {
                        this.hardness = input.readFloat();
                        this.presence |= 0x20000;
                        break;
                    }
                    case 269: {
                        this.tilt = input.readFloat();
                        this.presence |= 0x40000;
                        break;
                    }
                    case 277: {
                        this.spread = input.readFloat();
                        this.presence |= 0x80000;
                        break;
                    }
                    // Tag 280 is 35 shifted left by 3, ORed with 0: blendMode. Only 0 to 6 are
                    // stored, and the bit is set only in that case.
                    case 280: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6: {
                                this.blendMode = value;
                                this.presence |= 0x100000;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Tags 293 to 333 are the floats at fields 36 to 41, each setting the next bit
                    // up through 0x4000000.
                    case 293: {
                        this.inset = input.readFloat();
                        this.presence |= 0x200000;
                        break;
                    }
                    case 301: {
                        this.outset = input.readFloat();
                        this.presence |= 0x400000;
                        break;
                    }
                    case 309: {
                        this.padding = input.readFloat();
                        this.presence |= 0x800000;
                        break;
                    }
                    case 317: {
                        this.margin = input.readFloat();
                        this.presence |= 0x1000000;
                        break;
                    }
                    case 325: {
                        this.radius = input.readFloat();
                        this.presence |= 0x2000000;
                        break;
                    }
                    case 333: {
                        this.depthScale = input.readFloat();
                        this.presence |= 0x4000000;
                        break;
                    }
                    // Skips unknown tags; a known field number sent with the wrong wire type is
                    // skipped too.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * A repeated list of Group2 messages at field 1; Scene stores it as meshes.
     */
    public static final class GroupList extends MessageNano {
        /**
         * Defaults to the shared empty Group2 array.
         */
        public SceneSchema.Group2[] groups;

        public GroupList() {
            this.clear();
        }

        /**
         * Replaces the array with the shared empty one, so nothing is written afterward until new
         * elements are added.
         */
        public SceneSchema.GroupList clear() {
            this.groups = SceneSchema.Group2.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-null Group2 is written as one tag-10 entry.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.groups != null && this.groups.length > 0) {
                for (int i = 0; i < this.groups.length; ++i) {
                    SceneSchema.Group2 element = this.groups[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * A default Group2 has a 19-byte body, so one default element costs 21 bytes here.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.groups != null && this.groups.length > 0) {
                for (int i = 0; i < this.groups.length; ++i) {
                    SceneSchema.Group2 element = this.groups[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Parsed elements are appended to the existing ones.
         */
        public SceneSchema.GroupList readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 begins a run of Group2 entries.
                    case 10: {
                        // Counts back-to-back tag-10 entries, then rewinds to the first.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.groups == null ? 0 : this.groups.length;
                        // Adds room for the whole run to the existing array length.
                        SceneSchema.Group2[] newArray = new SceneSchema.Group2[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.groups, 0, newArray, 0, i);
                        }

                        // Parses all but the last Group2, consuming the tag that precedes the
                        // next.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SceneSchema.Group2();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // The last Group2 is parsed and the following tag is left for the outer
                        // loop.
                        newArray[i] = new SceneSchema.Group2();
                        input.readMessage(newArray[i]);
                        // Set only after the run completes without error.
                        this.groups = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Message with six always-written fields (name, title, colorSpace, mode, format, opacity) and
     * ten optional fields at 7 to 16, with presence bits 1 shifted left by the field number minus
     * 7.
     */
    public static final class Group2 extends MessageNano {
        /**
         * Shared empty Group2 array cache.
         */
        private static volatile SceneSchema.Group2[] emptyCache;

        /**
         * Returns the single zero-length Group2 array used by GroupList.
         */
        public static SceneSchema.Group2[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SceneSchema.Group2[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Bits 1 to 0x200 track order, layer, tag, startX, startY, endX, endY, width, height and
         * weight, in that order.
         */
        private int presence;
        public String name;
        public String title;
        /**
         * Defaults to 0x10000000; readFields accepts the same four values as Config.colorSpace.
         */
        public int colorSpace;
        public int mode;
        public int format;
        public float opacity;
        /**
         * Optional private fields 7 to 16 are set in this file only by clear and readFields; the
         * getters below expose three of them.
         */
        private int order;
        private int layer;
        private String tag;
        private float startX;
        private float startY;
        private float endX;
        private float endY;
        private float width;
        private float height;
        private float weight;

        /**
         * Returns the stored value without checking its presence bit, so an absent startX reads as
         * 0.0F.
         */
        public float getStartX() {
            return this.startX;
        }

        /**
         * Like getStartX, this cannot tell an absent startY from an explicit 0.0F.
         */
        public float getStartY() {
            return this.startY;
        }

        /**
         * Returns weight, field 16; its presence bit is 0x200.
         */
        public float getWeight() {
            return this.weight;
        }

        public Group2() {
            this.clear();
        }

        /**
         * Clears presence and restores colorSpace 0x10000000 and mode 1, which are the first
         * accepted values of their switches.
         */
        public SceneSchema.Group2 clear() {
            this.presence = 0;
            this.name = "";
            this.title = "";
            this.colorSpace = 268435456;
            this.mode = 1;
            this.format = 0;
            this.opacity = 0.0F;
            this.order = 0;
            this.layer = 0;
            this.tag = "";
            this.startX = 0.0F;
            this.startY = 0.0F;
            this.endX = 0.0F;
            this.endY = 0.0F;
            this.width = 0.0F;
            this.height = 0.0F;
            this.weight = 0.0F;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A default Group2 encodes to 19 bytes: two empty strings 4, colorSpace 6, mode 2, format
         * 2, opacity 5.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.name);
            output.writeString(2, this.title);
            output.writeInt32(3, this.colorSpace);
            output.writeInt32(4, this.mode);
            output.writeInt32(5, this.format);
            output.writeFloat(6, this.opacity);
            // Optional fields are written only if parsed. Their values stay in ascending
            // field-number order after the always-written block.
            if ((this.presence & 1) != 0) {
                output.writeInt32(7, this.order);
            }

            if ((this.presence & 2) != 0) {
                output.writeInt32(8, this.layer);
            }

            if ((this.presence & 4) != 0) {
                output.writeString(9, this.tag);
            }

            if ((this.presence & 8) != 0) {
                output.writeFloat(10, this.startX);
            }

            if ((this.presence & 0x10) != 0) {
                output.writeFloat(11, this.startY);
            }

            if ((this.presence & 0x20) != 0) {
                output.writeFloat(12, this.endX);
            }

            if ((this.presence & 0x40) != 0) {
                output.writeFloat(13, this.endY);
            }

            if ((this.presence & 0x80) != 0) {
                output.writeFloat(14, this.width);
            }

            if ((this.presence & 0x100) != 0) {
                output.writeFloat(15, this.height);
            }

            // Field 16's tag, 133, takes two bytes, so a present weight costs 6 bytes rather than
            // 5.
            if ((this.presence & 0x200) != 0) {
                output.writeFloat(16, this.weight);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo; a default Group2 with only startX present is 19 + 5 = 24 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.colorSpace);
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.mode);
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.format);
            size += CodedOutputByteBufferNano.computeFloatSize(6, this.opacity);
            if ((this.presence & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.order);
            }

            if ((this.presence & 2) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.layer);
            }

            if ((this.presence & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.tag);
            }

            if ((this.presence & 8) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(10, this.startX);
            }

            if ((this.presence & 0x10) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(11, this.startY);
            }

            if ((this.presence & 0x20) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(12, this.endX);
            }

            if ((this.presence & 0x40) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(13, this.endY);
            }

            if ((this.presence & 0x80) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(14, this.width);
            }

            if ((this.presence & 0x100) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(15, this.height);
            }

            if ((this.presence & 0x200) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(16, this.weight);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * The loop variable is named t; tags from 10 to 133 map to fields 1 to 16.
         */
        public SceneSchema.Group2 readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int t = input.readTag();
                switch (t) {
                    case 0:
                        return this;
                    // Tags 10 and 18 are the always-written name and title.
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    case 18: {
                        this.title = input.readString();
                        break;
                    }
                    // Tag 24 is field 3; colorSpace is stored only for the four accepted multiples
                    // of 0x10000000.
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0x10000000:
                            case 0x20000000:
                            case 0x30000000:
                            case 0x40000000: {
                                this.colorSpace = value;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Tag 32 is field 4; mode keeps its value unless the input is 1 to 4.
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4: {
                                this.mode = value;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Tag 40 is field 5 and takes the same twelve-value set as Config.format.
                    case 40: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 2:
                            case 3:
                            case 101:
                            case 102:
                            case 103:
                            case 104:
                            case 105:
                            case 106:
                            case 107:
                            case 901:
                            case 902: {
                                this.format = value;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Tag 53 is 6 shifted left by 3, ORed with 5: opacity as a float.
                    case 53: {
                        this.opacity = input.readFloat();
                        break;
                    }
                    // Tags 56 and 64 are the varints order and layer, bits 1 and 2; both take any
                    // int.
                    case 56: {
                        this.order = input.readInt32();
                        this.presence |= 1;
                        break;
                    }
                    case 64: {
                        this.layer = input.readInt32();
                        this.presence |= 2;
                        break;
                    }
                    // Tag 74 is field 9, the private tag string, with bit 4.
                    case 74: {
                        this.tag = input.readString();
                        this.presence |= 4;
                        break;
                    }
                    // Tags 85 through 133 are floats at fields 10 to 16, with bits 8 through
                    // 0x200.
                    case 85: {
                        this.startX = input.readFloat();
                        this.presence |= 8;
                        break;
                    }
                    case 93: {
                        this.startY = input.readFloat();
                        this.presence |= 0x10;
                        break;
                    }
                    case 101: {
                        this.endX = input.readFloat();
                        this.presence |= 0x20;
                        break;
                    }
                    case 109: {
                        this.endY = input.readFloat();
                        this.presence |= 0x40;
                        break;
                    }
                    case 117: {
                        this.width = input.readFloat();
                        this.presence |= 0x80;
                        break;
                    }
                    case 125: {
                        this.height = input.readFloat();
                        this.presence |= 0x100;
                        break;
                    }
                    case 133: {
                        this.weight = input.readFloat();
                        this.presence |= 0x200;
                        break;
                    }
                    // Anything else is skipped; an end-group tag ends this Group2.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, t)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Container of eleven optional nested messages at fields 1 to 6 and 8 to 12, plus an optional
     * mode varint at field 7; Scene holds one as camera.
     */
    public static final class Block extends MessageNano {
        /**
         * Only bit 1 is used, and it marks mode as present.
         */
        private int presence;
        /**
         * Private; stored by readFields only for values 0 to 6, and written only when bit 1 is
         * set.
         */
        private int mode;
        public SceneSchema.StrokeCollection header;
        public SceneSchema.StrokeGroup meta;
        public SceneSchema.StrokeBatch body;
        public SceneSchema.StrokeSet extras;
        /**
         * Fields 5 and 8 are both ParamList but have different field numbers, so they are parsed
         * and written independently.
         */
        public SceneSchema.ParamList layout;
        public SceneSchema.StrokeList palette;
        public SceneSchema.ParamList overlay;
        /**
         * Fields 9 to 12 are all StrokeCollection, kept apart by field number alone.
         */
        public SceneSchema.StrokeCollection shadow;
        public SceneSchema.StrokeCollection glow;
        public SceneSchema.StrokeCollection border;
        public SceneSchema.StrokeCollection fill;

        public Block() {
            this.clear();
        }

        /**
         * Drops every child reference and clears the mode bit, so a cleared Block encodes to zero
         * bytes.
         */
        public SceneSchema.Block clear() {
            this.presence = 0;
            this.header = null;
            this.meta = null;
            this.body = null;
            this.extras = null;
            this.layout = null;
            this.palette = null;
            this.mode = 0;
            this.overlay = null;
            this.shadow = null;
            this.glow = null;
            this.border = null;
            this.fill = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending number order, with the mode check placed between palette at
         * field 6 and overlay at field 8.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }

            if (this.meta != null) {
                output.writeMessage(2, this.meta);
            }

            if (this.body != null) {
                output.writeMessage(3, this.body);
            }

            if (this.extras != null) {
                output.writeMessage(4, this.extras);
            }

            if (this.layout != null) {
                output.writeMessage(5, this.layout);
            }

            if (this.palette != null) {
                output.writeMessage(6, this.palette);
            }

            // A parsed mode of 0 is still written, because the bit, not the value, decides.
            if ((this.presence & 1) != 0) {
                output.writeInt32(7, this.mode);
            }

            if (this.overlay != null) {
                output.writeMessage(8, this.overlay);
            }

            if (this.shadow != null) {
                output.writeMessage(9, this.shadow);
            }

            if (this.glow != null) {
                output.writeMessage(10, this.glow);
            }

            if (this.border != null) {
                output.writeMessage(11, this.border);
            }

            if (this.fill != null) {
                output.writeMessage(12, this.fill);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. A Block holding only an empty header costs 2 bytes; adding mode 4
         * brings it to 4.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }

            if (this.meta != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.meta);
            }

            if (this.body != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.body);
            }

            if (this.extras != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.extras);
            }

            if (this.layout != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.layout);
            }

            if (this.palette != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.palette);
            }

            if ((this.presence & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.mode);
            }

            if (this.overlay != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.overlay);
            }

            if (this.shadow != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.shadow);
            }

            if (this.glow != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.glow);
            }

            if (this.border != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.border);
            }

            if (this.fill != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.fill);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Merges into existing children, so repeated payloads for the same field combine their
         * strokes or params.
         */
        public SceneSchema.Block readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1; header is created on first use and merged afterward.
                    case 10: {
                        if (this.header == null) {
                            this.header = new SceneSchema.StrokeCollection();
                        }

                        input.readMessage(this.header);
                        break;
                    }
                    // Tag 18 is field 2, meta, a StrokeGroup.
                    case 18: {
                        if (this.meta == null) {
                            this.meta = new SceneSchema.StrokeGroup();
                        }

                        input.readMessage(this.meta);
                        break;
                    }
                    // Tag 26 is field 3, body, a StrokeBatch.
                    case 26: {
                        if (this.body == null) {
                            this.body = new SceneSchema.StrokeBatch();
                        }

                        input.readMessage(this.body);
                        break;
                    }
                    // Tag 34 is field 4, extras, a StrokeSet.
                    case 34: {
                        if (this.extras == null) {
                            this.extras = new SceneSchema.StrokeSet();
                        }

                        input.readMessage(this.extras);
                        break;
                    }
                    // Tag 42 is field 5, layout, a ParamList.
                    case 42: {
                        if (this.layout == null) {
                            this.layout = new SceneSchema.ParamList();
                        }

                        input.readMessage(this.layout);
                        break;
                    }
                    // Tag 50 is field 6, palette, a StrokeList.
                    case 50: {
                        if (this.palette == null) {
                            this.palette = new SceneSchema.StrokeList();
                        }

                        input.readMessage(this.palette);
                        break;
                    }
                    // Tag 56 is field 7 as a varint; an out-of-range mode is dropped and bit 1 is
                    // left unchanged.
                    case 56: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6: {
                                this.mode = value;
                                this.presence |= 1;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Tag 66 is field 8, overlay, a second ParamList.
                    case 66: {
                        if (this.overlay == null) {
                            this.overlay = new SceneSchema.ParamList();
                        }

                        input.readMessage(this.overlay);
                        break;
                    }
                    // Tags 74, 82, 90 and 98 are fields 9 to 12, each merged into its own
                    // StrokeCollection.
                    case 74: {
                        if (this.shadow == null) {
                            this.shadow = new SceneSchema.StrokeCollection();
                        }

                        input.readMessage(this.shadow);
                        break;
                    }
                    case 82: {
                        if (this.glow == null) {
                            this.glow = new SceneSchema.StrokeCollection();
                        }

                        input.readMessage(this.glow);
                        break;
                    }
                    case 90: {
                        if (this.border == null) {
                            this.border = new SceneSchema.StrokeCollection();
                        }

                        input.readMessage(this.border);
                        break;
                    }
                    case 98: {
                        if (this.fill == null) {
                            this.fill = new SceneSchema.StrokeCollection();
                        }

                        input.readMessage(this.fill);
                        break;
                    }
                    // Skips unknown tags, which are then absent from any rewritten output.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Leaf message with always-written name, label and width at fields 1 to 3, and seven optional
     * fields at 4 to 10 with presence bits 1 shifted left by the field number minus 4.
     */
    public static final class Stroke extends MessageNano {
        /**
         * Shared empty Stroke array cache, used by all five stroke containers.
         */
        private static volatile SceneSchema.Stroke[] emptyCache;

        /**
         * Returns the single zero-length Stroke array used as the default by StrokeList,
         * StrokeSet, StrokeBatch, StrokeGroup and StrokeCollection.
         */
        public static SceneSchema.Stroke[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SceneSchema.Stroke[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Bits 1, 2, 4, 8 track the width and opacity floats at fields 4 to 7; bits 0x10, 0x20,
         * 0x40 track cap, join and count.
         */
        private int presence;
        public String name;
        public String label;
        public float width;
        private float startWidth;
        private float endWidth;
        private float startOpacity;
        private float endOpacity;
        /**
         * Stored only for 0, 2, 3, 101 to 107, 901 or 902, the same set as Config.format.
         */
        private int cap;
        /**
         * Defaults to 0x10000000; only 0x10000000 to 0x40000000 in steps of 0x10000000 are stored.
         */
        private int join;
        /**
         * Defaults to 1; only 1 to 4 are stored.
         */
        private int count;

        public Stroke() {
            this.clear();
        }

        /**
         * Clears presence and resets join and count to the first values their switches accept.
         */
        public SceneSchema.Stroke clear() {
            this.presence = 0;
            this.name = "";
            this.label = "";
            this.width = 0.0F;
            this.startWidth = 0.0F;
            this.endWidth = 0.0F;
            this.startOpacity = 0.0F;
            this.endOpacity = 0.0F;
            this.cap = 0;
            this.join = 268435456;
            this.count = 1;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A default Stroke encodes to 9 bytes: empty name 2, empty label 2, width 5.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.name);
            output.writeString(2, this.label);
            output.writeFloat(3, this.width);
            // The optional fields follow in ascending order, each written only when its bit is
            // set.
            if ((this.presence & 1) != 0) {
                output.writeFloat(4, this.startWidth);
            }

            if ((this.presence & 2) != 0) {
                output.writeFloat(5, this.endWidth);
            }

            if ((this.presence & 4) != 0) {
                output.writeFloat(6, this.startOpacity);
            }

            if ((this.presence & 8) != 0) {
                output.writeFloat(7, this.endOpacity);
            }

            if ((this.presence & 0x10) != 0) {
                output.writeInt32(8, this.cap);
            }

            if ((this.presence & 0x20) != 0) {
                output.writeInt32(9, this.join);
            }

            if ((this.presence & 0x40) != 0) {
                output.writeInt32(10, this.count);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo; a default Stroke with only count present costs 9 + 2 = 11 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
            size += CodedOutputByteBufferNano.computeFloatSize(3, this.width);
            if ((this.presence & 1) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(4, this.startWidth);
            }

            if ((this.presence & 2) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(5, this.endWidth);
            }

            if ((this.presence & 4) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(6, this.startOpacity);
            }

            if ((this.presence & 8) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(7, this.endOpacity);
            }

            if ((this.presence & 0x10) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.cap);
            }

            if ((this.presence & 0x20) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.join);
            }

            if ((this.presence & 0x40) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.count);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * The loop variable is t; known tags run from 10 to 80.
         */
        public SceneSchema.Stroke readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int t = input.readTag();
                switch (t) {
                    case 0:
                        return this;
                    // Tags 10 and 18 are name and label, and the last occurrence wins.
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    case 18: {
                        this.label = input.readString();
                        break;
                    }
                    // Tag 29 is 3 shifted left by 3, ORed with 5: width as a float with no
                    // presence bit.
                    case 29: {
                        this.width = input.readFloat();
                        break;
                    }
                    // Tags 37 to 61 are the optional floats at fields 4 to 7, setting bits 1 to 8.
                    case 37: {
                        this.startWidth = input.readFloat();
                        this.presence |= 1;
                        break;
                    }
                    case 45: {
                        this.endWidth = input.readFloat();
                        this.presence |= 2;
                        break;
                    }
                    case 53: {
                        this.startOpacity = input.readFloat();
                        this.presence |= 4;
                        break;
                    }
                    case 61: {
                        this.endOpacity = input.readFloat();
                        this.presence |= 8;
                        break;
                    }
                    // Tag 64 is field 8; cap and its bit change only for the twelve accepted
                    // values.
                    case 64: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 2:
                            case 3:
                            case 101:
                            case 102:
                            case 103:
                            case 104:
                            case 105:
                            case 106:
                            case 107:
                            case 901:
                            case 902: {
                                this.cap = value;
                                this.presence |= 0x10;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Tag 72 is field 9; join and bit 0x20 are set only for the four accepted
                    // multiples of 0x10000000.
                    case 72: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0x10000000:
                            case 0x20000000:
                            case 0x30000000:
                            case 0x40000000: {
                                this.join = value;
                                this.presence |= 0x20;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Tag 80 is field 10; count and bit 0x40 are set only for 1 to 4, so writeTo
                    // never sees another parsed count.
                    case 80: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4: {
                                this.count = value;
                                this.presence |= 0x40;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Skips unknown input; an end-group tag ends the stroke.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, t)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Leaf message with eight always-written fields (name, unit, type, value, key, group, minimum,
     * maximum) and an optional style at field 9 with presence bit 1.
     */
    public static final class Param extends MessageNano {
        /**
         * Cache for the shared empty Param array.
         */
        private static volatile SceneSchema.Param[] emptyCache;

        /**
         * Returns the zero-length Param array used as ParamList's default.
         */
        public static SceneSchema.Param[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SceneSchema.Param[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Only bit 1 is used, and it marks style as present.
         */
        private int presence;
        public String name;
        public String unit;
        /**
         * Defaults to 1; readFields stores only 1 to 4.
         */
        public int type;
        public float value;
        public String key;
        public String group;
        public float minimum;
        public float maximum;
        /**
         * Defaults to 0x10000000 and is written only when bit 1 is set, even though it holds a
         * non-zero default.
         */
        private int style;

        public Param() {
            this.clear();
        }

        /**
         * Resets type to 1 and style to 0x10000000 and clears the style bit.
         */
        public SceneSchema.Param clear() {
            this.presence = 0;
            this.name = "";
            this.unit = "";
            this.type = 1;
            this.value = 0.0F;
            this.key = "";
            this.group = "";
            this.minimum = 0.0F;
            this.maximum = 0.0F;
            this.style = 268435456;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A default Param encodes to 25 bytes: four empty strings 8, type 2, three floats 15.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.name);
            output.writeString(2, this.unit);
            output.writeInt32(3, this.type);
            output.writeFloat(4, this.value);
            output.writeString(5, this.key);
            output.writeString(6, this.group);
            output.writeFloat(7, this.minimum);
            output.writeFloat(8, this.maximum);
            // Style is added only after a parse supplied an accepted value, and it then costs 6
            // bytes.
            if ((this.presence & 1) != 0) {
                output.writeInt32(9, this.style);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo; 25 bytes by default, 31 with style present.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.unit);
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            size += CodedOutputByteBufferNano.computeFloatSize(4, this.value);
            size += CodedOutputByteBufferNano.computeStringSize(5, this.key);
            size += CodedOutputByteBufferNano.computeStringSize(6, this.group);
            size += CodedOutputByteBufferNano.computeFloatSize(7, this.minimum);
            size += CodedOutputByteBufferNano.computeFloatSize(8, this.maximum);
            if ((this.presence & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.style);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Nine known tags; anything else is skipped.
         */
        public SceneSchema.Param readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    case 18: {
                        this.unit = input.readString();
                        break;
                    }
                    // Tag 24 is field 3; type keeps its value unless the input is 1 to 4.
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4: {
                                this.type = value;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Tag 37 is 4 shifted left by 3, ORed with 5: value as a float, with no range
                    // check against minimum or maximum.
                    case 37: {
                        this.value = input.readFloat();
                        break;
                    }
                    // Tags 42 and 50 are the key and group strings at fields 5 and 6.
                    case 42: {
                        this.key = input.readString();
                        break;
                    }
                    case 50: {
                        this.group = input.readString();
                        break;
                    }
                    // Tags 61 and 69 are minimum and maximum, floats at fields 7 and 8.
                    case 61: {
                        this.minimum = input.readFloat();
                        break;
                    }
                    case 69: {
                        this.maximum = input.readFloat();
                        break;
                    }
                    // Tag 72 is field 9; style and its bit are set only for the four accepted
                    // multiples of 0x10000000.
                    case 72: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0x10000000:
                            case 0x20000000:
                            case 0x30000000:
                            case 0x40000000: {
                                this.style = value;
                                this.presence |= 1;
                            }
                            default: {
                            }
                        }
                        break;
                    }
                    // Unrecognised tags are consumed and not kept.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * A repeated list of Stroke messages at field 1; Scene stores it as strokes, and Block stores
     * it as palette.
     */
    public static final class StrokeList extends MessageNano {
        /**
         * Defaults to the shared empty Stroke array.
         */
        public SceneSchema.Stroke[] strokes;

        public StrokeList() {
            this.clear();
        }

        /**
         * Resetting reuses Stroke.emptyArray.
         */
        public SceneSchema.StrokeList clear() {
            this.strokes = SceneSchema.Stroke.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * One tag-10 entry per non-null stroke, in array order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.strokes != null && this.strokes.length > 0) {
                for (int i = 0; i < this.strokes.length; ++i) {
                    SceneSchema.Stroke element = this.strokes[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * Two default strokes cost (1 + 1 + 9) × 2 = 22 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.strokes != null && this.strokes.length > 0) {
                for (int i = 0; i < this.strokes.length; ++i) {
                    SceneSchema.Stroke element = this.strokes[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Appends parsed strokes after the existing ones.
         */
        public SceneSchema.StrokeList readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 starts a run of stroke entries.
                    case 10: {
                        // Counts consecutive tag-10 entries and rewinds, so the array is sized
                        // once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.strokes == null ? 0 : this.strokes.length;
                        // Capacity is the held count plus the run length.
                        SceneSchema.Stroke[] newArray = new SceneSchema.Stroke[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.strokes, 0, newArray, 0, i);
                        }

                        // Reads every stroke but the last, consuming the tag between them.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SceneSchema.Stroke();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // The final stroke leaves the next tag unread.
                        newArray[i] = new SceneSchema.Stroke();
                        input.readMessage(newArray[i]);
                        // Assigned only once the run has fully parsed.
                        this.strokes = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * A repeated list of Param messages at field 1; Block uses it for both layout and overlay.
     */
    public static final class ParamList extends MessageNano {
        /**
         * Defaults to the shared empty Param array.
         */
        public SceneSchema.Param[] params;

        public ParamList() {
            this.clear();
        }

        /**
         * Resets by pointing at Param.emptyArray.
         */
        public SceneSchema.ParamList clear() {
            this.params = SceneSchema.Param.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-null Param becomes one length-delimited field-1 entry.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.params != null && this.params.length > 0) {
                for (int i = 0; i < this.params.length; ++i) {
                    SceneSchema.Param element = this.params[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * One default Param has a 25-byte body, so it costs 27 bytes here.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.params != null && this.params.length > 0) {
                for (int i = 0; i < this.params.length; ++i) {
                    SceneSchema.Param element = this.params[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Parsed params are appended to any already present.
         */
        public SceneSchema.ParamList readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 begins a run of param entries.
                    case 10: {
                        // Looks ahead for the length of the tag-10 run, then resets the position.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.params == null ? 0 : this.params.length;
                        // Allocates room for the old params plus the run.
                        SceneSchema.Param[] newArray = new SceneSchema.Param[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.params, 0, newArray, 0, i);
                        }

                        // Parses all but the last param, consuming each separating tag.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SceneSchema.Param();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // The last param is parsed and the next tag is left to the outer loop.
                        newArray[i] = new SceneSchema.Param();
                        input.readMessage(newArray[i]);
                        // Published only after every param of the run has parsed.
                        this.params = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * A repeated list of Stroke messages at field 1, encoded the same way as StrokeList; Scene
     * uses it as groups and Block as extras.
     */
    public static final class StrokeSet extends MessageNano {
        /**
         * Starts as the shared empty Stroke array, the same instance StrokeList uses.
         */
        public SceneSchema.Stroke[] strokes;

        public StrokeSet() {
            this.clear();
        }

        /**
         * Resets to the shared empty array, dropping every stroke.
         */
        public SceneSchema.StrokeSet clear() {
            this.strokes = SceneSchema.Stroke.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips null slots and writes each remaining stroke as a tag-10 entry.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.strokes != null && this.strokes.length > 0) {
                for (int i = 0; i < this.strokes.length; ++i) {
                    SceneSchema.Stroke element = this.strokes[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * One stroke named "a" has an 10-byte body, so it costs 12 bytes here.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.strokes != null && this.strokes.length > 0) {
                for (int i = 0; i < this.strokes.length; ++i) {
                    SceneSchema.Stroke element = this.strokes[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Merges by appending strokes.
         */
        public SceneSchema.StrokeSet readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 introduces a run of strokes.
                    case 10: {
                        // Counts how many tag-10 entries follow in a row, then rewinds.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.strokes == null ? 0 : this.strokes.length;
                        // Sized for existing strokes plus the run.
                        SceneSchema.Stroke[] newArray = new SceneSchema.Stroke[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.strokes, 0, newArray, 0, i);
                        }

                        // Each pass parses one stroke and consumes the next tag-10.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SceneSchema.Stroke();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // Parses the final stroke of the run without reading the tag after it.
                        newArray[i] = new SceneSchema.Stroke();
                        input.readMessage(newArray[i]);
                        // Replaces the array only after success.
                        this.strokes = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * A repeated list of Stroke messages at field 1, encoded the same way as StrokeSet; Scene
     * stores it as sections and Block as body.
     */
    public static final class StrokeBatch extends MessageNano {
        /**
         * Defaults to the shared empty Stroke array.
         */
        public SceneSchema.Stroke[] strokes;

        public StrokeBatch() {
            this.clear();
        }

        /**
         * Clearing reuses Stroke.emptyArray and marks the size stale.
         */
        public SceneSchema.StrokeBatch clear() {
            this.strokes = SceneSchema.Stroke.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits each non-null stroke as its own field-1 entry.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.strokes != null && this.strokes.length > 0) {
                for (int i = 0; i < this.strokes.length; ++i) {
                    SceneSchema.Stroke element = this.strokes[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * Three default strokes cost (1 + 1 + 9) × 3 = 33 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.strokes != null && this.strokes.length > 0) {
                for (int i = 0; i < this.strokes.length; ++i) {
                    SceneSchema.Stroke element = this.strokes[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Appends to existing strokes when merging.
         */
        public SceneSchema.StrokeBatch readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 starts the run.
                    case 10: {
                        // The library counts the tag-10 run ahead of time and rewinds.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.strokes == null ? 0 : this.strokes.length;
                        // The array is extended once by the counted run length.
                        SceneSchema.Stroke[] newArray = new SceneSchema.Stroke[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.strokes, 0, newArray, 0, i);
                        }

                        // Parses all but the last stroke, taking the tag between strokes.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SceneSchema.Stroke();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // Reads the last stroke and stops before the next tag.
                        newArray[i] = new SceneSchema.Stroke();
                        input.readMessage(newArray[i]);
                        // Installed after the run completes.
                        this.strokes = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * A repeated list of Stroke messages at field 1, encoded the same way as StrokeBatch; Scene
     * stores it as frames and Block as meta.
     */
    public static final class StrokeGroup extends MessageNano {
        /**
         * Defaults to the shared empty Stroke array.
         */
        public SceneSchema.Stroke[] strokes;

        public StrokeGroup() {
            this.clear();
        }

        /**
         * Resets by reusing the shared empty array.
         */
        public SceneSchema.StrokeGroup clear() {
            this.strokes = SceneSchema.Stroke.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null stroke as one tag-10 entry.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.strokes != null && this.strokes.length > 0) {
                for (int i = 0; i < this.strokes.length; ++i) {
                    SceneSchema.Stroke element = this.strokes[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * A single stroke whose width is present but whose strings are empty costs 1 + 1 + 9 = 11
         * bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.strokes != null && this.strokes.length > 0) {
                for (int i = 0; i < this.strokes.length; ++i) {
                    SceneSchema.Stroke element = this.strokes[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Appends parsed strokes after existing ones.
         */
        public SceneSchema.StrokeGroup readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 begins a run of strokes.
                    case 10: {
                        // Counts the tag-10 run and rewinds to its start.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.strokes == null ? 0 : this.strokes.length;
                        // Allocates the old length plus the run.
                        SceneSchema.Stroke[] newArray = new SceneSchema.Stroke[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.strokes, 0, newArray, 0, i);
                        }

                        // Parses every stroke but the last, consuming the following tag each time.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SceneSchema.Stroke();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // Parses the last stroke, leaving the next tag for readTag.
                        newArray[i] = new SceneSchema.Stroke();
                        input.readMessage(newArray[i]);
                        // Set after the whole run parses.
                        this.strokes = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }

    /**
     * A repeated list of Stroke messages at field 1, encoded the same way as the other stroke
     * containers; Scene stores it as grids, and Block uses it for header, shadow, glow, border and
     * fill.
     */
    public static final class StrokeCollection extends MessageNano {
        /**
         * Defaults to the shared empty Stroke array.
         */
        public SceneSchema.Stroke[] strokes;

        public StrokeCollection() {
            this.clear();
        }

        /**
         * Clearing swaps in the shared empty array.
         */
        public SceneSchema.StrokeCollection clear() {
            this.strokes = SceneSchema.Stroke.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-null stroke is written as its own length-delimited field-1 entry.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.strokes != null && this.strokes.length > 0) {
                for (int i = 0; i < this.strokes.length; ++i) {
                    SceneSchema.Stroke element = this.strokes[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * An empty collection contributes 0 bytes here; the parent still adds a tag and a zero
         * length for it.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.strokes != null && this.strokes.length > 0) {
                for (int i = 0; i < this.strokes.length; ++i) {
                    SceneSchema.Stroke element = this.strokes[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFields(input);
        }

        /**
         * Merges by appending, so five Block fields of this type each grow independently.
         */
        public SceneSchema.StrokeCollection readFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 starts a run of stroke entries.
                    case 10: {
                        // Counts consecutive tag-10 entries and rewinds, so the loop reads each
                        // from its length prefix.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.strokes == null ? 0 : this.strokes.length;
                        // Existing count plus run; for example 0 held and 1 incoming gives 1,
                        // which skips the loop below.
                        SceneSchema.Stroke[] newArray = new SceneSchema.Stroke[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.strokes, 0, newArray, 0, i);
                        }

                        // Runs only when the run holds two or more strokes, consuming each tag
                        // between them.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SceneSchema.Stroke();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // The final stroke of the run is always read here.
                        newArray[i] = new SceneSchema.Stroke();
                        input.readMessage(newArray[i]);
                        // The array is assigned after the run has parsed.
                        this.strokes = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }
    }
}
