/*
 * Creates the controllers used by the IVR script dialog, its backup and restore windows, and the
 * auto-export of script drafts, all sharing dependencies set once through the nested builder,
 * which rejects any null. Auto-export joins a listener on the script model to a scheduler
 * configured with five seconds and driven by that listener, exports the script XML to user
 * preferences keyed by script id, and cleans every stored key except the ids of scripts still in
 * the objects cache. The running exporter is returned wrapped together with the listener,
 * scheduler, export service and cleaner it was built from. Users without edit rights get a no-op
 * exporter.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.config.AdminInfo;
import com.syratec.cc.ui.ivr.autoexport.AutoExporter;
import com.syratec.cc.ui.ivr.autoexport.ResourceReleasingAutoExporter;
import com.syratec.cc.ui.ivr.autoexport.SimpleAutoExporter;
import com.syratec.cc.ui.ivr.autoexport.repository.AutoExportRepositoryCleaner;
import com.syratec.cc.ui.ivr.autoexport.repository.OneTimeAutoExportRepositoryCleaner;
import com.syratec.cc.ui.ivr.autoexport.repository.PrefsAutoExportRepository;
import com.syratec.cc.ui.ivr.autoexport.repository.PrefsAutoExportRepositoryCleaner;
import com.syratec.cc.ui.ivr.autoexport.repository.SwingAutoExportRepositoryCleaner;
import com.syratec.cc.ui.ivr.autoexport.scheduler.ActionDrivenSwingScheduler;
import com.syratec.cc.ui.ivr.autoexport.service.SwingAutoExportService;
import com.syratec.cc.ui.ivr.backup.IvrBackupController;
import com.syratec.cc.ui.ivr.backup.IvrBackupHandler;
import com.syratec.cc.ui.ivr.restore.IvrRestoreController;
import com.syratec.cc.ui.ivr.restore.IvrRestoreHandler;
import com.syratec.helper.Supplier;
import com.syratec.ivr.common.Module;
import com.syratec.util.Listenable;
import com.syratec.util.Notifier;
import com.syratec.util.SimpleListenable;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

import org.apache.commons.lang.Validate;

public class DefaultIvrDialogControllerFactory implements IvrDialogControllerFactory
{
	/**
	 * Name of the preferences child node holding auto-export data, below the node for
	 * IVRScriptEditor's package.
	 */
	private static final String AUTOEXPORT_KEY = "autoexport";

	private final AdminObjectsCache objectsCache;
	private final IvrCrudOperationsFactory crudOperationsFactory;
	private final AdminInfo adminInfo;
	private final IvrBackupHandler backupHandler;
	private final IvrRestoreHandler restoreHandler;
	private final IvrPermissionsViewModel permissions;
	private final IvrScriptService ivrScriptService;

	private DefaultIvrDialogControllerFactory(
			AdminObjectsCache objectsCache,
			IvrCrudOperationsFactory crudOperationsFactory,
			AdminInfo adminInfo,
			IvrBackupHandler backupHandler,
			IvrRestoreHandler restoreHandler,
			IvrPermissionsViewModel permissions,
			IvrScriptService ivrScriptService) {
		this.objectsCache = objectsCache;
		this.crudOperationsFactory = crudOperationsFactory;
		this.adminInfo = adminInfo;
		this.backupHandler = backupHandler;
		this.restoreHandler = restoreHandler;
		this.permissions = permissions;
		this.ivrScriptService = ivrScriptService;
	}

	@Override
	public IVRScriptDialogController createScriptController(Window parent, IvrScriptValueHolder scriptValue)
	{
		// The factory passes itself, so the script controller can obtain further controllers from
		// this same factory.
		return new IVRScriptDialogController(parent, scriptValue, objectsCache,
												crudOperationsFactory, adminInfo, permissions, this, ivrScriptService) ;
	}

	@Override
	public IvrBackupController createBackupController(JFrame parent, String name)
	{
		return new IvrBackupController(parent, backupHandler, name) ;
	}

	@Override
	public IvrRestoreController createRestoreController(JFrame parent, String name)
	{
		return new IvrRestoreController(parent, restoreHandler, name) ;
	}

	@Override
	public AutoExporter<String> createAutoExportController(IVRScriptDialog.Controller scriptController) {
		// Without edit permission no listener is registered on the model and nothing is exported
		// or cleaned.
		if (!permissions.canBeEdited()) {
			return new AutoExporter.NoopExporter<>();
		}

		Supplier<String> dataSupplier = createDataSupplier(scriptController);

		// create registers the listener on the script model at once; it stays attached until
		// closed, which is why it is handed to the wrapper below.
		final ScriptModelChangeListener modelChangeListener =
				ScriptModelChangeListener.create(scriptController.getScriptModel());
		final ActionDrivenSwingScheduler exportScheduler = ActionDrivenSwingScheduler.create(5L, TimeUnit.SECONDS, modelChangeListener);

		// Preferences.userNodeForPackage stores data per operating-system user, so drafts are not
		// shared between users of one machine.
		final Preferences prefs = Preferences
				.userNodeForPackage(IVRScriptEditor.class)
				.node(AUTOEXPORT_KEY)
				;

		SwingAutoExportService<String> exportService = createExportService(scriptController, prefs);

		final AutoExportRepositoryCleaner repositoryCleaner = createRepositoryCleaner(scriptController, prefs);

		final SimpleAutoExporter<String> dataExporter = SimpleAutoExporter.<String>builder()
				.withRepositoryCleaner(repositoryCleaner)
				.withAppDataSupplier(dataSupplier)
				.withExportScheduler(exportScheduler)
				.withExportService(exportService)
				.build();
		// Started before wrapping, so the caller always receives an exporter that is already
		// running.
		dataExporter.start();

		return ResourceReleasingAutoExporter.wrap(
				dataExporter,
				modelChangeListener,
				exportScheduler,
				exportService,
				repositoryCleaner);
	}

	private static Supplier<String> createDataSupplier(final IVRScriptDialog.Controller scriptController) {
		return new Supplier<String>() {
			@Override public String get() {
				// Each call reads the model and domain id as they are at that moment, so an export
				// reflects the script's latest state.
				return scriptController.getScriptModel().getXml(scriptController.getDomainId());
			}
		};
	}

	private static SwingAutoExportService<String> createExportService(IVRScriptDialog.Controller scriptController, Preferences prefs) {
		// The key is the id as text, e.g. 42 gives "42"; a script without an id becomes the key
		// "null" through String.valueOf.
		Long scriptId = scriptController.getScriptId();

		PrefsAutoExportRepository<String> prefsDataRepository =
				PrefsAutoExportRepository.create(prefs, String.valueOf(scriptId));

		return SwingAutoExportService.create(prefsDataRepository);
	}

	private static AutoExportRepositoryCleaner createRepositoryCleaner(IVRScriptDialog.Controller scriptController, Preferences prefs) {
		// Example: cached scripts 12 and 40 give excluded keys "12" and "40", the same text form
		// the export service uses, so their stored drafts survive cleaning.
		Collection<Long> existingScriptIds = scriptController.getScriptModel().getObjectsCache().getAllIvrScripts().getIDs();
		Set<String> excludedKeys = new HashSet<>(existingScriptIds.size());
		for (Long existingScriptId : existingScriptIds) {
			excludedKeys.add(String.valueOf(existingScriptId));
		}

		// The prefs cleaner is wrapped first by the Swing cleaner and then by the one-time
		// cleaner; only the outermost wrapper is given to the exporter.
		PrefsAutoExportRepositoryCleaner byPrefixCleaner = PrefsAutoExportRepositoryCleaner.allButExcluded(prefs, excludedKeys);
		AutoExportRepositoryCleaner swingCleaner = SwingAutoExportRepositoryCleaner.wrap(byPrefixCleaner);
		return OneTimeAutoExportRepositoryCleaner.wrap(swingCleaner);
	}

	public static DefaultIvrDialogControllerFactoryBuilder builder() {
		return new DefaultIvrDialogControllerFactoryBuilder();
	}

	/**
	 * Mutable builder whose setters return this for chaining; they may be called in any order or
	 * repeatedly, the last value winning.
	 */
	public static class DefaultIvrDialogControllerFactoryBuilder {

		private AdminObjectsCache objectsCache;
		private IvrCrudOperationsFactory crudOperationsFactory;
		private AdminInfo adminInfo;
		private IvrBackupHandler backupHandler;
		private IvrRestoreHandler restoreHandler;
		private IvrPermissionsViewModel permissions;
		private IvrScriptService ivrScriptService;

		/**
		 * Validate.notNull throws IllegalArgumentException for the first null in this order, so no
		 * factory is ever built with a missing dependency.
		 */
		public DefaultIvrDialogControllerFactory build() {
			Validate.notNull(objectsCache, "objectsCache");
			Validate.notNull(crudOperationsFactory, "crudOperationsFactory");
			Validate.notNull(adminInfo, "adminInfo");
			Validate.notNull(backupHandler, "backupHandler");
			Validate.notNull(restoreHandler, "restoreHandler");
			Validate.notNull(permissions, "permissions");
			Validate.notNull(ivrScriptService, "ivrScriptService");

			return new DefaultIvrDialogControllerFactory(
					objectsCache,
					crudOperationsFactory,
					adminInfo,
					backupHandler,
					restoreHandler,
					permissions,
					ivrScriptService);
		}

		/* package */ DefaultIvrDialogControllerFactoryBuilder() {
		}

		public DefaultIvrDialogControllerFactory.DefaultIvrDialogControllerFactoryBuilder objectsCache(AdminObjectsCache objectsCache) {
			this.objectsCache = objectsCache;
			return this;
		}

		public DefaultIvrDialogControllerFactory.DefaultIvrDialogControllerFactoryBuilder crudOperationsFactory(IvrCrudOperationsFactory crudOperationsFactory) {
			this.crudOperationsFactory = crudOperationsFactory;
			return this;
		}

		public DefaultIvrDialogControllerFactory.DefaultIvrDialogControllerFactoryBuilder adminInfo(AdminInfo adminInfo) {
			this.adminInfo = adminInfo;
			return this;
		}

		public DefaultIvrDialogControllerFactory.DefaultIvrDialogControllerFactoryBuilder backupHandler(IvrBackupHandler backupHandler) {
			this.backupHandler = backupHandler;
			return this;
		}

		public DefaultIvrDialogControllerFactory.DefaultIvrDialogControllerFactoryBuilder restoreHandler(IvrRestoreHandler restoreHandler) {
			this.restoreHandler = restoreHandler;
			return this;
		}

		public DefaultIvrDialogControllerFactory.DefaultIvrDialogControllerFactoryBuilder permissions(IvrPermissionsViewModel permissions) {
			this.permissions = permissions;
			return this;
		}

		public DefaultIvrDialogControllerFactory.DefaultIvrDialogControllerFactoryBuilder ivrScriptService(IvrScriptService ivrScriptService) {
			this.ivrScriptService = ivrScriptService;
			return this;
		}

		@Override
		public String toString() {
			return "DefaultIvrDialogControllerFactory.DefaultIvrDialogControllerFactoryBuilder(objectsCache=" + this.objectsCache + ", crudOperationsFactory=" + this.crudOperationsFactory + ", adminInfo=" + this.adminInfo + ", backupHandler=" + this.backupHandler + ", restoreHandler=" + this.restoreHandler + ", permissions=" + this.permissions + ", ivrScriptService=" + this.ivrScriptService + ")";
		}
	}

	/**
	 * Turns every script model callback into the same ActionEvent for its own ActionListeners, so
	 * the scheduler sees any model event as one kind of change; close removes it from the model.
	 */
	private static class ScriptModelChangeListener extends SimpleListenable<ActionListener> implements IVRScriptModelListener, AutoCloseable {

		private final Notifier<ActionListener> changeNotifier = new Notifier<ActionListener>() {
			// One event object, with this listener as source, is reused for every notification.
			private final ActionEvent actionEvent = new ActionEvent(ScriptModelChangeListener.this, ActionEvent.ACTION_PERFORMED, "Script Model Changed");

			@Override public void notify(ActionListener actionListener) {
				actionListener.actionPerformed(actionEvent);
			}
		};
		private final Listenable<IVRScriptModelListener> scriptEventSource;

		private ScriptModelChangeListener(Listenable<IVRScriptModelListener> scriptEventSource) {
			this.scriptEventSource = scriptEventSource;
		}

		public static ScriptModelChangeListener create(Listenable<IVRScriptModelListener> scriptEventSource) {
			Validate.notNull(scriptEventSource, "scriptEventSource");

			ScriptModelChangeListener listener = new ScriptModelChangeListener(scriptEventSource);
			scriptEventSource.addListener(listener);

			return listener;
		}

		@Override public void onModuleAdded(Module module, IVRBranchType branchType) {
			notifyAboutChange();
		}

		@Override public void onModuleUpdated(Module module) {
			notifyAboutChange();
		}

		@Override public void onModuleRemoved(Module module) {
			notifyAboutChange();
		}

		@Override public void onConnectionAdded(Module from, Module to) {
			notifyAboutChange();
		}

		@Override public void onConnectionRemoved(Module from, Module to) {
			notifyAboutChange();
		}

		@Override public void onConditionalConnectionAdded(Module from, Module to, String branchName) {
			notifyAboutChange();
		}

		@Override public void onConditionalConnectionRemoved(Module from, Module to, String branchName) {
			notifyAboutChange();
		}

		@Override public void onExceptionRemoved(Module from, Module to) {
			notifyAboutChange();
		}

		/**
		 * Selection changes, moves, label display and model destruction are reported exactly like
		 * edits.
		 */
		@Override public void onSelectedModuleChange() {
			notifyAboutChange();
		}

		@Override public void onMoveSelectedModules(int offx, int offy) {
			notifyAboutChange();
		}

		@Override public void onUserVariablesUpdated(Collection vars) {
			notifyAboutChange();
		}

		@Override public void onDestroy() {
			notifyAboutChange();
		}

		@Override public void onShowLabelsChange(boolean showLabels) {
			notifyAboutChange();
		}

		/**
		 * notifyListeners from SimpleListenable applies changeNotifier to each registered
		 * ActionListener.
		 */
		private void notifyAboutChange() {
			notifyListeners(changeNotifier);
		}

		@Override public void close() throws Exception {
			scriptEventSource.removeListener(this);
		}
	}
}
