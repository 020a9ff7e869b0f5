/*
 * Gives an empty, do-nothing body for every overload of ModuleVisitor, so a subclass overrides
 * only the module types it cares about and the rest are skipped silently. The adapter holds no
 * state and makes no calls, so visiting any module through it has no effect. When ModuleVisitor
 * gains an overload, an empty override must be added here as well, or every subclass that relies
 * on this class stops compiling.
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
 * A visitor that must handle every module kind should implement ModuleVisitor directly instead,
 * because extending this class turns a forgotten overload into a silent no-op.
 */
public class ModuleVisitorAdapter implements ModuleVisitor {

    /**
     * These bodies never touch their argument, so a null module passes through without error; a
     * subclass override sets its own null handling.
     */
    @Override
    public void visit(AgentTransfer moduleAgentTransfer) {
    }

    @Override
    public void visit(AnswerMachine moduleAnswerMachine) {
    }

    @Override
    public void visit(Case moduleCase) {
    }

    @Override
    public void visit(CRMUpdate moduleCRMUpdate) {
    }

    @Override
    public void visit(ExtensionTransfer moduleExtensionTransfer) {
    }

    @Override
    public void visit(ForeignScript moduleForeignScript) {
    }

    @Override
    public void visit(GetDigits moduleGetDigits) {
    }

    @Override
    public void visit(Hangup moduleHangup) {
    }

    @Override
    public void visit(IfElse moduleIfElse) {
    }

    @Override
    public void visit(IncomingCall moduleIncomingCall) {
    }

    @Override
    public void visit(Iterator moduleIterator) {
    }

    @Override
    public void visit(LookupCRMRecord moduleLookupCRMRecord) {
    }

    @Override
    public void visit(Play modulePlay) {
    }

    @Override
    public void visit(Query moduleQuery) {
    }

    @Override
    public void visit(SetDNC moduleSetDncList) {
    }

    @Override
    public void visit(SetVariable moduleSetVariable) {
    }

    @Override
    public void visit(SkillTransfer moduleSkillTransfer) {
    }

    @Override
    public void visit(StartOnHangup moduleStartOnHangup) {
    }

    @Override
    public void visit(ThirdPartyTransfer moduleThirdPartyTransfer) {
    }

    @Override
    public void visit(VoiceMailTransfer moduleVoiceMailTransfer) {
    }
    
    @Override
    public void visit(Input moduleInput) {
    }
    
    @Override
    public void visit(Menu moduleMenu) {
    }

    @Override
    public void visit(Recording moduleRecording) {
    }
    
    @Override
    public void visit(Conference moduleConference) {
    }

	/**
	 * These empty bodies let a subclass that overrides none of SystemInfo, SystemUpdate,
	 * CampaignTransfer, Language or IvaTransfer still compile, and it simply ignores those
	 * modules.
	 */
	@Override
	public void visit(SystemInfo moduleSystemInfo) {
	}

	@Override
	public void visit(SystemUpdate moduleSystemUpdate) {
	}

	@Override
	public void visit(CampaignTransfer moduleCampaignTransfer) {
	}

	@Override
	public void visit(Language moduleLanguage) {
	}

    @Override
    public void visit(IvaTransfer moduleIvaTransfer) {
    }

}
