package com.work.library.net.callback;

import okhttp3.Call;
import okhttp3.Response;

/** Result handler of OkHttpUtils: parse runs on the network thread, onError/onResponse on the main thread. */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
