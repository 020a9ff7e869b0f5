/*
 * Carries a data retention type with its configured and default retention periods in days and a
 * read-only flag.
 */
package com.syratec.sat.domain;

import com.syratec.inf.cleanup.DataRetentionTypeSettingValue;
import com.syratec.inf.interfaces.DataRetentionType;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.hibernate.validator.NotNull;

@Data
@AllArgsConstructor
public class DomainRetentionPeriodItem implements Serializable {

    private final DataRetentionType dataRetentionType;
    @NotNull(message = "{0} {validator.notNull}")
    private Integer retentionPeriodDays;
    private Integer defaultRetentionPeriodDays;
    private boolean readOnly;

    /**
     * The default is taken from the type itself rather than from the setting value.
     */
    public DomainRetentionPeriodItem(DataRetentionTypeSettingValue value) {
        this.dataRetentionType = value.getType();
        this.retentionPeriodDays = value.getRetentionPeriodDays();
        this.defaultRetentionPeriodDays = value.getType().getDefaultValueDays();
        this.readOnly = value.isReadOnly();
    }
}
