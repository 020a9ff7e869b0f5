/*
 * Converts data-import settings in both directions between the admin UI's DataImportModel and a
 * SumSchedule together with its SumTask. Each public entry point builds a fresh, ordered list of
 * small converters, each owning one group of settings, and runs either the model side or the
 * schedule side of every converter in list order. Task-level converters are wrapped in
 * ScheduleTaskConverter, which first requires the schedule to have a task, and some are further
 * wrapped in TypedTaskConverter so they act only for one import type. Enum values are translated
 * through EnumMapper pair tables, where a scheduler value with no pair (such as SKIP) reads back
 * as null, meaning "not set". The real-time variant swaps in converters that write a caller-given
 * delimiter, a fixed header line and a mapping built from a list of CRM field names.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.dataimport.DataTypeErrorProcessing;
import com.syratec.cc.dataimport.MappingItem;
import com.syratec.cc.dataimport.SourceField;
import com.syratec.scheduler.ScheduleType;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.scheduler.sum.SumAppClasses.CrmAddMode;
import com.syratec.scheduler.sum.SumAppClasses.CrmDelMode;
import com.syratec.scheduler.sum.SumAppClasses.CrmUpdMode;
import com.syratec.scheduler.sum.SumAppClasses.SumDataTypeErrorProcessing;
import com.syratec.scheduler.sum.SumAppClasses.SumImportType;
import com.syratec.scheduler.sum.SumAppClasses.SumMapping;
import com.syratec.scheduler.sum.SumAppClasses.SumMappingField;
import com.syratec.scheduler.sum.SumAppClasses.SumSchedule;
import com.syratec.scheduler.sum.SumAppClasses.SumTask;
import com.syratec.util.DayOfWeek;
import com.syratec.util.Logger;
import com.syratec.util.Pair;
import com.syratec.util.PeriodType;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Level;

public final class ModelConverter {
	private static final Logger LOG = new Logger(ModelConverter.class);

	/**
	 * Only the static entry points are used, so no instances are created.
	 */
	private ModelConverter() {
	}

	/**
	 * Fills the model from the schedule by running every converter's modelSetter in the order set
	 * by createConvertors. The disposition index is read from the model before conversion, so the
	 * model must already hold a disposition source field. That index is only stored by
	 * DispositionSourceConverter's task side, which this direction never runs.
	 */
	public static void updateModel(DataImportModel model, SumSchedule schedule) {
		LOG.entering("updateModel", new Object[] { model, schedule });
		for (Converter converter : createConvertors(false, null,
				model.getDispositionSourceField().getIndex(), null)) {
			converter.modelSetter(model, schedule);
		}
	}

	/**
	 * Writes the model into the schedule and its task using the non-real-time converters. The
	 * disposition column stored in the task is the index of the model's current disposition source
	 * field.
	 */
	public static void updateSchedule(SumSchedule schedule, DataImportModel model) {
		LOG.entering("updateSchedule", new Object[] { schedule, model });

		for (Converter converter : createConvertors(false, null,
				model.getDispositionSourceField().getIndex(), null)) {
			converter.scheduleSetter(schedule, model);
		}
	}

	/**
	 * Writes the model into a real-time schedule. The caller supplies the CRM field order (which
	 * becomes the column numbers), the disposition column and the CSV delimiter. Passing a null
	 * delimiter is rejected by createConvertors before anything is written.
	 */
	public static void updateRealTimeSchedule(SumSchedule schedule, DataImportModel model,
			Collection<String> crmFieldsNames, int dispositionSourceFieldIndex, String csvDelimiter) {
		LOG.entering("updateRealTimeSchedule", new Object[] { schedule, model, crmFieldsNames,
				dispositionSourceFieldIndex, csvDelimiter });

		for (Converter converter : createConvertors(true, crmFieldsNames,
				dispositionSourceFieldIndex, csvDelimiter)) {
			converter.scheduleSetter(schedule, model);
		}
	}

	/**
	 * Builds a new converter list on each call; the three realTime-dependent slots pick either the
	 * fixed-value real-time converters or the model-driven ones. List order is the conversion
	 * order, and ConfigModeConverter is last because its modelSetter reads the allow-CRM-update
	 * flag that ImportListConfigConverter has just set.
	 */
	private static Collection<Converter> createConvertors(boolean realTime,
			Collection<String> crmFieldsNames, int dispositionSourceFieldIndex,
			String csvDelimiter) {
		LOG.entering(Level.TRACE, "createConvertors", new Object[] {realTime, crmFieldsNames, dispositionSourceFieldIndex, csvDelimiter});

		// Only the real-time delimiter converter needs csvDelimiter, so a null value is accepted
		// when realTime is false.
		if (realTime && csvDelimiter == null) {
			throw new IllegalArgumentException("csvDelimiter is null while realTime is true");
		}
		List<Converter> convertors = new ArrayList<>();
		// CampaignsConverter is the first task converter, so a schedule without a task fails here,
		// before any model field or schedule field is changed.
		convertors.add(new CampaignsConverter());
		convertors.add(new DataSourceConverter());
		convertors.add(new FileNameConverter());
		convertors.add(new FTCredentialsConverter());
		convertors.add(new ScheduleNameConverter());
		convertors.add(new DaysOfWeekConverter());
		convertors.add(new StartDateTimeConverter());
		convertors.add(new EndDateConverter());
		convertors.add(realTime ? new RealTimeDelimiterConverter(csvDelimiter) : new DelimiterConverter());
		convertors.add(realTime ? new RealTimeHasHeaderConverter() : new HasHeaderConverter());
		convertors.add(
				realTime ? new RealTimeMappingConverter(crmFieldsNames) : new MappingConverter());
		// Only the task side uses this index. updateModel passes the model's own index but never
		// calls the task side.
		convertors.add(new DispositionSourceConverter(dispositionSourceFieldIndex));
		convertors.add(new MaxCrmRecordsPerKeyFieldsConverter());
		convertors.add(new ImportListConfigConverter());
		convertors.add(new ImportCRMConfigConverter());
		convertors.add(new ImportDispositionsConfigConverter());
		convertors.add(new CleanListBeforeImportConverter());
		convertors.add(new SendReportConverter());
		convertors.add(new DataTypeErrorProcessingConvertor());
		convertors.add(new CountryCodeConverter());
		convertors.add(new ServerFieldsConverter());
		convertors.add(new ConfigModeConverter());
		
		return convertors;
	}

	/**
	 * Two-way lookup table between a UI enum (T1) and a scheduler enum (T2), built from pairs that
	 * subclasses add in their constructors. Lookups scan every pair and compare by identity, which
	 * is exact for enum constants. A value with no pair gives null from map1 and map2, and the
	 * converters treat that null as "mode not set".
	 */
	static class EnumMapper<T1 extends Enum<T1>, T2 extends Enum<T2>> {
		private final Set<Pair<T1, T2>> pairs = new HashSet<>();

		public void add(T1 val1, T2 val2) {
			pairs.add(Pair.make(val1, val2));
		}

		/**
		 * Returns the UI value paired with the given scheduler value. For example,
		 * ListAddModeMapper.map1(FIRST_ONLY) gives FIRST_MATCH, while map1(SKIP) gives null
		 * because SKIP has no pair.
		 */
		public T1 map1(T2 value) {
			for (Pair<T1, T2> pair : pairs) {
				if (pair.second == value) {
					return pair.first;
				}
			}
			return null;
		}

		/**
		 * Returns the scheduler value paired with the given UI value, or null when there is none.
		 */
		public T2 map2(T1 value) {
			for (Pair<T1, T2> pair : pairs) {
				if (pair.first == value) {
					return pair.second;
				}
			}
			return null;
		}

		/**
		 * Reports whether the UI value appears in any pair; contains2 does the same for scheduler
		 * values.
		 */
		boolean contains1(T1 value) {
			for (Pair<T1, T2> pair : pairs) {
				if (value == pair.first)
					return true;
			}
			return false;
		}

		boolean contains2(T2 value) {
			for (Pair<T1, T2> pair : pairs) {
				if (value == pair.second)
					return true;
			}
			return false;
		}
	}

	/**
	 * Adapts a TaskConverter to the schedule-level Converter interface by passing it the
	 * schedule's task. Both directions are final, so subclasses only choose the TaskConverter they
	 * pass to the constructor.
	 */
	private static class ScheduleTaskConverter implements Converter {
		private final TaskConverter taskConverter;

		protected ScheduleTaskConverter(TaskConverter taskConverter) {
			this.taskConverter = taskConverter;
		}

		@Override
		public final void modelSetter(DataImportModel model, SumSchedule schedule) {
			// A schedule with no task cannot be converted in either direction; the exception
			// leaves any fields already converted by earlier converters in place.
			if (schedule.getTask() == null) {
				throw new IllegalArgumentException("Schedule doesn't have any task assigned!");
			}
			taskConverter.modelSetter(model, schedule.getTask(), schedule);
		}

		@Override
		public final void scheduleSetter(SumSchedule schedule, DataImportModel model) {
			if (schedule.getTask() == null) {
				throw new IllegalArgumentException("Schedule doesn't have any task assigned!");
			}
			taskConverter.taskSetter(schedule.getTask(), model, schedule);
		}
	}

	/**
	 * Keeps the task's campaign id set in step with the selected flags of the campaigns the model
	 * lists.
	 */
	private static final class CampaignsConverter extends ScheduleTaskConverter {
		CampaignsConverter() {
			super(new TaskConverter() {
				@Override
				public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
					Set<Long> campaignIds = task.getCampaignsIds();
					for (final CampaignItem c : model.getCampaigns()) {
						// Every listed campaign is set explicitly, so a null or empty id set
						// clears all selections.
						c.setSelected(campaignIds != null && campaignIds.contains(c.getId()));
					}
				}

				@Override
				public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
					// Only campaigns the model lists can end up in the task, so ids stored in the
					// task for campaigns missing from the model are dropped on write. The TreeSet
					// stores the ids in ascending order.
					Set<Long> campaignIds = new TreeSet<>();
					for (final CampaignItem c : model.getCampaigns()) {
						if (c.isSelected()) {
							campaignIds.add(c.getId());
						}
					}
					task.setCampaignsIds(campaignIds);
				}
			});
		}
	}

	/**
	 * Reading never yields MANUALLY: real-time schedule types become LOCAL and every other type
	 * becomes FTP. Writing picks RealtimeUI or FtpUI from the source's isRealTime flag.
	 */
	private static final class DataSourceConverter implements Converter {
		@Override
		public void modelSetter(DataImportModel model, SumSchedule schedule) {
			model.setSource(schedule.getType().isRealtime() ? DataSource.LOCAL : DataSource.FTP);
		}

		@Override
		public void scheduleSetter(SumSchedule schedule, DataImportModel model) {
			schedule.setType(model.getSource().isRealTime() ? ScheduleType.RealtimeUI : ScheduleType.FtpUI);
		}
	}

	private static final class SendReportConverter implements Converter {
		@Override
		public void modelSetter(DataImportModel model, SumSchedule schedule) {
			model.setSendReportTo(schedule.getEmails());
			// The summary flag is derived rather than stored: it is on exactly when the email text
			// is not blank.
			model.setSendReportSummary(!StrUtils.isBlank(schedule.getEmails()));
		}

		@Override
		public void scheduleSetter(SumSchedule schedule, DataImportModel model) {
			// With the summary flag off, the emails are cleared, so on the next read the flag is
			// derived as off again.
			schedule.setEmails(model.isSendReportSummary() ? model.getSendReportTo() : null);
		}
	}

	private static final class CountryCodeConverter extends ScheduleTaskConverter {
		CountryCodeConverter() {
			super(new TaskConverter() {
				@Override
				public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
					task.setCountryCode(model.getCountryCode());
				}

				@Override
				public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
					model.setCountryCode(task.getCountryCode());
				}
			});
		}
	}

	/**
	 * Translates the data-type error policy through DataErrorProcessingMapper; a value without a
	 * pair becomes null on either side.
	 */
	private static final class DataTypeErrorProcessingConvertor extends ScheduleTaskConverter {

		DataTypeErrorProcessingConvertor() {
			super(new TaskConverter() {

				@Override
				public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
					DataErrorProcessingMapper mapper = new DataErrorProcessingMapper();
					task.setDataTypeErrorProcessing(mapper.map2(model.getDataTypeErrorProcessing()));
				}

				@Override
				public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
					DataErrorProcessingMapper mapper = new DataErrorProcessingMapper();
					model.setDataTypeErrorProcessing(mapper.map1(task.getDataTypeErrorProcessing()));
				}
			});
		}

	}

	/**
	 * Pairs the two policies that exist on both sides by their matching constant names.
	 */
	static final class DataErrorProcessingMapper extends
			EnumMapper<DataTypeErrorProcessing, SumDataTypeErrorProcessing> {

		public DataErrorProcessingMapper() {
			add(DataTypeErrorProcessing.REPORT_AS_ERROR,
					SumDataTypeErrorProcessing.REPORT_AS_ERROR);
			add(DataTypeErrorProcessing.TREAT_AS_BLANK, SumDataTypeErrorProcessing.TREAT_AS_BLANK);
		}

	}

	private static final class ScheduleNameConverter implements Converter {
		@Override
		public void modelSetter(DataImportModel model, SumSchedule schedule) {
			model.setScheduleName(schedule.getName());
		}

		@Override
		public void scheduleSetter(SumSchedule schedule, DataImportModel model) {
			schedule.setName(model.getScheduleName());
		}
	}

	/**
	 * A schedule with no start date is shown as starting at the current time. On write, the
	 * model's calendar must not be null.
	 */
	private static final class StartDateTimeConverter implements Converter {
		@Override
		public void modelSetter(DataImportModel model, SumSchedule schedule) {
			Calendar c = Calendar.getInstance();
			c.setTime(schedule.getStartDate() != null ? schedule.getStartDate() : new Date());
			model.setStartDateTime(c);
		}

		@Override
		public void scheduleSetter(SumSchedule schedule, DataImportModel model) {
			schedule.setStartDate(model.getStartDateTime().getTime());
		}
	}

	private static final class EndDateConverter implements Converter {
		@Override
		public void modelSetter(DataImportModel model, SumSchedule schedule) {
			// A missing end date is likewise shown as the current date.
			model.setEndDate(schedule.getEndDate() != null ? schedule.getEndDate() : new Date());
		}

		@Override
		public void scheduleSetter(SumSchedule schedule, DataImportModel model) {
			schedule.setEndDate(model.getEndDate());
		}
	}

	/**
	 * Maps the schedule's weekday set onto one enabled flag per DayOfWeek.
	 */
	private static final class DaysOfWeekConverter implements Converter {
		@Override
		public void modelSetter(DataImportModel model, SumSchedule schedule) {
			Set<DayOfWeek> scheduleDays = schedule.getDaysOfWeek();
			for (DayOfWeek day : DayOfWeek.values()) {
				// Every day is set explicitly, so a null set disables all seven days.
				model.setWeekDayState(day, scheduleDays != null && scheduleDays.contains(day));
			}
		}

		@Override
		public void scheduleSetter(SumSchedule schedule, DataImportModel model) {
			// Builds the set from the enabled flags; if no day is enabled, an empty set is stored.
			EnumSet<DayOfWeek> daysOfWeek = EnumSet.noneOf(DayOfWeek.class);
			for (DayOfWeek day : DayOfWeek.values()) {
				if (model.isWeekDayEnabled(day)) {
					daysOfWeek.add(day);
				}
			}
			schedule.setDaysOfWeek(daysOfWeek);
			// Writing weekdays always makes the schedule weekly, whatever period type it had
			// before.
			schedule.setPeriodType(PeriodType.WEEKLY);
		}
	}

	private static final class FTCredentialsConverter implements Converter {
		@Override
		public void modelSetter(DataImportModel model, SumSchedule schedule) {
			model.setFtCredentials(schedule.getFtCredentials());
		}

		@Override
		public void scheduleSetter(SumSchedule schedule, DataImportModel model) {
			schedule.setFtCredentials(model.getFtCredentials());
		}
	}

	/**
	 * Keeps a single task file name, which the model holds as a local name or an FTP name.
	 */
	private static final class FileNameConverter extends ScheduleTaskConverter {
		FileNameConverter() {
			super(new TaskConverter() {
				@Override
				public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
					// The schedule type, not the model's source, decides which model field
					// receives the name, so the name from a real-time schedule lands in the local
					// file name.
					if (schedule.getType().isRealtime()) {
						model.setLocalFileName(task.getFileName());
					} else {
						model.setFtpFileName(task.getFileName());
					}
				}

				@Override
				public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
					// Only an FTP source keeps a file name; a manual or local source clears it, so
					// a local file name is never written back.
					switch (model.getSource()) {
					case MANUALLY:
						task.setFileName(null);
						break;
					case LOCAL:
						task.setFileName(null);
						break;
					case FTP:
						task.setFileName(model.getFtpFileName());
						break;
					default:
						throw new UnexpectedEnumException(model.getSource());
					}
				}
			});
		}
	}

	/**
	 * Converts the task's separator string to a delimiter type plus custom text.
	 */
	private static final class DelimiterConverter extends ScheduleTaskConverter {
		DelimiterConverter() {
			super(new TaskConverter() {
				@Override
				public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
					DelimiterConverter.modelSetter(model, task, schedule);
				}

				@Override
				public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
					// A CUSTOM type writes the user's text; any other type writes its own fixed
					// delimiter.
					task.setSeparator(model.getDelimiterType() == DelimiterType.CUSTOM
							? model.getCustomDelimiter()
							: model.getDelimiterType().getDelimiter());
				}
			});
		}

		/**
		 * Shared by DelimiterConverter and RealTimeDelimiterConverter for reading. The raw
		 * separator is always copied into the custom text as well, so switching the UI to CUSTOM
		 * shows the current separator.
		 */
		protected static void modelSetter(DataImportModel model, SumTask task,
				SumSchedule schedule) {
			model.setDelimiterType(DelimiterType.getByDelimiter(task.getSeparator()));
			model.setCustomDelimiter(task.getSeparator());
		}
	}

	/**
	 * A stored value of 0 means "no limit". For example, a task value of 0 gives limit off with
	 * "10" pre-filled in the model, while 5 gives limit on with "5".
	 */
	private static final class MaxCrmRecordsPerKeyFieldsConverter extends ScheduleTaskConverter {
		public MaxCrmRecordsPerKeyFieldsConverter() {
			super(new TaskConverter() {

				@Override
				public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
					model.setLimitMaxCrmRecordsPerKeyFields(
							task.getMaxCrmRecordsPerKeyFields() != 0);
					model.setMaxCrmRecordsPerKeyFields(String.valueOf(
							task.getMaxCrmRecordsPerKeyFields() == 0 ? 10
									: task.getMaxCrmRecordsPerKeyFields()));
				}

				@Override
				public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
					// With the limit on, the model text must parse as an int, or Integer.parseInt
					// throws a NumberFormatException. With the limit off, 0 is stored whatever the
					// text says.
					task.setMaxCrmRecordsPerKeyFields(
							model.getLimitMaxCrmRecordsPerKeyFields()
									? Integer.parseInt(model.getMaxCrmRecordsPerKeyFields())
									: 0);
				}

			});
		}
	}

	/**
	 * Reads the separator like DelimiterConverter but always writes the delimiter given to
	 * updateRealTimeSchedule, ignoring the model's delimiter settings.
	 */
	private static final class RealTimeDelimiterConverter extends ScheduleTaskConverter {
		RealTimeDelimiterConverter(String csvDelimiter) {
			super(new TaskConverter() {
				@Override
				public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
					DelimiterConverter.modelSetter(model, task, schedule);
				}

				@Override
				public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
					task.setSeparator(csvDelimiter);
				}
			});
		}
	}

	/**
	 * Converts between the task's skip-line count and the model's has-header flag.
	 */
	private static final class HasHeaderConverter extends ScheduleTaskConverter {
		HasHeaderConverter() {
			super(new TaskConverter() {
				@Override
				public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
					HasHeaderConverter.modelSetter(model, task, schedule);
				}

				@Override
				public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
					// A header is stored as one skipped line and no header as zero.
					task.setSkipLines(model.hasHeader() ? 1 : 0);
				}
			});
		}

		/**
		 * Shared with RealTimeHasHeaderConverter. A null or 0 count means no header and 1 means a
		 * header. Any larger count is rejected, because the model can only represent a single
		 * header line.
		 */
		protected static void modelSetter(DataImportModel model, SumTask task,
				SumSchedule schedule) {
			Integer skipp = task.getSkipLines();
			if (skipp != null && skipp > 1) {
				throw new IllegalArgumentException(
						"'skip lines' greater than 1 is not supported. Value: "
								+ task.getSkipLines());
			}
			model.setHasHeader(skipp != null && skipp > 0);
		}
	}

	/**
	 * Real-time tasks are always written with one skipped line, whatever the model says about a
	 * header.
	 */
	private static final class RealTimeHasHeaderConverter extends ScheduleTaskConverter {
		RealTimeHasHeaderConverter() {
			super(new TaskConverter() {
				@Override
				public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
					HasHeaderConverter.modelSetter(model, task, schedule);
				}

				@Override
				public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
					task.setSkipLines(1);
				}
			});
		}
	}

	/**
	 * Applies only to call-list tasks through TypedTaskConverter.
	 */
	private static final class CleanListBeforeImportConverter extends ScheduleTaskConverter {
		CleanListBeforeImportConverter() {
			super(new TypedTaskConverter(SumAppClasses.SumImportType.CALL_LIST,
					new TaskConverter() {
						@Override
						public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
							model.setCleanBeforeImport(task.getCleanBeforeImport());
						}

						@Override
						public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
							// Cleaning before import is stored only in ADVANCED mode, so a
							// BASIC-mode model always writes false even when its flag is set.
							task.setCleanBeforeImport(
									model.getConfigMode() == ConfigMode.ADVANCED &&
									model.isCleanBeforeImport());
						}
					}));
		}
	}
	
	/**
	 * Infers BASIC or ADVANCED for the model from settings already read; it writes nothing to the
	 * task.
	 */
	private static final class ConfigModeConverter extends ScheduleTaskConverter {
		ConfigModeConverter() {
			super(new TaskConverter() {

				@Override
				public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
					if (task.getType() == SumAppClasses.SumImportType.CALL_LIST) {
						// For call lists, BASIC requires the BASIC key setup, the default list
						// mode, and either no CRM updates allowed or the default CRM mode.
						// Anything else is shown as ADVANCED.
						boolean basicMode = DataImportUtils.areConfigModeKeys(model,ConfigMode.BASIC) 
								&& model.isDefaultListMode() 
								&& (!model.isAllowCRMUpdate() || model.isDefaultCRMMode());
						model.setConfigMode(basicMode ? ConfigMode.BASIC : ConfigMode.ADVANCED);
						return;
					} 
					
					// For CRM tasks, only the key setup and the default CRM mode count. Other task
					// types leave the model's config mode unchanged.
					if (task.getType() == SumAppClasses.SumImportType.CRM) {
						boolean basicMode = DataImportUtils.areConfigModeKeys(model,ConfigMode.BASIC) 
								&& model.isDefaultCRMMode();
						model.setConfigMode(basicMode ? ConfigMode.BASIC : ConfigMode.ADVANCED);
						return;
					}
				}

				// The config mode lives only in the model. The list and CRM converters read it
				// when writing the task.
				@Override
				public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
					// nothing to do
				}
				
			});
		}
	}
	
	/**
	 * Applies only to call-list tasks. It reads a list action plus optional CRM add and update
	 * modes, and writes them back from the model's action, mode and options.
	 */
	private static final class ImportListConfigConverter extends ScheduleTaskConverter {
		ImportListConfigConverter() {
			super(new TypedTaskConverter(SumAppClasses.SumImportType.CALL_LIST,
					new TaskConverter() {
						@Override
						public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
							final ListAddMode listAddMode = new ListAddModeMapper().map1(task.getListAddMode());
							// The list remove mapper has no pair for IF_SINGLE, so that value is
							// shown as ALL_MATCH instead of being treated as "no remove mode".
							final ListRemoveMode listRemoveMode = (task.getListDelMode() == SumAppClasses.ListDelMode.IF_SINGLE) 
									? ListRemoveMode.ALL_MATCH
									: new ListRemoveModeMapper().map1(task.getListDelMode());
									
							// A mapped list remove mode makes the action REMOVE_RECORDS;
							// otherwise, including when both list modes are SKIP, it is
							// ADD_RECORDS.
							final ImportAction listImportAction = listRemoveMode != null 
									? ImportAction.REMOVE_RECORDS
									: ImportAction.ADD_RECORDS;

							model.setImportAction(listImportAction);
							// Missing modes fall back to FIRST_MATCH and ALL_MATCH so the UI
							// always has a selection.
							model.setListAddMode(listAddMode != null ? listAddMode : ListAddMode.FIRST_MATCH);
							model.setListRemoveMode(listRemoveMode != null ? listRemoveMode : ListRemoveMode.ALL_MATCH);

							// Adding new CRM records counts as on only for CrmAddMode.ALL.
							boolean addCRM = task
									.getCrmAddMode() == SumAppClasses.CrmAddMode.ALL;
							CRMUpdateMode crmUpdateMode = new CRMUpdateModeMapper().map1(task.getCrmUpdMode());
							CRMRemoveMode crmRemoveMode = new CRMRemoveModeMapper().map1(task.getCrmDelMode());

							model.setAddNewCRM(addCRM);
							model.setUpdateExistingCRM(crmUpdateMode != null);
							model.setCRMUpdateMode(crmUpdateMode != null ? crmUpdateMode : CRMUpdateMode.FIRST_MATCH);
							model.setCRMRemoveMode(crmRemoveMode != null ? crmRemoveMode : CRMRemoveMode.ALL_MATCH);
							// CRM updates count as allowed when adding or updating is configured.
							// ConfigModeConverter reads this flag later in the same run.
							model.setAllowCRMUpdate(addCRM || (crmUpdateMode != null));
							
							// Warns when both list modes are set or both are absent. For example,
							// a task with both list modes SKIP maps both to null and logs this
							// warning.
							if ((listAddMode != null) == (listRemoveMode != null)) {
								LOG.warn("Inconsistent list update configuration: listRemoveMode = "
									+ task.getListDelMode() +"; listAddMode = " + task.getListAddMode()
									+ "; schedule: " + schedule);
							}

							// The right-hand side is true when adding or updating is on, so this
							// warns when a CRM remove mode is present together with add or update,
							// or absent without either.
							if ((crmRemoveMode != null) == !(!addCRM && crmUpdateMode == null)) {
								LOG.warn("Inconsistent CRM update configuration: crmRemoveMode = "
									+ task.getCrmDelMode() + "; crmAddMode = " + task.getCrmAddMode()
									+ "; crmUpdateMode = " + task.getCrmUpdMode()
									+ "; schedule: " + schedule);
							}

							// Warns when the list adds records while the CRM side removes them.
							final ImportAction crmImportAction = crmRemoveMode != null
									? ImportAction.REMOVE_RECORDS
									: ImportAction.ADD_RECORDS;
							if (listImportAction == ImportAction.ADD_RECORDS && crmImportAction != ImportAction.ADD_RECORDS) {
								LOG.warn("Inconsistent list/CRM import actions: list action is " + listImportAction +
										"; crm action is " + crmImportAction);
							}
						}

						@Override
						public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
							// All five modes are reset to SKIP first, so only the modes of the
							// chosen action end up set in the task.
							task.setListAddMode(SumAppClasses.ListAddMode.SKIP);
							task.setListDelMode(SumAppClasses.ListDelMode.SKIP);
							task.setCrmAddMode(SumAppClasses.CrmAddMode.SKIP);
							task.setCrmUpdMode(SumAppClasses.CrmUpdMode.SKIP);
							task.setCrmDelMode(SumAppClasses.CrmDelMode.SKIP);
													
							ListTaskConfig listSetterSource;
							CRMTaskConfig crmSetterSource;
							
							// BASIC uses fixed modes and ADVANCED uses the model's choices; a null
							// config mode fails in the switch before reaching the default branch.
							switch (model.getConfigMode())
							{
							case BASIC:
								listSetterSource = new ListTaskConfigBasicMode();
								crmSetterSource = new CRMTaskConfigBasicMode();
								break;
							case ADVANCED:
								listSetterSource = new ListTaskConfigAdvancedMode(model);
								crmSetterSource = new CRMTaskConfigAdvancedMode(model);
								break;
							default:
								throw new UnexpectedEnumException(model.getConfigMode());
							}
							
							switch (model.getImportAction()) {
							case ADD_RECORDS:
								task.setListAddMode(listSetterSource.getListAddMode());
								// CRM add and update are written only when CRM updates are
								// allowed; otherwise they stay SKIP.
								task.setCrmAddMode(model.isAllowCRMUpdate() 
										? crmSetterSource.getCrmAddMode()
										: SumAppClasses.CrmAddMode.SKIP);
								task.setCrmUpdMode(model.isAllowCRMUpdate()
										? crmSetterSource.getCrmUpdMode()
										: SumAppClasses.CrmUpdMode.SKIP);
								break;
							case REMOVE_RECORDS:
								// Removing from the list writes only the list delete mode. The CRM
								// delete mode stays SKIP for call lists.
								task.setListDelMode(listSetterSource.getListDelMode());
								break;
							default:
								throw new UnexpectedEnumException(model.getImportAction());
							}
							// Call-list tasks always get the same three warning flags, whatever
							// the action.
							task.setWarnFlags(Arrays
									.asList(SumAppClasses.WarningFlag.EXISTS, SumAppClasses.WarningFlag.MULTI_MATCH, SumAppClasses.WarningFlag.NOT_EXISTS));
						}
					}));
		}
	}
	
	/**
	 * Applies only to CRM tasks; it is the CRM-only counterpart of the call-list converter.
	 */
	private static final class ImportCRMConfigConverter extends ScheduleTaskConverter {
		ImportCRMConfigConverter() {
			super(new TypedTaskConverter(SumAppClasses.SumImportType.CRM,
					new TaskConverter() {
						@Override
						public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
							boolean addCRM = task
									.getCrmAddMode() == SumAppClasses.CrmAddMode.ALL;
							CRMUpdateMode crmUpdateMode = new CRMUpdateModeMapper().map1(task.getCrmUpdMode());
							CRMRemoveMode crmRemoveMode = new CRMRemoveModeMapper().map1(task.getCrmDelMode());

							// A mapped CRM remove mode means the import removes records; otherwise
							// it adds or updates.
							final ImportAction crmImportAction = crmRemoveMode != null
									? ImportAction.REMOVE_RECORDS
									: ImportAction.ADD_RECORDS;
							
							model.setImportAction(crmImportAction);
							model.setAddNewCRM(addCRM);
							model.setUpdateExistingCRM(crmUpdateMode != null);
							model.setCRMUpdateMode(crmUpdateMode != null ? crmUpdateMode : CRMUpdateMode.FIRST_MATCH);
							model.setCRMRemoveMode(crmRemoveMode != null ? crmRemoveMode : CRMRemoveMode.ALL_MATCH);

							// Uses the same consistency rule as for call lists: remove must be set
							// exactly when neither add nor update is set.
							if ((crmRemoveMode != null) == !(!addCRM && crmUpdateMode == null)) {
								LOG.warn("Inconsistent CRM update configuration: crmRemoveMode = "
									+ task.getCrmDelMode() + "; crmAddMode = " + task.getCrmAddMode()
									+ "; crmUpdateMode = " + task.getCrmUpdMode()
									+ "; schedule: " + schedule);
							}
						}

						@Override
						public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
							// All CRM modes are reset to SKIP first so that only the chosen
							// action's modes are set.
							task.setCrmAddMode(SumAppClasses.CrmAddMode.SKIP);
							task.setCrmUpdMode(SumAppClasses.CrmUpdMode.SKIP);
							task.setCrmDelMode(SumAppClasses.CrmDelMode.SKIP);
													
							CRMTaskConfig setterSource;
							
							switch (model.getConfigMode())
							{
							case BASIC:
								setterSource = new CRMTaskConfigBasicMode();
								break;
							case ADVANCED:
								setterSource = new CRMTaskConfigAdvancedMode(model);
								break;
							default:
								throw new UnexpectedEnumException(model.getConfigMode());
							}
							
							// Unlike call lists, CRM add and update are written without checking
							// the allow-CRM-update flag.
							switch (model.getImportAction()) {
							case ADD_RECORDS:
								task.setCrmAddMode(setterSource.getCrmAddMode());
								task.setCrmUpdMode(setterSource.getCrmUpdMode());
								break;
							case REMOVE_RECORDS:
								task.setCrmDelMode(setterSource.getCrmDelMode());
								break;
							default:
								throw new UnexpectedEnumException(model.getImportAction());
							}
						
							// CRM tasks always get the same three warning flags.
							task.setWarnFlags(Arrays.asList(
									SumAppClasses.WarningFlag.EXISTS,
									SumAppClasses.WarningFlag.MULTI_MATCH,
									SumAppClasses.WarningFlag.NOT_EXISTS));
						}
					}));
		}
	}
	
	/**
	 * Applies only to disposition tasks and converts the multi-match stop option and the not-found
	 * warning.
	 */
	private static final class ImportDispositionsConfigConverter extends ScheduleTaskConverter {
		ImportDispositionsConfigConverter() {
			super(new TypedTaskConverter(SumAppClasses.SumImportType.DISPOSITIONS,
					new TaskConverter() {
						@Override
						public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
							// Only IF_SINGLE counts as stopping on multiple matches; any other
							// update mode reads as off.
							model.setStopOnMultiMatch(task.getDispUpdMode() == SumAppClasses.DispUpdMode.IF_SINGLE);
							// A null flag list reads as no not-found warning.
							model.setDispositionWarningIfCRMNotFound(
									task.getWarnFlags() != null && task.getWarnFlags().contains(SumAppClasses.WarningFlag.NOT_EXISTS));
						}

						@Override
						public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
							// Stopping stores IF_SINGLE and not stopping stores ALL.
							task.setDispUpdMode(model.isStopOnMultiMatch() ? 
									SumAppClasses.DispUpdMode.IF_SINGLE :
										SumAppClasses.DispUpdMode.ALL);
							// The flag list is rebuilt on each write: MULTI_MATCH is always
							// present and NOT_EXISTS is added on request, so other flags in the
							// task are dropped.
							Collection<SumAppClasses.WarningFlag> warnings = new ArrayList<>();
							warnings.add(SumAppClasses.WarningFlag.MULTI_MATCH); //default
							if (model.isDispositionWarningIfCRMNotFound())
							{
								warnings.add(SumAppClasses.WarningFlag.NOT_EXISTS);
							}
							task.setWarnFlags(warnings);
						}
					}));
		}
	}
	
	/**
	 * Reads the mapping like MappingConverter but writes one mapped column per given CRM field
	 * name, ignoring the model's mapping items.
	 */
	private static final class RealTimeMappingConverter extends ScheduleTaskConverter {
		RealTimeMappingConverter(Collection<String> crmFieldsNames) {
			super(new TaskConverter() {
				@Override
				public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
					MappingConverter.modelSetter(model, task, schedule);
				}

				@Override
				public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
					ArrayList<SumMappingField> mapping = new ArrayList<>();

					// Column numbers start at 1 and follow the iteration order of crmFieldsNames;
					// for example, [Phone, Name] gives Phone at column 1 and Name at column 2.
					int index = 0;
					for (String crmFieldName : crmFieldsNames) {
						index++;

						boolean isKey = model.isCRMFieldKey(crmFieldName);
						mapping.add(new SumMappingField(crmFieldName, index, isKey));
					}

					// An existing auxiliary mapping is reused so that disposition settings stored
					// in it are kept; only its field list is replaced.
					SumMapping sumMapping = task.getAuxEntity();
					if (sumMapping == null) {
						sumMapping = new SumMapping();
					}
					sumMapping.setFieldsList(mapping);
					task.setAuxEntity(sumMapping);

				}
			});
		}
	}

	/**
	 * Converts between the model's mapping items and the field list of the task's SumMapping.
	 */
	private static final class MappingConverter extends ScheduleTaskConverter {
		MappingConverter() {
			super(new TaskConverter() {
				@Override
				public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
					MappingConverter.modelSetter(model, task, schedule);
				}

				@Override
				public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
					ArrayList<SumMappingField> mapping = new ArrayList<>();
					for (MappingItem item : model.getMappingItems()) {
						// Unmapped items are not stored; on read, column 0 turns back into an
						// unmapped item.
						if (item.getSourceField() != SourceField.NULL_SOURCE_FIELD) {

							int index = item.getSourceField().getIndex();
							String crmFieldName = item.getCrmFieldName();
							boolean isKey = model.isCRMFieldKey(item.getCrmFieldName());
							mapping.add(new SumMappingField(crmFieldName, index, isKey));
						}
					}

					// Reuses the existing SumMapping, so the disposition fields that
					// DispositionSourceConverter writes to the same object survive.
					SumMapping sumMapping = task.getAuxEntity();
					if (sumMapping == null) {
						sumMapping = new SumMapping();
					}
					sumMapping.setFieldsList(mapping);
					task.setAuxEntity(sumMapping);

				}
			});
		}

		/**
		 * Shared by both mapping converters for reading. It replaces all model mapping items with
		 * those from the task and sets each field's key flag.
		 */
		public static void modelSetter(DataImportModel model, SumTask task,
				SumSchedule schedule) {
			// Real-time schedules whose task skips a header line are rejected, so their mapping
			// columns are never turned back into model items.
			if (schedule.getType().isRealtime() && task.getSkipLines() > 0) {
				throw new IllegalArgumentException(
						"can't convert schedule mapping to model mapping in case of headed local source");
			}
			// Existing items are removed first so that stale mappings don't survive a reload; a
			// task with no SumMapping leaves the model with no items.
			model.removeMappingItems(model.getMappingItems());
			SumMapping sumMapping = task.getAuxEntity();
			List<SumMappingField> mapping = sumMapping != null ? sumMapping.getFieldsList() : null;
			if (mapping != null) {
				for (SumMappingField item : mapping) {
					String crmFieldName = item.getFieldName();
					int index = item.getColumn();
					// Column 0 becomes the unmapped source field; any other value becomes that
					// column, for example 3 becomes source field 3.
					SourceField sourceField = index == 0 ? SourceField.NULL_SOURCE_FIELD
							: new SourceField(index);
					model.addMappingItem(crmFieldName, sourceField);
					model.setCRMFieldKey(crmFieldName, item.isKey());
				}
			}
		}
	}

	/**
	 * Stores the disposition source (database or file column), the column number and the user
	 * disposition name in the task's SumMapping.
	 */
	private static final class DispositionSourceConverter extends ScheduleTaskConverter {
		DispositionSourceConverter(int dispositionSourceFieldIndex) {
			super(new TaskConverter() {

				@Override
				public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
					SumMapping sumMapping = task.getAuxEntity();
					// With no SumMapping, the disposition is read from a source field and has no
					// name.
					if (sumMapping == null) {
						model.setDispositionSource(DispositionSource.SOURCE_FIELD);
						model.setDispositionName(null);
					} else {
						model.setDispositionSource(sumMapping.getUseUserDisp() ? DispositionSource.DB : DispositionSource.SOURCE_FIELD);
						model.setDispositionName(sumMapping.getUserDispName());
					}
					// A null disposition column means no source field. Otherwise the absolute
					// value is used, so a stored -3 and a stored 3 both become source field 3.
					Integer index = sumMapping != null ? sumMapping.getDispColumn() : null;
					if (index == null) {
						model.setDispositionSourceField(SourceField.NULL_SOURCE_FIELD);
					} else {
						model.setDispositionSourceField(new SourceField(Math.abs(index)));
					}
				}

				@Override
				public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
					// Creates the SumMapping when it is missing, so the disposition fields always
					// have an object to be stored in.
					SumMapping sumMapping = task.getAuxEntity();
					if (sumMapping == null) {
						sumMapping = new SumMapping();
					}
					task.setAuxEntity(sumMapping);
					
					switch (model.getDispositionSource()) {
					case DB:
						sumMapping.setUseUserDisp(true);
						break;
					case SOURCE_FIELD:
						sumMapping.setUseUserDisp(false);
						break;
					default:
						throw new UnexpectedEnumException(model.getDispositionSource());
					}
					
					// The column comes from the constructor argument, not from the model;
					// updateSchedule passes the model's own field index, while real-time callers
					// pass their own.
					sumMapping.setDispColumn(dispositionSourceFieldIndex);
					sumMapping.setUserDispName(model.getDispositionName());								
				}
			});
		}
	}

	/**
	 * One setting group converted in both directions: modelSetter reads the schedule into the
	 * model, and scheduleSetter writes the model into the schedule.
	 */
	private interface Converter {
		void modelSetter(DataImportModel model, SumSchedule schedule);

		void scheduleSetter(SumSchedule schedule, DataImportModel model);
	}

	/**
	 * Task-level counterpart of Converter. The schedule is also passed so that implementations can
	 * check its type.
	 */
	private interface TaskConverter {
		void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule);

		void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule);
	}

	/**
	 * Runs the wrapped converter only when the task has the given import type; for any other type,
	 * both directions do nothing.
	 */
	private static final class TypedTaskConverter implements TaskConverter {
		private final SumImportType type;
		private final TaskConverter taskConverter;

		public TypedTaskConverter(SumImportType type, TaskConverter taskConverter) {
			this.type = type;
			this.taskConverter = taskConverter;
		}

		@Override
		public void modelSetter(DataImportModel model, SumTask task, SumSchedule schedule) {
			if (type == task.getType()) {
				taskConverter.modelSetter(model, task, schedule);
			}
		}

		@Override
		public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
			if (type == task.getType()) {
				taskConverter.taskSetter(task, model, schedule);
			}
		}
	}

	/**
	 * Thrown from switch default branches when an enum value is not handled.
	 */
	static final class UnexpectedEnumException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		UnexpectedEnumException(Enum<?> value) {
			// The message names the enum class and the value, for example "unexpected ConfigMode
			// value: X".
			super(String.format("unexpected %1$s value: %2$s", value.getClass().getSimpleName(),
					value));
		}
	}
	
	/**
	 * Supplies the list add and delete modes written for a call-list task, from fixed defaults or
	 * from the model.
	 */
	private interface ListTaskConfig {
		SumAppClasses.ListAddMode getListAddMode();
		SumAppClasses.ListDelMode getListDelMode();
	}
	
	/**
	 * BASIC mode always adds only the first match and deletes all matches.
	 */
	private static final class ListTaskConfigBasicMode implements ListTaskConfig {

		@Override
		public SumAppClasses.ListAddMode getListAddMode() {
			return SumAppClasses.ListAddMode.FIRST_ONLY;
		}

		@Override
		public SumAppClasses.ListDelMode getListDelMode() {
			return SumAppClasses.ListDelMode.ALL;
		}
	}
	
	/**
	 * ADVANCED mode maps the model's chosen list modes; a model value without a pair gives null.
	 */
	private static final class ListTaskConfigAdvancedMode implements ListTaskConfig {
		private final ConfigModel model;
		
		ListTaskConfigAdvancedMode(ConfigModel model) {
			this.model = model;
		}

		@Override
		public SumAppClasses.ListAddMode getListAddMode() {
			return new ListAddModeMapper().map2(model.getListAddMode());
		}

		@Override
		public SumAppClasses.ListDelMode getListDelMode() {
			return new ListRemoveModeMapper().map2(model.getListRemoveMode());
		}
	}

	/**
	 * Supplies the CRM add, update and delete modes written to a task, from fixed defaults or from
	 * the model.
	 */
	private interface CRMTaskConfig {
		CrmAddMode getCrmAddMode();
		CrmUpdMode getCrmUpdMode();
		CrmDelMode getCrmDelMode();
	}
	
	/**
	 * BASIC mode always adds all records, updates only the first match and deletes all matches.
	 */
	private final static class CRMTaskConfigBasicMode implements CRMTaskConfig {
		@Override
		public CrmAddMode getCrmAddMode() {
			return CrmAddMode.ALL;
		}

		@Override
		public CrmUpdMode getCrmUpdMode() {
			return SumAppClasses.CrmUpdMode.FIRST_ONLY;
		}

		@Override
		public SumAppClasses.CrmDelMode getCrmDelMode() {
			return SumAppClasses.CrmDelMode.ALL;
		}
	}
	
	private static final class CRMTaskConfigAdvancedMode implements CRMTaskConfig {
		private final ConfigModel model;
		
		CRMTaskConfigAdvancedMode(ConfigModel model) {
			this.model = model;
		}

		@Override
		public CrmAddMode getCrmAddMode() {
			return model.isAddNewCRM() ? SumAppClasses.CrmAddMode.ALL : SumAppClasses.CrmAddMode.SKIP;
		}

		@Override
		public CrmUpdMode getCrmUpdMode() {
			// Without the update option, SKIP is written; with it, the model's update mode is
			// mapped.
			return model.isUpdateExistingCRM()
						? new CRMUpdateModeMapper().map2(model.getCRMUpdateMode())
						: SumAppClasses.CrmUpdMode.SKIP;
		}

		@Override
		public CrmDelMode getCrmDelMode() {
			return new CRMRemoveModeMapper().map2(model.getCRMRemoveMode());
		}
	}
	
	/**
	 * The scheduler's SKIP has no pair, so reading SKIP gives null, which means "no list add
	 * mode".
	 */
	static final class ListAddModeMapper extends EnumMapper<ListAddMode, SumAppClasses.ListAddMode> {

		ListAddModeMapper() {
			add(ListAddMode.ALL_MATCH, SumAppClasses.ListAddMode.ALL);
			add(ListAddMode.FIRST_MATCH, SumAppClasses.ListAddMode.FIRST_ONLY);
			add(ListAddMode.SINGLE_MATCH, SumAppClasses.ListAddMode.IF_SINGLE);
		}
	}
	
	/**
	 * Only two remove modes are paired; IF_SINGLE is handled separately when reading call lists.
	 */
	static final class ListRemoveModeMapper extends EnumMapper<ListRemoveMode, SumAppClasses.ListDelMode> {

		ListRemoveModeMapper() {
			add(ListRemoveMode.ALL_MATCH, SumAppClasses.ListDelMode.ALL);
			add(ListRemoveMode.ALL_BUT_FIRST_MATCH, SumAppClasses.ListDelMode.EXCEPT_FIRST);
		}
	}

	/**
	 * SKIP is unpaired here as well, and its null result turns the model's update-existing option
	 * off.
	 */
	static final class CRMUpdateModeMapper extends EnumMapper<CRMUpdateMode, SumAppClasses.CrmUpdMode> {

		CRMUpdateModeMapper() {
			add(CRMUpdateMode.ALL_MATCH, SumAppClasses.CrmUpdMode.ALL);
			add(CRMUpdateMode.FIRST_MATCH, SumAppClasses.CrmUpdMode.FIRST_ONLY);
			add(CRMUpdateMode.SINGLE_MATCH, SumAppClasses.CrmUpdMode.IF_SINGLE);
		}
	}

	/**
	 * Unlike the list remover, CRM removal pairs SINGLE_MATCH with IF_SINGLE.
	 */
	static final class CRMRemoveModeMapper extends EnumMapper<CRMRemoveMode, SumAppClasses.CrmDelMode> {

		CRMRemoveModeMapper() {
			add(CRMRemoveMode.ALL_MATCH, SumAppClasses.CrmDelMode.ALL);
			add(CRMRemoveMode.ALL_BUT_FIRST_MATCH, SumAppClasses.CrmDelMode.EXCEPT_FIRST);
			add(CRMRemoveMode.SINGLE_MATCH, SumAppClasses.CrmDelMode.IF_SINGLE);
		}
	}

	/**
	 * Both directions leave the model and the task unchanged, so this converter only applies
	 * ScheduleTaskConverter's check that a task exists.
	 */
	private static final class ServerFieldsConverter extends ScheduleTaskConverter {
		ServerFieldsConverter() {
			super(new TaskConverter() {
				@Override
				public void modelSetter(DataImportModel dataImportModel, SumTask sumTask,
						SumSchedule sumSchedule) {

				}

				@Override
				public void taskSetter(SumTask task, DataImportModel model, SumSchedule schedule) {
				}
			});

		}
	}
}
