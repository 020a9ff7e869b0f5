/*
 * Two checked exceptions, one for a missing unified communication and one for a missing field,
 * share one abstract base. A caller catches UniComException and passes a UniComExceptionVisitor to
 * accept. Accept calls back the visit overload that matches the concrete class, so each case is
 * handled without instanceof tests.
 */
package com.syratec.cc.interfaces;

/**
 * A unified communication, or one of its fields, does not exist. A UniComExceptionVisitor tells
 * the two apart.
 */
public abstract class UniComException extends Exception {

    private static final long serialVersionUID = 1L;

    protected UniComException(String message) {
        super(message);
    }

    /**
     * Each subclass implements this as visitor.visit(this), and the static type of this picks the
     * overload.
     */
    public abstract void accept(UniComExceptionVisitor visitor);

    public interface UniComExceptionVisitor {

        void visit(UniComNotFound e);

        void visit(UniComFieldNotFound e);
    }

    public static class UniComNotFound extends UniComException {

        private static final long serialVersionUID = 1L;

        private final Long uniComId;

        /**
         * The id goes into the message as text, so a null id reads as "null".
         */
        public UniComNotFound(Long uniComId) {
            super("Unified communication " + uniComId + " does not exist");
            this.uniComId = uniComId;
        }

        public Long getUniComId() {
            return uniComId;
        }

        @Override
        public void accept(UniComExceptionVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static class UniComFieldNotFound extends UniComException {

        private static final long serialVersionUID = 1L;

        private final Long fieldId;

        public UniComFieldNotFound(Long fieldId) {
            super("Unified communication field " + fieldId + " does not exist");
            this.fieldId = fieldId;
        }

        public Long getFieldId() {
            return fieldId;
        }

        @Override
        public void accept(UniComExceptionVisitor visitor) {
            visitor.visit(this);
        }
    }
}
