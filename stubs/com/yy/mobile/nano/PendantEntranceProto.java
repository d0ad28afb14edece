// Stand-in for the app's generated protobuf-javanano classes of the pendant (entrance) service, reached
// over the host's PB service channel: the request/response envelope PendantMessage, the list request
// and response, and one entrance; and the channel pendant service's envelope PendantPacket (list request
// 1108 / response 1109, payload and update broadcasts 1104-1107) with its messages. The server stand-in
// decodes and encodes the same classes.
package com.yy.mobile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Unlike javanano-generated messages, which each have a clear() method and static
 * parseFrom(byte[]) and parseFrom(CodedInputByteBufferNano), the classes here have no clear()
 * method. Only PendantMessage and PendantPacket have parseFrom, for byte[] alone. Decode any other
 * message with MessageNano.mergeFrom(new PendantListResp(), bytes) or its own mergeFrom.
 */
public interface PendantEntranceProto {

    /** Client platform of a request; identity = the room and client the pendants are filtered by (G). */
    final class PlatformInfo extends MessageNano {
        public int platform = 0;
        public String version = "";
        public String token = "";
        public long sid = 0;
        public Identity identity;

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (platform != 0) out.writeInt32(1, platform);
            if (!version.isEmpty()) out.writeString(2, version);
            if (!token.isEmpty()) out.writeString(3, token);
            if (sid != 0) out.writeInt64(4, sid);
            if (identity != null) out.writeMessage(5, identity);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (platform != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, platform);
            if (!version.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, version);
            if (!token.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, token);
            if (sid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, sid);
            if (identity != null) size += CodedOutputByteBufferNano.computeMessageSize(5, identity);
            return size;
        }

        @Override
        public PlatformInfo mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: platform = in.readInt32(); break;
                    case 18: version = in.readString(); break;
                    case 26: token = in.readString(); break;
                    case 32: sid = in.readInt64(); break;
                    case 42: if (identity == null) identity = new Identity(); in.readMessage(identity); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** The room and client of a pendant request (G). */
    final class Identity extends MessageNano {
        public long sid = 0;
        public long ssid = 0;
        public String channel = "";
        public long platformId = 0;
        public String hostName = "";
        public String hostVersion = "";
        public String businessId = "";
        public int gameType = 0;
        public int subGameType = 0;
        public long subId = 0;
        public String appChannel = "";
        public String appVersion = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (sid != 0) out.writeInt64(1, sid);
            if (ssid != 0) out.writeInt64(2, ssid);
            if (!channel.isEmpty()) out.writeString(3, channel);
            if (platformId != 0) out.writeInt64(4, platformId);
            if (!hostName.isEmpty()) out.writeString(5, hostName);
            if (!hostVersion.isEmpty()) out.writeString(6, hostVersion);
            if (!businessId.isEmpty()) out.writeString(7, businessId);
            if (gameType != 0) out.writeInt32(8, gameType);
            if (subGameType != 0) out.writeInt32(9, subGameType);
            if (subId != 0) out.writeInt64(10, subId);
            if (!appChannel.isEmpty()) out.writeString(11, appChannel);
            if (!appVersion.isEmpty()) out.writeString(12, appVersion);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (sid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, sid);
            if (ssid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, ssid);
            if (!channel.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, channel);
            if (platformId != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, platformId);
            if (!hostName.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(5, hostName);
            if (!hostVersion.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(6, hostVersion);
            if (!businessId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(7, businessId);
            if (gameType != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, gameType);
            if (subGameType != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, subGameType);
            if (subId != 0) size += CodedOutputByteBufferNano.computeInt64Size(10, subId);
            if (!appChannel.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(11, appChannel);
            if (!appVersion.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(12, appVersion);
            return size;
        }

        @Override
        public Identity mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: sid = in.readInt64(); break;
                    case 16: ssid = in.readInt64(); break;
                    case 26: channel = in.readString(); break;
                    case 32: platformId = in.readInt64(); break;
                    case 42: hostName = in.readString(); break;
                    case 50: hostVersion = in.readString(); break;
                    case 58: businessId = in.readString(); break;
                    case 64: gameType = in.readInt32(); break;
                    case 72: subGameType = in.readInt32(); break;
                    case 80: subId = in.readInt64(); break;
                    case 90: appChannel = in.readString(); break;
                    case 98: appVersion = in.readString(); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }


    /** List request: which kind of pendants (3 = Me-tab bubbles). */
    final class PendantListReq extends MessageNano {
        public int type;

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (type != 0) out.writeInt32(1, type);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            return size;
        }

        @Override
        public PendantListReq mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: type = in.readInt32(); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** One entrance (pendant); payload is the JSON the client parses; type = the pendant kind, filter = who may see it (G). */
    final class PendantEntrance extends MessageNano {
        private static volatile PendantEntrance[] empty;

        public long id = 0;
        public String payload = "";
        public String jumpLink = "";
        public long weight = 0;
        public String reportId = "";
        public String jumpId = "";
        public int type = 0;
        public String name = "";
        public String url = "";
        public long sort = 0;
        /**
         * Javanano-generated classes start message fields as null. This stub starts filter as an
         * empty PendantFilter, so writeTo always emits field 11 and computeSerializedSize always
         * counts it. Even with no filter set, that adds two bytes: tag (11 << 3) | 2 = 90 and
         * length 0. A decoded PendantEntrance therefore never has a null filter unless one is
         * assigned.
         */
        public PendantFilter filter = new PendantFilter();

        public static PendantEntrance[] emptyArray() {
            if (empty == null) empty = new PendantEntrance[0];
            return empty;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (id != 0) out.writeInt64(1, id);
            if (!payload.isEmpty()) out.writeString(2, payload);
            if (!jumpLink.isEmpty()) out.writeString(3, jumpLink);
            if (weight != 0) out.writeInt64(4, weight);
            if (!reportId.isEmpty()) out.writeString(5, reportId);
            if (!jumpId.isEmpty()) out.writeString(6, jumpId);
            if (type != 0) out.writeInt32(7, type);
            if (!name.isEmpty()) out.writeString(8, name);
            if (!url.isEmpty()) out.writeString(9, url);
            if (sort != 0) out.writeInt64(10, sort);
            if (filter != null) out.writeMessage(11, filter);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            if (!payload.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, payload);
            if (!jumpLink.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, jumpLink);
            if (weight != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, weight);
            if (!reportId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(5, reportId);
            if (!jumpId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(6, jumpId);
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, type);
            if (!name.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(8, name);
            if (!url.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(9, url);
            if (sort != 0) size += CodedOutputByteBufferNano.computeInt64Size(10, sort);
            if (filter != null) size += CodedOutputByteBufferNano.computeMessageSize(11, filter);
            return size;
        }

        @Override
        public PendantEntrance mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: id = in.readInt64(); break;
                    case 18: payload = in.readString(); break;
                    case 26: jumpLink = in.readString(); break;
                    case 32: weight = in.readInt64(); break;
                    case 42: reportId = in.readString(); break;
                    case 50: jumpId = in.readString(); break;
                    case 56: type = in.readInt32(); break;
                    case 66: name = in.readString(); break;
                    case 74: url = in.readString(); break;
                    case 80: sort = in.readInt64(); break;
                    case 90: if (filter == null) filter = new PendantFilter(); in.readMessage(filter); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }


    /** List response: the entrances. */
    final class PendantListResp extends MessageNano {
        public PendantEntrance[] entrances = PendantEntrance.emptyArray();

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            // Null elements are skipped, as in generated code. However, a null entrances array
            // throws NullPointerException here and in computeSerializedSize, whereas generated
            // code checks the array for null first.
            for (PendantEntrance e : entrances) {
                if (e != null) out.writeMessage(1, e);
            }
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (PendantEntrance e : entrances) {
                if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            }
            return size;
        }

        @Override
        public PendantListResp mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        int n = WireFormatNano.getRepeatedFieldArrayLength(in, 10);
                        int i = entrances.length;
                        PendantEntrance[] grown = new PendantEntrance[i + n];
                        System.arraycopy(entrances, 0, grown, 0, i);
                        for (; i < grown.length - 1; i++) {
                            grown[i] = new PendantEntrance();
                            in.readMessage(grown[i]);
                            in.readTag();
                        }
                        grown[i] = new PendantEntrance();
                        in.readMessage(grown[i]);
                        entrances = grown;
                        break;
                    }
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** Envelope of every pendant request and response; uri tells which (1108 list request, 1109 its response). */
    final class PendantMessage extends MessageNano {
        public int uri;
        public long context;
        public int platform;
        public long subSid;
        public PlatformInfo platformInfo;
        public PendantListReq pendantListReq;
        public PendantListResp pendantListResp;

        public static PendantMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PendantMessage(), data);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (uri != 0) out.writeInt32(1, uri);
            if (context != 0) out.writeInt64(2, context);
            if (platform != 0) out.writeInt32(3, platform);
            if (subSid != 0) out.writeInt64(4, subSid);
            if (platformInfo != null) out.writeMessage(5, platformInfo);
            if (pendantListReq != null) out.writeMessage(6, pendantListReq);
            if (pendantListResp != null) out.writeMessage(7, pendantListResp);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uri != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, uri);
            if (context != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, context);
            if (platform != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, platform);
            if (subSid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, subSid);
            if (platformInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(5, platformInfo);
            if (pendantListReq != null) size += CodedOutputByteBufferNano.computeMessageSize(6, pendantListReq);
            if (pendantListResp != null) size += CodedOutputByteBufferNano.computeMessageSize(7, pendantListResp);
            return size;
        }

        @Override
        public PendantMessage mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: uri = in.readInt32(); break;
                    case 16: context = in.readInt64(); break;
                    case 24: platform = in.readInt32(); break;
                    case 32: subSid = in.readInt64(); break;
                    case 42: if (platformInfo == null) platformInfo = new PlatformInfo(); in.readMessage(platformInfo); break;
                    case 50: if (pendantListReq == null) pendantListReq = new PendantListReq(); in.readMessage(pendantListReq); break;
                    case 58: if (pendantListResp == null) pendantListResp = new PendantListResp(); in.readMessage(pendantListResp); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** Who may see a pendant: empty list = anyone; versionList = [lowest, highest] host version (G). */
    final class PendantFilter extends MessageNano {
        public long[] platformList = new long[0];
        public String[] hostNameList = new String[0];
        public String[] versionList = new String[0];
        public String[] businessList = new String[0];
        public long[] gameTypeList = new long[0];
        public long[] subGameTypeList = new long[0];

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            // A null list, or a null element in the String lists, throws NullPointerException here
            // and in computeSerializedSize. Javanano-generated code skips null arrays and null
            // elements.
            for (long e : platformList) out.writeInt64(1, e);
            for (String e : hostNameList) out.writeString(2, e);
            for (String e : versionList) out.writeString(3, e);
            for (String e : businessList) out.writeString(4, e);
            for (long e : gameTypeList) out.writeInt64(5, e);
            for (long e : subGameTypeList) out.writeInt64(6, e);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (long e : platformList) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
            for (String e : hostNameList) size += CodedOutputByteBufferNano.computeStringSize(2, e);
            for (String e : versionList) size += CodedOutputByteBufferNano.computeStringSize(3, e);
            for (String e : businessList) size += CodedOutputByteBufferNano.computeStringSize(4, e);
            for (long e : gameTypeList) size += CodedOutputByteBufferNano.computeInt64Size(5, e);
            for (long e : subGameTypeList) size += CodedOutputByteBufferNano.computeInt64Size(6, e);
            return size;
        }

        @Override
        public PendantFilter mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    // Only the unpacked tags 8, 40 and 48 are read for the int64 lists.
                    // Javanano-generated parsers also accept the packed form, here tags 10, 42 and
                    // 50, worked out as (field << 3) | 2. In this stub those tags fall through to
                    // parseUnknownField and are skipped, so the values are dropped.
                    case 8: platformList = java.util.Arrays.copyOf(platformList, platformList.length + 1); platformList[platformList.length - 1] = in.readInt64(); break;
                    case 18: hostNameList = java.util.Arrays.copyOf(hostNameList, hostNameList.length + 1); hostNameList[hostNameList.length - 1] = in.readString(); break;
                    case 26: versionList = java.util.Arrays.copyOf(versionList, versionList.length + 1); versionList[versionList.length - 1] = in.readString(); break;
                    case 34: businessList = java.util.Arrays.copyOf(businessList, businessList.length + 1); businessList[businessList.length - 1] = in.readString(); break;
                    case 40: gameTypeList = java.util.Arrays.copyOf(gameTypeList, gameTypeList.length + 1); gameTypeList[gameTypeList.length - 1] = in.readInt64(); break;
                    case 48: subGameTypeList = java.util.Arrays.copyOf(subGameTypeList, subGameTypeList.length + 1); subGameTypeList[subGameTypeList.length - 1] = in.readInt64(); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** The channel pendant list request (G). */
    final class PendantRequest extends MessageNano {
        public int seq = 0;

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (seq != 0) out.writeInt32(1, seq);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (seq != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, seq);
            return size;
        }

        @Override
        public PendantRequest mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: seq = in.readInt32(); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** Result of a response (G). */
    final class PendantRespHeader extends MessageNano {
        public int code = 0;
        public String msg = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (code != 0) out.writeInt32(1, code);
            if (!msg.isEmpty()) out.writeString(2, msg);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            if (!msg.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, msg);
            return size;
        }

        @Override
        public PendantRespHeader mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: code = in.readInt32(); break;
                    case 18: msg = in.readString(); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** The channel pendant list: every pendant of the room, all kinds (G). */
    final class PendantListResponse extends MessageNano {
        public PendantRespHeader header;
        public PendantEntrance[] pendants = PendantEntrance.emptyArray();

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (header != null) out.writeMessage(1, header);
            // As at 637, null elements are skipped, but a null pendants array throws
            // NullPointerException, where generated code checks the array itself.
            for (PendantEntrance e : pendants) if (e != null) out.writeMessage(2, e);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            for (PendantEntrance e : pendants) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            return size;
        }

        @Override
        public PendantListResponse mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: if (header == null) header = new PendantRespHeader(); in.readMessage(header); break;
                    case 18: { PendantEntrance e = new PendantEntrance(); in.readMessage(e); pendants = java.util.Arrays.copyOf(pendants, pendants.length + 1); pendants[pendants.length - 1] = e; break; }
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** A pendant's new payload for the whole room (uri 1104) (G). */
    final class PendantPayloadBroadcast extends MessageNano {
        public long id = 0;
        public String payload = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (id != 0) out.writeInt64(1, id);
            if (!payload.isEmpty()) out.writeString(2, payload);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            if (!payload.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, payload);
            return size;
        }

        @Override
        public PendantPayloadBroadcast mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: id = in.readInt64(); break;
                    case 18: payload = in.readString(); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** A pendant's new payload for one user (uri 1105) (G). */
    final class PendantPayloadNotice extends MessageNano {
        public long id = 0;
        public String payload = "";
        public long uid = 0;

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (id != 0) out.writeInt64(1, id);
            if (!payload.isEmpty()) out.writeString(2, payload);
            if (uid != 0) out.writeInt64(3, uid);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            if (!payload.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, payload);
            if (uid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, uid);
            return size;
        }

        @Override
        public PendantPayloadNotice mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: id = in.readInt64(); break;
                    case 18: payload = in.readString(); break;
                    case 24: uid = in.readInt64(); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** A pendant opened / updated / closed (G). */
    final class PendantUpdateInfo extends MessageNano {
        public PendantEntrance pendant;
        public int status = 0;
        public String payload = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (pendant != null) out.writeMessage(1, pendant);
            if (status != 0) out.writeInt32(2, status);
            if (!payload.isEmpty()) out.writeString(3, payload);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (pendant != null) size += CodedOutputByteBufferNano.computeMessageSize(1, pendant);
            if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, status);
            if (!payload.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, payload);
            return size;
        }

        @Override
        public PendantUpdateInfo mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: if (pendant == null) pendant = new PendantEntrance(); in.readMessage(pendant); break;
                    case 16: status = in.readInt32(); break;
                    case 26: payload = in.readString(); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** Pendant change for the whole room (uri 1106) (G). */
    final class PendantUpdateBroadcast extends MessageNano {
        public PendantUpdateInfo info;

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
        public PendantUpdateBroadcast mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: if (info == null) info = new PendantUpdateInfo(); in.readMessage(info); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** Pendant change for one user (uri 1107) (G). */
    final class PendantUpdateNotice extends MessageNano {
        public PendantUpdateInfo info;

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
        public PendantUpdateNotice mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: if (info == null) info = new PendantUpdateInfo(); in.readMessage(info); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

    /** Envelope of the channel pendant service (ChannelActivePbService): same uri/context/subSid/platformInfo fields as PendantMessage; 1108 list request, 1109 list response, 1104-1107 broadcasts (G). */
    final class PendantPacket extends MessageNano {
        public int uri = 0;
        public long context = 0;
        public long subSid = 0;
        public PlatformInfo platformInfo;
        public long sid = 0;
        public PendantRequest request;
        public PendantListResponse getExtraPendantListResp;
        public PendantPayloadBroadcast pendantPayloadBroadcast;
        public PendantPayloadNotice pendantPayloadNotice;
        public PendantUpdateBroadcast pendantUpdateBroadcast;
        public PendantUpdateNotice pendantUpdateNotice;

        public static PendantPacket parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PendantPacket(), data);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (uri != 0) out.writeInt32(1, uri);
            if (context != 0) out.writeInt64(2, context);
            if (subSid != 0) out.writeInt64(4, subSid);
            if (platformInfo != null) out.writeMessage(5, platformInfo);
            if (sid != 0) out.writeInt64(8, sid);
            if (request != null) out.writeMessage(9, request);
            if (getExtraPendantListResp != null) out.writeMessage(10, getExtraPendantListResp);
            if (pendantPayloadBroadcast != null) out.writeMessage(11, pendantPayloadBroadcast);
            if (pendantPayloadNotice != null) out.writeMessage(12, pendantPayloadNotice);
            if (pendantUpdateBroadcast != null) out.writeMessage(13, pendantUpdateBroadcast);
            if (pendantUpdateNotice != null) out.writeMessage(14, pendantUpdateNotice);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uri != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, uri);
            if (context != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, context);
            if (subSid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, subSid);
            if (platformInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(5, platformInfo);
            if (sid != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, sid);
            if (request != null) size += CodedOutputByteBufferNano.computeMessageSize(9, request);
            if (getExtraPendantListResp != null) size += CodedOutputByteBufferNano.computeMessageSize(10, getExtraPendantListResp);
            if (pendantPayloadBroadcast != null) size += CodedOutputByteBufferNano.computeMessageSize(11, pendantPayloadBroadcast);
            if (pendantPayloadNotice != null) size += CodedOutputByteBufferNano.computeMessageSize(12, pendantPayloadNotice);
            if (pendantUpdateBroadcast != null) size += CodedOutputByteBufferNano.computeMessageSize(13, pendantUpdateBroadcast);
            if (pendantUpdateNotice != null) size += CodedOutputByteBufferNano.computeMessageSize(14, pendantUpdateNotice);
            return size;
        }

        @Override
        public PendantPacket mergeFrom(CodedInputByteBufferNano in) throws IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: uri = in.readInt32(); break;
                    case 16: context = in.readInt64(); break;
                    case 32: subSid = in.readInt64(); break;
                    case 42: if (platformInfo == null) platformInfo = new PlatformInfo(); in.readMessage(platformInfo); break;
                    case 64: sid = in.readInt64(); break;
                    case 74: if (request == null) request = new PendantRequest(); in.readMessage(request); break;
                    case 82: if (getExtraPendantListResp == null) getExtraPendantListResp = new PendantListResponse(); in.readMessage(getExtraPendantListResp); break;
                    case 90: if (pendantPayloadBroadcast == null) pendantPayloadBroadcast = new PendantPayloadBroadcast(); in.readMessage(pendantPayloadBroadcast); break;
                    case 98: if (pendantPayloadNotice == null) pendantPayloadNotice = new PendantPayloadNotice(); in.readMessage(pendantPayloadNotice); break;
                    case 106: if (pendantUpdateBroadcast == null) pendantUpdateBroadcast = new PendantUpdateBroadcast(); in.readMessage(pendantUpdateBroadcast); break;
                    case 114: if (pendantUpdateNotice == null) pendantUpdateNotice = new PendantUpdateNotice(); in.readMessage(pendantUpdateNotice); break;
                    default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
                }
            }
        }
    }

}
