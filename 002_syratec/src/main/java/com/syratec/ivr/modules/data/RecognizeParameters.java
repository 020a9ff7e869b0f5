/*
 * Declares the allowed range of each tunable recognition setting and checks a holder against those
 * ranges. Every RecognizeParameter constant carries an inclusive minimum and maximum plus a
 * SetterGetter that reads and writes its value on a RecognizeParametersHolder, so callers can
 * handle the settings generically by constant. The static validate walks all constants in
 * declaration order and throws a RecognizeParametersException naming the first one whose value
 * lies outside its range.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.ModuleDataException;
import com.syratec.util.SetterGetter;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

public class RecognizeParameters {

    /**
     * Bounds shared by the constants below; every range is inclusive at both ends.
     */
    public static final int MAX_N_BEST_LIST_LENGTH = 999;
    public static final int MIN_N_BEST_LIST_LENGTH = 0;
    public static final int MIN_TIMEOUT = 0;
    /**
     * 60*60*24 evaluates to 86400, the upper bound for all timeout-type constants.
     */
    public static final int MAX_TIMEOUT = 60*60*24;
    /**
     * Used as the lower bound for the two settings that may be switched off, so -1 passes
     * validation there while -2 fails.
     */
    public static final int DISABLE_TIMEOUT = -1;
    public static final int MAX_PERCENT = 100;
    public static final int MIN_PERCENT = 0;

    /**
     * Each constant is written to and read from XML under its own name, as given by its
     * XmlEnumValue.
     */
    @XmlType(name = "recognize-parameters")
    @XmlEnum
    public static enum RecognizeParameter {

        @XmlEnumValue("NBEST_LIST_LENGTH")
        NBEST_LIST_LENGTH(MIN_N_BEST_LIST_LENGTH, MAX_N_BEST_LIST_LENGTH, new SetterGetter<RecognizeParametersHolder, Integer>() {
            @Override
            public Integer get(RecognizeParametersHolder dataHolder) {
                return dataHolder.getSwirecNbestListLength();
            }

            @Override
            public void set(RecognizeParametersHolder dataHolder, Integer value) {
                dataHolder.setSwirecNbestListLength(value);
            }
        }),

        @XmlEnumValue("COMPLETE_TIMEOUT")
        COMPLETE_TIMEOUT(MIN_TIMEOUT, MAX_TIMEOUT, new SetterGetter<RecognizeParametersHolder, Integer>() {
            @Override
            public Integer get(RecognizeParametersHolder dataHolder) {
                return dataHolder.getCompleteTimeout();
            }

            @Override
            public void set(RecognizeParametersHolder dataHolder, Integer value) {
                dataHolder.setCompleteTimeout(value);
            }
        }),

        @XmlEnumValue("INCOMPLETE_TIMEOUT")
        INCOMPLETE_TIMEOUT(MIN_TIMEOUT, MAX_TIMEOUT, new SetterGetter<RecognizeParametersHolder, Integer>() {
            @Override
            public Integer get(RecognizeParametersHolder dataHolder) {
                return dataHolder.getIncompleteTimeout();
            }

            @Override
            public void set(RecognizeParametersHolder dataHolder, Integer value) {
                dataHolder.setIncompleteTimeout(value);
            }
        }),

        /**
         * Unlike the complete and incomplete timeouts, this one accepts DISABLE_TIMEOUT as well as
         * 0 to 86400.
         */
        @XmlEnumValue("NO_INPUT_TIMEOUT")
        NO_INPUT_TIMEOUT(DISABLE_TIMEOUT, MAX_TIMEOUT, new SetterGetter<RecognizeParametersHolder, Integer>() {
            @Override
            public Integer get(RecognizeParametersHolder dataHolder) {
                return dataHolder.getNoInputTimeout();
            }

            @Override
            public void set(RecognizeParametersHolder dataHolder, Integer value) {
                dataHolder.setNoInputTimeout(value);
            }
        }),

        /**
         * A value of 100 passes; 101 or -1 fails.
         */
        @XmlEnumValue("CONFIDENCE_TRESHOLD")
        CONFIDENCE_TRESHOLD(MIN_PERCENT, MAX_PERCENT, new SetterGetter<RecognizeParametersHolder, Integer>() {
            @Override
            public Integer get(RecognizeParametersHolder dataHolder) {
                return dataHolder.getConfidenceTreshold();
            }

            @Override
            public void set(RecognizeParametersHolder dataHolder, Integer value) {
                dataHolder.setConfidenceTreshold(value);
            }
        }),

        @XmlEnumValue("SENSITIVITY")
        SENSITIVITY(MIN_PERCENT, MAX_PERCENT, new SetterGetter<RecognizeParametersHolder, Integer>() {
            @Override
            public Integer get(RecognizeParametersHolder dataHolder) {
                return dataHolder.getSensitivity();
            }

            @Override
            public void set(RecognizeParametersHolder dataHolder, Integer value) {
                dataHolder.setSensitivity(value);
            }
        }),

        @XmlEnumValue("MAX_TIME_TO_ENTER")
        MAX_TIME_TO_ENTER(DISABLE_TIMEOUT, MAX_TIMEOUT, new SetterGetter<RecognizeParametersHolder, Integer>() {
            @Override
            public Integer get(RecognizeParametersHolder dataHolder) {
                return dataHolder.getMaxTimeToEnter();
            }

            @Override
            public void set(RecognizeParametersHolder dataHolder, Integer value) {
                dataHolder.setMaxTimeToEnter(value);
            }
        });

        int minValue;
        int maxValue;
        /**
         * Bridges the constant to the holder accessor it names, so getHolderValue, setHolderValue
         * and validate never call holder methods directly.
         */
        SetterGetter<RecognizeParametersHolder, Integer> recognizeHolderSetterGetter;

        private RecognizeParameter(int minValue, int maxValue, SetterGetter<RecognizeParametersHolder, Integer> recognizeHolderSetterGetter) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.recognizeHolderSetterGetter = recognizeHolderSetterGetter;
        }

        public int getMinValue() {
            return minValue;
        }

        public int getMaxValue() {
            return maxValue;
        }

        /**
         * The Integer from the SetterGetter is unboxed to int here.
         */
        public int getHolderValue(RecognizeParametersHolder dataHolder) {
            return recognizeHolderSetterGetter.get(dataHolder);
        }

        /**
         * Stores without checking the range; call validate afterwards to enforce it.
         */
        public void setHolderValue(RecognizeParametersHolder dataHolder, Integer value) {
            recognizeHolderSetterGetter.set(dataHolder, value);
        }

        /**
         * Reads the current value through the SetterGetter and throws when it falls outside
         * minValue to maxValue; for example SENSITIVITY at 100 passes and at 101 throws.
         */
        public void validate(RecognizeParametersHolder dataHolder) throws RecognizeParametersException {
            int dataValue = recognizeHolderSetterGetter.get(dataHolder);
            if ((dataValue < minValue) || (dataValue > maxValue)) {
                throw new RecognizeParametersException(this);
            }
        }
    }

    /**
     * Checks every constant, whatever the holder's isParameterActive reports, and stops at the
     * first failure, so at most one bad setting is reported per call.
     */
    public static void validate(RecognizeParametersHolder dataHolder) throws RecognizeParametersException {
        for (RecognizeParameter parameterType : RecognizeParameter.values()) {
            parameterType.validate(dataHolder);
        }
    }

    /**
     * Carries the failing constant so callers can report which setting is wrong and look up its
     * limits through getMinValue and getMaxValue.
     */
    public static class RecognizeParametersException extends ModuleDataException {

        private final RecognizeParameter parameter;

        public RecognizeParametersException(RecognizeParameter parameter) {
            this.parameter = parameter;
        }

        public RecognizeParameter getParameter() {
            return parameter;
        }
    }
}
