// Stand-in for the JCE serializer's writer (com.qq.taf.jce.JceOutputStream), which is not served.
// Own format: each field is a type byte, its tag as an unsigned short, then the value. Booleans and
// numbers take their fixed big-endian width; strings (UTF-8), byte arrays, structs, lists and maps
// take an int byte length and then their content. A struct's content is its fields, a list's is
// its elements as fields of tag 0, a map's is each key as tag 0 followed by its value as tag 1.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final int BOOLEAN = 0, BYTE = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5;
    static final int STRING = 6, BYTES = 7, STRUCT = 8, LIST = 9, MAP = 10;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    public void write(boolean value, int tag) {
        field(value, tag);
    }

    public void write(byte value, int tag) {
        field(value, tag);
    }

    /**
     * Every int takes four bytes here, whatever its value. The library's writer instead picks the
     * smallest integer encoding that holds the value, from zero through byte and short up to int.
     */
    public void write(int value, int tag) {
        field(value, tag);
    }

    public void write(long value, int tag) {
        field(value, tag);
    }

    public void write(float value, int tag) {
        field(value, tag);
    }

    public void write(double value, int tag) {
        field(value, tag);
    }

    public void write(String value, int tag) {
        field(value, tag);
    }

    public void write(byte[] value, int tag) {
        field(value, tag);
    }

    public void write(JceStruct value, int tag) {
        field(value, tag);
    }

    public void write(Collection<?> value, int tag) {
        field(value, tag);
    }

    public void write(Map<?, ?> value, int tag) {
        field(value, tag);
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    private void field(Object value, int tag) {
        try {
            if (value instanceof Boolean) {
                header(BOOLEAN, tag);
                out.writeBoolean((Boolean) value);
            } else if (value instanceof Byte) {
                header(BYTE, tag);
                out.writeByte((Byte) value);
            } else if (value instanceof Integer) {
                header(INT, tag);
                out.writeInt((Integer) value);
            } else if (value instanceof Long) {
                header(LONG, tag);
                out.writeLong((Long) value);
            } else if (value instanceof Float) {
                header(FLOAT, tag);
                out.writeFloat((Float) value);
            } else if (value instanceof Double) {
                header(DOUBLE, tag);
                out.writeDouble((Double) value);
            } else if (value instanceof String) {
                sized(STRING, tag, ((String) value).getBytes(StandardCharsets.UTF_8));
            } else if (value instanceof byte[]) {
                sized(BYTES, tag, (byte[]) value);
            } else if (value instanceof JceStruct) {
                JceOutputStream body = new JceOutputStream();
                ((JceStruct) value).writeTo(body);
                sized(STRUCT, tag, body.toByteArray());
            } else if (value instanceof Collection) {
                JceOutputStream body = new JceOutputStream();
                for (Object element : (Collection<?>) value) {
                    body.field(element, 0);
                }
                sized(LIST, tag, body.toByteArray());
            } else if (value instanceof Map) {
                JceOutputStream body = new JceOutputStream();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    body.field(entry.getKey(), 0);
                    body.field(entry.getValue(), 1);
                }
                sized(MAP, tag, body.toByteArray());
            } else {
                throw new IllegalArgumentException("tag " + tag + ": cannot write " + value);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void header(int type, int tag) throws IOException {
        out.writeByte(type);
        out.writeShort(tag);
    }

    private void sized(int type, int tag, byte[] content) throws IOException {
        header(type, tag);
        out.writeInt(content.length);
        out.write(content);
    }
}
