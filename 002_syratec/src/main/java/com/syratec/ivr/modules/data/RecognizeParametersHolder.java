/*
 * Exposes each recognition setting as an int getter and setter pair, which RecognizeParameters
 * reaches through the SetterGetter of each of its constants to read, write and range-check values.
 * isParameterActive lets an implementation report whether a given setting is in effect.
 */
package com.syratec.ivr.modules.data;

public interface RecognizeParametersHolder {

    public int getConfidenceTreshold();

    public void setConfidenceTreshold(int value);

    public int getMaxTimeToEnter();

    public void setMaxTimeToEnter(int value);

    public int getNoInputTimeout();

    public void setNoInputTimeout(int value);

    public int getSensitivity();

    public void setSensitivity(int value);

    public int getIncompleteTimeout();

    public void setIncompleteTimeout(int value);

    public int getCompleteTimeout();

    public void setCompleteTimeout(int value);

    public int getSwirecNbestListLength();

    public void setSwirecNbestListLength(int value);

    public boolean isParameterActive(RecognizeParameters.RecognizeParameter recognizeParameterType);

}
