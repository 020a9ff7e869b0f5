package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.model.DisableEmptyProps;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * List of campaign list state input models.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@Schema(name = "ListStateList")
public class RListStateList extends ArrayList<RListState> implements DisableEmptyProps {

    /**
     * The Constant SerialUID.
     */
    private static final long serialVersionUID = -1599478161426753098L;

    // constructors

    /**
     * Instantiate a new list states list.
     *
     * @param c the collection
     */
    public RListStateList(Collection<? extends RListState> c) {
        // Copies the elements in the given collection's iteration order, so later changes to that
        // collection don't reach this list; a null collection throws NullPointerException.
        super(c);
    }

}
