/*
 * Callback reporting the ResultCause of a play-tone operation through OperationListener.
 */
package com.syratec.telecom.async;

import com.syratec.telecom.ResultCause;
import com.syratec.telecom.interfaces.OperationListener;

public interface PlayToneOperationListener extends OperationListener {
    void onPlayToneResult(ResultCause cause);
}
