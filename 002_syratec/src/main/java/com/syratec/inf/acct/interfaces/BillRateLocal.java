/*
 * Exposes a billing rate of a dial plan as an EJB local object, with paired getters and setters
 * for its name, position, denied and authorize flags, prefix matching, rates, increments and
 * surcharge; its dial plan, id and entity version can only be read.
 */
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the bill rate entity.
 */
public interface BillRateLocal extends EJBLocalObject, NamedIdObject<Long> {

    boolean getAuthorize();

    boolean getDenied();

    DialPlanLocal getDialPlan();

    String getEntityVersion();

    String getGroup();

    Long getId();

    int getIdx();

    int getLength();

    LocationLocal getLocation();

    double getMinuteRate();

    String getName();

    String getPrefix();

    String getPrefixMap();

    double getPrefixMapIncrement();

    int getPrefixMapLen();

    double getSecIncrement();

    double getSecMinimum();

    double getSurcharge();

    /**
     * The type is a nullable Integer, unlike the other numeric properties, which are primitives
     * and can not be null.
     */
    Integer getType();

    void setName(String name);

    void setIdx(int idx);

    void setDenied(boolean denied);

    void setAuthorize(boolean authorize);

    void setType(Integer type);

    void setLength(int length);

    void setPrefix(String prefix);

    void setPrefixMap(String prefixMap);

    void setPrefixMapLen(int prefixMapLen);

    void setPrefixMapIncrement(double prefixMapIncrement);

    void setGroup(String group);

    void setMinuteRate(double minuteRate);

    void setSecMinimum(double secMinimum);

    void setSecIncrement(double secIncrement);

    void setSurcharge(double surcharge);

    /**
     * The location is set by its id, while getLocation returns the location entity itself.
     */
    void setLocationId(Long locationId);
}
