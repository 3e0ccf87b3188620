/*
 * Bundles several unrelated roles behind the same two fields. payload holds whatever object the
 * role needs and value holds that role's number. With the int constructor, payload is the JPEG
 * format and value the quality used by transform, or payload is an int[10] slot table and value a
 * bitmask of filled slots. createInstance stores the application context for getDeviceProvisioned,
 * and the surface callbacks expect an engine with value as the uid. readHeapDump expects a
 * buffered stream; it sets value to the identifier size that readHeapDumpSubRecords and
 * readPrimitiveArray then rely on, so it must run first. removeMarked and removeAt treat payload
 * as a min-heap array with value as its count.
 */
package app.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.Surface;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Objects;

import ao.HeapVisitor;
import bo.BytesValue;
import bo.FieldValue;
import bo.PrimitiveType;
import app.push.core.HeapEntry;
import l2.Options;
import app.threading.MessageTask;
import app.report3.MmFileUtils;
import rl.CoreHolder;
import rl.CoreInfo;
import u2.ByteArrayResource;
import unnamed.StringUtils;
import app.session.SurfaceCallback;
import app.agoraengine.AgoraEngineWrapper;
import app.transcode.ResourceTransformer;

/**
 * 设备id获取管理器
 */
public final class OaidManager implements Describable, SurfaceCallback, ResourceTransformer {
    // The device-id role (getInstance and its instance, isValid, putDeviceIds, getName, the Context constructor) stands built in src/main/java/app/push/OaidManager.java.

    public static OaidManager fallbackInstance;
    /**
     * The type held here depends on which role the instance was set up for, and each method casts
     * it to that type without a check.
     */
    public Object payload;
    public int value;

    // 6: JPEG bitmap encoder at quality 100; otherwise a table of 10 int slots
    public OaidManager(int type) {
        // Type 6 sets value to 100 as the compress quality that transform later passes to
        // Bitmap.compress. Any other type leaves value at 0, which setSlot and getLimit use as an
        // empty bitmask.
        switch (type) {
            case 6: {
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                payload = format;
                value = 100;
                return;
            }
            default:
                payload = new int[10];
                return;
        }
    }

    /**
     * The instance is created lazily without a lock, so it is not guarded against two threads
     * calling at once. Its value starts at 0 so that getDeviceProvisioned will read the setting.
     */
    public static OaidManager createInstance(Context context) {
        if (fallbackInstance == null) {
            OaidManager instance = new OaidManager();
            instance.value = 0;
            instance.payload = context.getApplicationContext();
            fallbackInstance = instance;
        }
        return fallbackInstance;
    }

    /**
     * A nonzero result is cached in value. A result of 0, whether read or caused by a swallowed
     * exception, is not cached, so the setting is read again on the next call.
     */
    public int getDeviceProvisioned() {
        if (this.value != 0)
            return value;
        try {
            this.value = Settings.Global.getInt(((Context) payload).getContentResolver(),
                    "device_provisioned", 0);
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    public void onSurfaceCreated(Surface surface) {
        AgoraEngineWrapper engine = (AgoraEngineWrapper) payload;
        // Store surface for this uid
        engine.congressUtil.setVideoSurface(this.value, surface);
        if (surface != null)
            engine.logger.info("onSurfaceReady surface:valued" + surface.isValid());
        else
            engine.logger.info("onSurfaceReady surface:" + surface);
        int level = CoreInfo.level;
        CoreInfo coreInfo = CoreHolder.instance;
        Objects.toString(surface);
        coreInfo.getClass();
    }

    @Override
    public void onSurfaceDestroyed(Surface surface) {
        AgoraEngineWrapper engine = (AgoraEngineWrapper) payload;
        int uid = this.value;
        // Clear surface for this uid
        engine.congressUtil.clearVideoSurface(uid);
        // The uid is the number placed between the two text pieces of the log message.
        engine.logger.info(StringUtils.wrap(uid, "onSurfaceDestroyed: uid=", ", surface cleared"));
        int level = CoreInfo.level;
        CoreInfo coreInfo = CoreHolder.instance;
        Objects.toString(surface);
        coreInfo.getClass();
    }

    @Override
    public MessageTask transform(MessageTask task, Options options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap bitmap = (Bitmap) task.get();
        // payload and value must be a CompressFormat and a 0 to 100 quality, as the type-6
        // constructor sets them. The source task is recycled only after the bitmap has been fully
        // written to the stream.
        bitmap.compress((Bitmap.CompressFormat) this.payload, this.value, stream);
        task.recycle();
        return new ByteArrayResource(stream.toByteArray());
    }

    /**
     * Reads a header string, the identifier size and a timestamp, and reports them through
     * visitHeader. It then reads records one at a time, each as a tag byte, a 4-byte time and a
     * 4-byte length, and hands each one to the matching visitor method.
     */
    public void readHeapDump(HeapVisitor visitor) throws IOException {
        int b;
        StringBuilder builder = new StringBuilder();
        InputStream in = (BufferedInputStream) payload;
        // Header bytes are widened one by one to chars up to the first 0 byte. The 0 byte is
        // consumed and not appended; a stream that ends before it throws EOFException.
        while ((b = in.read()) != 0) {
            if (b == -1) throw new EOFException();
            builder.append((char) b);
        }

        String header = builder.toString();
        int idSize = MmFileUtils.readInt(in);
        // Only sizes from 1 up to 0x3FFFFFFE are accepted. Every later identifier read uses this
        // size, so a bad one is rejected before any record is read.
        if (idSize <= 0 || idSize >= 0x3FFFFFFF) {
            throw new IOException(StringUtils.withPrefix(idSize, "bad idSize: "));
        } else {
            long timestamp = MmFileUtils.readLong(in);
            // Setting value here is what gives readHeapDumpSubRecords and readPrimitiveArray their
            // identifier width.
            this.value = idSize;
            visitor.visitHeader(header, idSize, timestamp);
            try {
                // The loop has no exit test. It ends only when an EOFException propagates out of a
                // read, and that exception is turned into the visitEnd call below.
                while (true) {
                    int tag = in.read();
                    int recordTime = MmFileUtils.readInt(in);
                    // The masking reads the length as unsigned, so a length with the top bit set
                    // becomes a large positive long instead of a negative one.
                    long len = ((long) MmFileUtils.readInt(in)) & 0xffffffffL;
                    if (tag == 1) {
                        BytesValue id = MmFileUtils.readBytes(in, this.value);
                        // The length covers both the identifier and the text. For example, a
                        // length of 20 with a 4-byte identifier leaves 16 bytes of UTF-8 text.
                        long textLength = len - this.value;
                        byte[] text = new byte[(int) textLength];
                        MmFileUtils.readFully(in, text, textLength);
                        visitor.visitStringRecord(id, new String(text, Charset.forName("UTF-8")), recordTime, len);
                    } else if (tag == 2) {
                        // Java evaluates arguments from left to right, so this line reads an int,
                        // an identifier, an int and then an identifier, in stream order.
                        visitor.visitLoadClassRecord(MmFileUtils.readInt(in), MmFileUtils.readBytes(in, this.value),
                                MmFileUtils.readInt(in), MmFileUtils.readBytes(in, this.value), recordTime, len);
                    } else if (tag != 4) {
                        if (tag != 5) {
                            if (tag == 12 || tag == 28) {
                                // Tags 12 and 28 carry nested sub-records that are parsed in
                                // place. len is passed on as the byte budget for those
                                // sub-records.
                                readHeapDumpSubRecords(tag, recordTime, len, visitor);
                            } else {
                                // A record with any other tag is read whole and passed on raw,
                                // which keeps the stream aligned on the next record.
                                byte[] arrBuf = new byte[(int) len];
                                MmFileUtils.readFully(in, arrBuf, len);
                                visitor.visitUnconsumedRecord(tag, recordTime, len, arrBuf);
                            }
                        } else {
                            int serial = MmFileUtils.readInt(in);
                            int threadSerial = MmFileUtils.readInt(in);
                            int frameCount = MmFileUtils.readInt(in);
                            // The frame count read from the stream sizes the array, and one
                            // identifier is read for each frame.
                            BytesValue[] ids = new BytesValue[frameCount];
                            int i = 0;
                            while (i < ids.length) {
                                ids[i] = MmFileUtils.readBytes(in, this.value);
                                i += 1;
                            }

                            visitor.visitStackTraceRecord(serial, threadSerial, ids, recordTime, len);
                        }
                    } else {
                        // Reads four identifiers and then two ints, in left-to-right argument
                        // order.
                        visitor.visitStackFrameRecord(MmFileUtils.readBytes(in, this.value), MmFileUtils.readBytes(in, this.value),
                                MmFileUtils.readBytes(in, this.value), MmFileUtils.readBytes(in, this.value),
                                MmFileUtils.readInt(in), MmFileUtils.readInt(in), recordTime, len);
                    }
                }
            } catch (EOFException eof) {
                visitor.visitEnd();
            }
        }
    }

    /**
     * remaining starts as the record length and counts down across sub-records: one byte for each
     * tag, plus the body bytes each case accounts for. The loop stops once remaining reaches zero
     * or below. The nested visitor returned by visitHeapDumpRecord receives every sub-record and
     * the final visitEnd.
     */
    public void readHeapDumpSubRecords(int recordType, int timestamp, long remaining, HeapVisitor visitor2)
            throws IOException {
        HeapVisitor heapVisitor = visitor2.visitHeapDumpRecord(recordType, timestamp, remaining);
        int tag, consumed;
        BytesValue typeId;
        InputStream in = (BufferedInputStream) payload;
        while (remaining > 0L) {
            tag = in.read();
            remaining -= 1L;
            switch (tag) {
                case 1: {
                    heapVisitor.visitRootObject(tag, MmFileUtils.readBytes(in, this.value));
                    // This sub-record holds two identifiers; the second is skipped unread, which
                    // is why the count is two identifier widths.
                    MmFileUtils.skipFully(in, this.value);
                    consumed = this.value << 1;
                    break;
                }
                case 2: {
                    // An identifier followed by two 4-byte ints gives idSize + 8 bytes. The same
                    // layout appears under tags 3, 8 and 142.
                    heapVisitor.visitJniLocalRoot(MmFileUtils.readBytes(in, this.value), MmFileUtils.readInt(in), MmFileUtils.readInt(in));
                    consumed = this.value + 8;
                    break;
                }
                case 3: {
                    heapVisitor.visitJavaFrameRoot(MmFileUtils.readBytes(in, this.value), MmFileUtils.readInt(in), MmFileUtils.readInt(in));
                    consumed = this.value + 8;
                    break;
                }
                case 4: {
                    // The identifier is read into a local first so the stream order is kept, even
                    // though the visitor takes the int first.
                    typeId = MmFileUtils.readBytes(in, this.value);
                    heapVisitor.visitNativeStackRoot(MmFileUtils.readInt(in), typeId);
                    consumed = this.value + 4;
                    break;
                }
                case 5: {
                    heapVisitor.visitRootObject(tag, MmFileUtils.readBytes(in, this.value));
                    consumed = this.value;
                    break;
                }
                case 6: {
                    typeId = MmFileUtils.readBytes(in, this.value);
                    heapVisitor.visitThreadBlockRoot(MmFileUtils.readInt(in), typeId);
                    consumed = this.value + 4;
                    break;
                }
                case 7: {
                    heapVisitor.visitRootObject(tag, MmFileUtils.readBytes(in, this.value));
                    consumed = this.value;
                    break;
                }
                case 8: {
                    heapVisitor.visitThreadObjectRoot(MmFileUtils.readBytes(in, this.value), MmFileUtils.readInt(in), MmFileUtils.readInt(in));
                    consumed = this.value + 8;
                    break;
                }
                // Class dump. The byte count is built up alongside the reads and subtracted
                // directly, which is why this case continues past the shared subtraction. The
                // fixed part is 7 identifiers' worth of bytes plus 10 (two ints and the
                // constant-count short). With a 4-byte identifier and no constants, statics or
                // instance fields, that gives 38 + 2 + 2 = 42 bytes.
                case 32: { // 0x20
                    BytesValue classId = MmFileUtils.readBytes(in, this.value);
                    int serial = MmFileUtils.readInt(in);
                    BytesValue superClassId = MmFileUtils.readBytes(in, this.value);
                    BytesValue classLoaderId = MmFileUtils.readBytes(in, this.value);
                    // Four identifier-sized fields are skipped unread.
                    MmFileUtils.skipFully(in, this.value << 2);
                    int size = MmFileUtils.readInt(in);
                    int classBytes = this.value * 7;
                    int constantCount = MmFileUtils.readShort(in);
                    classBytes += 10;
                    int constantIndex = 0;
                    while (constantIndex < constantCount) {
                        MmFileUtils.skipFully(in, 2);
                        tag = in.read();
                        PrimitiveType type = PrimitiveType.fromId(tag);
                        if (type != null) {
                            int width = this.value;
                            // A type whose width is 0 takes the identifier size instead. The same
                            // rule is used wherever a value is skipped or read by type.
                            if (type.width != 0) {
                                width = type.width;
                            }
                            MmFileUtils.skipFully(in, width);
                            // Each constant is a 2-byte index, a 1-byte type and its value, hence
                            // width + 3.
                            classBytes += width + 3;
                            constantIndex += 1;
                        } else {
                            // An unknown type byte stops parsing, since without a width the stream
                            // position cannot be known.
                            throw new IllegalStateException(StringUtils.withPrefix(tag,
                                    "failure to skip type, cannot find type def of typeid: "));
                        }
                    }

                    int staticCount = MmFileUtils.readShort(in);
                    FieldValue[] fields = new FieldValue[staticCount];
                    int total = classBytes + 2;
                    int staticIndex = 0;
                    while (staticIndex < staticCount) {
                        BytesValue name = MmFileUtils.readBytes(in, this.value);
                        tag = in.read();
                        PrimitiveType type = PrimitiveType.fromId(tag);
                        if (type != null) {
                            Object value = MmFileUtils.readValue(in, type, this.value);
                            FieldValue field = new FieldValue(tag, name, value);
                            fields[staticIndex] = field;
                            int width = this.value;
                            if (type.width != 0) {
                                width = type.width;
                            }
                            // Each static field is a name identifier, one type byte and its value.
                            total += this.value + 1 + width;
                            staticIndex += 1;
                        } else {
                            throw new IllegalStateException(StringUtils.withPrefix(tag,
                                    "accept class failed, lost type def of typeId: "));
                        }
                    }

                    int instanceCount = MmFileUtils.readShort(in);
                    FieldValue[] instanceFields = new FieldValue[instanceCount];
                    total += 2;
                    int k = 0;
                    while (k < instanceCount) {
                        BytesValue name = MmFileUtils.readBytes(in, this.value);
                        tag = in.read();
                        // Instance fields list only a name and a type byte, with no value, so each
                        // adds idSize + 1 bytes.
                        instanceFields[k] = new FieldValue(tag, name, null);
                        total += this.value + 1;
                        ++k;
                    }

                    heapVisitor.visitClassDump(classId, serial, superClassId, classLoaderId, size, fields, instanceFields);
                    remaining -= (long) total;
                    continue;
                }
                case 33: {
                    BytesValue classId = MmFileUtils.readBytes(in, this.value);
                    int stackSerial = MmFileUtils.readInt(in);
                    BytesValue dataClassId = MmFileUtils.readBytes(in, this.value);
                    int byteLen = MmFileUtils.readInt(in);
                    byte[] bytes = new byte[byteLen];
                    MmFileUtils.readFully(in, bytes, byteLen);
                    heapVisitor.visitInstanceDump(classId, stackSerial, dataClassId, bytes);
                    // The body is two identifiers, two ints and the instance bytes. For example,
                    // with a 4-byte identifier and 12 data bytes that is 4+4+4+4+12 = 28 bytes.
                    remaining -= this.value + 4 + this.value + 4 + byteLen;
                    continue;
                }
                case 34: {
                    BytesValue arrayClassId = MmFileUtils.readBytes(in, this.value);
                    int serial2 = MmFileUtils.readInt(in);
                    int len2 = MmFileUtils.readInt(in);
                    BytesValue elementClassId = MmFileUtils.readBytes(in, this.value);
                    // Each element takes one identifier width. For example, 3 elements with a
                    // 4-byte identifier read 12 bytes.
                    int count = len2 * this.value;
                    byte[] data = new byte[count];
                    MmFileUtils.readFully(in, data, count);
                    heapVisitor.visitObjectArrayDump(arrayClassId, serial2, len2, elementClassId, data);
                    consumed = StringUtils.sum(this.value, 0x8, this.value, count);
                    break;
                }
                case 35: {
                    // Tags 35 and 195 share readPrimitiveArray, which returns the number of body
                    // bytes it read.
                    consumed = this.readPrimitiveArray(tag, heapVisitor);
                    break;
                }
                case 137: {
                    heapVisitor.visitRootObject(tag, MmFileUtils.readBytes(in, this.value));
                    consumed = this.value;
                    break;
                }
                case 138: {
                    heapVisitor.visitRootObject(tag, MmFileUtils.readBytes(in, this.value));
                    consumed = this.value;
                    break;
                }
                case 139: {
                    heapVisitor.visitRootObject(tag, MmFileUtils.readBytes(in, this.value));
                    consumed = this.value;
                    break;
                }
                case 140: {
                    heapVisitor.visitRootObject(tag, MmFileUtils.readBytes(in, this.value));
                    consumed = this.value;
                    break;
                }
                case 141: {
                    heapVisitor.visitRootObject(tag, MmFileUtils.readBytes(in, this.value));
                    consumed = this.value;
                    break;
                }
                case 142: {
                    heapVisitor.visitJniMonitorRoot(MmFileUtils.readBytes(in, this.value), MmFileUtils.readInt(in), MmFileUtils.readInt(in));
                    consumed = this.value + 8;
                    break;
                }
                case 144: {
                    heapVisitor.visitRootObject(tag, MmFileUtils.readBytes(in, this.value));
                    consumed = this.value;
                    break;
                }
                case 195: {
                    consumed = this.readPrimitiveArray(tag, heapVisitor);
                    break;
                }
                case 254: {
                    heapVisitor.visitHeapDumpInfo(MmFileUtils.readInt(in), MmFileUtils.readBytes(in, this.value));
                    consumed = this.value + 4;
                    break;
                }
                case 255: {
                    heapVisitor.visitRootObject(tag, MmFileUtils.readBytes(in, this.value));
                    consumed = this.value;
                    break;
                }
                default: {
                    // An unknown tag cannot be skipped because its length is not known. The
                    // message reports how many bytes the stream still has available.
                    throw new IllegalArgumentException(StringUtils.wrapBuilder(tag,
                            "acceptHeapDumpRecord loop with unknown tag ", " with ").append(in.available())
                            .append(" bytes possibly remaining").toString());
                }
            }
            remaining -= consumed;
        }
        heapVisitor.visitEnd();
    }


    /**
     * Reads an array identifier, a serial, an element count and a type byte, then count times
     * width data bytes, where a type width of 0 means the identifier size. The return value is the
     * body size: idSize + 4 + 4 + 1 + data. For example, with a 4-byte identifier, 5 elements of
     * width 2 give 4 + 9 + 10 = 23.
     */
    public int readPrimitiveArray(int recordType, HeapVisitor visitor2) throws IOException {
        int idSize = this.value;
        InputStream in = (BufferedInputStream) payload;
        BytesValue arrayId = MmFileUtils.readBytes(in, idSize);
        int serial = MmFileUtils.readInt(in);
        int len = MmFileUtils.readInt(in);
        int tag = in.read();
        PrimitiveType type = PrimitiveType.fromId(tag);
        if (type == null) {
            throw new IllegalStateException(StringUtils.withPrefix(tag,
                    "accept primitive array failed, lost type def of typeId: "));
        }
        int width = this.value;
        if (type.width != 0) {
            width = type.width;
        }
        int totalBytes = len * width;
        byte[] data = new byte[totalBytes];
        MmFileUtils.readFully(in, data, totalBytes);
        visitor2.visitPrimitiveArrayDump(recordType, arrayId, serial, len, tag, data);
        return this.value + 9 + totalBytes;
    }

    /**
     * A removal can move an unchecked entry up to a slot already passed, so the scan starts over
     * after each removal.
     */
    public void removeMarked() {
        // value is the number of live entries. Setting i to -1 after a removal makes the loop's
        // i++ restart the scan at 0. Because each removal restarts the scan, n marked entries can
        // cost up to n full scans.
        int i = 0;
        for (; i < this.value; i++) {
            if (((HeapEntry[]) this.payload)[i].marked) {
                this.removeAt(i);
                i = -1;
            }
        }
    }

    public void removeAt(int index) {
        // An index outside the live range is ignored, so no entry is changed.
        if (index < 0 || index >= value) return;
        HeapEntry[] array = (HeapEntry[]) payload;
        // swap with last element
        value--;
        // The last entry fills the hole and its old slot is cleared before sifting down, then up.
        array[index] = array[value];
        // When the last entry itself is removed, index equals the new count. Its slot is cleared,
        // and both loops below stop at once because their bounds exclude it.
        array[value] = null;

        // sift down
        int i = index;
        int left = 2 * i + 1;
        while (left < value && value > 0) {
            int min = left;
            int right = left + 1;
            if (right < value && array[right].key < array[left].key) {
                min = right;
            }
            // Children are compared with the smaller one picked, which keeps every parent's key no
            // larger than its children's. The test is strict, so a node whose key equals the
            // smaller child's still swaps down.
            if (array[i].key < array[min].key) {
                break;
            }
            // swap
            HeapEntry tmp = array[i];
            array[i] = array[min];
            array[min] = tmp;
            i = min;
            left = 2 * i + 1;
        }

        // sift up, for a last entry smaller than the hole's parent
        while (i > 0 && i < value && array[i].key < array[(i - 1) / 2].key) {
            HeapEntry tmp = array[i];
            array[i] = array[(i - 1) / 2];
            array[(i - 1) / 2] = tmp;
            i = (i - 1) / 2;
        }
    }

    public int getLimit() {
        // Bit 7 of the mask (0x80) is set only by setSlot(7, x), and then x is returned. If slot 7
        // was never set, the result is 0xFFFF.
        if ((this.value & 0x80) != 0) {
            return ((int[]) this.payload)[7];
        }
        return 0xFFFF;
    }

    public void setSlot(int index, int value) {
        // Indices outside the array are ignored; with the int[10] table that means anything
        // outside 0 to 9. Setting a slot also sets bit index of value, so the mask records which
        // slots were written.
        if (index < 0 || index >= ((int[]) this.payload).length) return;
        this.value |= (1 << index);
        ((int[]) this.payload)[index] = value;
    }

    public OaidManager() {
    }
}
