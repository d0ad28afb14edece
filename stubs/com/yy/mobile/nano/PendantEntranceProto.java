// Stand-in for the app's generated protobuf-javanano classes of the pendant (entrance) service, reached
// over the host's PB service channel: the request/response envelope PendantMessage, the list request
// and response, and one entrance. The server stand-in decodes and encodes the same classes.
package com.yy.mobile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface PendantEntranceProto {

    /** Client platform of a request. */
    final class PlatformInfo extends MessageNano {
        public int platform;
        public String version = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (platform != 0) out.writeInt32(1, platform);
            if (!version.isEmpty()) out.writeString(2, version);
            super.writeTo(out);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (platform != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, platform);
            if (!version.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, version);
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

    /** One entrance (pendant); payload is the JSON the client parses. */
    final class PendantEntrance extends MessageNano {
        private static volatile PendantEntrance[] empty;

        public long id;
        public String payload = "";
        public String jumpLink = "";
        public long weight;
        public String reportId = "";
        public String jumpId = "";

        public static PendantEntrance[] emptyArray() {
            if (empty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (empty == null) empty = new PendantEntrance[0];
                }
            }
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
}
