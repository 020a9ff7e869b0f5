/*
 * Immutable, serializable value that pairs a resource id and name with its data center.
 */
package com.syratec.sat.sccadminserver;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Value;

@AutoCoverage
@Value
public class SccResource implements Serializable {

    String resourceId;
    String resourceName;
    NamedIdObject<Long> dataCenter;
}
