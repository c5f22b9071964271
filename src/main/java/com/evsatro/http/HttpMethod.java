package com.evsatro.http;

/** The HTTP method of a request made through BaseActivity.doHttp. */
public enum HttpMethod {
    GET, POST
}
