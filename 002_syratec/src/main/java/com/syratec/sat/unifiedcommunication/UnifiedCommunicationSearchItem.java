/*
 * Row for unified communication search results, also used as the initial search object, holding
 * the id and both names copied from a stored entity.
 */
package com.syratec.sat.unifiedcommunication;

import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class UnifiedCommunicationSearchItem implements LongIdObject, Serializable {
    private Long id;

    private String metaName;

    private String uiName;

    UnifiedCommunicationSearchItem(UnifiedCommunicationLocal local) {
        this.id = local.getId();
        // metaName takes the entity's name, as in the general item.
        this.metaName = local.getName();
        this.uiName = local.getUiName();
    }
}
