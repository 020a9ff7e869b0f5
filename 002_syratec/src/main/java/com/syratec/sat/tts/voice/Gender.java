/*
 * Lists the two voice genders, each with a lowercase id and a display name, and finds a constant
 * by its id.
 */
package com.syratec.sat.tts.voice;

import com.syratec.inf.interfaces.NamedIdObject;

import java.util.Optional;
import java.util.stream.Stream;

public enum Gender implements NamedIdObject<String> {

    FEMALE("female", "Female"),
    MALE("male", "Male");

    private final String id;
    private final String name;

    Gender(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Optional<Gender> getById(String id) {
        // Case-sensitive scan: "male" gives MALE, but "Male" or null gives an empty Optional.
        return Stream.of(values()).filter(v -> v.id.equals(id)).findAny();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

}
