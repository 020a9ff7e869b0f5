/*
 * Serializes concurrent CRM lookups so that lookups in the same domain with overlapping criteria
 * run one at a time, and lets a finished lookup flag overlapping peers with the record it found. A
 * caller registers a lookup, calls lockOn before searching, may call processRelatedLookups with a
 * found record, then calls unlock and finally unregistryLookup. The shared list of registered
 * lookups is guarded by its own monitor. Each lookup's locked flag is waited on through that
 * lookup's own monitor. Two lookups are similar when their domains match and one criteria set
 * contains the other.
 */
package com.syratec.ws.web2campaign;

import com.syratec.cc.interfaces.LegacyCrmCriteriaCondition;
import com.syratec.inf.interfaces.CRMRecordValue;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.jboss.logging.Logger;

final class W2CCrmLookupsMgr {

    /**
     * One criterion: a CRM field name and the value it must hold. Equality is case-sensitive for
     * the key but ignores case for the value.
     */
    private static final class KeyValue {
        private final String key;
        private final String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Hashes the key alone. Values that are equal ignoring case, such as "Rome" and "ROME",
         * can have different string hashes, so including the value would break the equals/hashCode
         * contract inside the HashSet.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((this.key == null) ? 0 : this.key.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            KeyValue other = (KeyValue) obj;
            if (this.key == null) {
                if (other.key != null) return false;
            } else if (!this.key.equals(other.key)) return false;
            return isValuesIdentical(other);
        }

        private final boolean isValuesIdentical(KeyValue other) {
            if (this.value == null) {
                if (other.value != null) return false;
            } else if (!this.value.equalsIgnoreCase(other.value)) return false;

            return true;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(KeyValue.class.getSimpleName());
            sb.append(":{key:").append(this.key).append(", value:").append(this.value);
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * One registered lookup. Its criteria are fixed at construction, while locked, overlapped and
     * crmId change as the manager drives it.
     */
    static final class CrmLookup {
        private final Set<KeyValue> criteria;
        private final long domainId;
        private boolean locked;
        private volatile boolean overlapped;
        private volatile Long crmId;

        private CrmLookup(long domainId, Collection<LegacyCrmCriteriaCondition> crmConditions) {
            this.domainId = domainId;

            this.locked = false;
            this.overlapped = false;
            this.crmId = null;

            // Duplicate conditions collapse here. The same field with values differing only in
            // case becomes one entry, and HashSet.add keeps the first one.
            Set<KeyValue> crmCriteria = new HashSet<>();
            for (LegacyCrmCriteriaCondition condition : crmConditions) {
                KeyValue pair = new KeyValue(condition.crmField, condition.value);
                crmCriteria.add(pair);
            }

            criteria = Collections.unmodifiableSet(crmCriteria);
        }

        private boolean isSubsetOf(CrmLookup other) {
            return other.criteria.containsAll(this.criteria);
        }

        /**
         * Example: in the same domain, {city=rome} and {city=ROME, zip=100} are similar because
         * the first set is contained in the second. An empty criteria set is similar to every
         * lookup of its domain.
         */
        private boolean isSimilar(CrmLookup other) {
            return this.domainId == other.domainId
                    && (this.isSubsetOf(other) || other.isSubsetOf(this));
        }

        //blocks until this lookup is unlocked
        private synchronized void waitingForFinish() throws InterruptedException {
            // Loops instead of waiting once, so a spurious wakeup, or a wakeup after which the
            // flag was set again, keeps the caller blocked.
            while (this.locked)
                this.wait();
        }

        private synchronized void lock() {
            this.locked = true;
        }

        private synchronized void unlock() {
            this.locked = false;
            this.notifyAll();
        }

        private boolean isLocked() {
            return this.locked;
        }

        public boolean isOverlapped() {
            return this.overlapped;
        }

        /**
         * Called from another thread's processRelatedLookups. Both fields are volatile, so the
         * owning thread sees the update through isOverlapped and getOverlappedRecordId.
         */
        private void setOverlappedByRecord(Long id) {
            this.overlapped = true;
            this.crmId = id;
        }

        public Long getOverlappedRecordId() {
            return this.crmId;
        }

        /**
         * Every criterion must equal the record's field, ignoring case. With no criteria, any
         * record matches.
         */
        private boolean matchesCrm(CRMRecordValue value) {
            for (KeyValue keyValue : criteria) {
                final String attrValue = value.getField(keyValue.key);
                if (!keyValue.value.equalsIgnoreCase(attrValue))
                    return false;
            }

            return true;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(CrmLookup.class.getSimpleName());
            sb.append(":{domain:").append(this.domainId);
            sb.append(", criteria:").append(this.criteria);
            sb.append(", locked:").append(this.locked);
            sb.append(", overlapped:").append(this.overlapped);
            sb.append(", crmId:").append(this.crmId);
            sb.append("}");
            return sb.toString();
        }
    }

    private final Logger log = Logger.getLogger(W2CCrmLookupsMgr.class);
    /**
     * Every registered lookup. All reads and changes of this list happen while holding its
     * monitor.
     */
    private final List<CrmLookup> registredLookups = new LinkedList<CrmLookup>();

    public W2CCrmLookupsMgr() {
        super();
    }

    public final CrmLookup registryLookup(long domainId, Collection<LegacyCrmCriteriaCondition> crmConditions) {
        CrmLookup lookup;
        synchronized (this.registredLookups) {
            lookup = new CrmLookup(domainId, crmConditions);
            this.registredLookups.add(lookup);
        }

        return lookup;
    }

    public final void unregistryLookup(CrmLookup lookup) {
        synchronized (this.registredLookups) {
            // A lookup still locked here would leave similar lookups waiting forever. So it is
            // released, and its waiters woken, before it is removed.
            if (lookup.isLocked()) {
                log.error("Unexpected case, lookup was not released!! - " + lookup);
                lookup.unlock();
            }

            this.registredLookups.remove(lookup);
        }
    }

    public final void lockOn(CrmLookup lookup) {
        // Scans under the list monitor. If a locked similar lookup exists, it waits on that lookup
        // outside the list monitor so the owner can still unlock. Once that lookup finishes, the
        // scan repeats, because another similar lookup may have locked in the meantime.
        while (true) {
            CrmLookup blockingLookup = null;
            synchronized (this.registredLookups) {
                for (CrmLookup startedLookup : this.registredLookups) {
                    if (lookup != startedLookup && startedLookup.isLocked() && lookup.isSimilar(startedLookup)) {
                        blockingLookup = startedLookup;
                        break;
                    }
                }

                if (blockingLookup == null) {
                    lookup.lock();
                    return;
                }
            }

            if (blockingLookup != null) {
                try {
                    blockingLookup.waitingForFinish();
                } catch (InterruptedException e) {
                    // On interrupt the method returns without locking, so the caller continues
                    // without serialization.
                    log.warn("Skip waiting for other lookups for the request: " + lookup);
                    return;
                }
            }
        }
    }

    /**
     * Taking the list monitor orders this release against the scans in lockOn and
     * processRelatedLookups.
     */
    public final void unlock(CrmLookup lookup) {
        synchronized (this.registredLookups) {
            lookup.unlock();
        }
    }

    /**
     * Marks each other similar lookup whose own criteria match the found record, so its owner can
     * read the record id through getOverlappedRecordId.
     */
    public final void processRelatedLookups(CrmLookup lookup, CRMRecordValue value) {
        synchronized (this.registredLookups) {
            for (CrmLookup startedLookup : this.registredLookups) {
                if (lookup != startedLookup && lookup.isSimilar(startedLookup) && startedLookup.matchesCrm(value)) {
                    startedLookup.setOverlappedByRecord(value.getRecordID());
                }
            }
        }
    }
}
