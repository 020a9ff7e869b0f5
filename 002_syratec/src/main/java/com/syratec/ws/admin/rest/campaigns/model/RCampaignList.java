/*
 * List of RCampaign that is itself an ArrayList, so it serializes as a JSON array and stays
 * mutable after creation.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.model.DisableEmptyProps;
import com.google.common.collect.ImmutableList;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.ToString;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ToString
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@Schema(name = "CampaignList")
public class RCampaignList extends ArrayList<RCampaign> implements DisableEmptyProps {

    private static final long serialVersionUID = 5994252143387318843L;

    private RCampaignList(Collection<? extends RCampaign> c) {
        super(c);
    }

    public static RCampaignList of(@NonNull RCampaign campaign, RCampaign... rest) {
        return of(ImmutableList.<RCampaign>builder().add(campaign).add(rest).build());
    }

    public static RCampaignList of(@NonNull Collection<RCampaign> campaigns) {
        return new RCampaignList(campaigns);
    }
}
