/*
 * Serializable id-and-name reference to a prompt; equals and hashCode both rest on exactly these
 * two fields, so two instances with the same id and name act as the same key in a map or set.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;

import java.io.Serializable;
import java.util.Objects;

/**
 * A prompt known by id and name only, as dispositions and skills refer to it.
 */
public class PromptLightValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;

    public PromptLightValue() {
    }

    public PromptLightValue(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Each field is compared with Objects.equals, so two null ids match; a null argument gives
     * false instead of an exception.
     */
    public boolean isIdentical(PromptLightValue other) {
        return other != null && Objects.equals(id, other.id) && Objects.equals(name, other.name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PromptLightValue && isIdentical((PromptLightValue) o);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping the two consistent.
        return Objects.hash(id, name);
    }

    @Override
    public String toString() {
        return "PromptLightValue{id=" + id + ", name=" + name + "}";
    }
}
