// Stands in for ihsanbal LoggingInterceptor's Level (not served); named as okhttp's
// HttpLoggingInterceptor.Level it maps to.
package com.ihsanbal.logging;

public enum Level {
    BASIC
}
