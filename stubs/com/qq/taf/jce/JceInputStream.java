// Stand-in for the JCE serializer's reader (com.qq.taf.jce.JceInputStream), which is not served.
// Reads the format that JceOutputStream writes. A field is found by its tag wherever it stands;
// an absent optional field gives the value passed in (null for objects), an absent required one
// throws. Values are decoded by their written type; a struct's class, and those of structs inside
// lists and maps, come from the template the caller passes.
package com.qq.taf.jce;

import static com.qq.taf.jce.JceOutputStream.*;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class JceInputStream {
    private static final int[] FIXED_SIZES = {1, 1, 4, 8, 4, 8};

    private final ByteBuffer fields;

    public JceInputStream(byte[] data) {
        this(ByteBuffer.wrap(data));
    }

    private JceInputStream(ByteBuffer fields) {
        this.fields = fields;
    }

    /**
     * Each typed read casts the decoded value to exactly the boxed type asked for. A field written
     * as a byte and read with read(int), or written as an int and read with read(long), throws
     * ClassCastException in this stub. The library's reader accepts the narrower integer encodings
     * and widens them.
     */
    public boolean read(boolean value, int tag, boolean required) {
        return (Boolean) orDefault(value, tag, required);
    }

    public byte read(byte value, int tag, boolean required) {
        return (Byte) orDefault(value, tag, required);
    }

    public int read(int value, int tag, boolean required) {
        return (Integer) orDefault(value, tag, required);
    }

    public long read(long value, int tag, boolean required) {
        return (Long) orDefault(value, tag, required);
    }

    public float read(float value, int tag, boolean required) {
        return (Float) orDefault(value, tag, required);
    }

    public double read(double value, int tag, boolean required) {
        return (Double) orDefault(value, tag, required);
    }

    public String readString(int tag, boolean required) {
        return (String) read((Object) null, tag, required);
    }

    public byte[] read(byte[] template, int tag, boolean required) {
        return (byte[]) read((Object) template, tag, required);
    }

    public JceStruct read(JceStruct template, int tag, boolean required) {
        return (JceStruct) read((Object) template, tag, required);
    }

    public Object read(Object template, int tag, boolean required) {
        ByteBuffer in = fields.duplicate();
        while (in.hasRemaining()) {
            int type = in.get();
            int fieldTag = in.getShort() & 0xFFFF;
            if (fieldTag == tag) {
                return decode(type, in, template);
            }
            int size = type < FIXED_SIZES.length ? FIXED_SIZES[type] : 4 + in.getInt(in.position());
            in.position(in.position() + size);
        }
        if (required) {
            throw new IllegalStateException("required tag " + tag + " is absent");
        }
        return null;
    }

    private Object orDefault(Object value, int tag, boolean required) {
        Object read = read(value, tag, required);
        return read == null ? value : read;
    }

    private static Object decode(int type, ByteBuffer in, Object template) {
        switch (type) {
            case BOOLEAN: return in.get() != 0;
            case BYTE: return in.get();
            case INT: return in.getInt();
            case LONG: return in.getLong();
            case FLOAT: return in.getFloat();
            case DOUBLE: return in.getDouble();
        }
        int length = in.getInt();
        ByteBuffer body = in.slice();
        body.limit(length);
        in.position(in.position() + length);
        switch (type) {
            case STRING:
                return StandardCharsets.UTF_8.decode(body).toString();
            case BYTES:
                byte[] bytes = new byte[length];
                body.get(bytes);
                return bytes;
            case STRUCT:
                JceStruct struct = newInstance(template);
                struct.readFrom(new JceInputStream(body));
                return struct;
            case LIST:
                Object element = template instanceof Collection && !((Collection<?>) template).isEmpty()
                        ? ((Collection<?>) template).iterator().next() : null;
                ArrayList<Object> list = new ArrayList<>();
                while (body.hasRemaining()) {
                    list.add(decodeField(body, element));
                }
                return list;
            case MAP:
                Map.Entry<?, ?> entry = template instanceof Map && !((Map<?, ?>) template).isEmpty()
                        ? ((Map<?, ?>) template).entrySet().iterator().next() : null;
                HashMap<Object, Object> map = new HashMap<>();
                while (body.hasRemaining()) {
                    Object key = decodeField(body, entry == null ? null : entry.getKey());
                    map.put(key, decodeField(body, entry == null ? null : entry.getValue()));
                }
                return map;
            default:
                throw new IllegalStateException("unknown type " + type);
        }
    }

    private static Object decodeField(ByteBuffer in, Object template) {
        int type = in.get();
        in.getShort();
        return decode(type, in, template);
    }

    private static JceStruct newInstance(Object template) {
        try {
            return (JceStruct) template.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + template.getClass(), e);
        }
    }
}
