/*
 * Wraps a DialingRule so it can be handled as a NamedIdObject keyed by Long, with the id and name
 * read live from the wrapped rule on each call.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model;

import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.inf.interfaces.NamedIdObject;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

/**
 * Use this DTO to have a single object with back link to original parent domain item.
 */
@Getter
@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
@ToString
@EqualsAndHashCode
public class DialingRuleDto implements NamedIdObject<Long> {

	private static final long serialVersionUID = 7107996083534073437L;
	
	/**
	 * Lombok's null check makes the private constructor, and therefore of, reject null with a
	 * NullPointerException; equals and hashCode depend only on this field.
	 */
	@NonNull
	private final DialingRule dialingRule;

    @Override
    public Long getId() {
        return dialingRule.getId();
    }

    @Override
    public String getName() {
        return dialingRule.getName();
    }

    public static DialingRuleDto of(@NonNull DialingRule dialingRule) {
		return new DialingRuleDto(dialingRule);
	}
}
