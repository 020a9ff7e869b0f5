package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.VivrPrompt;
import com.syratec.ivr.modules.data.PlayModuleData;
import com.syratec.vivr.elements.RootElement;
import com.syratec.vivr.elements.TextElement;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents Play module of IVR script: plays prompts, optionally collecting digits.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Play extends Module {

	/**
	 * Counter gives each Play a unique numbered name.
	 */
	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Holds module properties (see {@linkplain PlayModuleData}).
	 */
	private PlayModuleData data = new PlayModuleData();

	/**
	 * Creates new Play module instance assigning unique module name.
	 */
	public Play() {
		// Shared counter, so names run "Play1", "Play2" and on.
		this.moduleName = "Play" + SERIAL_NUM.incrementAndGet();
		// Every new Play starts with the "Re: " reply subject; setData or copyProperties replaces
		// it along with the rest of the data.
		data.setEmailReplySubject(createDefaultEmailReplySubject());
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

	/**
	 * Gets module properties (data).
	 */
	@Override
	public PlayModuleData getData() {
		return data;
	}

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(PlayModuleData data) throws ModuleDataException {
		data.validate(null);
		this.data = data;
	}

	@Override
	public boolean canHavePrompt() {
		return true;
	}

	@Override
	public boolean canPromptBeInterruptible() {
		return true;
	}

	@Override
	public boolean canExitOnPromptException() {
		return true;
	}

	@Override
	public boolean canHaveExceptionalBranch() {
		return true;
	}

	@Override
	public boolean canBeOnHangup() {
		return false;
	}

	/**
	 * Subject of e-mail replies sent by a Play module unless the script sets another: "Re: ".
	 */
	public static CompoundPrompt createDefaultEmailReplySubject() {
		// A new subject is built on each call, so no two modules share one object to edit.
		RootElement root = new RootElement();
		root.addItem(new TextElement("Re: "));
		CompoundPrompt subject = new CompoundPrompt();
		subject.addItem(new VivrPrompt(root));
		return subject;
	}

	@Override
	public void copyProperties(Module module) {
		super.copyProperties(module);
		// Assumes the source is a Play; the copied data brings the source's subject.
		data = new PlayModuleData(((Play) module).data);
	}
}
