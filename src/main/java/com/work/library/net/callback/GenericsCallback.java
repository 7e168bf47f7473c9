/*
 * Parses the response body with the given serializator into the type argument a direct subclass
 * supplies, and treats a null result as a failure.
 */
package com.work.library.net.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/** Turns the body into T, the type argument of the (anonymous) subclass, via the serializator. */
public abstract class GenericsCallback<T> extends Callback<T> {
    private final IGenericsSerializator mSerializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        mSerializator = serializator;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // Only works when the concrete class directly extends GenericsCallback with a concrete
        // type, e.g. new GenericsCallback<Foo>(s) {...}; otherwise the cast fails.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        String body = response.body().string();
        T result = mSerializator.transform(body, type);
        // Gson returns null for an empty body, so this throw sends that case to onError instead of
        // onResponse.
        if (result == null) {
            throw new IllegalStateException("empty response");
        }
        return result;
    }
}
