/*
 * Holds a protobuf-style message with an optional int count (field 1) and an optional string label
 * (field 2), each guarded by a has-flag. mergeFrom reads tags until it meets 0 or a field it
 * cannot skip. writeTo emits only flagged fields. computeSerializedSize stores its total in
 * cachedSize, which getSerializedSize recomputes before returning.
 */
package app.push;

import app.ui.ProtoOutput;

import java.io.IOException;

public final class ReportMessage extends Message2 {
	public boolean hasCount;
	public boolean hasLabel;
	public int cachedSize = -1;
	public int count;
	public String label;

	@Override
	public final int getSerializedSize() {
		this.computeSerializedSize();
		return this.cachedSize;
	}

	@Override
	public final Message2 mergeFrom(CodedReader input) {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				break;
			}

			// Tag 8 is field 1 with varint wire type (1<<3|0), and tag 18 is field 2
			// length-delimited (2<<3|2).
			if (tag == 8) {
				int value = input.readInt32();
				this.hasCount = true;
				this.count = value;
				continue;
			}

			if (tag == 18) {
				String text = input.readString();
				this.hasLabel = true;
				this.label = text;
				continue;
			}

			if (!input.skipField(tag)) {
				break;
			}
		}

		return this;
	}

	@Override
	public final void writeTo(ProtoOutput output) throws IOException {
		if (this.hasCount) {
			output.writeInt32(1, this.count);
		}

		if (this.hasLabel) {
			output.writeString(2, this.label);
		}
	}

	@Override
	public final int computeSerializedSize() {
		int size = 0;
		if (this.hasCount) {
			size = ProtoOutput.computeInt32Size(1, this.count);
		}

		if (this.hasLabel) {
			size += ProtoOutput.computeStringSize(2, this.label);
		}

		this.cachedSize = size;
		return size;
	}
}
