package com.syratec.csv;

/**
 * Converters between CSV text and typed values.
 */
public final class GenericValueConvertors {

    /**
     * Converts one type to and from CSV text.
     */
    public interface ValueConvertor<T> {

        T importValue(String text) throws CSVConvertException;

        String exportValue(T value);
    }

    /**
     * Whole numbers; blank text is null.
     */
    public static class LongValueConvertor implements ValueConvertor<Long> {

        @Override
        public Long importValue(String text) throws CSVConvertException {
            // Null, empty and whitespace-only text all import as null; null exports as empty text.
            if (text == null || text.trim().isEmpty()) {
                return null;
            }
            try {
                // Surrounding spaces are trimmed, so " 42 " imports as 42; text beyond the long
                // range fails as not a number.
                return Long.valueOf(text.trim());
            } catch (NumberFormatException e) {
                throw new CSVConvertException("not a number: \"" + text + "\"", e);
            }
        }

        @Override
        public String exportValue(Long value) {
            return value == null ? "" : value.toString();
        }
    }

    private GenericValueConvertors() {
    }
}
