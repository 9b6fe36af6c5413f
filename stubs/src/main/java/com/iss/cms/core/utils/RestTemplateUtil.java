// Stand-in for the maker's framework: com.iss.cms.core.utils.RestTemplateUtil (HTTP entity for a JSON post).
package com.iss.cms.core.utils;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

public final class RestTemplateUtil {

    private RestTemplateUtil() {
    }

    public static HttpEntity<String> buildHttpEntity(String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new HttpEntity<>(json, headers);
    }
}
