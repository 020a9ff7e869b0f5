/*
 * Collects, for each object type, what a reconfiguration should do with dependent objects: check
 * them, remove them, or move them to a new owner. Operations are built only through the make
 * factories, which validate their arguments, and are stored in a map where a later add for the
 * same type replaces the earlier one. Callers query through the static helpers, which treat a
 * missing container or a missing entry as CHECK.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ReconfigOperations implements Serializable {

    public enum OperationType {
        CHECK,
        MOVE,
        REMOVE
    }

    public enum ObjectType {
        CALLBACK
    }

    public static class Operation implements Serializable {
        private final ObjectType objectType;
        private final OperationType operationType;
        /**
         * Zero for CHECK and REMOVE; MOVE requires a non-zero owner.
         */
        private final long newOwnerId;

        private Operation(ObjectType objectType, OperationType operationType, long newOwnerId) {
            this.objectType = objectType;
            this.operationType = operationType;
            this.newOwnerId = newOwnerId;
        }

        public ObjectType getObjectType() {
            return objectType;
        }

        public OperationType getOperationType() {
            return operationType;
        }

        public Long getNewOwnerId() {
            return newOwnerId;
        }

        public static Operation makeCheckOperation(ObjectType objectType) {
            if (objectType == null) {
                throw new IllegalArgumentException("objectType=" + objectType);
            }

            return new Operation(objectType, OperationType.CHECK, 0L);
        }

        public static Operation makeRemoveOperation(ObjectType objectType) {
            if (objectType == null) {
                throw new IllegalArgumentException("objectType=" + objectType);
            }

            return new Operation(objectType, OperationType.REMOVE, 0L);
        }

        /**
         * newOwnerId is unboxed for the comparison, so null throws NullPointerException rather
         * than IllegalArgumentException; 0 is rejected, and a negative id is accepted.
         */
        public static Operation makeMoveOperation(ObjectType objectType, Long newOwnerId) {
            if (objectType == null || newOwnerId == 0L) {
                throw new IllegalArgumentException("objectType=" + objectType + " newOwnerId=" + newOwnerId);
            }

            return new Operation(objectType, OperationType.MOVE, newOwnerId);
        }
    }

    /**
     * Keyed by object type, so it holds at most one operation per type, currently only CALLBACK.
     */
    private Map<ObjectType, Operation> operations;

    public ReconfigOperations() {
        operations = new HashMap<>();
    }

    /**
     * Replaces any operation already stored for the same object type and returns it, or null if
     * there was none.
     */
    public Operation add(Operation operation) {
        return operations.put(operation.getObjectType(), operation);
    }

    /**
     * Matches by object type only, so a MOVE passed in also removes a stored REMOVE for that type.
     */
    public Operation remove(Operation operation) {
        return operations.remove(operation.getObjectType());
    }

    /**
     * Never meets a null operation, because getOperation falls back to CHECK; with a null
     * container this returns true.
     */
    public static boolean isCheckOperation(ReconfigOperations reconfigOperations, ObjectType objectType) {
        Operation op = getOperation(reconfigOperations, objectType);
        return op.getOperationType().equals(OperationType.CHECK);
    }

    public static boolean isRemoveOperation(ReconfigOperations reconfigOperations, ObjectType objectType) {
        Operation op = getOperation(reconfigOperations, objectType);
        return op.getOperationType().equals(OperationType.REMOVE);
    }

    public static boolean isMoveOperation(ReconfigOperations reconfigOperations, ObjectType objectType) {
        Operation op = getOperation(reconfigOperations, objectType);
        return op.getOperationType().equals(OperationType.MOVE);
    }

    /**
     * Both the null container and the missing entry yield a fresh CHECK; a null objectType on that
     * path throws IllegalArgumentException from makeCheckOperation.
     */
    public static Operation getOperation(ReconfigOperations reconfigOperations, ObjectType objectType) {
        if (reconfigOperations == null || reconfigOperations.operations.get(objectType) == null) {
            return Operation.makeCheckOperation(objectType);
        } else {
            return reconfigOperations.operations.get(objectType);
        }
    }
}
