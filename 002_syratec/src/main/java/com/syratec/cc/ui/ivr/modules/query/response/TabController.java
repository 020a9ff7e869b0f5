/*
 * Builds the Responses tab of a query module dialog. The tab has a reorderable table of HTTP
 * status code ranges, plus checkbox and combo rows that pick an integer variable for the response
 * status and a string variable for the reason phrase. update() copies TabModel state into the
 * widgets, and action listeners write changes back. The nested CodeRangesController edits the
 * model's own range list in place and refreshes CodeRangesData after each change. For the XML
 * parsing method the tab is a card layout, and any model notification switches it to the ranges
 * card.
 */
package com.syratec.cc.ui.ivr.modules.query.response;

import static com.syratec.cc.ui.i18n.admin.Strings.TEXT_ASSIGNED_VARIABLES_COLUMN;
import static com.syratec.cc.ui.i18n.admin.Strings.TEXT_DESCRIPTION_COLUMN;
import static com.syratec.cc.ui.i18n.admin.Strings.TEXT_FUNCTION_TITLE;
import static com.syratec.cc.ui.i18n.admin.Strings.TEXT_HTTP_CODE_COLUMN;
import static com.syratec.cc.ui.i18n.admin.Strings.TEXT_PARSING_METHOD_COLUMN;
import static com.syratec.cc.ui.i18n.admin.Strings.TEXT_REGEXP_FUNCTION_COLUMN;
import static com.syratec.cc.ui.i18n.admin.Strings.TEXT_REGEXP_TITLE;
import static com.syratec.cc.ui.i18n.admin.Strings.TEXT_SAVE_HTTP_STATUS_TO;
import static com.syratec.cc.ui.i18n.admin.Strings.TEXT_SAVE_REASON_PHRASE_TO;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.query.QueryDialogModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.modules.data.QueryData;
import com.syratec.ivr.variables.Type;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.OrderableTablePanelController;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;

public class TabController extends AbstractTabController<TabModel> {

    private static final Logger LOG = new Logger(TabController.class);

    /**
     * Owns the ranges table. It is created first in the constructor because createResponsesPanel()
     * embeds its panel and getHandlers() points at its table.
     */
    private final EditableTablePanelController statusCodesController;
    private JCheckBox chkSaveStatusCode;
    private IVRVariableComboBox cbStatusCode;
    private JCheckBox chkSaveReasonPhrase;
    private IVRVariableComboBox cbReasonPhrase;

    /**
     * Both stay null unless the XML parsing method is chosen; the model listener checks
     * responseLayout to tell the two cases apart.
     */
    private CardLayout responseLayout;
    private JPanel responsePanel;

    /**
     * Card keys shared by createPanel(), which adds the cards, and the model listener, which shows
     * one.
     */
    private static final String XML_PANEL = "XML_PANEL";
    private static final String RANGES_PANEL = "RANGES_PANEL";

    public TabController(Dialog parent, TabModel model, QueryDialogModel dialogModel) {
    	super(Strings.CAPTION_RESPONSES, model);
        LOG.entering("<init>", parent, model);
        // The model's range list is read once here and then changed in place. So setRanges must
        // run before this constructor, and a later setRanges call is not seen by the table.
        statusCodesController = new CodeRangesController(model.getRanges(), parent);
        // Only one of the two layouts is built, but createResponsesPanel() runs on both paths. So
        // the checkbox and combo fields always exist before addListeners() and update() use them.
        if(dialogModel.isXmlParsingMethod()){
        	setPanel(createPanel(parent, dialogModel));
		}else{
			setPanel(createResponsesPanel());
		}
        addListeners();
        // Pushes the model's initial flags and variables into the freshly built widgets.
        update();
    }

	@Override
	public ExceptionHandler[] getHandlers() {
		// Each handler ties a QueryData validation exception to the widget that caused it. A
		// missing status code variable maps to its combo, a missing reason phrase variable to the
		// other combo, and an empty range list to the table.
		return new ExceptionHandler[] { 
			new ModuleDataCausedExceptionHandler( QueryData.StatusCodeVariableNotSpecifiedException.class, cbStatusCode),
			new ModuleDataCausedExceptionHandler( QueryData.ReasonPhraseVariableNotSpecifiedException.class, cbReasonPhrase),
			new ModuleDataCausedExceptionHandler( QueryData.HttpStatusCodesEmptyException.class, statusCodesController.getTable()) 
		};
	}

    /**
     * Copies model state into the widgets, enabling each combo only while its save flag is set. It
     * does not touch the ranges table or the card being shown.
     */
    protected void update() {
        chkSaveStatusCode.setSelected(getModel().isSaveStatusCode());
        cbStatusCode.setEnabled(getModel().isSaveStatusCode());
        cbStatusCode.setSelectedItem(getModel().getStatusCodeVar());
        chkSaveReasonPhrase.setSelected(getModel().isSaveReasonPhrase());
        cbReasonPhrase.setEnabled(getModel().isSaveReasonPhrase());
        cbReasonPhrase.setSelectedItem(getModel().getReasonPhraseVar());
    }

    private JPanel createPanel(Dialog parent, QueryDialogModel dialogModel) {
		// CardLayout shows the first card added, so the XML panel is visible until the model
		// listener switches to RANGES_PANEL.
		responseLayout = new CardLayout();
		responsePanel = new JPanel(responseLayout);

		XmlController xmlController = new XmlController(parent, dialogModel);
		responsePanel.add(xmlController.getPanel(), XML_PANEL);
		responsePanel.add(createResponsesPanel(), RANGES_PANEL);

		return responsePanel;
	}

    private JPanel createResponsesPanel() {
        LOG.entering("createPanel");
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // gridx is fixed at 0 and gridy is left relative, so each add lands in a new row below the
        // previous one.
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.INSETS;
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0;
        c.weightx = 1;
        // The ranges table takes all spare height; weighty is reset to 0 before the save rows are
        // added, so they get none.
        c.weighty = 1;
        panel.add(statusCodesController.getPanel(), c);

        c.weighty = 0;
        panel.add(createSaveButtonsPanel(), c);
        return panel;
    }

    private JPanel createSaveButtonsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        // Two rows, each a checkbox followed by a combo. Checkbox cells use weightx 0 and combo
        // cells use 1, so the combos take the extra width.
        c.weightx = 0;
        c.weighty = 1;
        c.gridwidth = 1;
        chkSaveStatusCode = new JCheckBox(TEXT_SAVE_HTTP_STATUS_TO);
        panel.add(chkSaveStatusCode, c);
        c.gridx++;
        c.weightx = 1;
        // Status codes may only be saved into user-defined INTEGER variables.
        cbStatusCode = createVariableComboBox(Type.INTEGER);
        panel.add(cbStatusCode, c);
        c.gridy++;
        c.gridx = 0;
        c.weightx = 0;
        chkSaveReasonPhrase = new JCheckBox(TEXT_SAVE_REASON_PHRASE_TO);
        panel.add(chkSaveReasonPhrase, c);
        c.gridx++;
        c.weightx = 1;
        // Reason phrases are text, so only user-defined STRING variables are offered.
        cbReasonPhrase = createVariableComboBox(Type.STRING);
        panel.add(cbReasonPhrase, c);
        return panel;
    }

    private void addListeners() {
        // The checkbox listeners call setters that notify model listeners; the combo listeners
        // store the chosen variable without notifying.
        chkSaveStatusCode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getModel().setSaveStatusCode(chkSaveStatusCode.isSelected());
            }
        });
        cbStatusCode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getModel().setStatusCodeVar(
                        (IVRVariable) cbStatusCode.getSelectedItem());
            }
        });

        chkSaveReasonPhrase.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                getModel().setSaveReasonPhrase(
                        chkSaveReasonPhrase.isSelected());
            }
        });
        cbReasonPhrase.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getModel().setReasonPhraseVar(
                        (IVRVariable) cbReasonPhrase.getSelectedItem());
            }
        });

        // Any notification from the model, such as toggling either save checkbox, switches the XML
        // layout to the ranges card. It does not call update().
        getModel().addListener(new ModelListener() {

            public void changed() {
                // the card layout only exists for the XML parsing method
                if (responseLayout != null) {
                    responseLayout.show(responsePanel, RANGES_PANEL);
                }
            }

        });

    }

    /**
     * Fills the combo from the model's variable list, keeping only user-defined variables of the
     * one given type.
     */
    private IVRVariableComboBox createVariableComboBox(Type type) {
        IVRVariableComboBox combo = new IVRVariableComboBox();
        Collection<IVRVariable> variables = IVRUIUtils.getVariables(
                getModel().getVariables(), Context.USER_DEF, EnumSet.of(type));
        combo.setVariables(variables);
        return combo;
    }

    /**
     * Adapts the generic orderable table panel to the model's StatusCodeRange list. Every add,
     * edit, remove or move changes items first, then rebuilds the table rows from it with
     * updateValues, so the table and the list keep the same order.
     */
    private class CodeRangesController extends OrderableTablePanelController {

        private final Dialog parent;
        final private CodeRangesData tableModelData;
        final private List<StatusCodeRange> items;

        public CodeRangesController(List<StatusCodeRange> items, Dialog parent) {
            super(new Five9Table());
            this.items = items;
            this.parent = parent;
            tableModelData = new CodeRangesData(getTable());
            tableModelData.updateValues(items);
        }

        @Override
        protected int edit(int row) {
            LOG.entering("edit " + row);
            // The row's item is handed to the dialog, and a null result leaves the list unchanged.
            // The row index is returned as given, whether or not anything was edited.
            StatusCodeRange item = tableModelData.getValueAt(row, 0);
            StatusCodeRange newValue = editItem(item, false, items);
            if (newValue != null) {
                updateItem(newValue, item);
            }
            return row;
        }

        /**
         * Finds the first entry with the same range as oldValue, removes it and inserts newValue
         * at that index, so the edited row keeps its position. For [A, B, C] with oldValue B, i is
         * 1 and the result is [A, new, C]. If nothing matches, the list is left as is.
         */
        private void updateItem(StatusCodeRange newValue, StatusCodeRange oldValue) {
            Iterator<StatusCodeRange> iterator = items.iterator();
            for (int i = 0; i < items.size(); i++) {
                if (oldValue.isSameRange(iterator.next())) {
                    iterator.remove();
                    addItem(newValue, i);
                    break;
                }
            }

        }

        @Override
        protected int add(int row) {
            LOG.entering("add " + row);
            // A new range starts from a StatusCodeRange seeded with 200 and is inserted at the
            // given row. -1 is returned when the dialog yields null.
            StatusCodeRange newValue = editItem(new StatusCodeRange(200), true, items);
            if (newValue != null) {
                return addItem(newValue, row);
            } else {
                return -1;
            }
        }

        private int addItem(StatusCodeRange value, int row) {
            items.add(row, value);
            tableModelData.updateValues(items);
            return row;
        }

        /**
         * The dialog model also receives the full items list, the tab's variables and the JS
         * function service. The dialog's createNewValue() result, possibly null, is returned
         * unchanged.
         */
        private StatusCodeRange editItem(StatusCodeRange item, boolean newItem, List<StatusCodeRange> items) {
            LOG.entering("editItem", item);
            StatusCodeRangeDialogModel model = new StatusCodeRangeDialogModel(item, newItem, 
            		items, TabController.this.getModel().getVariables(), TabController.this.getModel().getJSFunctionService());
            StatusCodeRangeDialog dialog = new StatusCodeRangeDialog(this.parent, model);
            return dialog.createNewValue();
        }

        @Override
        protected void remove(int rows[]) {
        	LOG.entering("remove", rows);
			if (rows.length == 0) {
				return;
			}

			// Each row is mapped to its item through tableModelData, which is not refreshed until
			// after the loop. That keeps the row numbers valid while items shrinks, and items are
			// matched by isSameRange rather than by index. Only the first match is removed for
			// each row.
			for (int row : rows) {
				StatusCodeRange itemToRemove = tableModelData.getValueAt(row, 0);
				for (Iterator<StatusCodeRange> iterator = items.iterator(); iterator.hasNext();) {
					if (iterator.next().isSameRange(itemToRemove)) {
						iterator.remove();
						break;
					}
				}
			}

			tableModelData.updateValues(items);
        }

        @Override
        protected void up(int[] rows) {
        	LOG.entering("up", rows);
			if (rows.length == 0) {
				return;
			}

			// Rows are moved in ascending order, each swapped with the one above. For example,
			// selected rows 2 and 3 become rows 1 and 2 with their order kept.
			for (int row : rows) {
				swap(row, row - 1);
			}

			tableModelData.updateValues(items);
        }

        @Override
        protected void down(int[] rows) {
        	LOG.entering("down", rows);
			if (rows.length == 0) {
				return;
			}

			// Walks the rows from last to first, so a block moves without an earlier swap
			// displacing a later row. For rows 1 and 2, row 2 swaps with 3 first, then row 1 swaps
			// with 2.
			for (int i = rows.length; i > 0; i--) {
				int index = rows[i - 1];
				swap(index, index + 1);
			}

			tableModelData.updateValues(items);
        }

        private void swap(int i, int j) {
            StatusCodeRange tmp = items.get(i);
            items.set(i, items.get(j));
            items.set(j, tmp);
        }
    }

    /**
     * Column definitions for the ranges table; each Getter derives one cell's text from the row's
     * StatusCodeRange.
     */
    public static class CodeRangesData extends
            BaseEasyTableModelData<StatusCodeRange> {

        private static final Logger LOG = new Logger(
                CodeRangesData.class);

        public CodeRangesData(JTable table) {
            LOG.entering("<init>", table);
            setup(table);
        }

        @Override
        protected void createColumns() {
            addColumn(20, TextColumnDescription.create(TEXT_HTTP_CODE_COLUMN,
                    new Getter<StatusCodeRange, String>() {

                        public String get(StatusCodeRange value) {
                            // A single code shows as one number, e.g. 404; a range shows as
                            // from-to, e.g. 400-499.
                            if (value.getFrom() == value.getTo()) {
                                return String.valueOf(value.getFrom());
                            }
                            return String.valueOf(value.getFrom()) + "-"
                                    + value.getTo();
                        }

                    }));
            addColumn(60, TextColumnDescription.create(TEXT_DESCRIPTION_COLUMN,
                    new Getter<StatusCodeRange, String>() {

                        public String get(StatusCodeRange value) {
                            return value.getDescription();
                        }

                    }));
            addColumn(20, TextColumnDescription.create(TEXT_PARSING_METHOD_COLUMN,
                    new Getter<StatusCodeRange, String>() {

                        public String get(StatusCodeRange value) {
                            // Only REG_EXP and FUNCTION have a label; any other parsing type
                            // throws when this cell's text is requested.
                            switch (value.getParsingType()) {
                                case REG_EXP:
                                    return TEXT_REGEXP_TITLE;
                                case FUNCTION:
                                    return TEXT_FUNCTION_TITLE;
                                default:
                                    throw new IllegalArgumentException(
                                            "Unexpected type: "
                                                    + value.getParsingType());
                            }
                        }

                    }));
            addColumn(180, TextColumnDescription.create(TEXT_REGEXP_FUNCTION_COLUMN,
                    new Getter<StatusCodeRange, String>() {

                        public String get(StatusCodeRange value) {
                            switch (value.getParsingType()) {
                                case REG_EXP:
                                    return value.getRegExp().getRegexp();
                                case FUNCTION:
                                    // Prefers the chosen function's name and falls back to the
                                    // enum name of the signature's name. It throws when the
                                    // function holds neither.
                                    if (value.getFunction().getFunction() != null ) {
                                        return value.getFunction().getFunction().getName();
                                    } else if (value.getFunction().getSignature() !=null) {
                                        return value.getFunction().getSignature().getName().name();
                                    } else {
                                        throw new IllegalArgumentException(
                                                "Illegal function is selected");
                                    }
                                default:
                                    throw new IllegalArgumentException(
                                            "Unexpected type: "
                                                    + value.getParsingType());
                            }
                        }

                    }));
            addColumn(120, TextColumnDescription.create(TEXT_ASSIGNED_VARIABLES_COLUMN,
                    new Getter<StatusCodeRange, String>() {

                        public String get(StatusCodeRange value) {
                            // Regular expression ranges show their own variables string; function
                            // ranges show the function's variable.
                            switch (value.getParsingType()) {
                                case REG_EXP:
                                    return value.getRegexpVars();
                                case FUNCTION:
                                    return value.getFunction().getVariable();
                                default:
                                    throw new IllegalArgumentException(
                                            "Unexpected type: "
                                                    + value.getParsingType());
                            }
                        }

                    }));

        }
    }

}
