/*
 * Wraps either a call variable value or a recording path enum constant behind one serializable
 * type that has an id, so both kinds can be listed and mapped together. Callers build instances
 * through the two static factories. They branch on the kind with accept, which calls the matching
 * Visitor method rather than using instanceof checks.
 */
package com.syratec.ws.admin.rest.api.export.recordings.variables.domain;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.inf.interfaces.IdObject;

import java.io.Serializable;

import lombok.Value;

public interface ExportVariableDomainValue extends IdObject<Long>, Serializable {

    static ExportVariableDomainValue cav(CAVFullValue cav) {
        return new CallVariable(cav);
    }

    static ExportVariableDomainValue recordingVar(RecordingPathMatterId recordingVariable) {
        return new RecordingVariable(recordingVariable);
    }

    <T> T accept(Visitor<T> visitor);

    /**
     * Has one method per variant, so a new variant means a new method here, and every existing
     * visitor then fails to compile until it handles it.
     */
    interface Visitor<T> {
        T visitCav(CallVariable callVariable);
        T visitRecordingVar(RecordingVariable recordingVariable);
    }

    /**
     * Lombok makes the field private and final and generates the getter, equals, hashCode,
     * toString and the all-args constructor that the factory calls.
     */
    @Value
    class CallVariable implements ExportVariableDomainValue {

        private static final long serialVersionUID = 5706166374320373725L;

        private final CAVFullValue callVariable;

        @Override
        public Long getId() {
            return callVariable.getId();
        }

        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitCav(this);
        }
    }

    @Value
    class RecordingVariable implements ExportVariableDomainValue {

        private static final long serialVersionUID = -8577767573190590707L;

        private final RecordingPathMatterId recordingVariable;

        // Recording variables get non-positive ids so they never clash with call variable ids
        @Override
        public Long getId() {
            // ordinal() is an int, and multiplying by -1L widens it to long before negating; for
            // example, ordinal 3 gives id -3.
            return recordingVariable.ordinal() * -1L;
        }

        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitRecordingVar(this);
        }
    }
}
