/*
 * Builds the email reply subject and body for a Play module of a visual IVR flow, on top of the
 * base module output. The constructor keeps deep copies of the configured subject and body
 * prompts, or empty prompts when none are configured. On each generate call, a visitor walks every
 * prompt tree and writes the resolved value into each variable element in place. The tree is then
 * rendered as plain text for the subject and as HTML for the body. Because the copies are filled
 * in place, every call overwrites the values left by the previous one.
 */
package com.syratec.ws.ivr.modules;

import com.syratec.cc.interaction.VisualIvrModule;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ivr.common.media.VivrPrompt;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.modules.Play;
import com.syratec.vivr.elements.BreakElement;
import com.syratec.vivr.elements.CustomTagElement;
import com.syratec.vivr.elements.Element;
import com.syratec.vivr.elements.ElementVisitor;
import com.syratec.vivr.elements.EmElement;
import com.syratec.vivr.elements.HeadingElement;
import com.syratec.vivr.elements.ImageElement;
import com.syratec.vivr.elements.MarkElement;
import com.syratec.vivr.elements.ParagraphElement;
import com.syratec.vivr.elements.RootElement;
import com.syratec.vivr.elements.SmallElement;
import com.syratec.vivr.elements.SpanElement;
import com.syratec.vivr.elements.StrongElement;
import com.syratec.vivr.elements.SubElement;
import com.syratec.vivr.elements.SupElement;
import com.syratec.vivr.elements.TextElement;
import com.syratec.vivr.elements.VariableElement;
import com.syratec.ws.ivr.resources.data.ModuleValue;

import java.util.Collection;
import java.util.Map;
import java.util.function.Function;

public class PlayModule extends BaseModule {

	/**
	 * These two copies are changed by each generate call through their variable elements, and are
	 * never null because the constructor falls back to an empty prompt.
	 */
	private CompoundPrompt emailReplySubject;
	private CompoundPrompt emailReplyBody;

	public PlayModule(ModuleType moduleId, Play play, Map<String, String> sessionParams, MediaType supportedMediaType, Collection<String> activeFlowIds) {
		super(moduleId, play, sessionParams, supportedMediaType, activeFlowIds);
		if (play.getData().getEmailReplySubject() != null) {
			emailReplySubject = play.getData().getEmailReplySubject().getDeepCopy();
		}
		else {
			// With no configured subject an empty prompt is used, so generate yields an empty
			// subject instead of failing on null.
			emailReplySubject = new CompoundPrompt();
		}
		if (play.getData().getEmailReplyBody() != null) {
			emailReplyBody = play.getData().getEmailReplyBody().getDeepCopy();
		}
		else {
			emailReplyBody = new CompoundPrompt();
		}
	}

	@Override
	public ModuleValue generate(Map<String, String> ivrVars, Map<String, String> cavs, VisualIvrModule ivrModuleObject) {
		// The base output is built first, and the two email fields are then added to that same
		// value.
		ModuleValue res = super.generate(ivrVars, cavs, ivrModuleObject);
		res.setEmailReplySubject(generateEmailReplySubject(ivrVars, cavs));
		res.setEmailReplyBody(generateEmailBodyReply(ivrVars, cavs));
		return res;
	}

	private String generateEmailBodyReply(Map<String, String> ivrVars, Map<String, String> cavs) {
		return getEmailReplyHtml(emailReplyBody, ivrVars, cavs, Element::toHtmlText);
	}

	private String generateEmailReplySubject(Map<String, String> ivrVars, Map<String, String> cavs) {
		return getEmailReplyHtml(emailReplySubject, ivrVars, cavs, Element::toPlainText);
	}

	/**
	 * Joins the renders of all prompt items in order, and an empty prompt gives an empty string.
	 * Every item must be a VivrPrompt, or the cast throws ClassCastException.
	 */
	private String getEmailReplyHtml(CompoundPrompt emailReplySubject, Map<String, String> ivrVars, Map<String, String> cavs, Function<Element, String> elementMapper) {
		// One visitor serves all items, since its only state is the two variable maps.
		VariableValueSubstitute valueSubstitution = new VariableValueSubstitute(ivrVars, cavs);
		StringBuilder res = new StringBuilder();
		for (PromptItem promptItem : emailReplySubject.getItems()) {
			VivrPrompt vivrPrompt = (VivrPrompt) promptItem;
			Element root = vivrPrompt.getRoot();
			// Substitution must run before rendering, otherwise the render would show whatever
			// values the variable elements held from an earlier call.
			root.accept(valueSubstitution);
			res.append(elementMapper.apply(root));
		}
		return res.toString();
	}

	/**
	 * Visitor that resolves variable elements to values. Container elements forward to their
	 * children, while text, break and image elements are leaves with nothing to resolve.
	 */
	private static class VariableValueSubstitute implements ElementVisitor {

		private Map<String, String> ivrVars;
		private Map<String, String> cavs;

		public VariableValueSubstitute(Map<String, String> ivrVars, Map<String, String> cavs) {
			this.ivrVars = ivrVars;
			this.cavs = cavs;
		}

		@Override
		public void visitBreakElement(BreakElement breakElement) {
		}

		@Override
		public void visitTextElement(TextElement textElement) {
		}

		@Override
		public void visitVariableElement(VariableElement variableElement) {
			String variableName = variableElement.getVariableName();
			// Call variables take precedence. If "lang" is "en" in ivrVars and "fr" in cavs, the
			// value becomes "fr". If neither map has the name, the value becomes the empty string.
			String value = "";
			if (ivrVars.containsKey(variableName)) {
				value = ivrVars.get(variableName);
			}
			if (cavs.containsKey(variableName)) {
				value = cavs.get(variableName);
			}

			variableElement.setValue(value);
		}

		@Override
		public void visitParagraphElement(ParagraphElement paragraphElement) {
			visitCompoundElement(paragraphElement);
		}

		@Override
		public void visitHeadingElement(HeadingElement headingElement) {
			visitCompoundElement(headingElement);
		}

		@Override
		public void visitSpanElement(SpanElement spanElement) {
			visitCompoundElement(spanElement);
		}

		@Override
		public void visitEmElement(EmElement emElement) {
			visitCompoundElement(emElement);
		}

		@Override
		public void visitSmallElement(SmallElement smallElement) {
			visitCompoundElement(smallElement);
		}

		@Override
		public void visitStrongElement(StrongElement strongElement) {
			visitCompoundElement(strongElement);
		}

		@Override
		public void visitSubElement(SubElement subElement) {
			visitCompoundElement(subElement);
		}

		@Override
		public void visitSupElement(SupElement supElement) {
			visitCompoundElement(supElement);
		}

		@Override
		public void visitMarkElement(MarkElement markElement) {
			visitCompoundElement(markElement);
		}

		@Override
		public void visitCustomTagElement(CustomTagElement customTagElement) {
			visitCompoundElement(customTagElement);
		}

		@Override
		public void visitRootElement(RootElement rootElement) {
			visitCompoundElement(rootElement);
		}

		@Override
		public void visitImageElement(ImageElement imageElement) {
		}

		/**
		 * Recurses depth-first into each child, so variables nested at any depth under the root
		 * are reached.
		 */
		private void visitCompoundElement(Element element) {
			for (Element el : element.getItems()) {
				el.accept(this);
			}
		}

	}
}
