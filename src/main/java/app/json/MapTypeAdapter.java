/*
 * Reads a JSON value into a map from the given constructor and writes a map as a JSON object.
 * Reading accepts two shapes: an array of [key, value] pairs, or an object whose property names
 * are read as keys. Any other token is skipped and reported through the factory's delegate, if one
 * is set, and read returns null.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import gsonerrors.ErrorReporter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

/**
 * Adapter for maps.
 */
public final class MapTypeAdapter extends TypeAdapter {
    /**
     * Kept so read can fetch the factory's current delegate when an unexpected token arrives.
     */
    public final TypeAdapterFactoryImpl factory;
    public final ConversationApi keyBinding;
    public final ConversationApi valueBinding;
    public final ObjectConstructor constructor;
    public String fieldName;

    public MapTypeAdapter(TypeAdapterFactoryImpl factory, Gson context, Type keyType, TypeAdapter keyTypeAdapter,
                          Type valueType, TypeAdapter valueTypeAdapter, ObjectConstructor constructor) {
        this.factory = factory;
        this.keyBinding = new ConversationApi(context, keyTypeAdapter, keyType);
        this.valueBinding = new ConversationApi(context, valueTypeAdapter, valueType);
        this.constructor = constructor;
    }

    @SuppressWarnings("unchecked")
    @Override public Object read(JsonReader in) throws IOException {
        final JsonToken peek = in.peek();

        if (peek == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // Constructed before the shape check, so a value that ends up skipped still costs one
        // construction.
        final var map = (Map<Object, Object>) constructor.construct();

        if (peek == JsonToken.BEGIN_ARRAY) {
            in.beginArray();
            while (in.hasNext()) {
                // Each entry is itself an array, read key first and then value, so
                // [[1,"a"],[2,"b"]] gives keys 1 and 2.
                in.beginArray();        // entry array
                Object key = keyBinding.delegate.read(in);
                Object value = valueBinding.delegate.read(in);
                if (map.put(key, value) != null) {
                    throw new JsonSyntaxException("duplicate key: " + key);
                }
                in.endArray();
            }
            in.endArray();
        } else if (peek == JsonToken.BEGIN_OBJECT) {
            in.beginObject();
            while (in.hasNext()) {
                // Turns the property name into a value token so the key adapter reads it like a
                // string; with Integer keys, {"7":"x"} yields key 7.
                JsonReaderInternalAccess.INSTANCE.promoteNameToValue(in);
                Object key = keyBinding.delegate.read(in);
                Object value = valueBinding.delegate.read(in);
                if (map.put(key, value) != null) {
                    throw new JsonSyntaxException("duplicate key: " + key);
                }
            }
            in.endObject();
        } else {
            in.skipValue();
            final var rcvType = TypeToken.get(Object.class);
            final var name = fieldName;
            // The delegate is read at this point, so a reporter set on the factory after this
            // adapter was built is still used.
            final ErrorReporter reporter = factory.delegate;

            if (reporter != null) {
                reporter.report(in, rcvType, name, peek);
            }

            return null;
        }

        return map;
    }

    @Override public void write(JsonWriter out, Object value) throws IOException {
        final var map = (Map) value;

        if (map == null) {
            out.nullValue();
            return;
        }

        out.beginObject();

        for (final Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
            // Keys become names through String.valueOf, so key 7 is written as "7" and a null key
            // as "null"; values go through valueBinding.
            out.name(String.valueOf(entry.getKey()));
            valueBinding.write(out, entry.getValue());
        }

        out.endObject();
    }
}
