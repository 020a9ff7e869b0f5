/*
 * Dialog model for one recording file-name part. It starts from the given part's type and value,
 * lets the dialog change both with notifications, and createNewValue validates the value and
 * builds a new RecordingFileNamePart. Only Constant parts take typed text (see isTextEnabled);
 * other types carry their value into the new part without checks.
 */
package com.syratec.cc.ui.admin.config.export;

import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.cc.ui.admin.ObjectNameValidator;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.util.Collections;

import org.apache.commons.lang.StringUtils;

public class FileNameModel extends AbstractValueDialogModel<RecordingFileNamePart> {
    private static final Logger LOG = new Logger(FileNameModel.class);

    private RecordingPathMatterId type;
    private String stringValue;

    protected FileNameModel(RecordingFileNamePart oldValue) {
        super(oldValue, LOG);
        this.type = oldValue.getType();
        this.stringValue = oldValue.getValue();
    }

    @Override
    protected RecordingFileNamePart createNewValue() throws ModelException {
        checkStringValue();
        return new RecordingFileNamePart(type, stringValue);
    }

    /**
     * Enum values compare by identity, so selecting the current type again does not notify.
     */
    public void setType(RecordingPathMatterId type) {
        LOG.entering("setType", new Object[]{type});
        if (type == this.type)
            return;
        this.type = type;
        notifyListeners();

    }

    public RecordingPathMatterId getType() {
        return type;
    }

    /**
     * Notifies only on a change, with null handled on both sides: null to null returns early,
     * while "x" to null passes both checks and is stored.
     */
    public void setStringValue(String value) {
        LOG.entering("setStringValue", new Object[]{value});
        if (value != null && value.equals(stringValue))
            return;

        if (value == null && stringValue == null) {
            return;
        }

        stringValue = value;
        notifyListeners();

    }

    public String getStringValue() {
        return stringValue;
    }

    public boolean isTextEnabled() {
        return type == RecordingPathMatterId.Constant;
    }

    /**
     * Only Constant parts are checked. Null or empty text fails with WARN_EMPTY_VALUE. Other
     * non-blank text must pass the default name validator against an empty list of existing names,
     * and a KnownException is rethrown as a ModelException with the same message. Whitespace-only
     * text is not sent to the validator.
     */
    private void checkStringValue() throws ModelException {
        if (type == RecordingPathMatterId.Constant) {
            if (StringUtils.isEmpty(stringValue)) {
                throw new ModelException(Messages.WARN_EMPTY_VALUE);
            }

            if (!StringUtils.isBlank(stringValue)) {
                try {
                    ObjectNameValidator.DEFAULT_VALIDATOR.validate(stringValue, Collections.emptyList());
                } catch (KnownException e) {
                    throw new ModelException(e.getMessage());
                }
            }
        }
    }

}
