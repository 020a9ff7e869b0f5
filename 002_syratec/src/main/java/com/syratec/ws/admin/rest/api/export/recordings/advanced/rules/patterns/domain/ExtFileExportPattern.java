/*
 * Wraps a FileExportPatternValue and pairs it with a FilenamePattern object built from the same
 * pattern XML. Every id, flags, rule, destination and XML getter and setter delegates to the
 * wrapped value, so changes made here land in that shared object. Equality and hash code come only
 * from the wrapped value, and toString prints both fields. setPatternXml changes only the stored
 * XML; filenamePattern is set separately through its own setter.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain;

import com.syratec.inf.interfaces.FileExportPatternValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.recording.export.interfaces.FilenamePattern;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

/**
 * Extended version of {@link FileExportPatternValue}. Contains pattern value and {@link FilenamePattern} that is object
 * representation of {@link FileExportPatternValue#patternXml}.
 *
 */
@Builder(toBuilder = true)
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@ToString(onlyExplicitlyIncluded = true)
public class ExtFileExportPattern implements IdObject<Long>, Serializable {

   private static final long serialVersionUID = 7107996083534073437L;

   @Getter
   @NonNull
   @EqualsAndHashCode.Include
   @ToString.Include
   private final FileExportPatternValue domainValue;

   /**
    * Transient, so Java serialization drops it and a deserialized instance has null here until it
    * is set again; it also takes no part in equals or hashCode.
    */
   @Setter
   @Getter
   @ToString.Include
   private transient FilenamePattern filenamePattern;

   // same as domainValue.getId()
   @Override
   public Long getId() {
      return domainValue.getId();
   }

   // same as domainValue.getFlags()
   public long getFlags() {
      return domainValue.getFlags();
   }

   // same as domainValue.getFileExportRuleId()
   public Long getFileExportRuleId() {
      return domainValue.getFileExportRuleId();
   }

   // same as domainValue.getFtpDestinationId()
   public Long getFtpDestinationId() {
      return domainValue.getFtpDestinationId();
   }

   // same as domainValue.getPatternXml()
   public String getPatternXml() {
      return domainValue.getPatternXml();
   }

   /**
    * Writes through to the wrapped value, so any other holder of the same FileExportPatternValue
    * sees the new id.
    */
   public void setId(Long id) {
      domainValue.setId(id);
   }

   public void setFlags(long flags) {
      domainValue.setFlags(flags);
   }

   public void setFileExportRuleId(Long fileExportRuleId) {
      domainValue.setFileExportRuleId(fileExportRuleId);
   }

   public void setFtpDestinationId(Long ftpDestinationId) {
      domainValue.setFtpDestinationId(ftpDestinationId);
   }

   public void setPatternXml(String patternXml) {
      domainValue.setPatternXml(patternXml);
   }
}
