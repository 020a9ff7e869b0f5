package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain;

import com.syratec.inf.recording.export.interfaces.CallVariable;
import com.syratec.inf.recording.export.interfaces.ContactField;
import com.syratec.inf.recording.export.interfaces.FilenamePattern;
import com.syratec.inf.recording.export.interfaces.FilenamePatternItemVisitor;
import com.syratec.inf.recording.export.interfaces.Literal;
import com.syratec.inf.recording.export.interfaces.PathSeparator;
import com.syratec.inf.recording.export.interfaces.RecordingVar;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Set;

/**
 * {@link FilenamePatternItemVisitor} used to collect cav ids and crm field ids from process file name pattern.
 */
public class PatternIdsCollector implements FilenamePatternItemVisitor {

   /**
    * Immutable until the first call variable is visited; callVariable swaps in a HashSet before
    * any add, so the immutable instance is never written to.
    */
   private Set<Long> cavIds = ImmutableSet.of();
   private Set<Long> crmFieldIds = ImmutableSet.of();

   /**
    * Collect cav ids and crm field ids
    *
    * @param filenamePattern pattern to visit, may be null
    * @return collector holding the collected ids
    */
   public static PatternIdsCollector collect(FilenamePattern filenamePattern) {
      // A null pattern gives a collector whose getters both return empty immutable sets.
      if (filenamePattern == null) {
         return new PatternIdsCollector();
      }

      PatternIdsCollector collector = new PatternIdsCollector();
      // Each item's accept calls back the visitor method for its own kind, which fills the sets of
      // this collector.
      NullSafe.stream(filenamePattern.getItems())
         .forEach(item -> item.accept(collector));
      return collector;
   }

   @Override
   public void literal(Literal literal) {
   }

   @Override
   public void pathSeparator(PathSeparator pathSeparator) {
   }

   @Override
   public void recordingVar(RecordingVar recordingVar) {
   }

   @Override
   public void callVariable(CallVariable cav) {
      Long cavId = cav.getVariable().getId();
      // The set is empty only while it is still the immutable starter, so the first id replaces it
      // with a mutable set and later ids are added. Duplicates collapse: ids 5, 7, 5 give {5, 7}.
      if (cavIds.isEmpty()) {
         cavIds = Sets.newHashSet(cavId);
      } else {
         cavIds.add(cavId);
      }
   }

   @Override
   public void contactField(ContactField contactField) {
      Long crmFieldId = contactField.getVariable().getId();
      // Same swap as for call variables: the first CRM field id replaces the immutable empty set,
      // later ids are added to the HashSet.
      if (crmFieldIds.isEmpty()) {
         crmFieldIds = Sets.newHashSet(crmFieldId);
      } else {
         crmFieldIds.add(crmFieldId);
      }
   }

   /**
    * Returns the internal set itself, not a copy.
    */
   public Set<Long> getCavIds() {
      return cavIds;
   }

   public Set<Long> getCrmFieldIds() {
      return crmFieldIds;
   }
}
