/*
 * Stand-in for the JSON encoder context (firebase-encoders-json): e writes a value as JSON to b.
 * Strings, numbers, booleans and null are written as they are, maps as objects and iterables as
 * arrays; any other object is written as what the encoder registered for its class makes of it
 * (the fallback encoder throws q90 for a class without one). g flushes.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public final class fy0 {
    public final JsonWriter b;
    private final Map<Class<?>, p11> objectEncoders;
    private final Map<Class<?>, p11> valueEncoders;
    private final p11 fallbackEncoder;
    private final boolean ignoreNullValues;

    public fy0(Writer writer, Map<Class<?>, p11> objectEncoders, Map<Class<?>, p11> valueEncoders,
            p11 fallbackEncoder, boolean ignoreNullValues) {
        this.b = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public void e(Object value) throws IOException {
        if (value == null) {
            b.nullValue();
        } else if (value instanceof String) {
            b.value((String) value);
        } else if (value instanceof Boolean) {
            b.value((Boolean) value);
        } else if (value instanceof Number) {
            b.value((Number) value);
        } else if (value instanceof Map) {
            b.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() != null || !ignoreNullValues) {
                    b.name(String.valueOf(entry.getKey()));
                    e(entry.getValue());
                }
            }
            b.endObject();
        } else if (value instanceof Iterable) {
            b.beginArray();
            for (Object item : (Iterable<?>) value) {
                e(item);
            }
            b.endArray();
        } else {
            p11 encoder = objectEncoders.get(value.getClass());
            if (encoder == null) {
                encoder = valueEncoders.get(value.getClass());
            }
            e((encoder != null ? encoder : fallbackEncoder).apply(value));
        }
    }

    public void g() throws IOException {
        b.flush();
    }
}
