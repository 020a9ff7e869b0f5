/*
 * Converts dialing rules between the domain DialingRule, wrapped in DialingRuleDto, and the REST
 * RDialingRule model, in both directions. toRest works out a region, date and time restriction
 * type from the domain values, and a visitor for each type builds the matching REST sub-object.
 * The merge methods run the other way: for each REST field they ask the MergeMode for the value,
 * with a default, and write it onto the wrapped DialingRule in place. They hand the region, date
 * and time restrictions to visitor classes that dispatch on the REST type. The DTO passed in is
 * mutated and returned, not copied.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model;

import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.util.StateProvince;
import com.syratec.ws.admin.rest.api.dialingrules.model.date.RDayOfWeek;
import com.syratec.ws.admin.rest.api.dialingrules.model.date.RDaysOfWeekDialingRuleDateRestriction;
import com.syratec.ws.admin.rest.api.dialingrules.model.date.RDialingRuleDateRestriction;
import com.syratec.ws.admin.rest.api.dialingrules.model.date.RDialingRuleDateRestrictionType;
import com.syratec.ws.admin.rest.api.dialingrules.model.date.RMonth;
import com.syratec.ws.admin.rest.api.dialingrules.model.date.RRangedDialingRuleDateRestriction;
import com.syratec.ws.admin.rest.api.dialingrules.model.region.RCustomDialingRuleRegionRestriction;
import com.syratec.ws.admin.rest.api.dialingrules.model.region.RDialingRuleRegionRestriction;
import com.syratec.ws.admin.rest.api.dialingrules.model.region.RDialingRuleRegionRestrictionType;
import com.syratec.ws.admin.rest.api.dialingrules.model.region.RStandardDialingRuleRegionRestriction;
import com.syratec.ws.admin.rest.api.dialingrules.model.region.RStandardRegionType;
import com.syratec.ws.admin.rest.api.dialingrules.model.time.RDialingRuleTimeRestriction;
import com.syratec.ws.admin.rest.api.dialingrules.model.time.RDialingRuleTimeRestrictionType;
import com.syratec.ws.admin.rest.api.dialingrules.model.time.RRangedDialingRuleTimeRestriction;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Optional;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;

public class DialingRuleMapper {

	private DialingRuleMapper() {
		super();
	}

	public static RDialingRule toRest(DialingRuleDto domainItem) {

		DialingRule dialingRule = domainItem.getDialingRule();

		RDialingRuleRegionRestrictionType restRegionType = getRestRegionType(dialingRule.getState());
		// The date and time types are Optional, so a domain value that fromDomain cannot match
		// leaves that restriction null in the REST item, while the region type always resolves to
		// one of three values.
		Optional<RDialingRuleDateRestrictionType> restActivationDateType = RDialingRuleDateRestrictionType.fromDomain(dialingRule.getDateRestriction());
		Optional<RDialingRuleTimeRestrictionType> restActivationTimeType = RDialingRuleTimeRestrictionType.fromDomain(dialingRule.getTimeRestriction());

		// The Long domain id is turned into the REST id string by the shared long key mapper.
		String restId = KeyMapper.longKeyMapper().toRestId(domainItem.getId());
		// A rule without a time zone is sent as an empty string, which mergeFor turns back into a
		// null zone because blank strings clear it.
		return RDialingRule.builder()
				.id(restId)
				.name(domainItem.getName())
				.regionRestriction(restRegionType.accept(new RegionMapper(dialingRule)))
				.dateRestriction(
						restActivationDateType
								.map(restItem -> restItem.accept(new DateRestrictionMapper(dialingRule)))
								.orElse(null)
				).timeRestriction(
						restActivationTimeType
								.map(restItem -> restItem.accept(new TimeRestrictionMapper(dialingRule)))
								.orElse(null)
				)
				.timeZone(
						Optional.ofNullable(dialingRule.getTimeZone())
								.map(TimeZone::getID)
								.orElse("")
				)
				.applyToManualCalls(dialingRule.isManualCallsRestricted())
				.build();
	}

	/**
	 * ANY maps to ANY and OTHER maps to CUSTOM. Every other StateProvince value, including null,
	 * counts as a standard region, whose name RegionMapper then resolves.
	 */
	private static RDialingRuleRegionRestrictionType getRestRegionType(StateProvince state) {
		if (state == StateProvince.ANY) {
			return RDialingRuleRegionRestrictionType.ANY;
		} else if (state == StateProvince.OTHER) {
			return RDialingRuleRegionRestrictionType.CUSTOM;
		} else {
			return RDialingRuleRegionRestrictionType.STANDARD;
		}
	}

	/**
	 * Create and patch share one merge path. Only the MergeMode differs, and it decides how each
	 * field's value and the defaults given in mergeFor are resolved.
	 */
	public static DialingRuleDto mergeForCreate(RDialingRule restItem, DialingRuleDto domainItem) {
		return mergeFor(MergeMode.CREATE, restItem, domainItem);
	}

	public static DialingRuleDto mergeForPatch(RDialingRule restItem, DialingRuleDto domainItem) {
		return mergeFor(MergeMode.PATCH, restItem, domainItem);
	}

	private static DialingRuleDto mergeFor(MergeMode mergeMode, RDialingRule restItem, DialingRuleDto domainItem) {

		// Every setter below acts on this wrapped instance, so the caller's DTO is changed in
		// place.
		DialingRule vccDialingRule = domainItem.getDialingRule();

		mergeMode.getFrom(restItem::getName).set(vccDialingRule::setName);

		// The default region is ANY, which visitAnyRegion stores as state ANY with an empty values
		// list.
		mergeMode.getFrom(restItem::getRegionRestriction).withDefault(RDialingRuleRegionRestriction::any)
				.set(restRegion -> MergeRegion.merge(mergeMode, restRegion, vccDialingRule));

		mergeMode.getFrom(restItem::getTimeZone).set(restTimeZone -> {
			if (StringUtils.isBlank(restTimeZone)) {
				vccDialingRule.setTimeZone(null);
			} else {
				// Per TimeZone.getTimeZone, an ID it cannot understand yields the GMT zone rather
				// than an error.
				TimeZone tz = TimeZone.getTimeZone(restTimeZone);
				vccDialingRule.setTimeZone(tz);
			}
		});

		mergeMode.getFrom(restItem::getApplyToManualCalls).withDefault("false")
				.set(vccDialingRule::setManualCallsRestricted);

		// The default date restriction is days-of-week with no days set. The merge then defaults
		// the days to an empty set before converting them to domain flags.
		mergeMode.getFrom(restItem::getDateRestriction)
				.withDefault(() -> RDialingRuleDateRestriction.daysOfWeek(RDaysOfWeekDialingRuleDateRestriction.builder().build()))
				.set(restActivationDate -> MergeDateRestriction.merge(mergeMode, restActivationDate, vccDialingRule));

		// The default time restriction is all-day-long, for which only the restriction type is
		// written.
		mergeMode.getFrom(restItem::getTimeRestriction).withDefault(RDialingRuleTimeRestriction::allDayLong)
				.set(restActivationTime -> MergeTimeRestriction.merge(mergeMode, restActivationTime, vccDialingRule));

		return domainItem;

	}

	/**
	 * Builds the REST region from the rule's state and values; the visited type comes from
	 * getRestRegionType.
	 */
	private static class RegionMapper implements RDialingRuleRegionRestrictionType.Visitor<RDialingRuleRegionRestriction> {

		private final DialingRule domainItem;

		@Override
		public RDialingRuleRegionRestriction visitAnyRegion() {
			return RDialingRuleRegionRestriction.any();
		}

		@Override
		public RDialingRuleRegionRestriction visitCustomRegion() {
			// Custom regions carry only the domain values as additional contact regions, with no
			// region name.
			return RDialingRuleRegionRestriction.custom(
					RCustomDialingRuleRegionRestriction.builder().additionalContactRegions(domainItem.getValues()).build()
					);
		}

		@Override
		public RDialingRuleRegionRestriction visitStandardRegion() {
			return RDialingRuleRegionRestriction.standard(
					RStandardDialingRuleRegionRestriction.builder()
							.regionName(
									RStandardRegionType.fromDomain(domainItem.getState())
											.orElse(null)
							)
							.additionalContactRegions(domainItem.getValues())
							.build()
			);
		}

		public RegionMapper(DialingRule domainItem) {
			this.domainItem = domainItem;
		}

	}

	private static class MergeRegion implements RDialingRuleRegionRestrictionType.Visitor<Void> {

		private final MergeMode mergeMode;
		private final RDialingRuleRegionRestriction restItem;
		private final DialingRule domainItem;

		/**
		 * Dispatches only if the merge mode yields a REST type; the visitor's Void result is
		 * discarded.
		 */
		public static void merge(MergeMode mergeMode, RDialingRuleRegionRestriction restItem, DialingRule domainItem) {
			mergeMode
					.getFrom(restItem::getType)
					.set(restType -> {
						Void v = restType.accept(new MergeRegion(mergeMode, restItem, domainItem));
					});
		}

		@Override
		public Void visitAnyRegion() {
			// ANY ignores any regions in the request and always empties the stored values.
			domainItem.setState(StateProvince.ANY);
			domainItem.setValues(ImmutableList.of());
			return null;
		}

		@Override
		public Void visitCustomRegion() {
			RCustomDialingRuleRegionRestriction customRegion = restItem.getCustom();

			// State OTHER is set whatever the merge mode, since that is the value
			// getRestRegionType maps back to CUSTOM; only the values follow the mode.
			domainItem.setState(StateProvince.OTHER);
			mergeMode.getFrom(customRegion::getAdditionalContactRegions)
					.withDefault(ImmutableList::of)
					.set(domainItem::setValues);

			return null;
		}

		@Override
		public Void visitStandardRegion() {
			RStandardDialingRuleRegionRestriction standardRegion = restItem.getStandard();

			mergeMode.getFrom(standardRegion::getRegionName)
					.withDefault(() -> RStandardRegionType.US_ALABAMA)
					.set(restRegion -> domainItem.setState(restRegion.toDomain()));

			mergeMode.getFrom(standardRegion::getAdditionalContactRegions)
					.withDefault(ImmutableList::of)
					.set(domainItem::setValues);

			return null;

		}

		public MergeRegion(MergeMode mergeMode, RDialingRuleRegionRestriction restItem, DialingRule domainItem) {
			this.mergeMode = mergeMode;
			this.restItem = restItem;
			this.domainItem = domainItem;
		}

	}

	/**
	 * Builds the REST date restriction from the rule's day-of-week flags or its start and end
	 * month and day.
	 */
	private static class DateRestrictionMapper implements RDialingRuleDateRestrictionType.Visitor<RDialingRuleDateRestriction> {

		private final DialingRule dialingRule;

		public DateRestrictionMapper(DialingRule dialingRule) {
			this.dialingRule = dialingRule;
		}

		@Override
		public RDialingRuleDateRestriction visitDaysOfWeek() {
			// RDayOfWeek.fromDomainFlags turns the rule's integer flag value into the REST set of
			// days.
			return RDialingRuleDateRestriction.daysOfWeek(
					RDaysOfWeekDialingRuleDateRestriction.builder()
							.days(RDayOfWeek.fromDomainFlags(dialingRule.getDaysOfWeek()))
							.build()
			);
		}

		@Override
		public RDialingRuleDateRestriction visitDateRange() {
			return RDialingRuleDateRestriction.dateRange(
					RRangedDialingRuleDateRestriction.builder()
							.startMonth(
									RMonth.fromDomain(dialingRule.getStartMonth())
											.orElse(null)
							)
							.startDay(
									(int) dialingRule.getStartDay()
							)
							.endMonth(
									RMonth.fromDomain(dialingRule.getEndMonth())
											.orElse(null)
							)
							.endDay(
									(int) dialingRule.getEndDay()
							)
							.build()
			);
		}

	}

	private static class MergeDateRestriction implements RDialingRuleDateRestrictionType.Visitor<Void> {

		private final MergeMode mergeMode;
		private final RDialingRuleDateRestriction restDateRestriction;
		private final DialingRule domainItem;

		/**
		 * The domain restriction type is stored before the visitor fills the fields for that type.
		 */
		public static void merge(MergeMode mergeMode, RDialingRuleDateRestriction restDateRestriction, DialingRule domainItem) {
			mergeMode
					.getFrom(restDateRestriction::getType)
					.set(restType -> {
						domainItem.setDateRestriction(restType.toDomain());

						// Fields of the other type are not touched, so switching to a date range
						// keeps the old day-of-week flags, and the reverse.
						restType.accept(new MergeDateRestriction(mergeMode, restDateRestriction, domainItem));
					});
		}

		@Override
		public Void visitDaysOfWeek() {

			RDaysOfWeekDialingRuleDateRestriction daysOfWeek = restDateRestriction.getDaysOfWeek();

			mergeMode.getFrom(daysOfWeek::getDays).withDefault(ImmutableSet::of).set(restDaysOfWeek -> {
				int domainDaysOfWeek = RDayOfWeek.toDomainFlags(restDaysOfWeek);
				domainItem.setDaysOfWeek(domainDaysOfWeek);
			});

			return null;

		}

		@Override
		public Void visitDateRange() {

			RRangedDialingRuleDateRestriction dateRange = restDateRestriction.getDateRange();

			// With every default applied, the range runs from January 1 to January 1. Day numbers
			// are narrowed with byteValue before storing.
			mergeMode.getFrom(dateRange::getStartMonth).withDefault(() -> RMonth.JANUARY)
					.set(restItem -> domainItem.setStartMonth(restItem.toDomain()));

			mergeMode.getFrom(dateRange::getStartDay).withDefault(() -> 1)
					.set(restItem -> domainItem.setStartDay(restItem.byteValue()));

			mergeMode.getFrom(dateRange::getEndMonth).withDefault(() -> RMonth.JANUARY)
					.set(restItem -> domainItem.setEndMonth(restItem.toDomain()));

			mergeMode.getFrom(dateRange::getEndDay).withDefault(() -> 1)
					.set(restItem -> domainItem.setEndDay(restItem.byteValue()));

			return null;

		}

		public MergeDateRestriction(MergeMode mergeMode, RDialingRuleDateRestriction restDateRestriction,
				DialingRule domainItem) {
			this.mergeMode = mergeMode;
			this.restDateRestriction = restDateRestriction;
			this.domainItem = domainItem;
		}

	}

	/**
	 * Copies the rule's start and end hour and minute, cast to int, into a REST time range;
	 * all-day-long carries no fields.
	 */
	private static class TimeRestrictionMapper implements RDialingRuleTimeRestrictionType.Visitor<RDialingRuleTimeRestriction> {

		private final DialingRule dialingRule;

		private TimeRestrictionMapper(DialingRule dialingRule) {
			this.dialingRule = dialingRule;
		}

		@Override
		public RDialingRuleTimeRestriction visitTimeRange() {

			return RDialingRuleTimeRestriction.timeRange(
					RRangedDialingRuleTimeRestriction.builder()
							.startHour((int) dialingRule.getStartHour())
							.startMinute((int) dialingRule.getStartMinute())
							.endHour((int) dialingRule.getEndHour())
							.endMinute((int) dialingRule.getEndMinute())
							.build()
			);

		}

		@Override
		public RDialingRuleTimeRestriction visitAllDayLong() {
			return RDialingRuleTimeRestriction.allDayLong();
		}

	}

	private static class MergeTimeRestriction implements RDialingRuleTimeRestrictionType.Visitor<Void> {

		private final MergeMode mergeMode;
		private final RDialingRuleTimeRestriction restRequest;
		private final DialingRule domainItem;

		public MergeTimeRestriction(MergeMode mergeMode, RDialingRuleTimeRestriction restRequest,
				DialingRule domainItem) {
			this.mergeMode = mergeMode;
			this.restRequest = restRequest;
			this.domainItem = domainItem;
		}

		/**
		 * As with dates, the type is stored first, so an all-day-long request changes the rule
		 * even though its visitor writes nothing.
		 */
		public static void merge(MergeMode mergeMode, RDialingRuleTimeRestriction restItem, DialingRule domainItem) {
			mergeMode
					.getFrom(restItem::getType)
					.set(restType -> {
						domainItem.setTimeRestriction(restType.toDomain());
						restType.accept(new MergeTimeRestriction(mergeMode, restItem, domainItem));
					});
		}

		/**
		 * The stored hours and minutes are left as they were, and toRest does not show them while
		 * the type is all-day-long.
		 */
		@Override
		public Void visitAllDayLong() {
			// nothing to do here
			return null;
		}

		@Override
		public Void visitTimeRange() {

			RRangedDialingRuleTimeRestriction timeRange = restRequest.getTimeRange();

			// Each field defaults to 0, so a range with no fields resolves to 00:00 to 00:00 when
			// defaults apply; values are narrowed with byteValue.
			mergeMode.getFrom(timeRange::getStartHour).withDefault(() -> 0)
					.set(restItem -> domainItem.setStartHour(restItem.byteValue()));

			mergeMode.getFrom(timeRange::getStartMinute).withDefault(() -> 0)
					.set(restItem -> domainItem.setStartMinute(restItem.byteValue()));

			mergeMode.getFrom(timeRange::getEndHour).withDefault(() -> 0)
					.set(restItem -> domainItem.setEndHour(restItem.byteValue()));

			mergeMode.getFrom(timeRange::getEndMinute).withDefault(() -> 0)
					.set(restItem -> domainItem.setEndMinute(restItem.byteValue()));

			return null;

		}
	}

}
