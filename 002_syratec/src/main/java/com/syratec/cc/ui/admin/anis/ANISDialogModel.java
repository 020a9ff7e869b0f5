/*
 * Holds the editable ANI and DID ANI of one pair, seeded from the old value, and turns them into a
 * checked new pair. The setters store the typed text and notify listeners. createNewValue filters
 * both strings with the number format, checks each one, and throws ModelException with a user
 * message at the first problem. A DID ANI is optional unless the filtered ANI is toll-free, and a
 * DID ANI that is given must not itself be toll-free.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.cc.interfaces.InvalidANIFormatException;
import com.syratec.cc.interfaces.InvalidANINumberException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;

public class ANISDialogModel extends AbstractValueDialogModel<Pair<String, String>> {
    private static final Logger LOG = new Logger(ANISDialogModel.class);
    private String ani;
    private String didAni;
    /**
     * Number format used for filtering, checking and toll-free tests, and for choosing the E.164
     * or plain rule text in error messages.
     */
    private final PhoneUtils.NumberFormat nf;

    public ANISDialogModel(Pair<String, String> oldValue, PhoneUtils.NumberFormat nf) {
        super(oldValue);
        LOG.entering("<init>", new Object[]{oldValue});
        this.ani = oldValue.first;
        this.didAni = oldValue.second;
        this.nf = nf;
    }

    protected Pair<String, String> createNewValue() throws ModelException {
        LOG.entering("createNewValue", new Object[0]);
        // The checks run on the filtered text, but the error messages quote the raw field as the
        // user typed it.
        String filteredANI = PhoneUtils.Ani.filter(this.ani, this.nf);

        try {
            PhoneUtils.Ani.check(filteredANI, this.nf);
        } catch (InvalidANINumberException e) {
            throw new ModelException(MessageFormat.format(MessageConstants.MSG_ENTERED_INVALID_ANI, ani) + "." + "\n" + (nf.isE164() ? Messages.TEXT_PHONE_RULE_DESCRIPTION_INT_DOMAINS : Messages.TEXT_PHONE_RULE_DESCRIPTION_ANI));
        } catch (InvalidANIFormatException e) {
            throw new ModelException(MessageFormat.format(MessageConstants.MSG_ENTERED_INVALID_ANI, ani) + ". " + com.syratec.cc.ui.i18n.admin.Messages.ERR_NUMBER_RESERVED);
        } catch (com.syratec.cc.interfaces.InvalidANIException e) {
            // Any other ANI problem gives only the base message, without a rule explanation.
            throw new ModelException(MessageFormat.format(MessageConstants.MSG_ENTERED_INVALID_ANI, ani));
        }


        // The DID ANI is filtered the same way; a blank result skips its checks and goes into the
        // returned pair as it is.
        String number = PhoneUtils.Ani.filter(this.didAni, this.nf);
        if (!StrUtils.isBlank(number)) {
            try {
                PhoneUtils.Ani.check(number, this.nf);
            } catch (InvalidANINumberException e) {
                throw new ModelException(MessageFormat.format(MessageConstants.MSG_ENTERED_INVALID_ANI, didAni) + "." + "\n" + (nf.isE164() ? Messages.TEXT_PHONE_RULE_DESCRIPTION_INT_DOMAINS : Messages.TEXT_PHONE_RULE_DESCRIPTION_ANI));
            } catch (InvalidANIFormatException e) {
                throw new ModelException(MessageFormat.format(MessageConstants.MSG_ENTERED_INVALID_ANI, didAni) + ". " + com.syratec.cc.ui.i18n.admin.Messages.ERR_NUMBER_RESERVED);
            } catch (com.syratec.cc.interfaces.InvalidANIException e) {
                throw new ModelException(MessageFormat.format(MessageConstants.MSG_ENTERED_INVALID_ANI, didAni));
            }

            // A DID ANI must not be toll-free; report the toll-free prefixes to avoid
            if (PhoneUtils.Ani.isTollFree(number, nf)) {
                Vector<String> prefixes = new Vector(PhoneUtils.getTollFreePrefixes());
                // Sorted so the message lists the prefixes in order; for example, prefixes
                // {"9","1"} are shown as "1, 9".
                Collections.sort(prefixes);

                throw new ModelException(MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_DID_ANI_INVALID_PREFIXES, StringUtils.join(prefixes, ", ")));
            }


        } else if (this.isDidAniRequired()) {
            throw new ModelException(com.syratec.cc.ui.i18n.admin.Messages.ERR_ANI_REQUIRES_DID_ANI);
        }

        // Returns the filtered values, not the raw text kept in the fields.
        return new Pair<String, String>(filteredANI, number);
    }

    public String getAni() {
        return this.ani;
    }

    public void setAni(String ani) {
        LOG.entering("setAni", new Object[]{ani});
        // Listeners are notified even when the value has not changed.
        if (!ani.equals(this.ani)) {
            this.ani = ani;
        }

        this.notifyListeners();
    }

    public String getDidAni() {
        return this.didAni;
    }

    public void setDidAni(String didAni) {
        LOG.entering("setDidAni", new Object[]{didAni});
        if (!didAni.equals(this.didAni)) {
            this.didAni = didAni;
        }

        this.notifyListeners();
    }

    // A toll-free ANI needs a separate DID ANI
    public boolean isDidAniRequired() {
        // A blank filtered ANI never requires a DID ANI; otherwise the result is the toll-free
        // test on the filtered number.
        String number = PhoneUtils.Ani.filter(this.ani, this.nf);
        return StrUtils.isBlank(number) ? false : PhoneUtils.Ani.isTollFree(number, nf);
    }
    

    public PhoneUtils.NumberFormat getNumberFormat() {
        return this.nf;
    }
}
