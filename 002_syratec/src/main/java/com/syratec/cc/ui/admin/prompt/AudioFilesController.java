/*
 * Services a prompt audio view needs: a player, a user group, the selected prompt, and a way to
 * clear the selection.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.ui.Player;

interface AudioFilesController
{
	void clearSelection();

	Player getPlayer();

	UserGroupFullValue getSkill();

	PromptValue getSelectedPrompt();

}
