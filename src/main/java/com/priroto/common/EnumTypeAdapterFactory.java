/*
 * Lets Gson turn any enum to and from its constant name. create hands Gson an adapter only when
 * the requested type is an enum. That adapter keeps the enum's rawType, so a read looks only among
 * that type's constants.
 */
package com.priroto.common;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/**
 * Writes an enum constant as its name() and reads a name back. JSON null or an unknown name reads
 * as null. For any other type it returns null, so Gson's own adapters serve.
 */
public class EnumTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final Class<? super T> rawType = type.getRawType();
        if (!rawType.isEnum()) {
            return null;
        }

        return (TypeAdapter<T>) new TypeAdapter<Enum>() {
            @Override
            public void write(JsonWriter out, Enum value) throws IOException {
                out.value(value == null ? null : value.name());
            }

            @Override
            public Enum read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                String name = in.nextString();
                // Unlike Enum.valueOf, which throws, a name that matches no constant ends this
                // loop and gives null. The match is case-sensitive, so "red" misses RED, and
                // nextString turns a JSON number such as 1 into "1", which matches nothing.
                for (Object constant : rawType.getEnumConstants()) {
                    if (((Enum) constant).name().equals(name)) {
                        return (Enum) constant;
                    }
                }
                return null;
            }
        };
    }
}
