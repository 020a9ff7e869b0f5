package com.syratec.inf.interfaces;

import java.io.Serializable;

@SuppressWarnings("hiding")
public class DNISValue extends NamedValue implements Serializable, NamedIdObject<Long> {
   private static final long serialVersionUID = -6008120365980123383L;

   /**
    * Each field has a matching HasBeenSet flag so callers can tell an explicit assignment,
    * including to null, from a field never touched.
    */
   private Long id;
   private boolean idHasBeenSet = false;
   private String name;
   private boolean nameHasBeenSet = false;
   private String comments;
   private boolean commentsHasBeenSet = false;
   private long flags;
   private boolean flagsHasBeenSet = false;
   private String group;
   private boolean groupHasBeenSet = false;
   private String dateAssigned;
   private boolean dateAssignedHasBeenSet = false;
   private String dateAvailable;
   private boolean dateAvailableHasBeenSet = false;
   private Boolean isSMSEnabled;
   private boolean isSMSEnabledHasBeenSet;

   /**
    * pk mirrors id: setId and setPrimaryKey both write the two fields, so they stay equal.
    */
   private Long pk;

   public DNISValue() {
      super();
   }

   public DNISValue(Long id, String name, String comments, long flags, String group, String dateAssigned,
         String dateAvailable, Boolean isSMSEnabled) {
      this.id = id;
      this.idHasBeenSet = true;
      this.name = name;
      this.nameHasBeenSet = true;
      this.comments = comments;
      this.commentsHasBeenSet = true;
      this.flags = flags;
      this.flagsHasBeenSet = true;
      this.group = group;
      this.groupHasBeenSet = true;
      this.dateAssigned = dateAssigned;
      this.dateAssignedHasBeenSet = true;
      this.dateAvailable = dateAvailable;
      this.dateAvailableHasBeenSet = true;
      this.isSMSEnabled = isSMSEnabled;
      this.isSMSEnabledHasBeenSet = true;

      // The constructors copy id into pk after assigning it, so both start equal.
      pk = getId();
   }

   /**
    * Copy constructor marks every field as set, whatever the source's flags were.
    */
   public DNISValue(DNISValue otherValue) {
      this.id = otherValue.id;
      this.idHasBeenSet = true;
      this.name = otherValue.name;
      this.nameHasBeenSet = true;
      this.comments = otherValue.comments;
      this.commentsHasBeenSet = true;
      this.flags = otherValue.flags;
      this.flagsHasBeenSet = true;
      this.group = otherValue.group;
      this.groupHasBeenSet = true;
      this.dateAssigned = otherValue.dateAssigned;
      this.dateAssignedHasBeenSet = true;
      this.dateAvailable = otherValue.dateAvailable;
      this.dateAvailableHasBeenSet = true;
      this.isSMSEnabled = otherValue.isSMSEnabled;
      this.isSMSEnabledHasBeenSet = true;

      pk = getId();
   }

   public Long getPrimaryKey() {
      return pk;
   }

   // Also updates the id
   public void setPrimaryKey(Long pk) {
      this.pk = pk;
      setId(pk);
   }

   public Long getId() {
      return id;
   }

   /**
    * Sets the Id value for this DNISValue.
    * 
    * @param id
    */
   public void setId(Long id) {
      this.id = id;
      this.idHasBeenSet = true;
      this.pk = id;
   }

   public boolean idHasBeenSet() {
      return idHasBeenSet;
   }

   /**
    * Gets the Name value for this DNISValue.
    * 
    * @return
    */
   public String getName() {
      return name;
   }

   /**
    * Sets the Name value for this DNISValue.
    * 
    * @param name
    */
   public void setName(String name) {
      this.name = name;
      this.nameHasBeenSet = true;
   }

   public boolean nameHasBeenSet() {
      return nameHasBeenSet;
   }

   /**
    * Gets the Comments value for this DNISValue.
    * 
    * @return
    */
   public String getComments() {
      return comments;
   }

   /**
    * Sets the Comments value for this DNISValue.
    * 
    * @param comments
    */
   public void setComments(String comments) {
      this.comments = comments;
      this.commentsHasBeenSet = true;
   }

   public boolean commentsHasBeenSet() {
      return commentsHasBeenSet;
   }

   /**
    * Gets the Flags value for this DNISValue.
    * 
    * @return
    */
   public long getFlags() {
      return flags;
   }

   /**
    * Sets the Flags value for this DNISValue.
    * 
    * @param flags
    */
   public void setFlags(long flags) {
      this.flags = flags;
      this.flagsHasBeenSet = true;
   }

   public boolean flagsHasBeenSet() {
      return flagsHasBeenSet;
   }

   /**
    * Gets the Group value for this DNISValue.
    * 
    * @return
    */
   public String getGroup() {
      return group;
   }

   /**
    * Sets the Group value for this DNISValue.
    * 
    * @param group
    */
   public void setGroup(String group) {
      this.group = group;
      this.groupHasBeenSet = true;
   }

   public boolean groupHasBeenSet() {
      return groupHasBeenSet;
   }

   /**
    * Gets the DateAssigned value for this DNISValue.
    * 
    * @return
    */
   public String getDateAssigned() {
      return dateAssigned;
   }

   /**
    * Sets the DateAssigned value for this DNISValue.
    * 
    * @param dateAssigned
    */
   public void setDateAssigned(String dateAssigned) {
      this.dateAssigned = dateAssigned;
      this.dateAssignedHasBeenSet = true;
   }

   public boolean dateAssignedHasBeenSet() {
      return dateAssignedHasBeenSet;
   }

   /**
    * Gets the DateAvailable value for this DNISValue.
    * 
    * @return
    */
   public String getDateAvailable() {
      return dateAvailable;
   }

   /**
    * Sets the DateAvailable value for this DNISValue.
    * 
    * @param dateAvailable
    */
   public void setDateAvailable(String dateAvailable) {
      this.dateAvailable = dateAvailable;
      this.dateAvailableHasBeenSet = true;
   }

   public boolean isSMSEnabledHasBeenSet() {
      return isSMSEnabledHasBeenSet;
   }

   public Boolean isSMSEnabled() {
      return isSMSEnabled;
   }

   public void setSMSEnabled(Boolean isSMSEnabled) {
      this.isSMSEnabled = isSMSEnabled;
      this.isSMSEnabledHasBeenSet = true;
   }

   public boolean dateAvailableHasBeenSet() {
      return dateAvailableHasBeenSet;
   }

   /**
    * Returns a string representation of this object; useful for testing and debugging.
    */
   public String toString() {
      StringBuffer str = new StringBuffer("DNISValue {");
      str.append(
            "id=" + getId() + " name=" + getName() + " comments=" + getComments() + " flags=" + getFlags() + " group="
                  + getGroup() + " dateAssigned=" + getDateAssigned() + " dateAvailable=" + getDateAvailable()
                  + " isSMSEnabled=" + isSMSEnabled());
      str.append('}');
      return (str.toString());
   }

   /**
    * Only an explicitly set id counts as identity; a default-constructed value has none until
    * setId or setPrimaryKey runs.
    */
   protected boolean hasIdentity() {
      return this.idHasBeenSet;
   }

   /**
    * Compares this EntityValue to another object. The values are considered equal if the objects are both of this type,
    * both have their id set, have the same id value (or both null ids) and are attribute by attribute identical.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!hasIdentity()) {
         return (false); // this value is not keyed
      }

      if (other instanceof DNISValue) {
         DNISValue that = (DNISValue) other;
         if (!that.hasIdentity()) {
            return (false);
         }

         boolean lEquals = true;

         if (this.id == null) {
            lEquals = lEquals && (that.id == null);
         } else {
            lEquals = lEquals && (this.id.equals(that.id));
         }

         // Beyond the id, every other attribute must match too, so two rows with the same id but a
         // different name are not equal.
         lEquals = lEquals && isIdentical(that);

         return lEquals;
      } else {
         return (false);
      }
   }

   /**
    * Not consulted by equals, which checks instanceof directly.
    */
   protected boolean canEqual(Object other) {
      return other instanceof DNISValue;
   }

   /**
    * Compares this EntityValue to another entity. The values are considered equal if the other object is of the same class
    * and all attributes except the id have the same value (or are both null).
    * 
    * @param other
    * @return true if this EntityValue and that one are attribute by attribute identical.
    */
   public boolean isIdentical(Object other) {
      if (other instanceof DNISValue) {
         DNISValue that = (DNISValue) other;
         boolean lEquals = true;

         if (this.name == null) {
            lEquals = lEquals && (that.name == null);
         } else {
            lEquals = lEquals && (this.name.equals(that.name));
         }

         if (this.comments == null) {
            lEquals = lEquals && (that.comments == null);
         } else {
            lEquals = lEquals && (this.comments.equals(that.comments));
         }

         lEquals = lEquals && (this.flags == that.flags);

         if (this.group == null) {
            lEquals = lEquals && (that.group == null);
         } else {
            lEquals = lEquals && (this.group.equals(that.group));
         }

         if (this.dateAssigned == null) {
            lEquals = lEquals && (that.dateAssigned == null);
         } else {
            lEquals = lEquals && (this.dateAssigned.equals(that.dateAssigned));
         }

         if (this.dateAvailable == null) {
            lEquals = lEquals && (that.dateAvailable == null);
         } else {
            lEquals = lEquals && (this.dateAvailable.equals(that.dateAvailable));
         }

         if (this.isSMSEnabled == null) {
            lEquals = lEquals && (that.isSMSEnabled == null);
         } else {
            lEquals = lEquals && (this.isSMSEnabled.equals(that.isSMSEnabled));
         }

         return lEquals;
      } else {
         return false;
      }
   }

   /**
    * Hashes id and all attributes that equals compares, so equal values hash alike. The flags long
    * is folded into an int by xoring its high and low halves.
    */
   public int hashCode() {

      int result = 17;

      result = 37 * result + (this.id != null ? this.id.hashCode() : 0);

      result = 37 * result + (this.name != null ? this.name.hashCode() : 0);

      result = 37 * result + (this.comments != null ? this.comments.hashCode() : 0);

      result = 37 * result + (int) (this.flags ^ (this.flags >>> 32));

      result = 37 * result + (this.group != null ? this.group.hashCode() : 0);

      result = 37 * result + (this.dateAssigned != null ? this.dateAssigned.hashCode() : 0);

      result = 37 * result + (this.dateAvailable != null ? this.dateAvailable.hashCode() : 0);

      result = 37 * result + (this.isSMSEnabled != null ? this.isSMSEnabled.hashCode() : 0);

      return result;
   }
}
