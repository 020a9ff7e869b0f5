/*
 * Builds the serializable form of one menu choice from a VisualIvrMenuModule.Choice. It carries a
 * capture value, branch name and thumbnail, or, when the choice has ML values, a list of
 * PromptContainer objects in place of the capture. The prompt tree of each ML value is walked by a
 * PageElementVisitor created for that map key. The resulting PromptEntry is then rendered with the
 * session variables.
 */
package com.syratec.ws.ivr.resources.data;

import com.syratec.cc.interaction.VisualIvrMenuModule;
import com.syratec.ivr.common.media.VivrPrompt;
import com.syratec.ws.ivr.model.PageElementVisitor;
import com.syratec.ws.ivr.model.PromptEntry;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Branch {

    /**
     * Pairs a lang string with a capture PromptContainer; the Branch constructor does not fill it.
     */
    public static class MLChoice {
        @Expose
        private String lang;
        @Expose
        private PromptContainer capture;

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public PromptContainer getCapture() {
            return capture;
        }

        public void setCapture(PromptContainer capture) {
            this.capture = capture;
        }
    }
    
    @Expose
    private String capture;
    
    @Expose
    private String name;
    
    @Expose
    private String thumbnail;
    
    /**
     * Stays null unless the constructor found a non-empty ML values map.
     */
    @Expose
    private List<PromptContainer> mlChoices;

    /**
     * Leaves every field null for filling through the setters.
     */
    public Branch() {
    }
    
    public Branch(VisualIvrMenuModule.Choice choice, Map<String, String> vars) {
        setCapture(choice.getValue());
        setName(choice.getBranch());
        setThumbnail(choice.getThumbnail());

        // When ML values are present, capture is cleared so the output carries mlChoices in place
        // of a single capture; a null or empty map keeps the plain capture.
        if (choice.getMlValues() != null && !choice.getMlValues().isEmpty()) {

            setCapture(null);

            List<PromptContainer> mlChoices = new ArrayList<PromptContainer>();


            // Produces one container per map entry, in the map's own iteration order.
            for (Map.Entry<String,VivrPrompt> langItem : choice.getMlValues().entrySet()) {
                PageElementVisitor visitor = new PageElementVisitor(langItem.getKey());

                langItem.getValue().getRoot().accept(visitor);

                PromptEntry entry = visitor.getResult();
                PromptContainer container = entry.generate(vars);
                // The thumbnail is looked up by the same key in getMlThumbnail, so a key absent
                // there gives whatever that map returns for a missing key.
                container.setThumbnail(choice.getMlThumbnail().get(langItem.getKey()));

                mlChoices.add(container);
            }
            
            setMlChoices(mlChoices);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCapture() {
        return capture;
    }

    public void setCapture(String capture) {
        this.capture = capture;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public List<PromptContainer> getMlChoices() {
        return mlChoices;
    }

    public void setMlChoices(List<PromptContainer> mlChoices) {
        this.mlChoices = mlChoices;
    }
    
}
