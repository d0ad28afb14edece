// Stand-in for the live-stream SDK's protobuf (nano) messages: the uri reply of the stream service
// (field 1 result, varint; field 2 uri, string), read by the debug response watcher.
package tv.athena.live.streambase.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface StreamProtos {
    final class UriResponse extends MessageNano {
        public int result;
        public String uri = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != 0) output.writeInt32(1, result);
            if (!uri.isEmpty()) output.writeString(2, uri);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, result);
            if (!uri.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, uri);
            return size;
        }

        @Override
        public UriResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                if (tag == 8) result = input.readInt32();
                else if (tag == 18) uri = input.readString();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public String toString() {
            return "UriResponse{result=" + result + ", uri=" + uri + "}";
        }
    }
}
