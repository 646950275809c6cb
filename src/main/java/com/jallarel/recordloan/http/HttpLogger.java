/*
 * Receives each finished text block that HttpRequestLogInterceptor builds.
 */
package com.jallarel.recordloan.http;

public interface HttpLogger {
    void log(String message);
}
