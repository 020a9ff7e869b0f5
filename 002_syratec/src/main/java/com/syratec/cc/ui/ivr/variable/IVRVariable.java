/*
 * Base for entries in IVR variable lists, wrapping either a script Variable or a CAV value behind
 * one interface for type, value, description and access. Each entry carries a fixed Context set
 * through its subclass constructor. COMPARATOR sorts by context declaration order and then by
 * name, while compareTo sorts by name alone. The static Getters convert between the wrapped
 * objects and these entries in both directions.
 */
package com.syratec.cc.ui.ivr.variable;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.Variable;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.util.Comparator;

public abstract class IVRVariable implements Comparable<IVRVariable>, NamedObject {

    private static final Logger LOG = new Logger(IVRVariable.class);
    private static final NamedObjectComparator NAME_COMPARATOR = NamedObjectComparator.getInstance();

    public static final Comparator<IVRVariable> COMPARATOR = new Comparator<IVRVariable>() {

        @Override
        public int compare(IVRVariable o1, IVRVariable o2) {

            Context context1 = o1.getContext();
            Context context2 = o2.getContext();
            // When contexts match, name order decides; otherwise context order alone decides, so
            // every MODULE entry precedes any CAV_USER entry whatever their names.
            if (context1 == context2)
                return NAME_COMPARATOR.compare(o1, o2);
            else
                return Context.COMPARATOR.compare(context1, context2);
        }
    };

    public static final Getter<Variable, IVRVariable> SCRIPT_VAR_TO_IVRVAR = new Getter<Variable, IVRVariable>() {

        @Override
        public IVRVariable get(Variable variable) throws RuntimeException {
            return new IVR_Variable(variable);
        }
    };

    public static final Getter<CAVFullValue, IVRVariable> CAV_VAR_TO_IVRVAR = new Getter<CAVFullValue, IVRVariable>() {

        @Override
        public IVRVariable get(CAVFullValue variable) throws RuntimeException {
            return new CAV_Variable(variable);
        }
    };

    public static final Getter<IVRVariable, Variable> IVRVAR_TO_SCRIPT_VAR = new Getter<IVRVariable, Variable>() {

        @Override
        public Variable get(IVRVariable variable) throws RuntimeException {
            try {
                // Only IVR_Variable entries yield a script variable. Any other subclass fails the
                // cast, which is logged and mapped to null, so callers must expect null.
                return ((IVR_Variable) variable).getVariable();
            } catch (ClassCastException e) {
                LOG.error(e);
                return null;
            }
        }
    };

    public static final Getter<IVRVariable, CAVFullValue> IVRVAR_TO_CAV_VAR = new Getter<IVRVariable, CAVFullValue>() {

        @Override
        public CAVFullValue get(IVRVariable variable) throws RuntimeException {
            try {
                // Likewise, only CAV_Variable entries yield a CAV value; other entries give null
                // after the error is logged.
                return ((CAV_Variable) variable).getVariable();
            } catch (ClassCastException e) {
                LOG.error(e);
                return null;
            }
        }
    };

    private final Context context;

    public abstract Type getType();

    public abstract Value getValue();

    public abstract String getDescription();

    public abstract Boolean isReadOnly();

    public abstract boolean isSecure();

    public Context getContext() {
        return context;
    }

    /**
     * Both directions default to true unless a subclass overrides them.
     */
    public boolean isOutput() {
        return true;
    }

    public boolean isInput() {
        return true;
    }

    @Override
    public int compareTo(IVRVariable o) {
        // Natural order ignores context, so sorting with it can interleave contexts, unlike
        // COMPARATOR.
        return NAME_COMPARATOR.compare(this, o);
    }

    /**
     * Defaults to the displayed type; CAV_Variable narrows this to INTEGER for the error-code
     * variable.
     */
    public Type getAssignableType() {
        return getType();
    }

    protected IVRVariable(Context context) {
        this.context = context;
    }
}
