package com.iss.cms.bnkp.common;

import feign.Client;
import feign.Response;
import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * Tests run in @SpringBootTest's mock web environment, where no server listens on
 * bnkp.module.*.url. So in tests the other modules' Feign clients hand their requests to this
 * program's own MVC layer, where the module stand-ins (stubs/, com.iss.cms.stub.module) answer them
 * as they do over HTTP. Found by component scan, so every test shares the one context.
 */
@Configuration
public class ModuleStandInsInTests {

    @Bean
    public Client feignClient(WebApplicationContext context) {
        MockMvc[] mvc = new MockMvc[1];
        return (request, options) -> {
            if (mvc[0] == null) {
                mvc[0] = MockMvcBuilders.webAppContextSetup(context).build();
            }
            MockHttpServletRequestBuilder call = MockMvcRequestBuilders
                    .request(HttpMethod.valueOf(request.httpMethod().name()), URI.create(request.url()));
            request.headers().forEach((name, values) -> values.forEach(value -> call.header(name, value)));
            if (request.body() != null) {
                call.content(request.body());
            }
            MockHttpServletResponse answer;
            try {
                answer = mvc[0].perform(call).andReturn().getResponse();
            } catch (Exception ex) {
                throw new IOException(ex);
            }
            Map<String, Collection<String>> headers = new LinkedHashMap<>();
            answer.getHeaderNames().forEach(name -> headers.put(name, answer.getHeaders(name)));
            return Response.builder().request(request).status(answer.getStatus()).reason("")
                    .headers(headers).body(answer.getContentAsByteArray()).build();
        };
    }
}
