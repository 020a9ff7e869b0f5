/*
 * Edits an IVR Query module in a tabbed dialog whose tabs all share one QueryDialogModel built
 * from the module and script model. Three tabs are added: general, request and response. The
 * request tab also gets an auth profile service. When a model exception is caused by one of two
 * OAuth2-variable checks in QueryData, the default error message is replaced by the translated
 * text plus a scrollable, sorted list of the offending variable names.
 */
package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.admin.config.authprofile.service.AdminAuthProfileServiceFactory;
import com.syratec.cc.ui.admin.config.authprofile.service.AuthProfileService;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedException;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.cc.ui.ivr.modules.query.response.TabController;
import com.syratec.cc.utils.StringComparator;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.Query;
import com.syratec.ivr.modules.data.QueryData;
import com.syratec.ivr.modules.data.query.OAuth2TokenResponseProp;
import com.syratec.ui.SortedListModel;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.CastUtils;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Log;
import com.syratec.util.StrUtils;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JScrollPane;
import javax.swing.ListModel;

import org.apache.log4j.Logger;

public class QueryDialog extends ModuleDialog<QueryDialogModel> {
	private static final Logger LOG = Logger.getLogger(QueryDialog.class);
	private static final String CLASSNAME = QueryDialog.class.getSimpleName();


	/**
	 * The module is cast to Query before the model is built, so passing any other Module type
	 * throws ClassCastException.
	 */
	public QueryDialog(Frame owner, Module module, final IVRScriptModel scriptModel) throws com.syratec.ui.mvc.ModelException {
		super(owner, new QueryDialogModel((Query) module, scriptModel));
		Log.entering(LOG, CLASSNAME, "<init>", new Object[]{owner, module, scriptModel});
	}

	/**
	 * Same as the Frame-owned constructor, but for a dialog opened from another dialog.
	 */
	public QueryDialog(Dialog owner, Module module, final IVRScriptModel scriptModel) throws com.syratec.ui.mvc.ModelException {
		super(owner, new QueryDialogModel((Query) module, scriptModel));
		Log.entering(LOG, CLASSNAME, "<init>", new Object[]{owner, module, scriptModel});
	}

	@Override
	protected void createSpecificTabControllers() {
		Log.entering(LOG, CLASSNAME, "createSpecificTabControllers");
		// A new cached service is created on each call and handed only to the request tab.
		final AuthProfileService authProfileService = AdminAuthProfileServiceFactory.createCached(CCAdministratorSPIImpl.getInstance());
		// The tabs are added in this order: general, request, response.
		addTabController(new GeneralTabController(this, getModel()));
		addTabController(new RequestTabController(this, getModel(), authProfileService));
		addTabController(new TabController(this, getModel().getResponseTabModel(), getModel()));
	}

	@Override
	protected Object getErrorMessage(ModelException e) {
		// The superclass message stays the result unless the cause matches one of the two OAuth2
		// exception types below.
		Object errorMessage = super.getErrorMessage(e);
		if (e instanceof ModuleDataCausedException) {
			if (e.getCause() instanceof QueryData.AuthProfileNotSelectedToUseOAuth2VariablesInUrlException) {
				final QueryData.AuthProfileNotSelectedToUseOAuth2VariablesInUrlException cause = CastUtils.cast(e.getCause());
				// Each OAuth2 property in use is mapped to its variable name, and the names are
				// shown sorted by the string comparator.
				errorMessage = getScrollPaneErrorMessage(e.getMessage(), new SortedListModel<>(CollectionDecorator.create(cause.getOauth2PropsInUse(), new Getter<OAuth2TokenResponseProp, String>() {
					@Override
					public String get(final OAuth2TokenResponseProp obj) throws RuntimeException {
						return obj.getVarName();
					}
				}), StringComparator.comparator()));
			}
			else if (e.getCause() instanceof QueryData.NonOAuth2ProfileUsesOAuth2VariablesInUrlException) {
				final QueryData.NonOAuth2ProfileUsesOAuth2VariablesInUrlException cause = CastUtils.cast(e.getCause());
				errorMessage = getScrollPaneErrorMessage(e.getMessage(), new SortedListModel<>(CollectionDecorator.create(cause.getOauth2PropsInUse(), new Getter<OAuth2TokenResponseProp, String>() {
					@Override
					public String get(final OAuth2TokenResponseProp obj) throws RuntimeException {
						return obj.getVarName();
					}
				}), StringComparator.comparator()));
			}
		}
		return errorMessage;
	}

	/**
	 * Returns a two-element array: the translated title wrapped for display, then a scroll pane
	 * holding a list over the given model.
	 */
	private static <T> Object getScrollPaneErrorMessage(final String title, final ListModel<T> errorList) {
		final JScrollPane scrollPane = UIUtils.createScrollPane(UIUtils.createList(errorList));
		return new Object[]{
				StrUtils.wrapText(Translator.label(title)),
				scrollPane
		};
	}

}
