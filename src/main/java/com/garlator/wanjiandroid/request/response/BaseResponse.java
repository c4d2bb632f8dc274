package com.garlator.wanjiandroid.request.response;

/**
 * The server's answer: state "1" on success, data the result (a JSON text for structured results).
 */
public class BaseResponse {
    public String state;
    public String data;
}
