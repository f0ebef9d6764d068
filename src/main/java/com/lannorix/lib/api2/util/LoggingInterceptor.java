/*
 * Logs every outgoing HttpUriRequest at the owner's configured level and tag, using the text from
 * ApiHttpClient.formatRequest. The config is read anew on each request, so setting or clearing
 * loggingConfig on the client takes effect for the next request. Nothing is logged when the config
 * is null or when the tag is not loggable at that level.
 */
package com.lannorix.lib.api2.util;

import android.util.Log;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class LoggingInterceptor implements HttpRequestInterceptor {
    final ApiHttpClient owner;

    private LoggingInterceptor( ApiHttpClient client ) {
        this.owner = client;
    }

    LoggingInterceptor( ApiHttpClient client, byte ignored ) {
        this( client );
    }

    public final void process( HttpRequest request,
            HttpContext context ) {
        LogConfig config = owner.loggingConfig;
        if ( ( config != null )
                && ( Log.isLoggable( config.tag, config.level ) )
                && ( ( request instanceof HttpUriRequest ) ) ) {
            String str = ApiHttpClient.formatRequest( ( HttpUriRequest ) request );
            Log.println( config.level, config.tag, str );
        }
    }
}
