package app.device2;

import app.util2.TaskUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class BaseNode {
    public final static File baseDir = new File(TaskUtils.nativeDecode(new byte[]{}));
    public final static boolean baseDirIsFile = baseDir.isFile();

    public final ByteBuffer buffer;

    public BaseNode(String name) throws IOException {
        File file;
        if (baseDirIsFile) {
            file = baseDir;
        } else {
            file = new File(baseDir,
                    TaskUtils.nativeDecode(new byte[]{}) +
                            name +
                            TaskUtils.nativeDecode(new byte[]{})
            );
            if (!file.isFile())
                throw new FileNotFoundException(TaskUtils.nativeDecode(new byte[]{}) + file);
        }

        long length = file.length();
        if (length <= 0 || length >= Integer.MAX_VALUE)
            throw new IllegalArgumentException(TaskUtils.nativeDecode(new byte[]{}) + length);

        try (FileChannel ch = new FileInputStream(file).getChannel()) {
            buffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, length).order(ByteOrder.nativeOrder());
        }

        // skip two leading ints
        buffer.getInt();
        buffer.getInt();

        // check the magic number
        int header;
        if ((header = buffer.getInt()) != 1347375696)
            throw new IllegalArgumentException(TaskUtils.nativeDecode(new byte[]{}) + header);

        // check the second expected value
        int mask;
        if ((mask = buffer.getInt()) != -59846485)
            throw new IllegalArgumentException(TaskUtils.nativeDecode(new byte[]{}) + mask);

        // skip 28 more bytes
        buffer.position(buffer.position() + 28);
    }

    @SuppressWarnings({"GrazieInspection", "UseCompareMethod"})
    public ArrayList<String> findEntries(String path) {
        ArrayList<String> imports = new ArrayList<>(2);
        ByteBuffer buf = buffer.slice();
        final byte[] prefix = path.getBytes(StandardCharsets.UTF_8);

        entries:
        for (int i = 0, capacity = buf.capacity(); i < capacity; i++) {
            for (int j = 0; j < prefix.length; j++)
                if (i + j >= capacity || prefix[j] != buf.get(i + j))
                    continue entries;

            if (i < 96)
                continue;

            int flags = buf.getInt(i - 96);
            if ((flags & 0x10000) != 0) {
                continue;
            }

            // the name follows the 4-byte flags word
            int nameOffset = i - 96 + 4;

            String name;
            StringBuilder builder = new StringBuilder(16);
            int j = 0;
            while (true) {
                byte b;
                try {
                    b = buf.get(j + nameOffset);
                } catch (IndexOutOfBoundsException e) {
                    name = TaskUtils.nativeDecode(new byte[]{});
                    break;
                }
                if (b == 0) {
                    name = builder.toString();
                    break;
                }
                if (j > 92) { // 96 - 4
                    name = TaskUtils.nativeDecode(new byte[]{});
                    break;
                }
                builder.append((char) b);
                j++;
            }

            imports.add(name);
        }

        return imports;
    }

    public static BaseNode open(String... paths) {
        for (String path : paths) {
            try {
                return new BaseNode(path);
            } catch (FileNotFoundException ignored) {
            } catch (IOException e) {
                throw new RuntimeException(TaskUtils.nativeDecode(new byte[]{}) + path, e);
            }
        }

        return null;
    }
}
