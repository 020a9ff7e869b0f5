/*
 * Builds the dialog that edits one user profile, using the admin facade given to the factory for
 * its role tab. The dialog creates a general tab, a role tab, and optionally media, skills, agent
 * UI, NICE and Verint tabs, depending on which models and licenses the profile model supplies.
 * Media and Verint tabs are enabled only while the edited roles include Agent. Apply and OK both
 * go through apply(): saveDialog validates roles and builds the new value, then the processor
 * stores it when the item is new or changed, and a name conflict shows a warning instead. The
 * dialog subscribes its media controller when the tabs are built and unsubscribes it on close;
 * Java serialization of the dialog is refused.
 */
package com.syratec.cc.ui.admin.node.userprofile;

import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.DomainAdminFacade;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.nice.NiceFeatureController;
import com.syratec.cc.ui.admin.nice.NiceFeatureModel;
import com.syratec.cc.ui.admin.node.dialog.ItemNodeDialog;
import com.syratec.cc.ui.admin.node.dialog.ItemNodeDialogModel;
import com.syratec.cc.ui.admin.scc.MediaController;
import com.syratec.cc.ui.admin.scc.MediaModel;
import com.syratec.cc.ui.admin.verint.VerintFeatureController;
import com.syratec.cc.ui.admin.verint.VerintFeatureModel;
import com.syratec.cc.ui.admin.verint.VerintFeatureModelInterface;
import com.syratec.cc.ui.admin.verint.VerintPackagesFeatureController;
import com.syratec.cc.ui.admin.verint.VerintPackagesFeatureModel;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.JTabbedPane;

final class UserProfileDialogFactory
{
	public UserProfileDialogFactory(DomainAdminFacade adminFacade)
	{
		this.adminFacade = adminFacade;
	}

	/**
	 * Named after the inner dialog class, which logs through UserProfileDialogFactory.LOG.
	 */
	private static final Logger LOG = new Logger(UserProfileDialog.class);
	/**
	 * Base width plus eleven look-and-feel gaps; for example, a gap of 4 gives 744 pixels.
	 */
	private static final int PREFERRED_WIDTH = 700 + 11 * UIUtils.LAF_DEPENDENT_WIDTH_GAP;
	/**
	 * Used as the preferred height, which also becomes the dialog's minimum height.
	 */
	private static final int MIN_HEIGHT = 600;

	private final DomainAdminFacade adminFacade;

	final class UserProfileDialog extends ItemNodeDialog<UserProfileFullValue>
	{
		private RoleTabController roleTabController;
		private MediaController mediaController;
		/**
		 * Index of the Verint feature tab, or -1 when that tab is not added, including when the
		 * packages variant is used.
		 */
		@VisibleForTesting
		int verintTabId;
		@VisibleForTesting
		UserProfileDialogController buttonController;
		private final UIUtilsCallback uiCallback;
		private final ValueProcessor<UserProfileFullValue> processor;

		protected UserProfileDialog(final UserProfileFullValue value, CCAdministrator admin,
				final Validator<String, KnownException> nameValidator, final ValueProcessor<UserProfileFullValue> processor,
				final UIUtilsCallback uiCallback)
		{
			super(admin.getClientFrame(), MessageFormat.format(Strings.CAPTION_ITEM_NODE_DIALOG_TITLE, value.getName()),
					new UserProfileDialogModel(value, admin, nameValidator), processor);
			this.processor = processor;

			this.uiCallback = uiCallback;
			setPreferredSize(new Dimension(PREFERRED_WIDTH, MIN_HEIGHT));
			setLocationRelativeTo(getParent());
			// Preferred size doubles as minimum and initial size, so the dialog cannot be shrunk
			// below it.
			setMinimumSize(getPreferredSize());
			setSize(getPreferredSize());
			addWindowListener(new WindowAdapter()
			{
				@Override
				public void windowClosed(WindowEvent e)
				{
					// Pairs with subscribe() in createTabControllers; mediaController stays null
					// when the model has no media model.
					if (mediaController != null)
						mediaController.unsubscribe();
				}
			});

			new WindowPersistence(this, UserProfileDialog.class, new IPersistentItem[0]);
		}

		/**
		 * Reads the model's current roles on every call, so it reflects role edits made in this
		 * dialog before saving; it is also false whenever the dialog itself is disabled.
		 */
		private boolean hasAgentRole()
		{
			final UserProfileDialogModel model = (UserProfileDialogModel) getModel();
			Collection<RoleValue> roles = CollectionDecorator.create(model.getUserRoles(), UserRole::getRoleValue);
			return super.isEnabled() && CCUtilsLight.checkRoles(roles, new String[]
			{ "Agent" });
		}

		@Override
		protected void createTabControllers()
		{
			UserProfileDialogFactory.LOG.entering("createTabControllers");
			// Reset first so the index remains -1 unless the Verint feature tab is added below.
			verintTabId = -1;

			final UserProfileDialogModel model = (UserProfileDialogModel) getModel();
			addTabController(new GeneralTabController(model));

			roleTabController = new RoleTabController(adminFacade, model);
			addTabController(roleTabController);

			final MediaModel mediaModel = model.getMediaModel();
			if (mediaModel != null)
			{
				mediaController = new MediaController(mediaModel)
				{
					@Override
					public boolean isEnabled()
					{
						return hasAgentRole();
					}
				};
				addTabController(mediaController);
				// Subscribed only once the tab is added; the window listener in the constructor
				// undoes this on close.
				mediaController.subscribe();
			}

			// The dialog model serves both as the group model and as the named owner shown in
			// prompts; the skills cache feeds the list renderer.
			addTabController(new SkillTabController(model, model, model.getObjectsCache().getSkills()));
			addTabController(new AgentUITabController(model, this, model.getTypeSettings()));

			final NiceFeatureModel niceFeatureModel = model.getNiceFeatureModel();
			// The NICE tab appears only when the model reports at least one NICE license.
			if (!niceFeatureModel.getNiceLicenses().isEmpty())
				addTabController(new NiceFeatureController(niceFeatureModel, false));

			final VerintFeatureModel verintFeatureModel = model.getVerintFeatureModel();
			final VerintPackagesFeatureModel verintPackagesFeatureModel = model.getVerintPackagesFeatureModel();

			// The feature model takes precedence; the packages model is used only when the feature
			// model is null, and with neither there is no Verint tab.
			if (verintFeatureModel != null)
			{
				// Read before adding, so the tab count equals the index of the tab about to be
				// added.
				verintTabId = getTabbedPane().getTabCount();
				addTabController(new VerintFeatureController(com.syratec.cc.ui.i18n.admin.nt.Strings.CAPTION_VERINT, verintFeatureModel, true)
				{
					@Override
					public boolean isEnabled()
					{
						return hasAgentRole();
					}
				});
			}
			else if (verintPackagesFeatureModel != null)
			{
				boolean hasAgentRole = hasAgentRole();
				// This model receives the agent flag as a value instead of asking for it, so it is
				// set now and again by the listener on every model change.
				verintPackagesFeatureModel.setHasAgentRole(hasAgentRole);
				addTabController(new VerintPackagesFeatureController(com.syratec.cc.ui.i18n.admin.nt.Strings.CAPTION_VERINT, verintPackagesFeatureModel,
						true));
				model.addListener((ModelListener) () -> verintPackagesFeatureModel.setHasAgentRole(hasAgentRole()));
			}
		}

		@Override
		protected boolean saveDialog()
		{
			// Short-circuits: failed role validation skips the base save, and a null new value
			// after the base save still counts as failure.
			return roleTabController.validate() && super.saveDialog() && ((ItemNodeDialogModel) getModel()).getNewValue() != null;
		}

		@Override
		protected UIController getButtonController()
		{
			// A new controller on each call, kept in buttonController so tests can reach it.
			buttonController = new UserProfileDialogController();
			return buttonController;
		}

		@VisibleForTesting
		JTabbedPane getTabbedPaneForTests()
		{
			return getTabbedPane();
		}

		@VisibleForTesting
		VerintFeatureModelInterface getVerintModel()
		{
			UserProfileDialogModel model = (UserProfileDialogModel) getModel();
			// Prefers the feature model, falls back to the packages model, and returns null when
			// neither exists.
			return model.getVerintFeatureModel() != null ? model.getVerintFeatureModel() : model.getVerintPackagesFeatureModel();
		}

		@VisibleForTesting
		class UserProfileDialogController extends Five9Dialog2.Five9DlgUIController
		{
			UserProfileDialogController()
			{
				super(UserProfileDialog.this);
			}

			@Override
			protected void createActions()
			{
				// Apply is offered only when editing an existing profile, not when creating one.
				if (!((ItemNodeDialogModel) UserProfileDialog.this.getModel()).isNewItem())
				{
					new UIControllerAction(this, "CMD_APPLY", com.syratec.cc.ui.i18n.common.Strings.ACTION_APPLY, true)
					{
						public void actionPerformed(ActionEvent e)
						{
							apply();
						}
					};
				}
				super.createActions();
				// The base OK action is relabeled Save.
				changeActionTitle("CommandOK", UIConstants.BUTTON_SAVE);
			}

			/**
			 * Returns false when validation, the processor or the name check fails; an existing
			 * profile with no changes passes validation and returns true without saving.
			 */
			private boolean apply()
			{
				UserProfileDialogFactory.LOG.entering("apply");

				if (!UserProfileDialog.this.saveDialog())
					return false;

				final ItemNodeDialogModel dialogModel = (ItemNodeDialogModel) UserProfileDialog.this.getModel();
				final UserProfileFullValue newValue = (UserProfileFullValue) dialogModel.getNewValue();
				if (dialogModel.isNewItem() || dialogModel.isValueChanged())
					try
					{
						// A false result from the processor stops here and keeps the pending
						// changes; on success the model's change tracking is reset.
						if (!processor.saveValue(newValue))
							return false;
						((UserProfileDialogModel) UserProfileDialog.this.getModel()).resetChanges();
					}
					catch (NameUniquenessException e)
					{
						// A duplicate name produces a warning naming the profile and a false
						// result.
						uiCallback.showModalWarningDialog(UserProfileDialog.this,
								MessageFormat.format(MessageConstants.MSG_OBJECT_ALREADY_EXISTS, newValue.getName()));
						return false;
					}

				return true;
			}

			/**
			 * OK runs the same validation and save as Apply.
			 */
			protected boolean save()
			{
				UserProfileDialogFactory.LOG.entering("save");
				return apply();
			}
		}

		private void writeObject(final ObjectOutputStream stream) throws IOException
		{
			// Any attempt to serialize the dialog fails with NotSerializableException, and so does
			// deserializing it.
			throw new NotSerializableException(getClass().getName());
		}

		private void readObject(final ObjectInputStream stream) throws IOException, ClassNotFoundException
		{
			throw new NotSerializableException(getClass().getName());
		}
	}
}
