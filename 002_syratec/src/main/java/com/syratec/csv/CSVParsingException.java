package com.syratec.csv;

/**
 * A CSV value could not be produced or understood; the line number tells where, once set.
 */
public class CSVParsingException extends CSVException {

    private static final long serialVersionUID = 1L;

    /**
     * Stays -1 until setLine is called; getMessage adds the prefix only for 0 or more.
     */
    private int line = -1;

    public CSVParsingException(String message) {
        super(message);
    }

    public CSVParsingException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The 1-based line of the failing record, or -1 when unknown.
     */
    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    @Override
    public String getMessage() {
        return line < 0 ? super.getMessage() : "line " + line + ": " + super.getMessage();
    }
}
