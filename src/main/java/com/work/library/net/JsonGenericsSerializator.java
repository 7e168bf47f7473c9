/*
 * Implements IGenericsSerializator with one Gson instance, turning a JSON string into an object of
 * the given reflective Type.
 */
package com.work.library.net;

import com.google.gson.Gson;
import com.work.library.net.callback.IGenericsSerializator;

import java.lang.reflect.Type;

public class JsonGenericsSerializator implements IGenericsSerializator {
    private final Gson mGson = new Gson();

    @Override
    public <T> T transform(String response, Type type) {
        return mGson.fromJson(response, type);
    }
}
