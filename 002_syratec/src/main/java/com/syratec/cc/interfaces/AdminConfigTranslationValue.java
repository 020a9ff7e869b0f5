/*
 * Serializable translated value for an admin-configuration text key, with an optional comment.
 * Lombok generates getters, equals, hashCode, toString, setters for value and comment, and two
 * constructors.
 */
package com.syratec.cc.interfaces;

import com.syratec.i18n.ObjectTextKey;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

@Data
@AllArgsConstructor
@RequiredArgsConstructor
public class AdminConfigTranslationValue implements Serializable {

    @NonNull
    private final ObjectTextKey objectTextKey;

    @NonNull
    private String value;

    // allowed to be null
    private String comment;
}
