/*
 * Describes how a response is parsed: a regular expression, its flags, and the RegexpParameter
 * entries tied to it. The parameter collection is exposed only as an unmodifiable view, and
 * getCopy duplicates every entry.
 */
package com.syratec.ivr.modules.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
@Getter
@EqualsAndHashCode
@ToString
public class ResponseParseRegexpInfo {
	private static final String RCSID = "$Id$";

	private String regexp;
	private Collection<RegexpParameter> regexpParameters = new ArrayList<RegexpParameter>();

	/**
	 * Stored as given by the three-argument constructor. It is zero when built with the
	 * two-argument constructor.
	 */
	private int regexpFlags;

	/**
	 * Creates instance
	 */
	ResponseParseRegexpInfo() {}

	/**
	 * Creates instance
	 */
	public ResponseParseRegexpInfo(String regexp,
			Collection<RegexpParameter> regexpParameters) {
		this.regexpParameters.addAll(regexpParameters);
		this.regexp = regexp;
		this.regexpFlags = 0;
	}

	/**
	 * Creates instance
	 */
	public ResponseParseRegexpInfo(String regexp,
			Collection<RegexpParameter> regexpParameters, int regexpFlags) {
		this.regexpParameters.addAll(regexpParameters);
		this.regexp = regexp;
		this.regexpFlags = regexpFlags;
	}

	/**
	 * Callers cannot change the collection through this view. Changes must go through a new
	 * instance or a copy.
	 */
	public Collection<RegexpParameter> getRegexpParameters() {
		return Collections.unmodifiableCollection(regexpParameters);
	}

	/**
	 * Each parameter is recreated rather than shared, so the copy and the original hold no common
	 * mutable collection.
	 */
	public ResponseParseRegexpInfo getCopy() {
		ResponseParseRegexpInfo copy = new ResponseParseRegexpInfo();
		copy.regexp = regexp;
		copy.regexpFlags = regexpFlags;
		for (RegexpParameter p : regexpParameters) {
			copy.regexpParameters.add(new RegexpParameter(p.getGroupIndex(), p.getVariable()));
		}
		return copy;
	}
}
