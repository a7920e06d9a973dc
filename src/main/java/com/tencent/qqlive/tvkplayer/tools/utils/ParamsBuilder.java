package com.tencent.qqlive.tvkplayer.tools.utils;

/**
 * Builds a GET URL: the base URL, then each parameter as name=value, in the order added. Values go
 * in as given (the caller encodes what needs it).
 */
public class ParamsBuilder {

    private String baseUrl = "";
    private final StringBuilder query = new StringBuilder();

    public ParamsBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public ParamsBuilder addParam(String name, String value) {
        query.append(query.length() == 0 ? "" : "&").append(name).append('=').append(value == null ? "" : value);
        return this;
    }

    public String build() {
        if (query.length() == 0) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + query;
    }
}
