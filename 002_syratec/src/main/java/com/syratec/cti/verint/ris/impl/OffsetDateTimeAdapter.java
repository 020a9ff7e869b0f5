/*
 * JAXB adapter that reads and writes OffsetDateTime values in ISO-8601 form with an offset; text
 * without an offset fails to parse.
 */
package com.syratec.cti.verint.ris.impl;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import javax.xml.bind.annotation.adapters.XmlAdapter;

class OffsetDateTimeAdapter extends XmlAdapter<String, OffsetDateTime> {

	@Override
	public OffsetDateTime unmarshal(String v) throws Exception {		
		return OffsetDateTime.parse(v.subSequence(0, v.length()), DateTimeFormatter.ISO_OFFSET_DATE_TIME);
	}

	@Override
	public String marshal(OffsetDateTime v) throws Exception {
		return v.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
	}

}
