/*
 * Wraps a file export rule value and exposes its fields through delegating getters and setters. It
 * adds a grouping type, a custom expression and a list of conditions that exist only in this
 * wrapper. Lombok generates the builder, equals, hashCode and toString, and rejects a null domain
 * value when the object is built. The added fields are transient, so serialization keeps only the
 * wrapped value.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.domain;

import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.expression.ConditionGrouping;
import com.syratec.inf.interfaces.FileExportPatternValue;
import com.syratec.inf.interfaces.FileExportRuleRunValue;
import com.syratec.inf.interfaces.FileExportRuleValue;
import com.syratec.inf.interfaces.NamedIdObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.NonNull;

@Data
@Builder(toBuilder = true)
public class ExtFileExportRule implements NamedIdObject<Long>  {

    private static final long serialVersionUID = 7107996083534073437L;
    @NonNull
    private final FileExportRuleValue domainValue;
    /**
     * Transient: after deserialization these three fields are null, because readObject only
     * restores the default state.
     */
    private transient ConditionGrouping groupingType;
    private transient String            customGroupingExpression;
    private transient List<CrmCriteriaCondition> conditions;


    /**
     * Both hooks just call the default mechanism, so the stream carries only the non-transient
     * wrapped value.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
    }
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
    }


    /**
     * Each getter reads straight from the wrapped value, so a change made to that value elsewhere
     * shows up here.
     */
    @Override
    public Long getId() {
        return getDomainValue().getId();
    }

    public long getFlags() {
        return getDomainValue().getFlags();
    }
    @Override
    public String getName() {
        return getDomainValue().getName();
    }
    public long getModifiedTs() {
        return getDomainValue().getModifiedTs();
    }
    public String getFilterXml() {
        return getDomainValue().getFilterXml();
    }
    public List<FileExportPatternValue> getPatterns() {
        return getDomainValue().getPatterns();
    }
    public FileExportRuleRunValue getLastRun() {
        return getDomainValue().getLastRun();
    }
    /**
     * Setters change the wrapped value itself, not a copy, because this object only holds a
     * reference to it.
     */
    public void setId(Long id) {
        getDomainValue().setId(id);
    }
    public void setFlags(long flags) {
        getDomainValue().setFlags(flags);
    }
    public void setName(String name) {
        getDomainValue().setName(name);
    }
    public void setModifiedTs(long modifiedTs) {
        getDomainValue().setModifiedTs(modifiedTs);
    }
    public void setFilterXml(String filterXml) {
        getDomainValue().setFilterXml(filterXml);
    }
    public void setPatterns(List<FileExportPatternValue> patterns) {
        getDomainValue().setPatterns(patterns);
    }
    public void setLastRun(FileExportRuleRunValue lastRun) {
        getDomainValue().setLastRun(lastRun);
    }
}
