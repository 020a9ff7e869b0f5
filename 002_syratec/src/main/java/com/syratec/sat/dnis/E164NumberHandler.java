package com.syratec.sat.dnis;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.inf.interfaces.DNISInfoLocal;
import com.syratec.inf.interfaces.DNISLocal;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Keeps the E.164 form of a DNIS in its number information: numbers are stored in the North
 * American form unless they start with a plus, and a DNIS without an Account has no E.164 number.
 */
@Name("e164NumberHandler")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class E164NumberHandler {

    /**
     * The format applied to numbers that do not start with a plus.
     */
    private static final PhoneUtils.NumberFormat NORTH_AMERICAN_FORMAT =
            new PhoneUtils.NumberFormat(true, "1", "011", "1", false);

    public void updateE164Number(DNISLocal dnis) {
        DNISInfoLocal info = dnis.getDNISInfo();
        if (info == null) {
            return;
        }
        // Without an Account, the stored E.164 number is cleared rather than left as it was.
        info.setE164Number(dnis.getPartition() == null ? null : toE164(dnis.getName()));
    }

    static String toE164(String number) {
        // Null and empty numbers have no E.164 form.
        if (number == null || number.isEmpty()) {
            return null;
        }
        if (number.startsWith("+")) {
            return number;
        }
        // A leading plus is prefixed to whatever the conversion returns.
        return "+" + PhoneUtils.localizedToE164Try(number, NORTH_AMERICAN_FORMAT);
    }
}
