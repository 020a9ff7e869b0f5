/*
 * An immutable, serializable id, meta-name and UI-name triple. The Lombok all-args constructor
 * takes id, metaName and uiName in field order. Equality and hashing cover all three fields.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.IdObject;
import lombok.AllArgsConstructor;
import lombok.Getter;

import java.io.Serializable;

@AllArgsConstructor
public final class UnifiedCommunicationField implements Serializable, IdObject<Long>
{
  private static final long serialVersionUID = -8031373621906530146L;

  private final long id;

  @Getter
  private final String metaName;

  @Getter
  private final String uiName;

  @Override
  public Long getId()
  {
    // Boxes the primitive id, so the result is never null and the null branches for id in equals
    // and hashCode never run.
    return this.id;
  }

  @Override
  public boolean equals(Object o)
  {
    if(o == this)
    {
      return true;
    }
    // The class is final, so this instanceof test keeps equals symmetric without any further class
    // check.
    if(!(o instanceof UnifiedCommunicationField))
    {
      return false;
    }
    UnifiedCommunicationField other = (UnifiedCommunicationField) o;
    Object thisId = getId();
    Object otherId = other.getId();
    if(thisId == null ? otherId != null : !thisId.equals(otherId))
    {
      return false;
    }
    Object thisMetaName = getMetaName();
    Object otherMetaName = other.getMetaName();
    if(thisMetaName == null ? otherMetaName != null : !thisMetaName.equals(otherMetaName))
    {
      return false;
    }
    Object thisUiName = getUiName();
    Object otherUiName = other.getUiName();
    if(thisUiName == null ? otherUiName != null : !thisUiName.equals(otherUiName))
    {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    int result = 1;
    Object id = getId();
    // Each field is folded in with multiplier 59, with null counting as 43; for example, id 1 with
    // both names null gives 1*59+1 = 60, then 60*59+43 = 3583, then 3583*59+43 = 211440.
    result = result * 59 + (id == null ? 43 : id.hashCode());
    Object metaName = getMetaName();
    result = result * 59 + (metaName == null ? 43 : metaName.hashCode());
    Object uiName = getUiName();
    result = result * 59 + (uiName == null ? 43 : uiName.hashCode());
    return result;
  }

  @Override
  public String toString()
  {
    return "UnifiedCommunicationField(id=" + getId() + ", metaName=" + getMetaName() + ", uiName=" + getUiName() + ")";
  }
}
