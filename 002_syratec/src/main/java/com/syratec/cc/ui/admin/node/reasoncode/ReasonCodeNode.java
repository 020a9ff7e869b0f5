/*
 * Root tree-table node for reason codes. The constructor adds two fixed group children, NOT_READY
 * at index 0 and LOGOUT at index 1. Rows show a name column and a description column, with the
 * description text produced by a translator. The node has no popup menu and creates no actions.
 */
package com.syratec.cc.ui.admin.node.reasoncode;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.ReasonCodeType;

import javax.swing.JPopupMenu;

public class ReasonCodeNode extends AdminTreeTableNode {
	/**
	 * This static array is shared by every instance of the node. The description column gets its
	 * text from ReasonCodeGroupDescriptionTranslator.
	 */
	private static NodeColumnDescription columns [] = new NodeColumnDescription[] {
				new NodeNameColumn(Strings.TEXT_REASON_CODE_GROUP_NAME),
				new NodeColumnDescription(UIConstants.COLUMN_DESCRIPTION,
						new ReasonCodeGroupDescriptionTranslator())};
	
	public ReasonCodeNode(CCAdministrator CCAdministrator) {
		super(Strings.TEXT_REASON_CODES, CCAdministrator, columns);
		insert(new ReasonCodeGroupNode(CCAdministrator, ReasonCodeType.NOT_READY), 0);
		insert(new ReasonCodeGroupNode(CCAdministrator, ReasonCodeType.LOGOUT), 1);
	}
	
	@Override
	protected int getManagableUserFlag(){
		return 81;
	}

	@Override
	public JPopupMenu getPopupMenu() {
		return null;
	}
	
	@Override
	protected void createActions() {
	}

	private static class ReasonCodeGroupDescriptionTranslator implements AdminTreeNodeTranslator {
		@Override
		public String translate(AdminTreeNode value) {
			// The cast assumes every row under this node is a ReasonCodeGroupNode, which holds for
			// the two children inserted in the constructor. A null value gives an empty string.
			ReasonCodeGroupNode childNode = (ReasonCodeGroupNode)value;
			
			return (childNode != null) ? 
					ReasonCodeUtils.getReasonCodeTypeUIDescription(childNode.getType()) : "";				
		}
	}
}
