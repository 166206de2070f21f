// Stands in for ihsanbal LoggingInterceptor (not served): hands each call on to okhttp's
// HttpLoggingInterceptor, writing request lines under the request tag and response lines under the
// response tag at the given android.util.Log priority.
package com.ihsanbal.logging;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Output is okhttp's HttpLoggingInterceptor format, not the library's own layout.
 */
public class LoggingInterceptor implements Interceptor {

    private final HttpLoggingInterceptor delegate;

    private LoggingInterceptor(final Builder builder) {
        delegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(@NonNull String message) {
                // Lines okhttp starts with "<--" are responses and take the response tag; all
                // others take the request tag.
                Log.println(builder.type, message.startsWith("<--") ? builder.responseTag : builder.requestTag, message);
            }
        });
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(builder.level.name()));
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return delegate.intercept(chain);
    }

    public static class Builder {
        private Level level = Level.BASIC;
        private int type = Log.DEBUG;
        private String requestTag = "Request";
        private String responseTag = "Response";

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
