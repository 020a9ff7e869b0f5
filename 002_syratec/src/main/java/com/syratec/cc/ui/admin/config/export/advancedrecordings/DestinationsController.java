/*
 * Drives the editable table of FTP destinations for advanced recordings; add, edit and remove go
 * through an EditDestinationDialog and are written to AdvancedRecordingsDataModel. A model
 * listener refreshes the table's data source after every model change, so the table follows the
 * model rather than the dialogs. Editing is refused for destinations the model reports as used.
 * Removal is refused when any upload rule has a pattern pointing at a selected destination.
 * Dialogs are created through a factory, which the short constructor supplies and the long
 * constructor accepts.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.FTPDestinationValue;
import com.syratec.inf.interfaces.FileExportPatternValue;
import com.syratec.inf.interfaces.FileExportRuleValue;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseTable;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;

/**
 * Controller for Destinations panel.
 */
public class DestinationsController extends EditableTablePanelController {	
    private static final Logger LOG = new Logger(DestinationsController.class);

    private final DestinationsControllerDialogFactory factory;
    
    private final DestinationsTableDataSource dataSource;
    private final DestinationsTableModelData tableModelData;
    private final AdvancedRecordingsDataModel model;
    private final Window parent;
    private UIUtilsCallback uiCallback;
    
    /**
     * Constructor
     * 
     * @param parent parent window 
     * @param model data model 
     * @param uiCallback ui callback object
     */
    public DestinationsController(final Window parent, final AdvancedRecordingsDataModel model, 
    		final UIUtilsCallback uiCallback) {
    	
    	// The default factory casts parent to Dialog, so this constructor needs a Dialog as its
    	// parent. The name checker comes from the model.
    	this(parent, model, uiCallback, 
    			new DestinationsControllerDialogFactory() {   				
				@Override
				public EditDestinationDialog createDialog(String caption, FTPDestinationValue destination, 
						boolean createDestination) {
					return new EditDestinationDialog(
							caption, (Dialog) parent, destination, model.getDestinationsNameChecker(), 
							createDestination, uiCallback);
				}
			});
    }
    
    public DestinationsController(final Window parent, final AdvancedRecordingsDataModel model, 
    		final UIUtilsCallback uiCallback, DestinationsControllerDialogFactory factory) {
        super(BaseTable.create());
        this.parent = parent;
        this.model = model;
        this.uiCallback = uiCallback;
        this.factory = factory;
        
        // The data source wraps the collection returned by model.getDestinations().
        dataSource = new DestinationsTableDataSource(model.getDestinations());
        
        getTable().setRowHeight(20 + UIUtils.LAF_DEPENDENT_HEIGHT_GAP_SMALL * 2);
        getTable().setShowGrid(false);
        
        tableModelData = new DestinationsTableModelData(getTable(), dataSource);
        
        // Any model change triggers dataSource.update(), which is how adds, edits and removals
        // made through the model reach the table.
        model.addListener(new ModelListener() {
        	public void changed() {
        		dataSource.update();
        	}
        });
    }

    /**
     * Edits FTP destination.
     */
    protected int edit(int row) {
        LOG.entering("edit", new Object[] { row });
        // The view row is mapped to a model index before reading, so a sorted table still yields
        // the clicked destination. Column 0 holds the destination object itself.
        FTPDestinationValue destination = 
            tableModelData.getValueAt(tableModelData.getModelIndex(row), 0);
        
        if (model.isDestinationUsed(destination)) {
        	uiCallback.showErrorMessage(parent, Messages.TEXT_ERROR_CANT_EDIT_USED_DESTINATION);
        	return row;
        }
        
        final EditDestinationDialog dlg =  factory.createDialog(
        		Strings.TEXT_EDIT_DESTINATION, destination, false);
        
        dlg.setFive9DialogListener(new Five9DialogAdapter() {
            public void onSave() {
            	FTPDestinationValue newValue = dlg.getDestination();
            	
            	// The edited values are copied into the existing destination instead of replacing
            	// it, so its id and any field not copied here keep their old values.
            	destination.setCredentials(newValue.getCredentials());
            	destination.setFilenamesPrefix(newValue.getFilenamesPrefix());
            	destination.setName(newValue.getName());      
            	destination.setTimeZone(newValue.getTimeZone());       
            	destination.setMaxConnections(newValue.getMaxConnections());
            	model.updateDestination(destination);
            }
        });
        dlg.setVisible(true);
        // The row is returned unchanged whether the edit was saved, cancelled or refused.
        return row;
    }
    
    /**
     * Creates a new FTP destination.
     */
    protected int add(int row) {
        LOG.entering("add", new Object[] { row });
        
        try {
            // A new destination starts with a null id and reaches the model only if the dialog
            // saves.
            final EditDestinationDialog dlg = factory.createDialog(
            		Strings.TEXT_CREATE_DESTINATION, new FTPDestinationValue((Long) null), true); 
            
           	dlg.setFive9DialogListener(new Five9DialogAdapter() {
       	        public void onSave() {       	            
       	            model.addDestination(dlg.getDestination());
       	        }
       	    });

           	dlg.setVisible(true);
        } catch (RuntimeException e) {
           	Utils.displayError(parent, Strings.TEXT_CREATE_DESTINATION, e, false);
            return -1;
        }
        return row;
    }

    /**
     * Removes selected FTP destinations
     */
    protected void remove(int[] rows) {
        LOG.entering("remove", new Object[] { rows });
        
        Collection<FTPDestinationValue> destinationsToRemove = new ArrayList<FTPDestinationValue>(rows.length); 
       
        List<String> affectedRules = new ArrayList<String>();
        
        // Every selected row is checked before anything is removed, so removal is all or nothing.
        for (int i : rows) {
        	FTPDestinationValue destination = 
        			tableModelData.getValueAt(tableModelData.getModelIndex(i), 0);
        	
        	affectedRules.addAll(getAffectedRules(destination.getId()));
        	destinationsToRemove.add(destination);
        }
        
        // Rule names are collected once per selected destination. For example, a rule using two
        // selected destinations appears twice in the message.
        if(!affectedRules.isEmpty()) {
        	uiCallback.displayError(getPanel(), Strings.TEXT_REMOVE_DESTINATIONS, 
        			Messages.INFO_DESTINATION_IS_USED_IN_RULES + StringUtils.join(affectedRules,", "), true);
        	return;
        }
        
		model.removeDestinations(destinationsToRemove);
    }

    private List<String> getAffectedRules(Long destinationId) {
		List<String> affectedRules = new ArrayList<String>();

		for (FileExportRuleValue rule : model.getUploadRules()) {
			for (FileExportPatternValue pattern : rule.getPatterns()) {
				// The break stops at the first matching pattern, so a rule is listed at most once
				// for a given destination. Objects.equals also matches a null id against patterns
				// whose destination id is null.
				if(Objects.equals(pattern.getFtpDestinationId(), destinationId)) {
					affectedRules.add(rule.getName());
					break;
				}
			}
		}
		return affectedRules;
	}

	public interface DestinationsControllerDialogFactory {
		public EditDestinationDialog createDialog(String caption, FTPDestinationValue destination, boolean create);
	}
}
