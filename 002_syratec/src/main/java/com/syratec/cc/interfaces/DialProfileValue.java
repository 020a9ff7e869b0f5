/*
 * Holds one dial profile's settings as a mutable, serializable value object: queue and requeue
 * limits, call priority, redial and charge limits, start and stop hours and minutes, three
 * start/stop time pairs, dial and ASAP limits, two nested ANI settings objects and a dedicated QCB
 * ANI string. Instances are filled in one of three ways: the no-arg constructor plus setters, the
 * all-fields constructor, or the copy constructor. Equality works in two steps. equals demands a
 * non-null id on both sides and matching ids, then calls isIdentical, which compares every other
 * field. hashCode mixes the id and those same fields, and toString delegates the field listing to
 * appendToString and wraps it in braces.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;
import java.util.Objects;

public class DialProfileValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    // ---- Attributes Section ----

    private Long id;
    private String name;
    private String description;
    /**
     * Compared and hashed as one 64-bit value; this class reads no individual bits of it.
     */
    private long flags;
    private int maxQueueTime;
    private int callPriority;
    private int maxRequeues;
    private int maxCharges;
    private int maxRedials;
    /**
     * Hour and minute fields are stored as given; nothing in this class checks that they fall in
     * any range.
     */
    private int startHour;
    private int startMinute;
    private int stopHour;
    private int stopMinute;

    /**
     * Each long time field is folded to an int in hashCode by XOR-ing its high and low 32 bits.
     */
    private long startTime1;
    private long stopTime1;
    private long startTime2;
    private long stopTime2;
    private long startTime3;
    private long stopTime3;

    private int maxDialTime;
    private long maxAsapTime;
    /**
     * Stored as a byte, so it holds only -128 to 127, and the setter and constructor take a byte,
     * so callers passing an int must cast.
     */
    private byte asapMaxDialAttemps;

    /**
     * Both ANI settings objects start as fresh defaults, but the all-fields constructor and the
     * setters may replace them with null, which equals, hashCode and toString tolerate.
     */
    private DialProfileAniSettingsForOutboundValue anisForOutbound = new DialProfileAniSettingsForOutboundValue();
    private DialProfileAniSettingsForTransfConfValue anisForTransConf = new DialProfileAniSettingsForTransfConfValue();

    /**
     * Compared with Objects.equals and included in hashCode, so it takes part in equality like the
     * other fields.
     */
    private String dedicatedQcbAni;

    /**
     * Leaves every number at 0, strings at null and the two ANI settings at their default
     * instances; callers fill the rest through setters.
     */
    public DialProfileValue() {
    }

    // The ANI parameter is accepted but not stored.
    public DialProfileValue(Long id, String name, String description,
        long flags,
        String ANI,
        int maxQueueTime,
        int callPriority,
        int maxRequeues,
        int maxCharges,
        int maxRedials,
        int startHour,
        int startMinute,
        int stopHour,
        int stopMinute,
        long startTime1,
        long stopTime1,
        long startTime2,
        long stopTime2,
        long startTime3,
        long stopTime3,
        int maxDialTime,
        long maxAsapTime,
        byte asapMaxDialAttemps,
        DialProfileAniSettingsForOutboundValue anisForOutbound,
        DialProfileAniSettingsForTransfConfValue anisForTransConf,
        String dedicatedQcbAni) {
        // Every argument is stored as passed, including null strings and null or shared ANI
        // settings objects, which replace the field defaults.
        this.id = id;
        this.name = name;
        this.description = description;
        this.flags = flags;
        this.maxQueueTime = maxQueueTime;
        this.callPriority = callPriority;
        this.maxRequeues = maxRequeues;
        this.maxCharges = maxCharges;
        this.maxRedials = maxRedials;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.stopHour = stopHour;
        this.stopMinute = stopMinute;
        this.startTime1 = startTime1;
        this.stopTime1 = stopTime1;
        this.startTime2 = startTime2;
        this.stopTime2 = stopTime2;
        this.startTime3 = startTime3;
        this.stopTime3 = stopTime3;
        this.maxDialTime = maxDialTime;
        this.maxAsapTime = maxAsapTime;
        this.asapMaxDialAttemps = asapMaxDialAttemps;
        this.anisForOutbound = anisForOutbound;
        this.anisForTransConf = anisForTransConf;
        this.dedicatedQcbAni = dedicatedQcbAni;
    }

    /**
     * Copies field by field; a null otherValue throws NullPointerException at the first field
     * read.
     */
    public DialProfileValue(DialProfileValue otherValue) {
        this.id = otherValue.id;
        this.name = otherValue.name;
        this.description = otherValue.description;
        this.flags = otherValue.flags;
        this.maxQueueTime = otherValue.maxQueueTime;
        this.callPriority = otherValue.callPriority;
        this.maxRequeues = otherValue.maxRequeues;
        this.maxCharges = otherValue.maxCharges;
        this.maxRedials = otherValue.maxRedials;
        this.startHour = otherValue.startHour;
        this.startMinute = otherValue.startMinute;
        this.stopHour = otherValue.stopHour;
        this.stopMinute = otherValue.stopMinute;
        this.startTime1 = otherValue.startTime1;
        this.stopTime1 = otherValue.stopTime1;
        this.startTime2 = otherValue.startTime2;
        this.stopTime2 = otherValue.stopTime2;
        this.startTime3 = otherValue.startTime3;
        this.stopTime3 = otherValue.stopTime3;
        this.maxDialTime = otherValue.maxDialTime;
        this.maxAsapTime = otherValue.maxAsapTime;
        this.asapMaxDialAttemps = otherValue.asapMaxDialAttemps;
        // Shallow copy: both instances now hold the same ANI settings objects, so changing one
        // through either instance changes it for both and alters both instances' equality and hash
        // codes.
        this.anisForOutbound = otherValue.anisForOutbound;
        this.anisForTransConf = otherValue.anisForTransConf;
        this.dedicatedQcbAni = otherValue.dedicatedQcbAni;
    }

    // ---- Base Interface Section ----

    @Override
    public Long getId() {
        return id;
    }

    /**
     * Changing the id changes equals and hashCode, so an instance must not be re-keyed while it
     * sits in a hash-based collection.
     */
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public int getMaxQueueTime() {
        return maxQueueTime;
    }

    public void setMaxQueueTime(int maxQueueTime) {
        this.maxQueueTime = maxQueueTime;
    }

    public int getCallPriority() {
        return callPriority;
    }

    public void setCallPriority(int callPriority) {
        this.callPriority = callPriority;
    }

    public int getMaxRequeues() {
        return maxRequeues;
    }

    public void setMaxRequeues(int maxRequeues) {
        this.maxRequeues = maxRequeues;
    }

    public int getMaxCharges() {
        return maxCharges;
    }

    public void setMaxCharges(int maxCharges) {
        this.maxCharges = maxCharges;
    }

    public int getMaxRedials() {
        return maxRedials;
    }

    public void setMaxRedials(int maxRedials) {
        this.maxRedials = maxRedials;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getStopHour() {
        return stopHour;
    }

    public void setStopHour(int stopHour) {
        this.stopHour = stopHour;
    }

    public int getStopMinute() {
        return stopMinute;
    }

    public void setStopMinute(int stopMinute) {
        this.stopMinute = stopMinute;
    }

    public long getStartTime1() {
        return startTime1;
    }

    public void setStartTime1(long startTime1) {
        this.startTime1 = startTime1;
    }

    public long getStopTime1() {
        return stopTime1;
    }

    public void setStopTime1(long stopTime1) {
        this.stopTime1 = stopTime1;
    }

    public long getStartTime2() {
        return startTime2;
    }

    public void setStartTime2(long startTime2) {
        this.startTime2 = startTime2;
    }

    public long getStopTime2() {
        return stopTime2;
    }

    public void setStopTime2(long stopTime2) {
        this.stopTime2 = stopTime2;
    }

    public long getStartTime3() {
        return startTime3;
    }

    public void setStartTime3(long startTime3) {
        this.startTime3 = startTime3;
    }

    public long getStopTime3() {
        return stopTime3;
    }

    public void setStopTime3(long stopTime3) {
        this.stopTime3 = stopTime3;
    }

    public int getMaxDialTime() {
        return maxDialTime;
    }

    public void setMaxDialTime(int maxDialTime) {
        this.maxDialTime = maxDialTime;
    }

    public long getMaxAsapTime() {
        return maxAsapTime;
    }

    public void setMaxAsapTime(long maxAsapTime) {
        this.maxAsapTime = maxAsapTime;
    }

    public byte getAsapMaxDialAttemps() {
        return asapMaxDialAttemps;
    }

    public void setAsapMaxDialAttemps(byte asapMaxDialAttemps) {
        this.asapMaxDialAttemps = asapMaxDialAttemps;
    }

    /**
     * Returns the stored object itself, not a copy; mutating it mutates this profile.
     */
    public DialProfileAniSettingsForOutboundValue getAnisForOutbound() {
        return anisForOutbound;
    }

    /**
     * Accepts null; equals and hashCode then treat the field as absent rather than failing.
     */
    public void setAnisForOutbound(DialProfileAniSettingsForOutboundValue anisForOutbound) {
        this.anisForOutbound = anisForOutbound;
    }

    public DialProfileAniSettingsForTransfConfValue getAnisForTransConf() {
        return anisForTransConf;
    }

    public void setAnisForTransConf(DialProfileAniSettingsForTransfConfValue anisForTransConf) {
        this.anisForTransConf = anisForTransConf;
    }

    /**
     * Writes each field as name=value separated by single spaces, in declaration order and without
     * braces, so toString or a subclass can wrap or extend the listing.
     */
    protected void appendToString(StringBuilder out) {
        out.append("id="); // NOI18N
        out.append(this.getId());
        out.append(" "); // NOI18N
        out.append("name="); // NOI18N
        out.append(this.getName());
        out.append(" "); // NOI18N
        out.append("description="); // NOI18N
        out.append(this.getDescription());
        out.append(" "); // NOI18N
        out.append("flags="); // NOI18N
        out.append(this.getFlags());
        out.append(" "); // NOI18N
        out.append("maxQueueTime="); // NOI18N
        out.append(this.getMaxQueueTime());
        out.append(" "); // NOI18N
        out.append("callPriority="); // NOI18N
        out.append(this.getCallPriority());
        out.append(" "); // NOI18N
        out.append("maxRequeues="); // NOI18N
        out.append(this.getMaxRequeues());
        out.append(" "); // NOI18N
        out.append("maxCharges="); // NOI18N
        out.append(this.getMaxCharges());
        out.append(" "); // NOI18N
        out.append("maxRedials="); // NOI18N
        out.append(this.getMaxRedials());
        out.append(" "); // NOI18N
        out.append("startHour="); // NOI18N
        out.append(this.getStartHour());
        out.append(" "); // NOI18N
        out.append("startMinute="); // NOI18N
        out.append(this.getStartMinute());
        out.append(" "); // NOI18N
        out.append("stopHour="); // NOI18N
        out.append(this.getStopHour());
        out.append(" "); // NOI18N
        out.append("stopMinute="); // NOI18N
        out.append(this.getStopMinute());
        out.append(" "); // NOI18N
        out.append("startTime1="); // NOI18N
        out.append(this.getStartTime1());
        out.append(" "); // NOI18N
        out.append("stopTime1="); // NOI18N
        out.append(this.getStopTime1());
        out.append(" "); // NOI18N
        out.append("startTime2="); // NOI18N
        out.append(this.getStartTime2());
        out.append(" "); // NOI18N
        out.append("stopTime2="); // NOI18N
        out.append(this.getStopTime2());
        out.append(" "); // NOI18N
        out.append("startTime3="); // NOI18N
        out.append(this.getStartTime3());
        out.append(" "); // NOI18N
        out.append("stopTime3="); // NOI18N
        out.append(this.getStopTime3());
        out.append(" "); // NOI18N
        out.append("maxDialTime="); // NOI18N
        out.append(this.getMaxDialTime());
        out.append(" "); // NOI18N
        out.append("maxAsapTime="); // NOI18N
        out.append(this.getMaxAsapTime());
        out.append(" "); // NOI18N
        out.append("asapMaxDialAttemps="); // NOI18N
        out.append(this.getAsapMaxDialAttemps());
        out.append(" "); // NOI18N
        out.append("anisForOutbound="); // NOI18N
        // StringBuilder.append(Object) uses the nested object's toString, or writes null when the
        // field is null.
        out.append(this.getAnisForOutbound());
        out.append(" "); // NOI18N
        out.append("anisForTransConf="); // NOI18N
        out.append(this.getAnisForTransConf());
        // The separating space sits inside this literal instead of a separate append, so the
        // output keeps the same single-space layout.
        out.append(" dedicatedQcbAni="); //NOI18N
        out.append(this.getDedicatedQcbAni());
    }

    @Override
    public String toString() {
        // 256 is only a starting capacity and the builder grows for longer listings; an example
        // result is {id=7 name=Day description=null flags=0 ... dedicatedQcbAni=null}.
        StringBuilder out = new StringBuilder(256);

        out.append('{'); // NOI18N
        appendToString(out);
        out.append('}'); // NOI18N

        return out.toString();
    }

    /**
     * An id is what lets an instance equal another instance; being protected, subclasses can call
     * or override it.
     */
    protected boolean hasIdentity() {
        return id != null;
    }

    /**
     * Two distinct instances are equal only if both have a non-null id, the ids match and
     * isIdentical finds all other fields equal. Example: two profiles with id 5 and identical
     * fields are equal; change only maxRedials on one and they are not; two profiles with null ids
     * and identical fields are not equal.
     */
    @Override
    public boolean equals(Object other) {
        // 1. Usual check for self, then require an identity
        if (this == other) {
            return true;
        }
        // Runs after the self test, so an instance without an id still equals itself and equals
        // stays reflexive.
        if (!hasIdentity()) {
            return false;
        }
        // 2. Check correct instance and cast (which is guaranteed to succeed)
        if (other instanceof DialProfileValue) {
            DialProfileValue that = (DialProfileValue) other;

            if (!that.hasIdentity()) {
                return false;
            }
            // 3. Check identity fields.
            boolean lEquals = true;

            if (id == null) {
                lEquals = that.id == null;
            } else {
                lEquals = id.equals(that.id);
            }

            // Matching ids alone are not enough: an instance with the same id but a different
            // maxQueueTime compares unequal.
            lEquals = lEquals && isIdentical(that);

            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * Compares every field except id, so two instances with different or null ids can still match;
     * returns false for null or any argument that is not a DialProfileValue, because instanceof
     * fails for them.
     */
    public boolean isIdentical(Object other) {
        if (other instanceof DialProfileValue) {
            // 2. Check correct instance and cast (which is guaranteed to succeed)
            DialProfileValue that = (DialProfileValue) other;
            // 3. Check identity fields.
            boolean lEquals = true;
            // Strings are compared null-safely: null matches only null, otherwise String.equals
            // decides.
            if (this.name == null) {
                lEquals = that.name == null;
            } else {
                lEquals = this.name.equals(that.name);
            }

            if (this.description == null) {
                lEquals = lEquals && that.description == null;
            } else {
                lEquals = lEquals && this.description.equals(that.description);
            }

            // Primitive fields use ==; once lEquals is false, short-circuit evaluation skips the
            // remaining right-hand comparisons.
            lEquals = lEquals && this.flags == that.flags;
            lEquals = lEquals && this.maxQueueTime == that.maxQueueTime;
            lEquals = lEquals && this.callPriority == that.callPriority;
            lEquals = lEquals && this.maxRequeues == that.maxRequeues;
            lEquals = lEquals && this.maxCharges == that.maxCharges;
            lEquals = lEquals && this.maxRedials == that.maxRedials;
            lEquals = lEquals && this.startHour == that.startHour;
            lEquals = lEquals && this.startMinute == that.startMinute;
            lEquals = lEquals && this.stopHour == that.stopHour;
            lEquals = lEquals && this.stopMinute == that.stopMinute;
            lEquals = lEquals && this.startTime1 == that.startTime1;
            lEquals = lEquals && this.stopTime1 == that.stopTime1;
            lEquals = lEquals && this.startTime2 == that.startTime2;
            lEquals = lEquals && this.stopTime2 == that.stopTime2;
            lEquals = lEquals && this.startTime3 == that.startTime3;
            lEquals = lEquals && this.stopTime3 == that.stopTime3;
            lEquals = lEquals && this.maxDialTime == that.maxDialTime;
            lEquals = lEquals && this.maxAsapTime == that.maxAsapTime;
            lEquals = lEquals && this.asapMaxDialAttemps == that.asapMaxDialAttemps;

            // Nested ANI settings decide through their own equals, so their notion of equality
            // carries into this one.
            if (this.anisForOutbound == null) {
                lEquals = lEquals && that.anisForOutbound == null;
            } else {
                lEquals = lEquals && this.anisForOutbound.equals(that.anisForOutbound);
            }
            if (this.anisForTransConf == null) {
                lEquals = lEquals && that.anisForTransConf == null;
            } else {
                lEquals = lEquals && this.anisForTransConf.equals(that.anisForTransConf);
            }

            lEquals = lEquals && Objects.equals(dedicatedQcbAni, that.dedicatedQcbAni);

            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * Starts at 17 and, for each field, multiplies by 37 and adds the field's hash, with int
     * overflow simply wrapping. It covers exactly the fields equals uses, so equal instances yield
     * equal hashes.
     */
    @Override
    public int hashCode() {
        int result = 17;

        result = 37 * result + ((id != null) ? id.hashCode() : 0);
        result = 37 * result + ((this.name != null) ? this.name.hashCode() : 0);
        result = 37 * result + ((this.description != null) ? this.description.hashCode() : 0);
        // Folds a long into an int: for flags = 4294967297 (2^32 + 1), flags >>> 32 is 1, flags ^
        // 1 is 2^32, and the cast to int gives 0.
        result = 37 * result + (int) (this.flags ^ (this.flags >>> 32));
        result = 37 * result + this.maxQueueTime;
        result = 37 * result + this.callPriority;
        result = 37 * result + this.maxRequeues;
        result = 37 * result + this.maxCharges;
        result = 37 * result + this.maxRedials;
        result = 37 * result + this.startHour;
        result = 37 * result + this.startMinute;
        result = 37 * result + this.stopHour;
        result = 37 * result + this.stopMinute;
        result = 37 * result + (int) (this.startTime1 ^ (this.startTime1 >>> 32));
        result = 37 * result + (int) (this.stopTime1 ^ (this.stopTime1 >>> 32));
        result = 37 * result + (int) (this.startTime2 ^ (this.startTime2 >>> 32));
        result = 37 * result + (int) (this.stopTime2 ^ (this.stopTime2 >>> 32));
        result = 37 * result + (int) (this.startTime3 ^ (this.startTime3 >>> 32));
        result = 37 * result + (int) (this.stopTime3 ^ (this.stopTime3 >>> 32));
        result = 37 * result + this.maxDialTime;
        result = 37 * result + (int) (this.maxAsapTime ^ (this.maxAsapTime >>> 32));
        // The byte is sign-extended when added, so a value of -1 contributes -1.
        result = 37 * result + this.asapMaxDialAttemps;
        result = 37 * result + ((this.anisForOutbound != null) ? this.anisForOutbound.hashCode() : 0);
        result = 37 * result + ((this.anisForTransConf != null) ? this.anisForTransConf.hashCode() : 0);
        result = 37 * result + ((dedicatedQcbAni != null) ? dedicatedQcbAni.hashCode() : 0);
        return result;
    }

    public String getDedicatedQcbAni() {
        return dedicatedQcbAni;
    }

    /**
     * Affects equals and hashCode like the other fields.
     */
    public void setDedicatedQcbAni(String dedicatedQcbAni) {
        this.dedicatedQcbAni = dedicatedQcbAni;
    }
}
