/*
 * Exception that the iterator dialog model throws when the module chosen as the data set cannot
 * produce data.
 */
package com.syratec.cc.ui.ivr.modules.iterator;

import com.syratec.ui.mvc.ModelException;

class DataSetModuleException extends ModelException {
}
