/*
 * Declares a visitor over the IVR module classes, with one visit overload for each module type
 * imported below. An implementation puts the handling for each module kind into the matching
 * overload. Java picks the overload at compile time from the static type of the argument, so the
 * call site must hold the concrete module type. Adding a new module class means adding an overload
 * here, and every direct implementer, including ModuleVisitorAdapter, must then provide it.
 */
package com.syratec.ivr.common;

import com.syratec.ivr.modules.AgentTransfer;
import com.syratec.ivr.modules.AnswerMachine;
import com.syratec.ivr.modules.CRMUpdate;
import com.syratec.ivr.modules.CampaignTransfer;
import com.syratec.ivr.modules.Case;
import com.syratec.ivr.modules.Conference;
import com.syratec.ivr.modules.ExtensionTransfer;
import com.syratec.ivr.modules.ForeignScript;
import com.syratec.ivr.modules.GetDigits;
import com.syratec.ivr.modules.Hangup;
import com.syratec.ivr.modules.IfElse;
import com.syratec.ivr.modules.IncomingCall;
import com.syratec.ivr.modules.Input;
import com.syratec.ivr.modules.Iterator;
import com.syratec.ivr.modules.IvaTransfer;
import com.syratec.ivr.modules.Language;
import com.syratec.ivr.modules.LookupCRMRecord;
import com.syratec.ivr.modules.Menu;
import com.syratec.ivr.modules.Play;
import com.syratec.ivr.modules.Query;
import com.syratec.ivr.modules.Recording;
import com.syratec.ivr.modules.SetDNC;
import com.syratec.ivr.modules.SetVariable;
import com.syratec.ivr.modules.SkillTransfer;
import com.syratec.ivr.modules.StartOnHangup;
import com.syratec.ivr.modules.SystemInfo;
import com.syratec.ivr.modules.SystemUpdate;
import com.syratec.ivr.modules.ThirdPartyTransfer;
import com.syratec.ivr.modules.VoiceMailTransfer;

/**
 * Every method is abstract and returns void, so a visitor keeps any results in its own state
 * rather than returning them.
 */
public interface ModuleVisitor {
	void visit(AgentTransfer moduleAgentTransfer);
	void visit(AnswerMachine moduleAnswerMachine);
	void visit(Case moduleCase);
	void visit(CRMUpdate moduleCRMUpdate);
	void visit(ExtensionTransfer moduleExtensionTransfer);
	void visit(ForeignScript moduleForeignScript);
	void visit(GetDigits moduleGetDigits);
	void visit(Hangup moduleHangup);
	void visit(IfElse moduleIfElse);
	void visit(IncomingCall moduleIncomingCall);
	/**
	 * Iterator here is the imported com.syratec.ivr.modules.Iterator, not java.util.Iterator; code
	 * in this file would have to spell out the full name to use the latter.
	 */
	void visit(Iterator moduleIterator);
	void visit(LookupCRMRecord moduleLookupCRMRecord);
	void visit(Play modulePlay);
	void visit(Query moduleQuery);
	void visit(SetDNC moduleSetDncList);
	void visit(SetVariable moduleSetVariable);
	void visit(SkillTransfer moduleSkillTransfer);
	void visit(StartOnHangup moduleStartOnHangup);
	void visit(ThirdPartyTransfer moduleThirdPartyTransfer);
	void visit(VoiceMailTransfer moduleVoiceMailTransfer);
	void visit(Input moduleInput);
	void visit(Menu moduleMenu);
	void visit(Recording moduleRecording);
	void visit(Conference moduleConference);
	void visit(SystemInfo moduleSystemInfo);
	void visit(SystemUpdate moduleSystemUpdate);
	void visit(CampaignTransfer moduleCampaignTransfer);
	void visit(Language moduleLanguage);
	void visit(IvaTransfer moduleIvaTransfer);
}
