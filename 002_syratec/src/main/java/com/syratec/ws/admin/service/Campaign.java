/*
 * Holds the editable settings of a campaign as a plain bean and checks them in validate. The copy
 * constructor copies every field by reference. validate reads values only through the getters, so
 * a subclass that overrides a getter changes what gets checked.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.campaign.CampaignState;
import com.syratec.ws.campaign.CampaignType;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class Campaign
    implements Validatable
{
    private String name;
    private String description;
    private CampaignType type;
    private CampaignState state;
    private CampaignMode mode;
    /**
     * Boxed, so it stays null until set, and isTrainingMode returns that null unchanged. Callers
     * that unbox the result must handle the null case.
     */
    private Boolean trainingMode;
    private String profileName;

    public Campaign()
    {
    }

    /**
     * Copies each field by reference. other must not be null, or the first field read throws
     * NullPointerException.
     */
    public Campaign(Campaign other)
    {
        this.name = other.name;
        this.description = other.description;
        this.type = other.type;
        this.state = other.state;
        this.mode = other.mode;
        this.trainingMode = other.trainingMode;
        this.profileName = other.profileName;
    }

    public String getName()
    {
        return name;
    }

    public CampaignType getType()
    {
        return type;
    }

    public CampaignMode getMode()
    {
        return mode;
    }

    public CampaignState getState()
    {
        return state;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setMode(CampaignMode mode)
    {
        this.mode = mode;
    }

    public void setType(CampaignType type)
    {
        this.type = type;
    }

    public void setState(CampaignState state)
    {
        this.state = state;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setProfileName(String profileName)
    {
        this.profileName = profileName;
    }

    public String getProfileName()
    {
        return profileName;
    }

    public Boolean isTrainingMode()
    {
        return trainingMode;
    }

    public void setTrainingMode(Boolean trainingMode)
    {
        this.trainingMode = trainingMode;
    }

    @Override
    public void validate(ValidationFlags flags)
        throws ValidationException
    {
        // The field label comes from the runtime class name, so a subclass reports errors under
        // its own name; this class reports them as Campaign.name.
        CommonValidators.checkNameString(this.getName(), this.getClass().getSimpleName() + ".name", flags);
        if (this.getDescription() != null)
        {
            CommonValidators.checkMaxLength(this.getDescription(), "Campaign.description",
                250);
        }
        // Calling equals on the constant rather than on getMode keeps a null mode from throwing.
        // With mode null or BASIC, the profile name gets no length check at all.
        if (CampaignMode.ADVANCED.equals(this.getMode()))
        {
            CommonValidators.checkMaxLength(this.getProfileName(), "Campaign.profileName",
                250);
        }
    }
}
