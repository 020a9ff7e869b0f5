/*
 * Narrows ValueSelectionModel to disposition values, for DispositionSelectionController.
 */
package com.syratec.cc.ui.admin.dispositions;

import com.syratec.cc.interfaces.PDDispositionValue;
import com.syratec.cc.ui.ValueSelectionModel;

public interface DispositionSelectionModel extends ValueSelectionModel<PDDispositionValue> {

}
