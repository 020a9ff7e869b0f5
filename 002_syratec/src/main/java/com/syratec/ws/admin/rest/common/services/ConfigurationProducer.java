/*
 * Reads servlet-context init parameters by key and converts them to String, Integer, Long or
 * Boolean; instances come only from create.
 */
package com.syratec.ws.admin.rest.common.services;

import java.util.function.Consumer;

import javax.servlet.ServletContext;

/**
 * Produces configuration props for the routes and services
 */

public class ConfigurationProducer {
    private final ServletContext servletContext;

    public String getString(String key) {
        return servletContext.getInitParameter(key);
    }

    /**
     * A missing key passes null to Integer.valueOf, which throws NumberFormatException; getLong
     * behaves the same way.
     */
    public Integer getInteger(String key) {
        return Integer.valueOf(servletContext.getInitParameter(key));
    }

    public Long getLong(String key) {
        return Long.valueOf(servletContext.getInitParameter(key));
    }

    /**
     * Unlike the numeric getters, any value other than a case-insensitive "true", including a
     * missing one, yields false rather than an exception.
     */
    public Boolean getBoolean(String key) {
        return Boolean.valueOf(servletContext.getInitParameter(key));
    }

    /**
     * Returns this so several optional keys can be chained.
     */
    public ConfigurationProducer getIfPresent(String key, Consumer<String> consumer) {
        String parameter = servletContext.getInitParameter(key);
        if (parameter != null) {
            consumer.accept(parameter);
        }
        return this;
    }

    private ConfigurationProducer(ServletContext servletContext) {
        this.servletContext = servletContext;
    }

    public static ConfigurationProducer create(ServletContext servletContext) {
        return new ConfigurationProducer(servletContext);
    }

}
