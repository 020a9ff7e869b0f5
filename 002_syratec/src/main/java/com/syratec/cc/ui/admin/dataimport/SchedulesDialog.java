package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.ObjectIdentifier;
import com.syratec.cc.ui.admin.ScheduledObjects;
import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.IdGetter;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.scheduler.sum.SumAppClasses.SumSchedule;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIController;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * Окно редактирования, копирования и удаления расписаний для объекта. 
 */
class SchedulesDialog extends Five9Dialog2 {
    private static final Logger LOG = new Logger(SchedulesDialog.class);

	private final BaseAdminTableDataSource<SumSchedule> dataSource;

	private final Callback callback;

    private final ScheduledObjects.Listener scheduledObjectsListener;

    private final ObjectStorageChangeListener<NamedIdObject<Long>> objectListener;

	/**
	 * One id per object, so each object has its own window identity for that object's schedules.
	 */
	public static String getWindowId( ObjectIdentifier objectIdentifier ) {
		// уникальное имя окна для данного объекта
		return SchedulesDialog.class + ":" + objectIdentifier;
	}

	public SchedulesDialog( JFrame parent, final ObjectIdentifier objectIdentifier, final Callback callback ) {
		super( parent, null );
        LOG.entering( "<init>", objectIdentifier );

		this.callback = callback;
		
		dataSource = new ScheduleTableDataSource( objectIdentifier );

        // при любом изменении расписаний для объекта - ...
        scheduledObjectsListener = new ScheduledObjects.Listener() {
			public void onChange( Collection<ObjectIdentifier> affectedObjects ) {
                // обновим таблицу, если затронут данный объект
				if ( affectedObjects.contains( objectIdentifier ) ) {
					dataSource.update();
				}
			}
		};

        // при любом изменении объектов (а вдруг?) - ...
        objectListener = SwingInvokerProxy.createProxy( new ObjectStorageChangeListener<NamedIdObject<Long>>() {
            public void onObjectStorageChanged( ObjectStorageChangeEvent<NamedIdObject<Long>> event ) {
                // проверим затронут ли данный объект
                if ( CollectionDecorator.create( event.getValues(), new IdGetter() ).contains( objectIdentifier.getObjectId() ) ) {
                    // закрываем диалог, если объект был удалён
                    switch ( event.getAction() ) {
						case REMOVE:
                            LOG.debug( "Object " + objectIdentifier + " has been removed, going to close dialog" );
                            // Removal of the object closes the dialog, and its windowClosed
                            // handler then unregisters both listeners.
                            dispose();
                            break;

						case UPDATE:
                            // если обновился - то обновим заголовок диалога
                            updateTitle();
                            break;
                    }
                }
            }
        } );
        // Both listeners are held in fields because registration is weak: a listener object that
        // is referenced only from the registration could be collected and would then stop
        // receiving events while the dialog is still open.
        getObjectsCache().getScheduledObjects().addWeakListener( scheduledObjectsListener );

        final ObjectStorage<?> objectStorage = getObjectsCache().getStorage( objectIdentifier.getObjectType() );
        // Some object types may have no storage in the cache; then only schedule changes are
        // tracked and the dialog never closes itself on removal.
        if ( objectStorage != null ) {
            objectStorage.addWeakListener( objectListener );
        }

		addWindowListener( new WindowAdapter() {
			@Override
			public void windowClosed( WindowEvent e ) {
                LOG.entering( "windowClosed", objectIdentifier, e );

				// Unregisters on close so a disposed dialog no longer refreshes its table or
				// retitles itself.
				getObjectsCache().getScheduledObjects().removeWeakListener( scheduledObjectsListener );

                if ( objectStorage != null ) {
                    objectStorage.removeWeakListener( objectListener );
                }
			}
		} );

		// The title must be set before init() so the preferred size measured below already
		// includes it.
		updateTitle();
		init();
		// The minimum size is the preferred size after init(), so the window cannot shrink below
		// its initial layout.
		setMinimumSize( getPreferredSize() );
		setLocationRelativeTo( parent );

		// восстановить положение окна
		new WindowPersistence( this );
	}

	@Override
	protected Component createContentsComponent() {
        LOG.entering( "createContentsComponent" );

        // The panel callback carries this dialog as owner, so editors opened from the table are
        // owned by this dialog rather than the main frame.
        SchedulesPanelController panelController = new SchedulesPanelController( dataSource, new SchedulesPanelControllerCallback( this, callback ) );
		JPanel panel = panelController.getPanel();
		panel.setBorder( BorderFactory.createCompoundBorder(
				BorderFactory.createBevelBorder( BevelBorder.RAISED ),
				new EmptyBorder( UIConstants.INSETS ) ) );
		return panel;
	}

	@Override
	protected UIController getButtonController() {
		return new SchedulesDialogUIController();
	}

	private static AdminObjectsCache getObjectsCache() {
		return CCAdministratorSPIImpl.getInstance().getObjectsCache();
	}

	/**
	 * Обновляет заголовок окна в соответствием с текущим именем объекта.
	 * Возможно, при обновлении данных имя объекта изменится.
	 */
	private void updateTitle() {
        LOG.entering( "updateTitle" );
		setTitle( MessageFormat.format( Strings.TITLE_SCHEDULES_FOR, callback.getObjectName() ) );
	}

	private class SchedulesDialogUIController extends UIController {
        public SchedulesDialogUIController() {
            createActions();
        }

        @Override
		protected void createActions() {
			new UIControllerAction( this, "CommandOK", com.syratec.constants.client.UIConstants.UI_OK, true ) {
				@Override
				public void actionPerformed( ActionEvent e ) {
					SchedulesDialog.this.dispose();
				}
			};
		}
	}

	/**
	 * Adapts the panel's owner-less callback to the dialog callback by adding the dialog window as
	 * owner; cancelScheduledUpdate passes no owner.
	 */
	private static class SchedulesPanelControllerCallback implements SchedulesPanelController.Callback {
		private final Window owner;
		private final Callback callback;
		
		public SchedulesPanelControllerCallback( Window owner, Callback scheduleActionsCallback ) {
			this.owner = owner;
			this.callback = scheduleActionsCallback;
		}
		
		public void createSchedule() {
			callback.createSchedule( owner );
		}

		public void copySchedule( Long scheduleId ) {
			callback.copySchedule( owner, scheduleId );
		}

		public void editSchedule( Long scheduleId ) {
			callback.editSchedule( owner, scheduleId );
		}

		public void removeSchedule( Long scheduleId ) {
			callback.removeSchedule( owner, scheduleId );
		}

		public void enableSchedule( Long scheduleId, boolean enable ) {
			callback.enableSchedule( owner, scheduleId, enable );
		}

		public void cancelScheduledUpdate( Long scheduleId ) {
			callback.cancelScheduledUpdate( scheduleId );
		}
	}
	
	/**
	 * Lists schedules of a single object, taken fresh from the shared cache on each call.
	 */
	private static class ScheduleTableDataSource extends BaseAdminTableDataSource<SumSchedule> {
		private final ObjectIdentifier objectIdentifier;
		
		public ScheduleTableDataSource( ObjectIdentifier objectIdentifier ) {
			super();
			this.objectIdentifier = objectIdentifier;
		}

		public Collection<SumSchedule> getValues() {
            Collection<SumSchedule> schedules = new ArrayList<SumSchedule>();
    		for ( SumSchedule schedule : getObjectsCache().getScheduledObjects().getSchedules( objectIdentifier ) ) {
                // Schedule types for which isUIVisibleAndScheduled() is false are left out of the
                // table.
                if ( schedule.getType().isUIVisibleAndScheduled() ) {
                    schedules.add( schedule );
                }
            }
            return schedules;
		}
	}

	/**
	 * Интерфейс, который использует диалог для отображения редактора расписания,
	 * копирования существующего расписания и удаления существующих расписаний.
	 * Кроме того, этому интерфейсу делегируются функции управления уже
	 * существующим расписанием.
	 */
	public interface Callback {
		/**
		 * Возвращает имя объекта, которому принадлежат расписания.
		 * @return имя объекта
		 */
		String getObjectName();
		/**
		 * Создаёт расписание.
		 * <p>
		 * Таким образом диалогу редактирования расписаний делегируется функция
		 * создания нового расписания.
		 * 
		 * @param owner - владелец создаваемого окна.
		 */
		void createSchedule( Window owner );
		/**
		 * Копирует расписание.
		 * <p>
		 * Таким образом диалогу редактирования расписаний делегируется функция
		 * копирования уже существующего расписания.
		 * 
		 * @param owner - владелец создаваемого окна.
		 * @param scheduleId - идентификатор редактируемого расписания
		 */
		void copySchedule( Window owner, Long scheduleId );
		/**
		 * Редактирует расписание.
		 * <p>
		 * Таким образом диалогу редактирования расписаний делегируется функция
		 * редактирования уже существующего расписания.
		 * 
		 * @param owner - владелец создаваемого окна.
		 * @param scheduleId - идентификатор редактируемого расписания
		 */
		void editSchedule( Window owner, Long scheduleId );
		/**
		 * Удаляет существующее расписание.
		 * 
		 * @param scheduleId - идентификатор удаляемого расписания
		 */
		void removeSchedule( Window owner, Long scheduleId );
		/**
		 * Изменяет статус заданного расписания.
		 *  
		 * @param scheduleId - идентификатор расписания
		 * @param enable - статус расписания
		 */
		void enableSchedule( Window owner, Long scheduleId, boolean enable );
		/**
		 * Отменяет выполнение расписания.
		 * 
		 * @param scheduleId - идентификатор расписания
		 */
		void cancelScheduledUpdate( Long scheduleId );
	}
}
