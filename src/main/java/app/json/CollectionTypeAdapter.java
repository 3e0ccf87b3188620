/*
 * Reads a JSON array into a collection from the given constructor and writes any collection as a
 * JSON array, passing each element through elementBinding. Null reads and writes as JSON null. Any
 * other non-array token is skipped and handed to forwardRead with the List type and fieldName, and
 * read returns null.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import adapters.DelegatingTypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

/**
 * Adapter for collections.
 */
public final class CollectionTypeAdapter<E> extends DelegatingTypeAdapter {
    public final ConversationApi<E> elementBinding;
    public final ObjectConstructor<? extends Collection<E>> constructor;
    /**
     * Set by FieldBinding when this adapter serves a field; otherwise it is still null when passed
     * to forwardRead.
     */
    public String fieldName;

    public CollectionTypeAdapter(Gson context, Type elementType, TypeAdapter<E> elementTypeAdapter,
                                 ObjectConstructor<? extends Collection<E>> constructor) {
        this.elementBinding = new ConversationApi<>(context, elementTypeAdapter, elementType);
        this.constructor = constructor;
    }

    @Override public Collection<E> read(JsonReader in) throws IOException {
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

        // The constructor is called on every read, and elements are added in array order, so
        // ["a","b"] read into a List gives a, then b.
        Collection<E> collection = constructor.construct();
        in.beginArray();
        while (in.hasNext()) {
            E instance = elementBinding.delegate.read(in);
            collection.add(instance);
        }
        in.endArray();
        return collection;
    }

    @Override public void write(JsonWriter out, Object value) throws IOException {
        // A value that is not a Collection fails here with ClassCastException before anything is
        // written.
        final var collection = (Collection<E>) value;

        if (collection == null) {
            out.nullValue();
            return;
        }

        out.beginArray();

        for (E element : collection) {
            elementBinding.write(out, element);
        }

        out.endArray();
    }
}
