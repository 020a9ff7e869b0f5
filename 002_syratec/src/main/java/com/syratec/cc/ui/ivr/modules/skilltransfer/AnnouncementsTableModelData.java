/*
 * Defines the four columns of the in-queue announcements table: enabled flag, loop flag, timeout
 * in seconds and the prompt to play. Every cell receives the whole SkillTransferAnnouncementItem
 * as its value, and each renderer or editor picks out the field it shows. Editors remember the row
 * they opened on and, when editing stops, write the new value back into the shared
 * SkillTransferDialogModel by that row index. The loop, timeout and prompt columns offer an editor
 * only while the row is enabled, and their renderers grey out when the table reports the cell as
 * not editable.
 */
package com.syratec.cc.ui.ivr.modules.skilltransfer;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.EjbValueUtils;
import com.syratec.cc.ui.admin.prompt.PromptComparator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ivr.modules.data.SkillTransferAnnouncementItem;
import com.syratec.ui.GettingKeySelectionManager;
import com.syratec.ui.SeparatedComboBoxRenderer;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.BooleanCellEditor;
import com.syratec.ui.tables.BooleanTableCellRenderer;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.SpinnerCellEditor;
import com.syratec.ui.tables.SpinnerTableCellRenderer;
import com.syratec.ui.tables.UnsortedColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Log;
import com.syratec.util.StrUtils;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

class AnnouncementsTableModelData extends BaseListTableModelData<SkillTransferAnnouncementItem> {
	private static final Logger LOG = Logger.getLogger(AnnouncementsTableModelData.class);
	private static final String CLASSNAME = AnnouncementsTableModelData.class.getSimpleName();
	
    /**
     * Pixel widths for columns 0 to 3, in the order createColumnDescription builds them. The array
     * length must stay equal to COLUMN_COUNT.
     */
    private static final int[] COL_WIDTH = {70, 70, 105, 200};
    private static final int COLUMN_COUNT = 4;
    
    private final SkillTransferDialogModel model;

    
    public AnnouncementsTableModelData(AnnouncementsTable table, SkillTransferDialogModel model) {

    	Log.entering(LOG, CLASSNAME, "<init>", new Object[] {table});
    	
        this.model = model;
        
        setup(table, COL_WIDTH);

        table.setCellSelectionEnabled(false);
        table.setRowHeight(table.getRowHeight() + 4);
    }

	public int getColumnCount() {
		return COLUMN_COUNT;
	}

	public ColumnDescription<SkillTransferAnnouncementItem> createColumnDescription(int i) {
		// The case order fixes the column order on screen and must match COL_WIDTH; any index
		// outside 0 to 3 throws.
		switch(i) {
			case 0: return new EnabledColumn(model);
			case 1: return new LoopColumn(this.model);
			case 2: return new TimeoutColumn(this.model);
			case 3: return new PromptNameColumn(this.model);
			default: throw new IndexOutOfBoundsException("cols count: " + COLUMN_COUNT + " index: " + i);
		}
    }
	
	/**
	 * Enabled is the one column with an editor on every row. Toggling it decides whether the other
	 * three columns can be edited.
	 */
	private static class EnabledColumn extends UnsortedColumnDescription<SkillTransferAnnouncementItem> {
 
		public EnabledColumn(SkillTransferDialogModel model) {
			super(Strings.COLUMN_ENABLED, new EnabledRenderer(), new EnabledEditor(model));
		}
		
		private static class EnabledRenderer extends BooleanTableCellRenderer {

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {

				// With no item for the row, the component is returned as it was last configured.
				if(value == null) {
					return this;
				}

				SkillTransferAnnouncementItem announcement = (SkillTransferAnnouncementItem) value;
				
				Boolean valueRendered = announcement.isEnabled();
				
				return super.getTableCellRendererComponent(table, valueRendered, isSelected, hasFocus, row, column);
			}
		}
		
		private static class EnabledEditor extends BooleanCellEditor  {
			
			private final SkillTransferDialogModel model;
			/**
			 * Row of the cell being edited, set when editing starts and read when it stops. One
			 * editor instance serves all rows, so only one edit is tracked at a time.
			 */
			private int rowEdited;
			
			public EnabledEditor(SkillTransferDialogModel model) {
				this.model = model;
			}

			@Override 
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

				this.rowEdited = row;
				
				SkillTransferAnnouncementItem announcement = (SkillTransferAnnouncementItem) value;
				
				Boolean valueEdited = announcement.isEnabled();
				
				return super.getTableCellEditorComponent(table, valueEdited, isSelected, row, column);
			}
			

			@Override
			public boolean stopCellEditing() {

				// The base class finishes the edit first. The editor value is then pushed into the
				// model for the remembered row, and the base result is passed through.
				boolean result = super.stopCellEditing();
		
				boolean isEnabled = (Boolean) getCellEditorValue();
				
				this.model.setAnnouncementEnabled(this.rowEdited, isEnabled);
						
				return result;
			}
		}
	}
	
	/**
	 * Base for the columns that depend on the row's enabled flag. A disabled announcement gets no
	 * editor, so its loop, timeout and prompt cells cannot change until the row is enabled again.
	 */
	private static abstract class BaseDependentAnnouncementColumn extends UnsortedColumnDescription<SkillTransferAnnouncementItem> {
		protected BaseDependentAnnouncementColumn(String title, TableCellRenderer renderer, TableCellEditor editor) {
			super(title, renderer, editor);
		}

		/*
		 * Returns editor only if the row is enabled.
		 */
		@Override
		public TableCellEditor getCellEditor(SkillTransferAnnouncementItem announcement) {
			return isEnabled(announcement) ? super.getCellEditor(announcement) : null;
		}

		private boolean isEnabled(SkillTransferAnnouncementItem announcement) {
			return announcement.isEnabled();
		}
	}

	private static class LoopColumn extends BaseDependentAnnouncementColumn {
		public LoopColumn(SkillTransferDialogModel model) {
			super(Strings.COLUMN_LOOP, new LoopRenderer(), new LoopEditor(model));
		}

		private static class LoopRenderer extends BooleanTableCellRenderer {
			
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {

				if(value == null) {
					return this;
				}

				SkillTransferAnnouncementItem announcement = (SkillTransferAnnouncementItem) value;
				
				// Editability stands in for the row's enabled flag here. On disabled rows the
				// checkbox is greyed and shows no focus border.
				boolean isEnabled = table.isCellEditable(row, column);
				
				Boolean valueRendered = announcement.isLoopped();
				
				boolean hasFocusRendered = hasFocus && isEnabled;
				
				setEnabled(isEnabled);
				
				return super.getTableCellRendererComponent(table, valueRendered, isSelected, hasFocusRendered, row, column);
			}
		}
		
		private static class LoopEditor extends BooleanCellEditor  {
			
			private final SkillTransferDialogModel model;
			private int rowEdited;
			
			public LoopEditor(SkillTransferDialogModel model) {
				this.model = model;
			}

			@Override 
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

				this.rowEdited = row;
				
				SkillTransferAnnouncementItem announcement = (SkillTransferAnnouncementItem) value;
				
				Boolean valueEdited = announcement.isLoopped();
				
				return super.getTableCellEditorComponent(table, valueEdited, isSelected, row, column);
			}
			
			@Override
			public boolean stopCellEditing() {

				boolean result = super.stopCellEditing();
		
				boolean isLoopped = (Boolean) getCellEditorValue();
				
				this.model.setAnnouncementLoop(this.rowEdited, isLoopped);
				
				return result;
			}
		}
	}

	private static class TimeoutColumn extends BaseDependentAnnouncementColumn {
		public TimeoutColumn(SkillTransferDialogModel model) {
			super(Strings.COLUMN_TIMEOUT_SEC, new TimeoutRenderer(), new TimeoutEditor(model));
		}

		private static class TimeoutRenderer extends SpinnerTableCellRenderer {
			
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {

				if(value == null) {
					return this;
				}

				SkillTransferAnnouncementItem announcement = (SkillTransferAnnouncementItem) value;
				
				boolean isEnabled = table.isCellEditable(row, column);
				
				Integer valueRendered = announcement.getTimeout();
				
				boolean hasFocusRendered = hasFocus && isEnabled;
				
				setEnabled(isEnabled);
				
				return super.getTableCellRendererComponent(table, valueRendered, isSelected, hasFocusRendered, row, column);
			}
		}
		
		private static class TimeoutEditor extends SpinnerCellEditor  {
			
			private final SkillTransferDialogModel model;
			private int rowEdited;
			
			public TimeoutEditor(SkillTransferDialogModel model) {
				// The timeout spinner accepts whole numbers from 0 to 3600 seconds.
				super(UIUtils.createIntegerSpinner(0, 3600));
				this.model = model;
			}

			@Override 
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

				SkillTransferAnnouncementItem announcement = (SkillTransferAnnouncementItem) value;
				
				this.rowEdited = row;
				
				Integer valueEdited = announcement.getTimeout();

				return super.getTableCellEditorComponent(table, valueEdited, isSelected, row, column);
			}
			
			@Override
			public boolean stopCellEditing() {

				boolean result = super.stopCellEditing();
				
				// The spinner value is an Integer and is stored unchanged for the remembered row.
				Integer timeout = (Integer) getCellEditorValue();
				
				this.model.setAnnouncementTimeout(this.rowEdited, timeout);
						
				return result;
			}
		}
	}
	
	private static class PromptNameColumn extends BaseDependentAnnouncementColumn {
		public PromptNameColumn(SkillTransferDialogModel model) {
			super(Strings.COLUMN_VOICE_FILE_TO_PLAY, new PromptNameRenderer(), new PromptNameEditor(model));
		}

		private static class PromptNameRenderer extends DefaultTableCellRenderer {

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {

				if(value == null) {
					return this;
				}

				SkillTransferAnnouncementItem announcement = (SkillTransferAnnouncementItem) value;
				
				boolean isEnabled = table.isCellEditable(row, column);
				
				// The shown text comes from IVRTranslator rather than from the prompt directly, so
				// EWT rows and prompt rows are both labelled by that translation.
				String valueRendered = IVRTranslator.translateAnnouncementFilename(announcement);
				
				boolean hasFocusRendered = hasFocus && isEnabled;
				
				setEnabled(isEnabled);
				
				return super.getTableCellRendererComponent(table, valueRendered, isSelected, hasFocusRendered, row, column);
			}
		}

		private static class PromptNameEditor extends DefaultCellEditor  {
			
			private final SkillTransferDialogModel model;
			private int rowEdited;
			
			public PromptNameEditor(SkillTransferDialogModel model) {
				// The combo box is built once, when the editor is created, so its list holds the
				// model's prompts as they were at that time.
				super(createComboBox(model));
				this.model = model;
			}
			
			@Override 
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

				SkillTransferAnnouncementItem announcement = (SkillTransferAnnouncementItem) value;
				
				this.rowEdited = row;
				
				PromptValue valueEdited = findPromptValue(announcement); 

				return super.getTableCellEditorComponent(table, valueEdited, isSelected, row, column);
			}
			
			@Override
			public boolean stopCellEditing() {

				boolean result = super.stopCellEditing();
	
				PromptValue promptValue = (PromptValue) getCellEditorValue();
				
				// Compared by identity. The placeholder entry selects the EWT announcement, any
				// other non-null prompt becomes the row's prompt, and null leaves the model as it
				// is.
				if(promptValue == PromptNameComboBoxRenderer.FAKED_PROMPT_VALUE_EWT) {
					
					this.model.setAnnouncementEWT(this.rowEdited);
				}
				else if(promptValue != null) {
					
					this.model.setAnnouncementPrompt(this.rowEdited, promptValue);
				}
						
				return result;
			}
			
			private static JComboBox createComboBox(SkillTransferDialogModel model) {

				// The user-defined prompts are copied into a new list before sorting, so the
				// model's collection keeps its order. The EWT placeholder is then inserted at
				// index 0 so that it always heads the list.
				ArrayList<PromptValue> promptValues = new ArrayList<PromptValue>(model.getUserDefinedFilePrompts());
				Collections.sort(promptValues, PromptComparator.getInstance());
				
				promptValues.add(0, PromptNameComboBoxRenderer.FAKED_PROMPT_VALUE_EWT);
				
				DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel(promptValues.toArray(new PromptValue[promptValues.size()]));

				JComboBox comboBox = new JComboBox();
				comboBox.setModel(comboBoxModel);
				
				// The renderer keeps the combo box so it can look at neighbouring items when
				// drawing separators.
				comboBox.setRenderer(new PromptNameComboBoxRenderer(comboBox));

				comboBox.setKeySelectionManager(new PromptNameKeySelectionManager());
			
				return comboBox;
			}
			
			/**
			 * Maps the row's announcement to the combo entry to preselect. EWT rows get the
			 * placeholder, and prompt rows get the first entry whose name matches by
			 * StrUtils.equals. A null name, no match or an unknown type gives null, so no entry is
			 * selected.
			 */
			private PromptValue findPromptValue(SkillTransferAnnouncementItem announcement) {
				
				switch(announcement.getAnnType()) {
					case EWT:
						
						return PromptNameComboBoxRenderer.FAKED_PROMPT_VALUE_EWT;
						
					case PROMPT:
						
						String promptName = announcement.getPrompt().getName();
						if(promptName == null) return null;
						
						JComboBox comboBox = (JComboBox) getComponent();
						
						for(int i=0; i < comboBox.getItemCount(); i++) {
							
							PromptValue promptValue = (PromptValue) comboBox.getItemAt(i);
							if(StrUtils.equals(promptValue.getName(), promptName)) return promptValue;
						}
						
						return null;
						
					default:
						LOG.error("Invalid AnnType value: " + announcement.getAnnType());
						return null;
				}
			}
		}
			
		/**
		 * Draws prompt entries with name, tooltip and icon, and the EWT placeholder with its
		 * translated label. It also decides where separator lines go.
		 */
		private static class PromptNameComboBoxRenderer extends SeparatedComboBoxRenderer {

			// Placeholder entry that stands for the estimated wait time announcement
			public static final PromptValue FAKED_PROMPT_VALUE_EWT = new PromptValue();
			
			private final JComboBox comboBox;

			public PromptNameComboBoxRenderer(JComboBox comboBox) {
				this.comboBox = comboBox;
			}
			
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

				PromptValue promptValue = (PromptValue) value;
				Icon icon = null;

				String valueRendered;
				String toolTip = null;
				
				// Icon and tooltip are set on every call because one renderer component is reused
				// for all entries; otherwise the previous entry's icon would carry over.
				if (promptValue == null) {

					valueRendered = null;
				} 
				else if(promptValue == FAKED_PROMPT_VALUE_EWT) {

					valueRendered = Strings.UI_IVR_ESTIMATED_WAIT_TIME;
				}
				else {

					valueRendered = promptValue.getName();
					toolTip = MessageFormat.format(UIConstants.TOOL_TIP_IS_SYSTEM_PROMPT, promptValue.getName());
					// The icon resource is chosen per prompt in small size, then loaded through
					// the shared image cache.
					String iconResource = EjbValueUtils.getIconResource(promptValue, CCImageCache.Size.SMALL, false);
					icon = CCImageCache.getSingleton().getIcon(iconResource);
				}

				setIcon(icon);

				setToolTipText(toolTip);
				
				return super.getListCellRendererComponent(list, valueRendered, index, isSelected, cellHasFocus);
			}

			// Separates the EWT entry and the boundary between system and user prompts
			protected boolean hasBottomSeparator(int index) {

				// A line is drawn under the placeholder and wherever the next item falls on the
				// other side of the id <= 0 split. For example, ids 0, -3, 7, 9 put a line only
				// between -3 and 7. The last item never gets a line.
				PromptValue promptValue = (PromptValue) this.comboBox.getItemAt(index);
				
				if(promptValue == FAKED_PROMPT_VALUE_EWT) return true;
				
				if (index == this.comboBox.getItemCount() - 1) {
					
					return false;
				}

				PromptValue promptValueNext = (PromptValue) this.comboBox.getItemAt(index + 1);

				boolean isSystemPrompt = promptValue.getId() <= 0;
				boolean isSystemPromptNext = promptValueNext.getId() <= 0;

				return isSystemPrompt != isSystemPromptNext; 
			}
		}
		
		/**
		 * Typing in the combo box jumps to the entry whose displayed text matches. The placeholder
		 * is matched by its EWT label, just as it is shown.
		 */
		private static class PromptNameKeySelectionManager extends GettingKeySelectionManager<PromptValue> {
			
			public PromptNameKeySelectionManager() {
				super(new Getter<PromptValue, String>() {

					@Override
					public String get(PromptValue promptValue) {
				
						if(promptValue == PromptNameComboBoxRenderer.FAKED_PROMPT_VALUE_EWT) {

							return Strings.UI_IVR_ESTIMATED_WAIT_TIME;
						}

						return promptValue.getName();
					}
				});
			}
		}
	}
}
