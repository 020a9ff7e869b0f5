/*
 * Holds one weekly purge slot for a domain (a day of the week and an hour) as a CRUD item keyed by
 * a String id. The three-argument constructor derives the id from domainId, day and hour through
 * the converter. The no-arg constructor leaves the id null until it is set. Validation requires a
 * day and an hour in 0..23.
 */
package com.syratec.sat.domain.retention.purgeschedule;

import com.syratec.junit.PojoTestFieldExclude;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.DayOfWeek;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

@AutoCoverage
@Data
@EqualsAndHashCode(exclude = "converter")
@NoArgsConstructor
public class DomainPurgeScheduleCRUDItem implements CRUDItem<String> {
  static final String ID_SEPARATOR = "_";
  static final int HOURS_PER_DAY = 24;

  private String id;
  private long domainId;
  @NotNull(message = "{0} {validator.notNull}")
  private DayOfWeek day;
  /**
   * The upper bound is HOURS_PER_DAY - 1, so 23 passes and 24 fails.
   */
  @Range(min = 0, max = HOURS_PER_DAY - 1, message = "{0} {validator.range}")
  private int hour; // 0..23
  /**
   * The converter is left out of equals/hashCode and pojo field tests, so items with the same
   * values are equal whatever converter instance they hold.
   */
  @PojoTestFieldExclude
  private final DomainPurgeScheduleIdConverter converter = new DomainPurgeScheduleIdConverter();

  public DomainPurgeScheduleCRUDItem(final long domainId, final DayOfWeek day, final int hour) {
    this.id = converter.toString(domainId, day, hour);
    this.domainId = domainId;
    this.day = day;
    this.hour = hour;
  }

  @Override
  public void trimStringFields() {
  }
}
