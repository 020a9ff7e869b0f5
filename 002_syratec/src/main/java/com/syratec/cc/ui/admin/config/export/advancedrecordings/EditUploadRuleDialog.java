/*
 * Modal dialog for editing an upload rule: its name, its filter criteria and its list of recording
 * deliveries, each of which pairs a destination, a delivery type and a filename pattern. It edits
 * the working holder kept by EditUploadRuleModel. Stored patterns are parsed from XML into table
 * rows when the contents are built. saveValue validates the inputs and writes the name, the filter
 * XML and the re-marshalled patterns back into that holder, reporting problems in message boxes.
 * The Save action's Controller reaches saveValue, and patterns that could not be shown are carried
 * through unchanged.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery.RecordingsDeliveryInfo;
import com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery.RecordingsDeliveryTableController;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.FileExportPatternValue;
import com.syratec.inf.interfaces.FileExportRuleFlags;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.recording.export.interfaces.DeliveryType;
import com.syratec.inf.recording.export.interfaces.FilenamePattern;
import com.syratec.inf.recording.export.interfaces.jaxb.FilenamePatternXml;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelException;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang.StringUtils;

public class EditUploadRuleDialog extends Five9Dialog2 {

	private static final long serialVersionUID = 1294905697644725441L;

    private static final Logger LOG = new Logger(EditUploadRuleDialog.class);

	private final EditUploadRuleModel model;
	private final NameChecker nameChecker;
	
	private JTextField tfRuleName;
	private UploadRuleCriteriaController filterController;
	private UploadRuleCriteriaModel criteriaModel;
	private RecordingsDeliveryTableController recordingsDeliveryTableController;
	// Stored patterns the table cannot show; they are written back unchanged on save.
	private final List<FileExportPatternValue> unreadPatterns = new ArrayList<FileExportPatternValue>();
	
	private final UploadRuleCriteriaModel.Callback criteriaCallback;
	/**
	 * The destinations the user can pick from; stored pattern ids are matched against this list by
	 * getDestination.
	 */
	private final Collection<? extends NamedIdObject<Long>> destinations;
	private final UIUtilsCallback uiCallback;
	
    public EditUploadRuleDialog(String caption, Dialog owner, UploadRuleHolder rule, NameChecker nameChecker, 
    		Collection<? extends NamedIdObject<Long>> destinations,
    		UploadRuleCriteriaModel.Callback criteriaCallback,
    		UIUtilsCallback uiCallback) {
    	super(owner, caption);

    	LOG.entering("<init>", new Object[] {caption, owner, rule});
    	
    	this.nameChecker = nameChecker;
    	this.criteriaCallback = criteriaCallback;
    	this.model = new EditUploadRuleModel(rule);
    	this.destinations = destinations;
    	this.uiCallback = uiCallback;
    	
        init();

        setLocationRelativeTo(owner);
        new WindowPersistence(this);
        // The dialog can't be shrunk below the size its layout first asks for.
        setMinimumSize(getPreferredSize());
        
        setModal(true);
        
        // This runs last because it fills tfRuleName and criteriaModel, which exist only once
        // createContentsComponent has built the contents.
        updateUI();
    }
    
    private void updateUI() {
    	tfRuleName.setText(getModel().getUploadRuleHolder().getName());
    	criteriaModel.setFilter(getModel().getUploadRuleHolder().getFilter());
    }
    
    @Override
    protected Component createContentsComponent() {
    	JPanel panel = new JPanel(new GridBagLayout());
    	panel.setBorder(BorderFactory.createCompoundBorder(
 	    		   BorderFactory.createEmptyBorder(0, 0, 7, 0),
 	    		   BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
    	GridBagConstraints c = new GridBagConstraints();
    	c.gridwidth = 1;
    	c.anchor = GridBagConstraints.LINE_START;
    	c.fill = GridBagConstraints.NONE;
        c.insets = UIConstants.FIRST_INSETS;
    	
        panel.add(new JLabel(Translator.label(Strings.TEXT_NAME)), c);
        c.anchor = GridBagConstraints.NORTH;
        // Every component added after this one also ends its row, so the filter panel and the
        // delivery table each take a full row.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.fill = GridBagConstraints.BOTH;
        tfRuleName = new LimitedTextField(this);
        tfRuleName.setColumns(25);
        panel.add(tfRuleName, c);
    	
        c.insets = UIConstants.BLOCK_MEMBER_INSETS;
        c.weightx = 1.0;
        // Both large panels get weighty 0.5, so extra height is split evenly between the filter
        // and the delivery table.
        c.weighty = 0.5;
        
        filterController = createFilterController();
        
        panel.add(filterController.getPanel(), c);
        
        
        recordingsDeliveryTableController = createRecordingsDeliveryTableController();
        
        JPanel recordingsDeliveryTablePanel = recordingsDeliveryTableController.getPanel();
        recordingsDeliveryTablePanel.setBorder(new CompoundBorder(
        		new CompoundBorder(new EmptyBorder(2, 6, 4,6), new TitledBorder(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_DESTINATIONS))),
        		new EmptyBorder(UIConstants.INSETS)));
        
        // attempt to force table to minimal width
        UIUtils.makePreferredWidthAtLeast(recordingsDeliveryTablePanel, 640);
        panel.add(recordingsDeliveryTablePanel, c);
    	
        return panel;
    }
    
	private UploadRuleCriteriaController createFilterController() {
		criteriaModel = new UploadRuleCriteriaModel(model.getUploadRuleHolder().getFilter(), criteriaCallback);
		return new UploadRuleCriteriaController(criteriaModel);
	}
	
    private RecordingsDeliveryTableController createRecordingsDeliveryTableController() {
        // The owner was passed to the constructor as a Dialog, so this cast holds.
        Dialog parent = (Dialog) getOwner();
        List<RecordingsDeliveryInfo> deliveries = new ArrayList<RecordingsDeliveryInfo>();
        try {
			// If building the unmarshaller throws, the outer catch logs it and the table starts
			// with whatever rows were collected, which is none in that case.
			FilenamePatternXml patternXmlUnmarshaller = new FilenamePatternXml(criteriaCallback.getCrmStorage(), criteriaCallback.getCavStorage());

			List<FileExportPatternValue> patternValues = model.getUploadRuleHolder().getRule().getPatterns();
        	// A rule with no pattern list gives an empty table.
        	if (patternValues != null) {
        		for (FileExportPatternValue pattern: patternValues) {

        			FilenamePattern p;
        			try {
        				p = patternXmlUnmarshaller.unmarshal(pattern.getPatternXml());
        			} catch (JAXBException e) {
        				// A pattern whose XML can't be read is reported but kept in
        				// unreadPatterns, so a save writes it back instead of dropping it.
        				uiCallback.displayError(getOwner(), getTitle(), e, true);
        				unreadPatterns.add(pattern);
        				continue;
        			}
        			// This is null when the stored id matches no listed destination; the row is
        			// still shown, and saving refuses to go ahead until that row has a
        			// destination.
        			NamedIdObject<Long> destination = getDestination(pattern.getFtpDestinationId());
        			
        			int deliveryTypeOrdinal = FileExportRuleFlags.getDeliveryMode(pattern.getFlags());
        			// The stored mode is used as an index into DeliveryType values, so
        			// out-of-range values are logged and that pattern is kept out of the table
        			// instead of throwing.
        			if (deliveryTypeOrdinal >= 0 && deliveryTypeOrdinal < DeliveryType.values().length) {
            			// For example, with three DeliveryType constants, mode 1 selects the
            			// second one and mode 3 goes to the else branch.
            			DeliveryType deliveryType = DeliveryType.values()[deliveryTypeOrdinal];
        				deliveries.add(new RecordingsDeliveryInfo(destination, deliveryType, p));
        			} else {
        				LOG.error("Unexpected delivery type in " + pattern);
        				unreadPatterns.add(pattern);
        			}
        		}
        	}
		} catch (JAXBException e) {
			LOG.error(e);
		}
        // The field is set here and again by the caller's assignment; both hold the same
        // controller.
        recordingsDeliveryTableController = 
    			new RecordingsDeliveryTableController(parent, destinations, deliveries, 
    					criteriaCallback.getCrmStorage(), criteriaCallback.getCavStorage(), criteriaCallback.getCavGroupStorage());
        return recordingsDeliveryTableController;
    }
    
	private NamedIdObject<Long> getDestination(Long id) {
		for (NamedIdObject<Long> d: destinations) {
			// Objects.equals lets a null id match only a destination whose id is also null.
			if (Objects.equals(id, d.getId())) {
				return d; 
			}
		}
		
		return null;
	}

	protected UIController getButtonController() {
        return new Controller();
    }
    
	private EditUploadRuleModel getModel() {
		return model;
	}
	
    public UploadRuleHolder getUploadRuleHolder() {
        return getModel().getUploadRuleHolder();
    }
	
	@VisibleForTesting
    protected boolean isCriteriaConditionsEmpty() {
		return criteriaModel.getCriteriaManager().getCriteriaConditions().isEmpty();
	}
	
    public boolean saveValue() {
    	
    	String newName = tfRuleName.getText();
    	// The checks run in order, and the first failure shows its message and returns false: a
    	// blank name, then a changed name that is already in use, then a recording path with a
    	// missing CAV. Uniqueness is checked only when the name differs from the stored one, so
    	// keeping the old name never conflicts with the rule itself.
    	if (StringUtils.isBlank(newName)) {
    		UIUtils.showErrorMessage(this, tfRuleName, com.syratec.cc.ui.i18n.admin.Strings.TEXT_ERROR_EMPTY_RULE_NAME);
    		return false;
    	} else if (!StringUtils.equals(getModel().getUploadRuleHolder().getName(), newName) && 
    			!nameChecker.isNameUnique(newName, getModel().getUploadRuleHolder())) {
    		UIUtils.showErrorMessage(this, tfRuleName, com.syratec.cc.ui.i18n.admin.Strings.TEXT_ERROR_USED_RULE_NAME);
    		return false;
    	} else if (recordingsDeliveryTableController.hasRecordingPathWithMissingCav()) {
    		UIUtils.showErrorMessage(this, Messages.ERR_MISSING_CAV_IN_RULE);
    		return false;
    	}
    	
    	// The name goes into the working holder before the filter and deliveries are checked, so a
    	// later failure still leaves the new name on that holder.
    	getModel().getUploadRuleHolder().setName(newName);
    	
    	if (!updateModelFilter()) {
    		return false;
    	}
    	
    	// This runs after the filter is saved, so it tests the conditions just committed; a rule
    	// needs at least one.
    	if (isCriteriaConditionsEmpty()) {
    		uiCallback.showErrorMessage(this, com.syratec.cc.ui.i18n.admin.Strings.TEXT_ERROR_RULE_HAS_NO_FILTERS);
    		return false;
    	}

    	try {
			// A RuntimeException as well as a JAXBException from building the criteria XML is
			// reported as incorrect criteria.
			getModel().getUploadRuleHolder().getRule().setFilterXml(criteriaModel.getCrmCriteria());
		} catch (RuntimeException | JAXBException e) {
			LOG.error(e);
    		UIUtils.showErrorMessage(this, com.syratec.cc.ui.i18n.admin.Strings.TEXT_ERROR_INCORRECT_RULE_CRITERIA);
			return false;
		}

    	// Deliveries come last, and their result is the result of the whole save.
    	return updateModelDestinations();
    }

	private boolean updateModelFilter() {
		try {
			// If the panel returns false, this returns false with no message of its own; a
			// ModelException is logged and shown with its text.
			return filterController.saveChanges();
		} catch (ModelException e) {
			LOG.error(e);
			UIUtils.showErrorMessage(this, Messages.ERR_SAVING_UPLOAD_RULE, e.getMessage());
		}
		return false;
	}

	private boolean updateModelDestinations() {
		try {
			FilenamePatternXml patternXmlMarshaller = new FilenamePatternXml(criteriaCallback.getCrmStorage(), criteriaCallback.getCavStorage());

			List<FileExportPatternValue> patterns = new ArrayList<FileExportPatternValue>();
			for (RecordingsDeliveryInfo d: recordingsDeliveryTableController.getRecordingsDeliveries()) {
				// A delivery whose stored destination is no longer listed must be given one first.
				if (d.getDestination() == null) {
					uiCallback.showErrorMessage(this, com.syratec.cc.ui.i18n.admin.Strings.TEXT_ERROR_RULE_HAS_NO_DESTINATIONS);
					return false;
				}
				FileExportPatternValue patternValue = new FileExportPatternValue();
				patternValue.setFtpDestinationId(d.getDestination().getId());
				// The flags start from a new value's defaults and only the delivery mode is set,
				// from the type's ordinal; this mirrors how
				// createRecordingsDeliveryTableController reads the mode.
				patternValue.setFlags(FileExportRuleFlags.setDeliveryMode(patternValue.getFlags(), d.getDeliveryType().getOrdinal()));
				patternValue.setPatternXml(patternXmlMarshaller.marshal(d.getFilenamePattern()));
				
				patterns.add(patternValue);
			}
			// Unread patterns are appended after the table rows; for example, two rows and one
			// unreadable pattern save three patterns.
			patterns.addAll(unreadPatterns);
			
			// The list is empty only when the table has no rows and no pattern was unread.
			if (patterns.isEmpty()) {
				uiCallback.showErrorMessage(this, com.syratec.cc.ui.i18n.admin.Strings.TEXT_ERROR_RULE_HAS_NO_DESTINATIONS);
				return false;
			}
			
			getModel().getUploadRuleHolder().getRule().setPatterns(patterns);
			return true;
		} catch (JAXBException e) {
			// A marshalling failure is logged and the save fails without a message to the user.
			LOG.error(e);
			return false;
		}
	}
	
	private void writeObject(ObjectOutputStream stream) throws IOException {
		// Both serialization hooks throw, so writing or reading this dialog as an object fails
		// with NotSerializableException.
		throw new NotSerializableException(getClass().getName());
	}

	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		throw new NotSerializableException(getClass().getName());
	}

	private class Controller extends Five9DlgUIController {
		public Controller() {
			super(EditUploadRuleDialog.this);
		}

		protected boolean save() {
			// The Save action's outcome is exactly saveValue's boolean.
			return saveValue();
		}
	}
    
}
