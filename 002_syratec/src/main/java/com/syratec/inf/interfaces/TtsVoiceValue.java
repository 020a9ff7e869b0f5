/*
 * Holds one text-to-speech voice record (id, gender, name, description, default flag and an
 * optional language) with a has-been-set flag per field, which each setter and filled constructor
 * raises. The id doubles as the primary key: setId, setPrimaryKey and both filled constructors
 * copy it into pk so the two stay equal. Equality works in two steps: equals requires both sides
 * to have an id set and matching ids, then hands every other field to isIdentical, while hashCode
 * mixes the same six fields.
 */
package com.syratec.inf.interfaces;

public class TtsVoiceValue  extends NamedValue implements NamedIdObject<Long> {

    private Long id;
    /**
     * Stays false after the no-arg constructor until setId or setPrimaryKey runs; equals treats
     * such an instance as having no identity.
     */
    private boolean idHasBeenSet = false;

    private String gender;
    private boolean genderHasBeenSet = false;

    private String name;
    private boolean nameHasBeenSet = false;

    private String description;
    private boolean descriptionHasBeenSet = false;

    private boolean defaultFlag;
    private boolean defaultFlagHasBeenSet = false;

    private TtsLanguageValue TtsLanguage;
    private boolean TtsLanguageHasBeenSet = false;

    /**
     * Mirrors id: every write to id also writes pk, and setPrimaryKey routes back through setId.
     */
    private Long pk;

    public TtsVoiceValue() {
    }

    /**
     * Marks all five scalar fields as set but leaves the language null and its flag false.
     */
    public TtsVoiceValue(Long inId, String inGender, String inName, String inDescription, boolean inDefaultFlag)
    {
        this.id = inId;
        idHasBeenSet = true;
        this.gender = inGender;
        genderHasBeenSet = true;
        this.name = inName;
        nameHasBeenSet = true;
        this.description = inDescription;
        descriptionHasBeenSet = true;
        this.defaultFlag = inDefaultFlag;
        defaultFlagHasBeenSet = true;
        pk = getId();
    }

    /**
     * Java assignment copies references, so the same TtsLanguageValue and strings are shared with
     * inValue, and every flag is raised even if inValue never set that field.
     */
    public TtsVoiceValue(TtsVoiceValue inValue)
    {
        this.id = inValue.id;
        idHasBeenSet = true;
        this.gender = inValue.gender;
        genderHasBeenSet = true;
        this.name = inValue.name;
        nameHasBeenSet = true;
        this.description = inValue.description;
        descriptionHasBeenSet = true;
        this.defaultFlag = inValue.defaultFlag;
        defaultFlagHasBeenSet = true;
        this.TtsLanguage = inValue.TtsLanguage;
        TtsLanguageHasBeenSet = true;
        pk = getId();
    }


    public Long getPrimaryKey() {
        return pk;
    }


    /**
     * setId writes pk again and raises idHasBeenSet, so a key set here also counts as an identity
     * for equals.
     */
    public void setPrimaryKey(Long inKey) {
        pk = inKey;
        setId(inKey);
    }


    public Long getId() {
        return id;
    }

    public void setId(Long inId) {
        this.id = inId;
        idHasBeenSet = true;
        pk = inId;
    }

    public boolean idHasBeenSet() {
        return idHasBeenSet;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String inGender) {
        this.gender = inGender;
        genderHasBeenSet = true;
    }

    public boolean genderHasBeenSet() {
        return genderHasBeenSet;
    }

    public String getName() {
        return name;
    }

    public void setName(String inName) {
        this.name = inName;
        nameHasBeenSet = true;
    }

    public boolean nameHasBeenSet() {
        return nameHasBeenSet;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String inDescription) {
        this.description = inDescription;
        descriptionHasBeenSet = true;
    }

    public boolean descriptionHasBeenSet() {
        return descriptionHasBeenSet;
    }

    public boolean getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(boolean inDefaultFlag) {
        this.defaultFlag = inDefaultFlag;
        defaultFlagHasBeenSet = true;
    }

    public boolean defaultFlagHasBeenSet() {
        return defaultFlagHasBeenSet;
    }

    public TtsLanguageValue getTtsLanguage() {
        return TtsLanguage;
    }

    public void setTtsLanguage(TtsLanguageValue inTtsLanguage) {
        this.TtsLanguage = inTtsLanguage;
        TtsLanguageHasBeenSet = true;
    }

    /**
     * Prints only the five scalar fields, e.g. {id=7 gender=F name=voice1 description=null
     * defaultFlag=true}; the language is left out.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("{");

        sb.append(
			"id=" + getId() + " " +
			"gender=" + getGender() + " " +
			"name=" + getName() + " " +
			"description=" + getDescription() + " " +
			"defaultFlag=" + getDefaultFlag()
		);
        sb.append('}');
        return sb.toString();
    }


    protected boolean hasIdentity()
    {
		return idHasBeenSet;
    }


    /**
     * An instance compared with itself is equal even without an id; otherwise both sides need
     * idHasBeenSet, so two default-constructed values with the same fields are unequal. An id set
     * to null matches only another null id.
     */
    public boolean equals(Object other)
    {
		if(this == other)
		{
			return true;
		}

		if(!hasIdentity())
		{
			return false;
		}

		if(other instanceof TtsVoiceValue)
		{
			TtsVoiceValue that = (TtsVoiceValue) other;

			if(!that.hasIdentity())
			{
				return false;
			}

			boolean lEquals = true;
			if(this.id == null)
			{
				lEquals = lEquals && that.id == null;
			}
			else
			{
				lEquals = lEquals && this.id.equals(that.id);
			}

			lEquals = lEquals && this.isIdentical(that);

            return lEquals;
		}
		else
		{
			return false;
		}
	}

    /**
     * Compares gender, name, description, defaultFlag and language with null-safe equality but
     * ignores id and pk, so records with different ids can still be identical.
     */
    public boolean isIdentical(Object other)
    {
		if(other instanceof TtsVoiceValue)
		{
			TtsVoiceValue that = (TtsVoiceValue) other;

			boolean lEquals = true;
			if(this.gender == null)
			{
				lEquals = lEquals && that.gender == null;
			}
			else
			{
				lEquals = lEquals && this.gender.equals(that.gender);
			}

			if(this.name == null)
			{
				lEquals = lEquals && that.name == null;
			}
			else
			{
				lEquals = lEquals && this.name.equals(that.name);
			}

			if(this.description == null)
			{
				lEquals = lEquals && that.description == null;
			}
			else
			{
				lEquals = lEquals && this.description.equals(that.description);
			}

			lEquals = lEquals && (this.defaultFlag == that.defaultFlag);
			if(this.TtsLanguage == null)
			{
				lEquals = lEquals && that.TtsLanguage == null;
			}
			else
			{
				lEquals = lEquals && this.TtsLanguage.equals(that.TtsLanguage);
			}

            return lEquals;
		}
		else
		{
            return false;
		}
	}

    /**
     * Equal objects hash alike because equals checks the same six fields. Each step multiplies by
     * 37 from a seed of 17, and a null field adds 0. defaultFlag adds 0 when true and 1 when
     * false.
     */
    public int hashCode()
    {
		int result = 17;

        result = 37*result + ((this.id != null) ? this.id.hashCode() : 0);

        result = 37*result + ((this.gender != null) ? this.gender.hashCode() : 0);

        result = 37*result + ((this.name != null) ? this.name.hashCode() : 0);

        result = 37*result + ((this.description != null) ? this.description.hashCode() : 0);

        result = 37*result + (this.defaultFlag ? 0 : 1);

        result = 37*result + ((this.TtsLanguage != null) ? this.TtsLanguage.hashCode() : 0);

		return result;
    }

}
