/*
 * Builds a new Gson on every call, registering one type adapter factory and the date pattern
 * yyyy-MM-dd HH:mm:ss.S for Date values.
 */
package com.priroto.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GSonFactory {

    public static Gson getGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new EnumTypeAdapterFactory());
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss.S");
        
        return builder.create();
    }
}
