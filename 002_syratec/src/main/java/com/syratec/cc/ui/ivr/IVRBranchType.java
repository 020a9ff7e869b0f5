/*
 * Branch types of an IVR script, each giving the data flavors for its branch: hang-up branches
 * list module and hang-up branch items, general branches also general branch items.
 */
package com.syratec.cc.ui.ivr;

import java.awt.datatransfer.DataFlavor;

public enum IVRBranchType
{
	GENERAL(false),
	ONHANGUP(true) ;
	
	private final boolean hangup ;
	
	private IVRBranchType( boolean hangup )
	{
		this.hangup = hangup;
	}
	
	public DataFlavor[] getDataFlavors()
	{
		return hangup
			? new DataFlavor[]
			{
				IVRScriptModule.LOCAL_IVRMODULEITEM_FLAVOR,
				IVRToolbarItem.LOCAL_IVRTOOLBAR_HUNGUP_BRANCH_ITEM_FLAVOR
			}
			: new DataFlavor[]
			{
				IVRScriptModule.LOCAL_IVRMODULEITEM_FLAVOR,
				IVRToolbarItem.LOCAL_IVRTOOLBAR_HUNGUP_BRANCH_ITEM_FLAVOR,
				IVRToolbarItem.LOCAL_IVRTOOLBAR_GENERAL_BRANCH_ITEM_FLAVOR
			};
	}
}
