package com.syratec.cc.ui.admin.config.password;

import com.syratec.inf.interfaces.BlacklistedPasswordValue;
import com.syratec.inf.interfaces.PasswordBlacklistException;

public interface PasswordBlacklistView {

	void setController(PasswordBlacklistController controller);

	PasswordBlacklistController getController();

	/**
	 * Prompts filter data for new blacklist item.
	 *
	 * @return a new entry or {@code null} if user denies addition
	 */
	BlacklistedPasswordValue add(int row);

	/**
	 * Prompts confirmation for rows removal.
	 *
	 * @return the given rows if removal is confirmed, otherwise an empty array
	 */
	int[] remove(int... rows);

	/**
	 * Prompts filter data for existing blacklist item.
	 *
	 * @return a new value or {@code null} if user cancels or makes no changes
	 */
	BlacklistedPasswordValue edit(int row);

	/**
	 * The row is a model index; a row out of range clears the selection.
	 */
	void select(int row);

	void setAddEnabled(boolean enabled);

	void showWarning(String msg);

	void showError(String operation, String error);

	void showError(String operation, PasswordBlacklistException e);

}
