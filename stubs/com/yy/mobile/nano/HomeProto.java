// Stand-in for the app's generated protobuf-javanano classes of the play centre's pendant request over
// the PB service channel (request uri 9980, reply 9981): PendantRequest (the envelope, carrying the
// request fields and the reply's SideCarouselResponse), its Header/Info and EntryParams, and one play
// entry (SideEntry). The server stand-in decodes and encodes the same classes.
package com.yy.mobile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Unlike javanano-generated messages, which each have a clear() method and static
 * parseFrom(byte[]) and parseFrom(CodedInputByteBufferNano), the classes here have no clear()
 * method, and only PendantRequest has parseFrom, for byte[] alone. Decode any other message with
 * MessageNano.mergeFrom(new Info(), bytes) or its own mergeFrom.
 */
public interface HomeProto {

    final class Info extends MessageNano {
        public int gameType;
        public int subGameType;

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (gameType != 0) out.writeInt32(1, gameType);
            if (subGameType != 0) out.writeInt32(2, subGameType);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (gameType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, gameType);
            if (subGameType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, subGameType);
            return size;
        }

        @Override
        public Info mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: gameType = in.readInt32(); break;
                    case 16: subGameType = in.readInt32(); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    final class Header extends MessageNano {
        public Info info;

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (info != null) out.writeMessage(1, info);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (info != null) size += CodedOutputByteBufferNano.computeMessageSize(1, info);
            return size;
        }

        @Override
        public Header mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: if (info == null) info = new Info(); in.readMessage(info); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    final class EntryParams extends MessageNano {
        public int gameType;
        public int subGameType;

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (gameType != 0) out.writeInt32(1, gameType);
            if (subGameType != 0) out.writeInt32(2, subGameType);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (gameType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, gameType);
            if (subGameType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, subGameType);
            return size;
        }

        @Override
        public EntryParams mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: gameType = in.readInt32(); break;
                    case 16: subGameType = in.readInt32(); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** One play entry of a room (a pendant of the side carousel or the channel play bars). */
    final class SideEntry extends MessageNano {
        /**
         * Generated code fills this cache under InternalNano.LAZY_INIT_LOCK. Here there is no
         * lock, so a race can create more than one zero-length array. Every caller still gets an
         * empty array, so the outcome matches.
         */
        private static volatile SideEntry[] empty;

        public int id;
        public String title = "";
        public String url = "";
        public String extraJson = "";
        public int sortOrder;
        public int sortIndex;
        public int entryType;
        public boolean needLogin;
        public int winType;
        public String winRadio = "";
        public boolean hiddenWhenPassword;

        public static SideEntry[] emptyArray() {
            if (empty == null) empty = new SideEntry[0];
            return empty;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (id != 0) out.writeInt32(1, id);
            if (!title.isEmpty()) out.writeString(2, title);
            if (!url.isEmpty()) out.writeString(3, url);
            if (!extraJson.isEmpty()) out.writeString(4, extraJson);
            if (sortOrder != 0) out.writeInt32(5, sortOrder);
            if (sortIndex != 0) out.writeInt32(6, sortIndex);
            if (entryType != 0) out.writeInt32(7, entryType);
            if (needLogin) out.writeBool(8, needLogin);
            if (winType != 0) out.writeInt32(9, winType);
            if (!winRadio.isEmpty()) out.writeString(10, winRadio);
            if (hiddenWhenPassword) out.writeBool(11, hiddenWhenPassword);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, id);
            if (!title.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, title);
            if (!url.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, url);
            if (!extraJson.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(4, extraJson);
            if (sortOrder != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, sortOrder);
            if (sortIndex != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, sortIndex);
            if (entryType != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, entryType);
            if (needLogin) size += CodedOutputByteBufferNano.computeBoolSize(8, needLogin);
            if (winType != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, winType);
            if (!winRadio.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(10, winRadio);
            if (hiddenWhenPassword) size += CodedOutputByteBufferNano.computeBoolSize(11, hiddenWhenPassword);
            return size;
        }

        @Override
        public SideEntry mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: id = in.readInt32(); break;
                    case 18: title = in.readString(); break;
                    case 26: url = in.readString(); break;
                    case 34: extraJson = in.readString(); break;
                    case 40: sortOrder = in.readInt32(); break;
                    case 48: sortIndex = in.readInt32(); break;
                    case 56: entryType = in.readInt32(); break;
                    case 64: needLogin = in.readBool(); break;
                    case 72: winType = in.readInt32(); break;
                    case 82: winRadio = in.readString(); break;
                    case 88: hiddenWhenPassword = in.readBool(); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** A room's play entries by place. */
    final class SideCarouselResponse extends MessageNano {
        public SideEntry[] bottomLeftEntry = SideEntry.emptyArray();
        public SideEntry[] sideEntry = SideEntry.emptyArray();
        public SideEntry[] bottomRightEntryApp = SideEntry.emptyArray();
        public SideEntry[] sideCarouselEntryApp = SideEntry.emptyArray();

        private SideEntry[][] all() {
            return new SideEntry[][]{bottomLeftEntry, sideEntry, bottomRightEntryApp, sideCarouselEntryApp};
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            SideEntry[][] all = all();
            for (int f = 0; f < all.length; f++) {
                // A null element, or a null array in any of the four fields, throws
                // NullPointerException here and in computeSerializedSize. Javanano-generated
                // writeTo and computeSerializedSize skip null arrays and null elements instead.
                for (SideEntry e : all[f]) out.writeMessage(f + 1, e);
            }
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            SideEntry[][] all = all();
            for (int f = 0; f < all.length; f++) {
                for (SideEntry e : all[f]) size += CodedOutputByteBufferNano.computeMessageSize(f + 1, e);
            }
            return size;
        }

        private static SideEntry[] append(SideEntry[] list, CodedInputByteBufferNano in) throws IOException {
            SideEntry e = new SideEntry();
            in.readMessage(e);
            SideEntry[] out = java.util.Arrays.copyOf(list, list.length + 1);
            out[list.length] = e;
            return out;
        }

        @Override
        public SideCarouselResponse mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: bottomLeftEntry = append(bottomLeftEntry, in); break;
                    case 18: sideEntry = append(sideEntry, in); break;
                    case 26: bottomRightEntryApp = append(bottomRightEntryApp, in); break;
                    case 34: sideCarouselEntryApp = append(sideCarouselEntryApp, in); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** The request / reply envelope: uri 9980 asks for a room's entries, 9981 answers with dynamicEntryResp. */
    final class PendantRequest extends MessageNano {
        public int uri;
        public long sid;
        public Header header;
        public int channelType;
        public int fromType;
        public EntryParams entryParams;
        public long context;
        public SideCarouselResponse dynamicEntryResp;

        public static PendantRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PendantRequest(), data);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (uri != 0) out.writeInt32(1, uri);
            if (sid != 0) out.writeInt64(2, sid);
            if (header != null) out.writeMessage(3, header);
            if (channelType != 0) out.writeInt32(4, channelType);
            if (fromType != 0) out.writeInt32(5, fromType);
            if (entryParams != null) out.writeMessage(6, entryParams);
            if (context != 0) out.writeInt64(7, context);
            if (dynamicEntryResp != null) out.writeMessage(8, dynamicEntryResp);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uri != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, uri);
            if (sid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, sid);
            if (header != null) size += CodedOutputByteBufferNano.computeMessageSize(3, header);
            if (channelType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, channelType);
            if (fromType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, fromType);
            if (entryParams != null) size += CodedOutputByteBufferNano.computeMessageSize(6, entryParams);
            if (context != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, context);
            if (dynamicEntryResp != null) size += CodedOutputByteBufferNano.computeMessageSize(8, dynamicEntryResp);
            return size;
        }

        @Override
        public PendantRequest mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: uri = in.readInt32(); break;
                    case 16: sid = in.readInt64(); break;
                    case 26: if (header == null) header = new Header(); in.readMessage(header); break;
                    case 32: channelType = in.readInt32(); break;
                    case 40: fromType = in.readInt32(); break;
                    case 50: if (entryParams == null) entryParams = new EntryParams(); in.readMessage(entryParams); break;
                    case 56: context = in.readInt64(); break;
                    case 66: if (dynamicEntryResp == null) dynamicEntryResp = new SideCarouselResponse(); in.readMessage(dynamicEntryResp); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }
}
