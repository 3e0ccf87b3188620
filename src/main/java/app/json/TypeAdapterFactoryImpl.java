/*
 * Gives Gson adapters for one family of types chosen by kind: collections for kind 0, maps for any
 * other value. Returning null tells Gson this factory does not handle the type, so Gson asks its
 * next factory. Element, key and value adapters come from gson.getAdapter, and a constructor for
 * the exact type comes from constructorConstructor.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

import adapters.DelegatingTypeAdapterFactory;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

/**
 * Creates collection adapters (kind 0) or map adapters (any other kind).
 */
public final class TypeAdapterFactoryImpl extends DelegatingTypeAdapterFactory {
    public final int kind;
    public final ConstructorConstructor constructorConstructor;

    public TypeAdapterFactoryImpl(ConstructorConstructor constructorConstructor, int kind) {
        this.kind = kind;
        this.constructorConstructor = constructorConstructor;
    }

    @SuppressWarnings("unchecked")
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        switch (kind) {
            case 0: {
                final Type type = typeToken.getType();
                final Class<? super T> raw = typeToken.getRawType();

                // Declined: exact matches in BuiltInTypes.simpleTypes, generic arrays such as T[],
                // array classes such as String[], and any raw type that is not a Collection.
                if ( BuiltInTypes.simpleTypes.contains(raw)
                        || typeToken.getType() instanceof GenericArrayType
                        || typeToken.getType() instanceof Class && ((Class<?>)typeToken.getType()).isArray()
                        || !Collection.class.isAssignableFrom(raw)) {
                    // Built-in types, arrays and non-collections are not handled here
                    return null;
                }

                // For List<String> the element type is String; a raw List yields Object.
                final var elementType = $Gson$Types.getCollectionElementType(type, raw);
                final TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
                final ObjectConstructor<T> constructor = (ObjectConstructor<T>) constructorConstructor.get(typeToken);
                final CollectionTypeAdapter adapter = new CollectionTypeAdapter(gson, elementType, elementTypeAdapter, constructor);
                // The adapter carries this factory's delegate, ready for forwardRead when a
                // non-array token arrives.
                adapter.delegate = delegate;
                return (TypeAdapter<T>) adapter;
            }

            default: {
                Type type = typeToken.getType();

                if (!Map.class.isAssignableFrom(typeToken.getRawType())) {
                    return null;
                }

                final Type[] keysAndValues = $Gson$Types.getMapKeyAndValueTypes(type, $Gson$Types.getRawType(type));
                final Type keyType = keysAndValues[0];
                // Boolean keys use BOOLEAN_AS_STRING because, in the object shape, the key arrives
                // as a quoted name such as "true".
                final TypeAdapter<?> keyAdapter = (keyType == boolean.class || keyType == Boolean.class)
                        ? TypeAdapters.BOOLEAN_AS_STRING
                        : gson.getAdapter(TypeToken.get(keyType));
                final TypeAdapter<?> valueAdapter = gson.getAdapter(TypeToken.get(keysAndValues[1]));
                final ObjectConstructor<T> constructor = (ObjectConstructor<T>) constructorConstructor.get(typeToken);

                // The map adapter gets this factory rather than a copy of its delegate, so it
                // reads delegate only when reporting an unexpected token.
                return (TypeAdapter<T>) new MapTypeAdapter(
                                this,
                                gson, keysAndValues[0],
                                (TypeAdapter<Object>) keyAdapter,
                                keysAndValues[1],
                                (TypeAdapter<Object>) valueAdapter,
                                constructor
                );
            }
        }
    }
}
