package com.syratec.ivr.version;

import com.syratec.util.Logger;

/**
 * One update of the IVR script format: corrects a loaded object of the target class, written in
 * an older version, to the current one. The loader picks correctors by the exact class of the
 * object (see IvrLoadVersionController).
 *
 * @param <T> the class of the objects this corrector changes
 */
public abstract class VersionCorrector<T> {

    private static final Logger LOG = new Logger(VersionCorrector.class);

    private final Class<T> targetClass;
    private final boolean logCorrections;

    /**
     * @param targetClass    the exact class of the objects to correct
     * @param logCorrections whether each corrected object is logged
     */
    protected VersionCorrector(Class<T> targetClass, boolean logCorrections) {
        this.targetClass = targetClass;
        this.logCorrections = logCorrections;
    }

    public Class<T> getTargetClass() {
        return targetClass;
    }

    /**
     * Corrects the object, which must be of the target class, and returns the result.
     */
    public T update(Object target) {
        // cast throws ClassCastException before correct runs when the object is of another class.
        // A null target passes the cast and reaches correct as null.
        T result = correct(targetClass.cast(target));
        // Logged only after correct returns, so a correction that throws is never logged.
        if (logCorrections) {
            LOG.info(getClass().getSimpleName() + " corrected " + targetClass.getSimpleName());
        }
        return result;
    }

    /**
     * Changes the target in place where possible and returns it.
     */
    protected abstract T correct(T target);
}
