/*
 * Represents one reason code in the admin tree. It picks an icon from the code's type and lock
 * state. It opens an edit dialog whose save callback checks the name, sends the update through
 * ReasonCodeUtils and then refreshes the dialog. Removal is refused while any cached campaign uses
 * the code as its wrap-up reason code. Rename and dialog save report errors the same way: a
 * KnownException is shown as a warning with its message, and any other exception is logged and
 * shown as an error.
 */
package com.syratec.cc.ui.admin.node.reasoncode;

import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.UIConstants;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ReasonCodes;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;

import java.awt.Window;
import java.text.MessageFormat;

import javax.swing.Icon;

public class ReasonCodeItemNode extends ItemNode<ReasonCodeLightValue, ReasonCodeLightValue>{
	
	private final static Logger LOG = new Logger(ReasonCodeItemNode.class);
	
	public ReasonCodeItemNode(ReasonCodeLightValue rcv, CCAdministrator connection) {
		super(rcv, ObjectType.REASONCODE, connection);
		LOG.entering("<init>", new Object[]{rcv});
	}

	@Override
    public Icon getIcon(boolean isOpened){
        
        // Only NOT_READY and LOGOUT have icons, and each has a locked variant chosen by
        // isLocked(). Any other type is logged and gives a null icon.
        switch (getNodeObject().getType()){
            case NOT_READY:
                return CCImageCache.getSingleton().getIcon(
                        isLocked() ? "resources/images/reason_code_locked.png" : "resources/images/reason_code.png");
            case LOGOUT:
                return CCImageCache.getSingleton().getIcon(
                        isLocked() ? "resources/images/door18-locked.png" : "resources/images/door18.png");
            default:
                LOG.error("Wrong reason code type: "+getNodeObject().getType());
                return null;
        }
    }

	@Override
	public boolean canBeRemoved() {
		// Both conditions must hold: the inherited removal rule, and ReasonCodes.isEditable for
		// this particular code.
		return super.canBeRemoved() && ReasonCodes.isEditable(getNodeObject());
	}

	@Override
	protected Window doCreateDialog() {
		// The callback's save returns true only when the name passes validateName and the server
		// update completes. It returns false on an invalid name and on any exception, after
		// showing the problem over the dialog.
		return new EditReasonCodeDialog(getNodeObject(), new EditReasonCodeDialog.Callback (){
			@Override
			public boolean save(EditReasonCodeDialog dialog, ReasonCodeLightValue reasonCode) {
				try {
					if (!validateName(reasonCode.getName())) {
						return false;
					}

					ReasonCodeUtils.updateReasonCode(getCCAdministrator(), reasonCode);

					// The dialog is refreshed only after a successful update, so a failed save
					// leaves its contents as they were.
					dialog.update();

					return true;
				}
				catch (KnownException e) {
					LOG.warn("save: "+e.getMessage());
					Five9OptionPane.showWarningDialog(dialog, e.getMessage());

					return false;
				}
				catch (Exception e) {
					LOG.error("save", e);
					UIUtils.displayError(dialog, Strings.TEXT_UPDATE_REASON_CODE, e, false);
					return false;
				}
			}
			@Override
			public boolean isNameEditable(ReasonCodeLightValue object) {
				// The dialog never allows name changes for an existing code, so renaming goes
				// through rename() instead.
				return false;
			}

            @Override
            public String getDialogTitle(ReasonCodeLightValue object) {
		        return MessageFormat.format(UIConstants.TITLE_PROPERTIES, object.getName());
            }
		}, getCCAdministrator());
	}
	
	@Override
	protected ReasonCodeLightValue getEditNodeObject() {
		return getNodeObject();
	}

	@Override
	protected boolean shouldNodeObjectBeReloaded() {
		return false;
	}

	@Override
	public boolean remove() {

		// The campaign check runs before any server call. If a campaign is found, the user sees an
		// error naming the code and the first matching campaign, and nothing is removed.
		String campaignName = ReasonCodeUtils.getCampaignUsedIn(getCCAdministrator(), getNodeObject());

		if (campaignName != null) {
			UIUtils.showErrorMessage(
					getCCAdministrator().getClientFrame(),
					MessageFormat.format(Messages.ERR_REASON_CODE_CAN_NOT_BE_REMOVED,
							getNodeObject().getName(),
							campaignName));
			return false;
		}

		try {
			getCCAdministrator().removeReasonCode(getNodeObject().getId());
			return true;
		}
		catch (RemovingObjectIsInUseException ex) {
			UIUtils.displayError(getCCAdministrator().getClientFrame(),
					MessageFormat.format(Messages.ERR_REMOVE_REASON_CODE, getName()),
					AdminTranslator.translateException(ex));
		}
		catch (Exception ex) {
			LOG.error("Error while removing Reason Code "+getName(), ex);
			UIUtils.displayError(getCCAdministrator().getClientFrame(),
					MessageFormat.format(Messages.ERR_REMOVE_REASON_CODE, getName()),
					ex, false);
		}
		return false;
	}

	@Override
	protected void rename(String newName) {
		LOG.entering("rename", new Object[]{newName});
		// The name is set on the result of SerializableObject.copy rather than on the node object
		// itself. The boolean returned by saveReasonCode is ignored here, because errors have
		// already been shown to the user.
		ReasonCodeLightValue reasonCode = SerializableObject.copy(getNodeObject());
		reasonCode.setName(newName);
		saveReasonCode(reasonCode);
	}

	/**
	 * Does the same work as the dialog's save, but shows messages over the client frame and skips
	 * validateName. Only the length check inside ReasonCodeUtils applies here.
	 */
	private boolean saveReasonCode(ReasonCodeLightValue reasonCode){

		try {

			ReasonCodeUtils.updateReasonCode(getCCAdministrator(), reasonCode);

			return true;
		}
		catch (KnownException e) {
			LOG.warn("save: "+e.getMessage());
			Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(), e.getMessage());

			return false;
		}
		catch (Exception e) {
			LOG.error("save", e);
			UIUtils.displayError(getCCAdministrator().getClientFrame(), Strings.TEXT_UPDATE_REASON_CODE, e, false);
			return false;
		}
	}
}
