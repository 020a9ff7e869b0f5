/*
 * Checks the argument lists of built-in functions before they run. getFunctionValidator picks a
 * validator by function name. Each subclass first demands an exact operand count. It then walks
 * the operands and the validateNeeded flags in step, and checks only the positions whose flag is
 * true: non-null, exact value class, then any extra rule of that function. validateAllParameters
 * sets every flag to true, while the base class accepts anything.
 */
package com.syratec.ivr.variables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Base validator, returned for a null name or for names without a dedicated subclass; subclasses
 * override only validateParameters and reuse the check helpers.
 */
public class FunctionValidator {

    /**
     * Accepts any operands. validateNeeded holds one flag per operand, in the collection's
     * iteration order, and a false flag skips every check for that position.
     */
    public void validateParameters(Collection<Value> operands, List<Boolean> validateNeeded) throws FunctionArgsException, VariableException {
    }

    public void validateAllParameters(Collection<Value> operands) throws FunctionArgsException, VariableException {
        // With three operands this builds [true, true, true], so each position is checked by the
        // subclass.
        List<Boolean> validateNeeded = new ArrayList<>(operands.size());
        for (int i = 0; i < operands.size(); i++) {
            validateNeeded.add(true);
        }
        validateParameters(operands, validateNeeded);
    }

    public void validateType(Value value, Class<? extends Value> type) throws VariableException{
        // The class must be exactly equal, so a subclass of the expected type is rejected. The
        // message names the runtime validator class and the actual class found.
        if (!value.getClass().equals(type)) {
            throw new OperationException("function + " + this.getClass().getSimpleName() + " has expected '" + type.getSimpleName() + "' argument type: " + value.getClass().getSimpleName());
        }
    }

    /**
     * argIndex is the zero-based position reported back through the exception.
     */
    public void validateNotNull(Value value, int argIndex) throws FunctionArgsException.NullArgsException {
        if (value == null) {
            throw new FunctionArgsException.NullArgsException(argIndex);
        }
    }

    public static class StrLen extends FunctionValidator {

        @Override
        public void validateParameters(Collection<Value> operands, List<Boolean> validateNeeded) throws FunctionArgsException, VariableException {
            // The flag list must match the operand count as well, so one operand with two flags is
            // also rejected.
            if (operands.size() != 1 || validateNeeded.size() != 1) {
                throw new OperationException("Unexpected count (" + operands.size() + ") of arguments for StrLen FUNCTION");
            }

            Iterator<Value> valueI = operands.iterator();
            Iterator<Boolean> validateI = validateNeeded.iterator();

            Value value = valueI.next();
            // When the flag is false the value is not checked at all, not even for null.
            if (validateI.next()) {
                validateNotNull(value, 0);
                validateType(value, StringValue.class);
            }
        }

    }

    /**
     * Shared by both Left and Right (see getFunctionValidator). It expects a string followed by a
     * non-negative integer.
     */
    public static class LeftRight extends FunctionValidator {

        @Override
        public void validateParameters(Collection<Value> operands, List<Boolean> validateNeeded) throws FunctionArgsException, VariableException {
            if (operands.size() != 2 || validateNeeded.size() != 2) {
                throw new OperationException("Unexpected count (" + operands.size() + ") of arguments for \"" + this.getClass().getSimpleName() + "\" FUNCTION");
            }

            Iterator<Value> valueI = operands.iterator();
            Iterator<Boolean> validateI = validateNeeded.iterator();

            // check first string argument
            Value value = valueI.next();
            if (validateI.next()) {
                validateNotNull(value, 0);
                validateType(value, StringValue.class);
            }

            // check second int argument
            value = valueI.next();
            if (validateI.next()) {
                validateNotNull(value, 1);
                validateType(value, IntegerValue.class);
                // The cast is safe here because validateType has just required exactly
                // IntegerValue. Zero passes, while -1 fails with index 1.
                if (((IntegerValue) value).getValue() < 0)
                    throw new FunctionArgsException.NegativeArgException(1);
            }
        }

    }

    /**
     * Expects a string and two integers. Only the third integer is checked for sign, so a negative
     * second integer passes.
     */
    public static class SubString extends FunctionValidator {

        @Override
        public void validateParameters(Collection<Value> operands, List<Boolean> validateNeeded) throws FunctionArgsException, VariableException {
            if (operands.size() != 3 || validateNeeded.size() != 3) {
                throw new OperationException("Unexpected count (" + operands.size() + ") of arguments for \"" + this.getClass().getSimpleName() + "\" FUNCTION");
            }

            Iterator<Value> valueI = operands.iterator();
            Iterator<Boolean> validateI = validateNeeded.iterator();

            // check first string argument
            Value value = valueI.next();
            if (validateI.next()) {
                validateNotNull(value, 0);
                validateType(value, StringValue.class);
            }

            // check second int argument
            value = valueI.next();
            if (validateI.next()) {
                validateNotNull(value, 1);
                validateType(value, IntegerValue.class);
            }

            // check third int argument
            value = valueI.next();
            if (validateI.next()) {
                validateNotNull(value, 2);
                validateType(value, IntegerValue.class);
                // Zero is accepted, and only values below zero raise NegativeArgException for
                // position 2.
                if (((IntegerValue) value).getValue() < 0)
                    throw new FunctionArgsException.NegativeArgException(2);
            }

        }

    }

    /**
     * Expects two strings and places no further limit on their contents.
     */
    public static class Locate extends FunctionValidator {

        @Override
        public void validateParameters(Collection<Value> operands, List<Boolean> validateNeeded) throws FunctionArgsException, VariableException {
            if (operands.size() != 2 || validateNeeded.size() != 2) {
                throw new OperationException("Unexpected count (" + operands.size() + ") of arguments for \"" + this.getClass().getSimpleName() + "\" FUNCTION");
            }

            Iterator<Value> valueI = operands.iterator();
            Iterator<Boolean> validateI = validateNeeded.iterator();

            // check first string argument
            Value value = valueI.next();
            if (validateI.next()) {
                validateNotNull(value, 0);
                validateType(value, StringValue.class);
            }

            // check second string argument
            value = valueI.next();
            if (validateI.next()) {
                validateNotNull(value, 1);
                validateType(value, StringValue.class);
            }

        }

    }

    /**
     * Expects a string, an integer and a non-empty string, in that order.
     */
    public static class Pad extends FunctionValidator {

        @Override
        public void validateParameters(Collection<Value> operands, List<Boolean> validateNeeded) throws FunctionArgsException, VariableException {
            if (operands.size() != 3 || validateNeeded.size() != 3) {
                throw new OperationException("Unexpected count (" + operands.size() + ") of arguments for \"" + this.getClass().getSimpleName() + "\" FUNCTION");
            }

            Iterator<Value> valueI = operands.iterator();
            Iterator<Boolean> validateI = validateNeeded.iterator();

            // check first string argument
            Value value = valueI.next();
            if (validateI.next()) {
                validateNotNull(value, 0);
                validateType(value, StringValue.class);
            }

            // check second int argument
            value = valueI.next();
            if (validateI.next()) {
                validateNotNull(value, 1);
                validateType(value, IntegerValue.class);
            }

            // check third string argument
            value = valueI.next();
            if (validateI.next()) {
                validateNotNull(value, 2);
                validateType(value, StringValue.class);
                // A third argument of length zero is rejected. Any string of length one or more
                // passes.
                if (((StringValue) value).getValue().length() == 0)
                    throw new FunctionArgsException.EmptyStringArgException(2);
            }

        }

    }

    /**
     * Takes no operands. validateNeeded is never read, and a wrong count raises
     * FunctionArgsException with index 0 instead of OperationException.
     */
    public static class RandomFunc extends FunctionValidator {

        @Override
        public void validateParameters(Collection<Value> operands, List<Boolean> validateNeeded) throws FunctionArgsException, VariableException {
            if (operands.size() != 0) {
                throw new FunctionArgsException(0, "Unexpected count (" + operands.size() + ") of arguments for \"" + this.getClass().getSimpleName() + "\" FUNCTION");
            }
        }

    }

    /**
     * Expects exactly one string operand.
     */
    public static class ToBase64 extends FunctionValidator {

        @Override
        public void validateParameters(Collection<Value> operands, List<Boolean> validateNeeded) throws FunctionArgsException, VariableException {
            if (operands.size() != 1 || validateNeeded.size() != 1) {
                throw new OperationException("Unexpected count (" + operands.size() + ") of arguments for \"" + this.getClass().getSimpleName() + "\" FUNCTION");
            }

            Value value = operands.iterator().next();
            Boolean isNeeded = validateNeeded.iterator().next();
            if (isNeeded) {
                validateNotNull(value, 0);
                validateType(value, StringValue.class);
            }
        }

    }

    /**
     * Same single-string rule as ToBase64. The string's content is not inspected here.
     */
    public static class FromBase64 extends FunctionValidator {

        @Override
        public void validateParameters(Collection<Value> operands, List<Boolean> validateNeeded) throws FunctionArgsException, VariableException {
            if (operands.size() != 1 || validateNeeded.size() != 1) {
                throw new OperationException("Unexpected count (" + operands.size() + ") of arguments for \"" + this.getClass().getSimpleName() + "\" FUNCTION");
            }

            Value value = operands.iterator().next();
            Boolean isNeeded = validateNeeded.iterator().next();
            if (isNeeded) {
                validateNotNull(value, 0);
                validateType(value, StringValue.class);
            }
        }

    }

    /**
     * Expects an algorithm name known to HashAlgorithmSet, then a string of data.
     */
    public static class HashBytes extends FunctionValidator {

        @Override
        public void validateParameters(Collection<Value> operands, List<Boolean> validateNeeded) throws FunctionArgsException, VariableException {
            if (operands.size() != 2 || validateNeeded.size() != 2) {
                throw new OperationException("Unexpected count (" + operands.size() + ") of arguments for \"" + this.getClass().getSimpleName() + "\" FUNCTION");
            }

            Iterator<Value> valueI = operands.iterator();
            Iterator<Boolean> validateI = validateNeeded.iterator();

            Value value = valueI.next();
            if (validateI.next()) {
                validateNotNull(value, 0);
                validateType(value, StringValue.class);
                String algName = ((StringValue) value).getValue();
                // For example, "sha_256" normalises to "sha-256" and matches SHA_256. "sha-1"
                // matches nothing, because the constant's name is "SHA1".
                if (getAcceptableAlgorithm(algName) == null) {
                    throw new FunctionArgsException.UnsupportedHashAlgorithmException(0);
                }
            }
            value = valueI.next();
            if (validateI.next()) {
                validateNotNull(value, 1);
                validateType(value, StringValue.class);
            }
        }

        /**
         * Uses the same matching as HashAlgorithmSet.getAcceptableAlgorithm: underscores become
         * hyphens, case is ignored, and null means there is no match.
         */
        private HashAlgorithmSet getAcceptableAlgorithm(String name) {
            for (HashAlgorithmSet alg : HashAlgorithmSet.values()) {
                String correctedName = name.replaceAll("_", "-").toLowerCase();
                if (alg.getAlgorithmName().toLowerCase().equals(correctedName)) {
                    return alg;
                }
            }
            return null;
        }
    }

    /**
     * Expects one string that names a recording file. Only the operand count is checked up front,
     * and validateNeeded must still hold a first flag for next() to read.
     */
    public static class WavToBase64 extends FunctionValidator {

        @Override
        public void validateParameters(Collection<Value> operands, List<Boolean> validateNeeded) throws FunctionArgsException, VariableException {
            if (operands.size() != 1) {
                throw new OperationException("Function WAV2BASE64 must have one argument, size=" + operands.size());
            }

            Iterator<Value> iterator = operands.iterator();
            Iterator<Boolean> validateI = validateNeeded.iterator();

            Value value = iterator.next();
            if (validateI.next()) {
                validateNotNull(value, 0);
                validateType(value, StringValue.class);
                StringValue strValue = (StringValue) value;
                // The || short-circuits, so getFileNameType is compared only when the string is a
                // file name. The message reports whatever type that returns.
                if (!strValue.isFileName() || !strValue.getFileNameType().equals(StringValue.FileNameType.RECORDING)) {
                    throw new OperationException("Function WAV2BASE64 argument must be RECORDING File, but type is " + strValue.getFileNameType());
                }
            }
        }
    }

    /**
     * Returns a new validator on every call, and both Left and Right map to LeftRight. A null name
     * or any unlisted name gets the base validator, which accepts any operands.
     */
    public static FunctionValidator getFunctionValidator(FunctionUtils.UniqueFunctionName name) {
        if (name == null) {
            return new FunctionValidator();
        }
        switch (name) {
            case StrLen:
                return new StrLen();
            case Left:
                return new LeftRight();
            case Right:
                return new LeftRight();
            case SubString:
                return new SubString();
            case Locate:
                return new Locate();
            case RandomFunc:
                return new RandomFunc();
            case Pad:
                return new Pad();
            case ToBase64:
                return new ToBase64();
            case FromBase64:
                return new FromBase64();
            case HashBytes:
                return new HashBytes();
            case WAVToBase64:
                return new WavToBase64();
            default:
                return new FunctionValidator();
        }
    }

}
