/*
 * Reads a JSON array into a Java array of componentType and writes such an array back as a JSON
 * array, one element at a time through elementBinding. Elements are first gathered in a list
 * because the array length is only known at the closing bracket. Any token other than null or an
 * array is skipped and handed to forwardRead with the List type and fieldName, and read then
 * returns null.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import adapters.DelegatingTypeAdapter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for arrays.
 */
public final class ArrayTypeAdapter<E> extends DelegatingTypeAdapter {
    public static final ArrayTypeAdapterFactory FACTORY = new ArrayTypeAdapterFactory();
    public final ConversationApi<E> elementBinding;
    public final Class<E> componentType;
    /**
     * Set by FieldBinding for the field this adapter serves; it is only passed to forwardRead.
     */
    public String fieldName;

    public ArrayTypeAdapter(Gson gson, TypeAdapter<E> adapter, Class<E> componentType) {
        this.elementBinding = new ConversationApi<>(gson, adapter, componentType);
        this.componentType = componentType;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        final JsonToken peek = in.peek();

        if (peek == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        if (peek != JsonToken.BEGIN_ARRAY) {
            in.skipValue();
            forwardRead(in, TypeToken.get(List.class), fieldName, peek);
            return null;
        }

        final ArrayList<E> list = new ArrayList<>();
        in.beginArray();

        while (in.hasNext()) {
            E instance = elementBinding.delegate.read(in);
            list.add(instance);
        }

        in.endArray();
        final int size = list.size();
        // Example: [1,2,3] with componentType Integer gives a list of 3 and then an Integer[3]
        // holding 1, 2, 3. An empty array gives a zero-length array, not null.
        final Object array = Array.newInstance(componentType, size);

        for (int i = 0; i < size; i++) {
            Array.set(array, i, list.get(i));
        }

        return array;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginArray();

        for (int i = 0, length = Array.getLength(value); i < length; i++) {
            @SuppressWarnings("unchecked")
            final E component = (E)Array.get(value, i);
            elementBinding.write(out, component);
        }

        out.endArray();
    }
}
