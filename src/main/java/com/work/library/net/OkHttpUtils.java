/*
 * Builds OkHttp requests from a URL and key/value pairs, runs them on one lazily created shared
 * client and hands results back on the main thread. get() and post() return a Builder. Its build()
 * rewrites the URL through target(), puts the pairs in the query string for GET or in a form body
 * for POST, and wraps the request in a RequestCall. RequestCall.execute enqueues the request: the
 * callback parses the body on OkHttp's worker thread, then onResponse or onError is posted to the
 * main-thread Handler.
 */
package com.work.library.net;

import android.os.Handler;
import android.os.Looper;

import com.work.library.net.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Small request helper on OkHttp: get()/post() builders, callbacks on the main thread.
 * The system property "jdwork.server" (e.g. http://127.0.0.1:8089), when set, sends requests
 * for the sign-in service and AMap hosts to that base instead, keeping path and query.
 */
public class OkHttpUtils {

    private static final String[] HOSTS = {"https://api.sample-site.example", "https://restapi.amap.com"};
    private static OkHttpClient sClient;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads calling it first cannot create two clients; every request
     * after that shares the one client.
     */
    public static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    public static Builder get() {
        return new Builder(false);
    }

    public static Builder post() {
        return new Builder(true);
    }

    /**
     * When the jdwork.server property is non-empty, a URL starting with a HOSTS entry keeps
     * everything after that host and takes the property as its base, so host + "/a?b=1" becomes
     * server + "/a?b=1". Any other URL, or an unset or empty property, comes back unchanged. The
     * match is a plain prefix test, and the first entry that matches wins.
     */
    static String target(String url) {
        String server = System.getProperty("jdwork.server");
        if (server != null && !server.isEmpty()) {
            for (String host : HOSTS) {
                if (url.startsWith(host)) {
                    return server + url.substring(host.length());
                }
            }
        }
        return url;
    }

    public static class Builder {
        private final boolean post;
        private String url;
        private final List<String[]> params = new ArrayList<>();

        Builder(boolean post) {
            this.post = post;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addParams(String key, String value) {
            params.add(new String[]{key, value});
            return this;
        }

        public RequestCall build() {
            // The URL is parsed here, so url(...) must be set before build() and must be an
            // absolute http or https URL, or HttpUrl.get throws.
            HttpUrl.Builder u = HttpUrl.get(target(url)).newBuilder();
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params) {
                // The pairs all go into the form body or all into the query, as chosen by post()
                // or get(); repeated keys are all kept.
                if (post) {
                    form.add(p[0], p[1]);
                } else {
                    u.addQueryParameter(p[0], p[1]);
                }
            }
            Request.Builder rb = new Request.Builder().url(u.build());
            // Without a body OkHttp defaults the method to GET.
            if (post) {
                rb.post(form.build());
            }
            return new RequestCall(rb.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(final Callback<T> callback) {
            // Every callback method of this call receives 0 as its id.
            final int id = 0;
            getClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A non-2xx status becomes an IOException so it takes the same onError
                        // path as a network failure.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // Parsing runs on the OkHttp worker thread, and only the finished result
                        // crosses to the main thread, so parseNetworkResponse must not touch
                        // views.
                        final T result = callback.parseNetworkResponse(response, id);
                        sHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, id);
                            }
                        });
                    } catch (Exception e) {
                        fail(call, e);
                    } finally {
                        // The response is closed whether parsing succeeded or threw, so the body
                        // must be read inside parseNetworkResponse and cannot be read later on the
                        // main thread.
                        response.close();
                    }
                }

                private void fail(final Call call, final Exception e) {
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, id);
                        }
                    });
                }
            });
        }
    }
}
