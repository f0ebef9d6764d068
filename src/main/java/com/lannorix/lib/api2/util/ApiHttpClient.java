/*
 * Wraps an Apache DefaultHttpClient for API calls. newInstance builds its parameters (timeouts,
 * buffer size, user agent), and the private constructor installs a request interceptor that is
 * handed this wrapper. Requests go through execute, which delegates directly, and close shuts down
 * the underlying connection manager. formatRequest renders a request as text for logging.
 */
package com.lannorix.lib.api2.util;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import java.io.IOException;

/**
 * 接口请求用的 HttpClient (AndroidHttpClient 的写法)
 */
public final class ApiHttpClient {
    /**
     * Twenty seconds in milliseconds, used for both the connect timeout and the socket read
     * timeout.
     */
    private static final int SOCKET_OPERATION_TIMEOUT = 20 * 1000;

    private final HttpClient delegate;
    /**
     * Volatile, so a value assigned on one thread is visible to other threads that read it during
     * requests.
     */
    volatile LogConfig loggingConfig;

    private ApiHttpClient(HttpParams params) {
        DefaultHttpClient client = new DefaultHttpClient(params);
        // The interceptor is registered before the first request, so every execute call passes
        // through it.
        client.addRequestInterceptor(new LoggingInterceptor(this, (byte) 0));
        this.delegate = client;
    }

    public static ApiHttpClient newInstance(String userAgent) {
        HttpParams params = new BasicHttpParams();
        // With stale checking off, a pooled connection is not probed before reuse. This saves a
        // round trip per request.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, SOCKET_OPERATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SOCKET_OPERATION_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpProtocolParams.setUserAgent(params, userAgent);
        return new ApiHttpClient(params);
    }

    public final HttpParams getParams() {
        return delegate.getParams();
    }

    public final HttpResponse execute(HttpUriRequest request) throws IOException {
        return delegate.execute(request);
    }

    public final void close() {
        // Releases all connections held by the manager. Call it once, after the last request.
        delegate.getConnectionManager().shutdown();
    }

    /**
     * 请求的文字描述, 用于日志
     */
    static String formatRequest(HttpUriRequest request) {
        StringBuilder builder = new StringBuilder();
        builder.append(request.getMethod()).append(' ').append(request.getURI());
        for (Header header : request.getAllHeaders()) {
            builder.append("\n").append(header.getName()).append(": ").append(header.getValue());
        }
        return builder.toString();
    }
}
