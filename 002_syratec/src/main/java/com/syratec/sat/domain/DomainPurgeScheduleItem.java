/*
 * Serializable holder for one map from string keys to Boolean flags, with Lombok-generated
 * accessors, equality and a one-argument constructor.
 */
package com.syratec.sat.domain;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AutoCoverage
@AllArgsConstructor
public class DomainPurgeScheduleItem implements Serializable{
    private Map<String, Boolean> hoursMap;
}
