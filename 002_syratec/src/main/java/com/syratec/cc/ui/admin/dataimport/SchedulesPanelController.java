/*
 * Drives a table of schedules supplied by a BaseAdminTableDataSource, adding copy, enable, disable
 * and cancel-update actions to the inherited add, edit and remove. Each action resolves the
 * schedule behind a table row, passes only its id to the Callback, then calls updateUI, which
 * re-evaluates action enablement and reloads the data source. updateActions inspects the selected
 * rows so that enable, disable and cancel are offered only when at least one selected schedule
 * would actually be affected. The nested model data defines seven columns: state, name, a derived
 * update-type label, weekdays, start time, start date and end date.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.cc.ui.admin.common.ScheduleManager;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.scheduler.sum.SumAppClasses.CrmAddMode;
import com.syratec.scheduler.sum.SumAppClasses.CrmDelMode;
import com.syratec.scheduler.sum.SumAppClasses.CrmUpdMode;
import com.syratec.scheduler.sum.SumAppClasses.ListAddMode;
import com.syratec.scheduler.sum.SumAppClasses.ListDelMode;
import com.syratec.scheduler.sum.SumAppClasses.SumSchedule;
import com.syratec.scheduler.sum.SumAppClasses.SumTask;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.DateColumnDescription;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.DayOfWeek;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.ValueTranslator;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JTable;

import org.apache.log4j.Level;

/**
 * Контроллер таблицы, отображающей расписания для возможных обновлений.
 * <p>
 * Требующие обновления данные предоставляет {@link BaseAdminTableDataSource}.
 * <p>
 * Кроме выше упомянутой таблицы к контроллируемому объекту также подключены кнопки
 * добавления, удаления и редактирования (дочерний класс {@link EditableTablePanelController}).
 */
final class SchedulesPanelController extends EditableTablePanelController {
    private static final Logger LOG = new Logger( SchedulesPanelController.class );

    private static final String CMD_ENABLE = "commandEnable";
	private static final String CMD_DISABLE = "commandDisable";
    private static final String CMD_CANCEL_UPDATE = "commandCancelUpdate";
	private static final String CMD_COPY_SCHEDULE = "commandCopySchedule";

    /**
     * Receives schedule ids only; the dialog-side implementation adds the owner window before
     * forwarding.
     */
    private final Callback callback;
	private final BaseAdminTableDataSource<SumSchedule> dataSource;

	SchedulesPanelController( final BaseAdminTableDataSource<SumSchedule> dataSource, final Callback callback ) {
		super( new Five9Table() );
        LOG.entering( "<init>", dataSource, callback );

        this.dataSource = dataSource;
		this.callback = callback;

		// The instance is not stored: its constructor hands this table and a ColumnedTableSorter
		// to setup, so it is created only for that effect.
		new ScheduleTableModelData( getTable(), dataSource );
	}

	/**
	 * Opens the editor for the schedule in the given view row, then refreshes actions and data;
	 * like add, it always returns -1.
	 */
	protected int edit( int row ) {
        LOG.entering( "edit", row );
		// выполняем редактирование
		callback.editSchedule( getScheduleByTableRow( row ).getId() );
		// и обновляем UI объекта
		updateUI();
		return -1;
	}

	/**
	 * The row argument is ignored, because a new schedule does not depend on the selection.
	 */
	protected int add( int row ) {
        LOG.entering( "add", row );
		// выполняем создание
		callback.createSchedule();
		// и обновляем UI объекта
		updateUI();
		return -1;
	}

	/**
	 * Calls removeSchedule once per selected row, then refreshes only once after all calls, so the
	 * rows still map to the same schedules throughout the loop.
	 */
	protected void remove( int[] rows ) {
        LOG.entering( "remove", Arrays.toString( rows ) );
		// выполняем удаление
		for ( int row : rows ) {
			callback.removeSchedule( getScheduleByTableRow( row ).getId() );
		}
		// и обновляем UI объекта
		updateUI();
	}

	/**
	 * Reached only from the copy action, which passes a non-negative selected row.
	 */
	private void copySchedule( int row ) {
        LOG.entering( "copySchedule", row );
		// выполняем копирование
		callback.copySchedule( getScheduleByTableRow( row ).getId() );
		// и обновляем UI объекта
		updateUI();
	}

	/**
	 * Uses the same filter as updateActions: a schedule is skipped if it is already in the
	 * requested state or if ScheduleManager reports it overdue. For example, choosing enable with
	 * one enabled, one disabled and one overdue schedule selected calls the callback once, for the
	 * disabled one.
	 */
	private void enableSchedules( boolean enable ) {
        LOG.entering( "enableSchedules", enable );
		// выполняем изменение статусов расписаний
		for ( int row : getTable().getSelectedRows() ) {
			SumSchedule schedule = getScheduleByTableRow( row );
            LOG.trace( "schedule: " + schedule );
            if ( schedule.getEnabled() != enable && !ScheduleManager.isOverdue( schedule ) ) {
				callback.enableSchedule( schedule.getId(), enable );
			}
		}
		// и обновляем UI объекта
		updateUI();
	}

    /**
     * Only schedules that ScheduleManager reports as processing are cancelled; other selected rows
     * are ignored silently.
     */
    private void cancelUpdate() {
        LOG.entering( "cancelUpdate" );
        // выполняем отмену заданий на обновление
        for ( int row : getTable().getSelectedRows() ) {
            SumSchedule schedule = getScheduleByTableRow( row );
            LOG.trace( "schedule: " + schedule );
            if ( ScheduleManager.isScheduleProcessing( schedule ) ) {
                callback.cancelScheduledUpdate( getScheduleByTableRow( row ).getId() );
            }
        }
        // и обновляем UI объекта
        updateUI();
    }

    /**
     * Runs after the base implementation so that the base class's add, edit and remove states are
     * set first, then the four extra actions are set here.
     */
    @Override
    protected void updateActions() {
        LOG.entering( Level.TRACE, "updateActions" );
        super.updateActions();

        int forEnabling = 0;
        int forDisabling = 0;
        int forCancelUpdate = 0;
        // With no selection, every counter stays zero, so enable, disable and cancel are all
        // turned off.
        for ( int row : getTable().getSelectedRows() ) {
            SumSchedule schedule = getScheduleByTableRow( row );
            if ( ScheduleManager.isScheduleProcessing( schedule ) ) {
                forCancelUpdate++;
            }

            // Overdue schedules count toward neither enabling nor disabling, but can still count
            // toward cancel when they are processing. For example, one enabled schedule plus one
            // overdue processing schedule gives disabling 1, enabling 0 and cancel 1.
            if ( !ScheduleManager.isOverdue( schedule ) ) {
                if ( schedule.getEnabled() ) {
                    forDisabling++;
                }
                else {
                    forEnabling++;
                }
            }
        }

        // Copy works on a single schedule, so zero or several selected rows turn it off.
        getAction( CMD_COPY_SCHEDULE ).setEnabled( getTable().getSelectedRows().length == 1 );
        getAction( CMD_ENABLE ).setEnabled( forEnabling > 0 );
        getAction( CMD_DISABLE ).setEnabled( forDisabling > 0 );
        getAction( CMD_CANCEL_UPDATE ).setEnabled( forCancelUpdate > 0 );
    }

	@Override
	protected void createActions() {
		// The base actions must exist before these four are registered under the command ids that
		// updateActions looks up with getAction.
		super.createActions();

		new UIControllerAction( this, CMD_COPY_SCHEDULE, Strings.TEXT_COPY ) {
			public void actionPerformed( ActionEvent event ) {
				// getSelectedRow returns -1 when nothing is selected, which the check below guards
				// against.
				int row = getTable().getSelectedRow();
				if ( row >= 0 ) {
					copySchedule( row );
				}
			}
		};
		new UIControllerAction( this, CMD_ENABLE, Strings.ACTION_ENABLE ) {
			public void actionPerformed( ActionEvent event ) {
				enableSchedules( true );
			}
		};
		new UIControllerAction( this, CMD_DISABLE, Strings.ACTION_DISABLE ) {
			public void actionPerformed( ActionEvent event ) {
				enableSchedules( false );
			}
		};
        new UIControllerAction( this, CMD_CANCEL_UPDATE, com.syratec.cc.ui.i18n.admin.Strings.ACTION_CANCEL_UPDATE ) {
			public void actionPerformed( ActionEvent event ) {
                cancelUpdate();
            }
        };
	}

	/**
	 * Action states are recalculated first from the current selection, then the data source
	 * reloads the table contents.
	 */
	private void updateUI() {
		updateActions();
		dataSource.update();
	}

    /**
     * Relies on the table returning the SumSchedule object itself at column 0 for the given view
     * row; any other value makes the cast throw ClassCastException.
     */
    private SumSchedule getScheduleByTableRow( int row ) {
        return (SumSchedule) getTable().getValueAt( row, 0 );
    }

    private static final class ScheduleTableModelData extends DataSourcedTableModelData<SumSchedule> {
		private ScheduleTableModelData( JTable table, TableDataSource<SumSchedule> dataSource ) {
			// The translator reduces each schedule to its id before it is passed to the base model
			// data.
			super( dataSource, new ValueTranslator<SumSchedule, Object>() {
				public Object translate( SumSchedule value ) {
					return value.getId();
				}
			} );
			setup( table, null, ColumnedTableSorter.create() );
		}

		/**
		 * Must match the cases of createColumnDescription, which throws for any index outside 0 to
		 * 6.
		 */
		public int getColumnCount() {
			return 7;
		}

		@Override
		public ColumnDescription<SumSchedule> createColumnDescription( int i ) {
			switch ( i ) {
				case 0:
					// жизненный цикл
					return TextColumnDescription.create(
							com.syratec.cc.ui.i18n.admin.Strings.TEXT_UPDATE_STATE,
							new Getter<SumSchedule, String>() {
								public String get( SumSchedule x ) {
									return ScheduleManager.getScheduleState( x ).getShortText();
								}
							} );
				case 1:
					// имя расписания
					return TextColumnDescription.create(
							Strings.TEXT_NAME,
							new Getter<SumSchedule, String>() {
								public String get( SumSchedule x ) {
									return x.getName();
								}
							} );
				case 2:
					// тип расписания
					return TextColumnDescription.create(
							com.syratec.cc.ui.i18n.admin.Strings.TEXT_UPDATE_TYPE,
							new Getter<SumSchedule, String>() {
								// Derives a label from the task's mode settings, and a delete mode
								// other than SKIP takes priority over add and update. For
								// CALL_LIST, add together with CRM update gives add/update, and
								// add alone gives add. For CRM, add and update give add/update,
								// add alone gives add, and update alone gives update. DISPOSITIONS
								// always gives update. Any other combination falls through to the
								// unknown text.
								public String get( SumSchedule x ) {
									SumTask task = x.getTask();
									switch ( task.getType() ) {
										case CALL_LIST:
											if ( task.getListDelMode() != ListDelMode.SKIP ) {
												return com.syratec.cc.ui.i18n.admin.Strings.TEXT_REMOVE_RECORDS;
											}
											else {
												if ( task.getListAddMode() != ListAddMode.SKIP && task.getCrmUpdMode() != CrmUpdMode.SKIP ) {
													return com.syratec.cc.ui.i18n.admin.Strings.TEXT_ADD_UPDATE_RECORDS;
												}
												else if ( task.getListAddMode() != ListAddMode.SKIP ) {
													return com.syratec.cc.ui.i18n.admin.Strings.TEXT_ADD_RECORDS;
												}
											}
											break;
										case CRM:
											if ( task.getCrmDelMode() != CrmDelMode.SKIP ) {
												return com.syratec.cc.ui.i18n.admin.Strings.TEXT_REMOVE_RECORDS;
											}
											else {
												if ( task.getCrmAddMode() != CrmAddMode.SKIP && task.getCrmUpdMode() != CrmUpdMode.SKIP ) {
													return com.syratec.cc.ui.i18n.admin.Strings.TEXT_ADD_UPDATE_RECORDS;
												}
												else {
													if ( task.getCrmAddMode() != CrmAddMode.SKIP ) {
														return com.syratec.cc.ui.i18n.admin.Strings.TEXT_ADD_RECORDS;
													}
													else if ( task.getCrmUpdMode() != CrmUpdMode.SKIP ) {
														return com.syratec.cc.ui.i18n.admin.Strings.TEXT_UPDATE_RECORDS;
													}
												}
											}
											break;
										case DISPOSITIONS:
											return com.syratec.cc.ui.i18n.admin.Strings.TEXT_UPDATE_RECORDS;
									}
									return Strings.TEXT_UNKNOWN;
								}
							} );
				case 3:
					// дни недели
					return TextColumnDescription.create(
							com.syratec.cc.ui.i18n.admin.Strings.TEXT_DAYS_OF_WEEK,
							new Getter<SumSchedule, String>() {
								@SuppressWarnings( "boxing" )
								public String get( SumSchedule x ) {
									// Walks DayOfWeek.values() rather than the schedule's
									// collection, so the titles follow enum order whatever the set
									// order is. A null set gives an empty cell, and two days give
									// two short titles joined by ", ".
									StringBuilder sb = new StringBuilder();
									if ( x.getDaysOfWeek() != null ) {
										for(DayOfWeek dow : DayOfWeek.values()){
											if ( x.getDaysOfWeek().contains( dow ) ) {
												if ( sb.length() > 0 ) {
													sb.append( ", " );
												}
												sb.append( dow.getShortTitle() );
											}
										}
									}
									return sb.toString();
								}
							} );
				case 4:
					// время
					return DateColumnDescription.create( Strings.TEXT_TIME, getTimeFormat(), new Getter<SumSchedule, Date>() {
						public Date get( SumSchedule x ) {
							return x.getStartDate();
						}
					} );
				case 5:
					// дата начала
					return DateColumnDescription.create( com.syratec.cc.ui.i18n.admin.Strings.CAPTION_START_DATE, getDateFormat(), new Getter<SumSchedule, Date>() {
						public Date get( SumSchedule x ) {
							return x.getStartDate();
						}
					} );
				case 6:
					// дата окончания
					return DateColumnDescription.create( com.syratec.cc.ui.i18n.admin.Strings.CAPTION_END_DATE, getDateFormat(), new Getter<SumSchedule, Date>() {
						public Date get( SumSchedule x ) {
							return x.getEndDate();
						}
					} );
			}
			throw new IllegalArgumentException( "illegal index: " + i );
		}

        /**
         * A new format is built for each call, so the column keeps its own instance, which is not
         * shared.
         */
        private DateFormat getDateFormat() {
            DateFormat format = DateFormat.getDateInstance( DateFormat.MEDIUM );
            addTimeZone( format );
            return format;
        }

        private DateFormat getTimeFormat() {
            DateFormat format = DateFormat.getTimeInstance( DateFormat.SHORT );
            addTimeZone( format );
            return format;
        }

        /**
         * Appends the time-zone letter to the locale's pattern, so "h:mm a" becomes "h:mm a z".
         * The cast assumes the DateFormat factory returned a SimpleDateFormat.
         */
        private void addTimeZone( DateFormat format )  {
            String pattern = ( (SimpleDateFormat) format ).toPattern() + " z";
            ( (SimpleDateFormat) format ).applyPattern( pattern );
        }
	}
	
	/**
	 * Carries ids only; in SchedulesDialog, SchedulesPanelControllerCallback adds the dialog as
	 * owner window and forwards each call.
	 */
	interface Callback {
		/**
		 * Создаёт расписание.
		 * <p>
		 * Таким образом дочернему контроллеру таблицы расписаний делегируется функция
		 * создания нового расписания посредством реализации данного интерфейса.
		 */
		void createSchedule();
		/**
		 * Копирует расписание.
		 * <p>
		 * Таким образом дочернему контроллеру таблицы расписаний делегируется функция
		 * копирования уже существующего расписания посредством реализации данного интерфейса.
		 * 
		 * @param scheduleId - идентификатор редактируемого расписания
		 */
		void copySchedule( Long scheduleId );
		/**
		 * Редактирует расписание.
		 * <p>
		 * Таким образом дочернему контроллеру таблицы расписаний делегируется функция
		 * редактирования уже существующего расписания посредством реализации данного интерфейса.
		 * 
		 * @param scheduleId - идентификатор редактируемого расписания
		 */
		void editSchedule( Long scheduleId );
		/**
		 * Удаляет существующее расписание.
		 * 
		 * @param scheduleId - идентификатор удаляемого расписания
		 */
		void removeSchedule( Long scheduleId );
		/**
		 * Изменяет статус заданного расписания.
		 *  
		 * @param scheduleId - идентификатор расписания
		 * @param enable - статус расписания
		 */
		void enableSchedule( Long scheduleId, boolean enable );
		/**
		 * Отменяет выполнение расписания.
		 * 
		 * @param scheduleId - идентификатор расписания
		 */
		void cancelScheduledUpdate( Long scheduleId );
	}
}
