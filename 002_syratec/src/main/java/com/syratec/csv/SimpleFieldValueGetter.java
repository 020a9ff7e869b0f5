/*
 * Adapts a caption and a mapping function into a CSV field getter: the caption is returned
 * unchanged, and each item's value is produced by applying the mapper to it.
 */
package com.syratec.csv;

import com.syratec.csv.interfaces.FieldValueGetter;

import java.util.Optional;
import java.util.function.Function;

public class SimpleFieldValueGetter<TItem> implements FieldValueGetter<TItem>{
	
	private final String csvCaption;
    private final Function<TItem, Object> mapper;

    
    @Override
    public String getCSVCaption() {
        return csvCaption;
    }


    @Override
    public String getFieldValue(TItem item) throws CSVGetValueException {
        // A null mapper result gives null rather than the string "null"; any other result becomes
        // its `toString()` text.
        return Optional.ofNullable(mapper.apply(item))
                .map(Object::toString)
                .orElse(null);
    }

    public SimpleFieldValueGetter(String csvCaption, Function<TItem, Object> mapper) {
        this.csvCaption = csvCaption;
        this.mapper = mapper;
    }



}
