/*
 * Describes the editable state of one IVR script. It covers modules grouped by branch type, the
 * links between them and user variables. It also covers multi-language prompts, module selection
 * and script-wide settings. Links come in three kinds: plain connections, conditional connections
 * keyed by a condition string, and exception links. Implementations report changes to
 * IVRScriptModelListener instances registered through Listenable. For example, the variables
 * dialog closes itself on onDestroy. Usage queries such as getModulesUsingVariable let callers
 * refuse to remove something still in use.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.IVRScriptDefaultProps;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptType;
import com.syratec.ivr.modules.data.QueryData;
import com.syratec.ivr.variables.VariablesHolder;
import com.syratec.util.Listenable;

import java.util.Collection;

import javax.swing.ImageIcon;

public interface IVRScriptModel extends Listenable<IVRScriptModelListener>, VariablesHolder, JSFunctionService
{

  /**
   * Returns the name of this ivr script.
   *
   * @return name
   */
  String getName();

  /**
   * Returns xml of this IVRScriptModel.
   * @return the xml
   */
  String getXml(long flags);

  AdminObjectsCache getObjectsCache();

  ImageIcon getIconForIvrScript(Long moduleId, IVRModuleMeta.ImageSize size);

  IVRScriptDefaultProps getDefaultProps();

  /**
   * The variables dialog presents this collection in its table.
   */
  Collection<IVRVariable> getUserVariables();

  /**
   * The argument replaces the entire user-variable collection; the variables dialog passes its
   * full list after every change.
   */
  void setUserVariables(Collection<IVRVariable> userVariables);

  /**
   * Returns the names of the modules that reference the variable. An empty result is what allows
   * the variables dialog to remove it.
   */
  Collection<String> getModulesUsingVariable(String ivrVariableName);

  boolean hasModuleWithName(String name);

  Module getModuleWithName(String name);

  /**
   * The removal-related queries that follow, findModulesUsingModule and
   * findMLMenuItemsUsingModule, take a Module rather than a name.
   */
  boolean canRemoveModule(Module module);

  Collection<Module> findModulesUsingModule(Module module);

  Collection<MultiLanguagesPrompt> findMLMenuItemsUsingModule(Module module);

  Collection<String> getModulesUsingMultiLanguagePrompt(String name);

  Collection<String> getModulesUsingMultiLanguageMenuItem(String menuItem);

  Collection<String> getModulesUsingMultiLanguageEwtAnnouncement(String ewtAnnouncement);

  /**
   * Returns modules of the given branch.
   *
   * @param ivrBranchType branch type
   * @return modules of the branch
   */
  Collection<Module> getModules(IVRBranchType ivrBranchType);

  void addModule(Module module, IVRBranchType ivrBranchType);

  IVRBranchType getModuleBranchType(Module module)
    throws UnknownIvrModuleException;

  /**
   * Updates ivr module and fires change event.
   */
  void updateModule(Module moduleInfo);

  boolean removeModule(Module module);

  /**
   * The editing calls start and stop take the module being edited.
   */
  void startModuleEditing(Module parentModule);

  void stopModuleEditing(Module parentModule);

  /**
   * The variables dialog checks this before any variable edit or removal and refuses both while it
   * returns true.
   */
  boolean isAnyModuleEdited();

  /**
   * A conditional link is identified by its parent, child and condition string. Removing one
   * therefore needs the same condition that was used to add it.
   */
  void addConditionalConnection(Module parent, Module child, String condition)
    throws WrongModuleUsageException;

  /**
   * Connectors rely on this exception: when it is thrown they re-add the link they removed just
   * before.
   */
  void addConnection(Module parent, Module child)
    throws WrongModuleUsageException;

  /**
   * Exception links get the same treatment from IVRScriptExceptionalConnector that plain
   * connections get from IVRScriptGeneralConnector.
   */
  void addException(Module parent, Module child)
    throws WrongModuleUsageException;

  void removeConditionalConnection(Module parent, Module child, String condition);

  void removeConnection(Module parent, Module child);

  void removeException(Module parent, Module child);

  /**
   * Sets selection as default and fires selection change event.
   *
   * @param module module to set as default
   */
  void setSelectedModule(Module module);

  /**
   * Marking and unmarking multi-selection are paired calls. The unmark method name is spelt
   * unmarkModileAsMultiSelected.
   */
  void markModuleAsMultiSelected(Module module);

  void unmarkModileAsMultiSelected(Module module);

  boolean removeSelectedModules();

  Collection<Module> getSelectedModules();

  /**
   * The two deltas move every selected module at once.
   */
  void moveSelectedModules(int deltaX, int deltaY);

  boolean isSingleSelected(Module module);

  int getDaFetchTO();

  void setDaFetchTO(int daFetchTO);

  int getDaVivrTO();

  void setDaVivrTO(int daVivrTO);

  void setDaResetErrorCode(boolean value);

  void setDaUseIvrTimeZoneInAssignment(boolean value);

  QueryData.DataAccessMethodType getDaMethodType();

  void setDaMethodType(QueryData.DataAccessMethodType daMethodType);

  String getDaURL();

  void setDaURL(String daURL);

  String getTtsVoice();

  void setTtsVoice(String ttsVoice);

  String getLanguage();

  void setLanguage(String language);

  IvrPermissionsViewModel getPermissions();

  long getTimeout();

  void setTimeout(long timeout);

  boolean isLabelsVisible();

  void setLabelsVisible(boolean labelsVisible);

  boolean isAllChannelPromptsChecked();

  void setAllChannelPromptsChecked(boolean allChannelPromptsChecked);

  TypeSettings getTypeSettings();

  PhoneUtils.NumberFormat getNumberFormat();

  boolean isSpeechRecognitionEnabled();

  /**
   * Prompts are grouped by MultiLanguagesPromptType and looked up within a type by name. The get
   * and remove calls need both the type and the name.
   */
  Collection<MultiLanguagesPrompt> getMultiLanguagesPrompts(MultiLanguagesPromptType type);

  /**
   * The given collection sets all prompts of that type at once.
   */
  void setMultiLanguagesPrompts(MultiLanguagesPromptType type, Collection<MultiLanguagesPrompt> prompts);

  MultiLanguagesPrompt getMultiLanguagesPrompt(MultiLanguagesPromptType type, String name);

  void removeMultiLanguagesPrompt(MultiLanguagesPromptType type, String name);

  Collection<LanguageIvrData> getLanguages();

  void setLanguages(Collection<LanguageIvrData> languages);

  void setUseShortcut(boolean useShortcut);

  boolean isUseShortcut();

  /**
   * Is vivr prompt (prompt name or tts) required.
   */
  boolean shouldBeVivrPromptsVisible();

  boolean shouldBeTextPromptsVisible();

  boolean isEmailReplyVisible();

  void setExtContactFieldsInput(boolean isContactFieldsInput);

  void setExtContactFieldsOutput(boolean isContactFieldsOutput);

  boolean isServiceScriptModule(Module module);
}
