/*
 * Page element visitor that flattens compound elements into their children's prompt elements and
 * drops breaks.
 */
package com.syratec.ws.ivr.model;

import com.syratec.vivr.elements.BreakElement;
import com.syratec.vivr.elements.Element;

import java.util.ArrayList;

public class TextOnlyPageElementVisitor extends PageElementVisitor {

    public TextOnlyPageElementVisitor(String language) {
        super(language);
    }

    protected void visitCompoundElement(Element element, PromptElementType type, String tag) {
        ArrayList<PromptElement> childsArray = new ArrayList<PromptElement>();
        // Each child gets its own visitor with a null language, and only the elements it collected
        // are kept; the type and tag arguments are not used here.
        for (Element child : element.getItems()) {
            TextOnlyPageElementVisitor visitor = new TextOnlyPageElementVisitor(null);
            child.accept(visitor);
            childsArray.addAll(visitor.getResult().getElements());
        }
        for (PromptElement el : childsArray) {
            result.add(el);
        }
    }

    public void visitBreakElement(BreakElement element) {
    }
}
