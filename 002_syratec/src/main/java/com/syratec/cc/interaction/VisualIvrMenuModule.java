package com.syratec.cc.interaction;

import com.syratec.ivr.common.media.VivrPrompt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The session is at a menu: the choices it offers and, for collapsed menus, the menus that the
 * choices lead to.
 */
public class VisualIvrMenuModule extends VisualIvrModule {
    private static final long serialVersionUID = 1L;

    /** One choice of a menu. */
    public static class Choice implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String branch;
        private final String value;
        private final String thumbnail;
        private final Map<String, VivrPrompt> mlValues;
        private final Map<String, String> mlThumbnail;

        /**
         * @param branch the name of the branch the choice takes
         * @param value the text of the choice
         * @param mlValues the text by language, or null when the menu has one language
         * @param mlThumbnail the thumbnail by language, or null
         */
        public Choice(String branch, String value, String thumbnail, Map<String, VivrPrompt> mlValues,
                      Map<String, String> mlThumbnail) {
            this.branch = branch;
            this.value = value;
            this.thumbnail = thumbnail;
            // LinkedHashMap keeps the caller's language order. Null is kept, not replaced by an
            // empty map, as it marks a single-language menu.
            this.mlValues = mlValues == null ? null : new LinkedHashMap<String, VivrPrompt>(mlValues);
            // Language order is not kept here; null stays null.
            this.mlThumbnail = mlThumbnail == null ? null : new HashMap<String, String>(mlThumbnail);
        }

        public String getBranch() {
            return branch;
        }

        public String getValue() {
            return value;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public Map<String, VivrPrompt> getMlValues() {
            return mlValues;
        }

        public Map<String, String> getMlThumbnail() {
            return mlThumbnail;
        }

        @Override
        public boolean equals(Object o) {
            // Only branch, value and thumbnail count. The language maps do not, so choices that
            // differ only in translations are equal and hit the same descendant key.
            if (!(o instanceof Choice)) {
                return false;
            }
            Choice other = (Choice) o;
            return Objects.equals(branch, other.branch) && Objects.equals(value, other.value)
                    && Objects.equals(thumbnail, other.thumbnail);
        }

        @Override
        public int hashCode() {
            return Objects.hash(branch, value, thumbnail);
        }

        @Override
        public String toString() {
            return branch + "=" + value;
        }
    }

    private final List<Choice> choices;
    /**
     * Keys are Choices whose equals and hashCode rest on final fields, so a key's hash does not
     * change after it is put in.
     */
    private final Map<Choice, VisualIvrMenuModule> descendants;

    public VisualIvrMenuModule(ModuleId module, int pageIdx, Map<VariableId, String> vars, List<Choice> choices,
                               Map<Choice, VisualIvrMenuModule> descendants) {
        super(module, pageIdx, vars);
        this.choices = choices == null ? new ArrayList<Choice>() : new ArrayList<Choice>(choices);
        // Keeps the given map's iteration order; null stands for no collapsed menus.
        this.descendants = descendants == null ? new LinkedHashMap<Choice, VisualIvrMenuModule>()
                : new LinkedHashMap<Choice, VisualIvrMenuModule>(descendants);
    }

    /** The id of the menu module within its script. */
    public String getModuleId() {
        return getModule() == null ? null : getModule().getModuleId();
    }

    public List<Choice> getChoices() {
        return Collections.unmodifiableList(choices);
    }

    /** The menus that choices lead to, by choice. */
    public Map<Choice, VisualIvrMenuModule> getDescendants() {
        return Collections.unmodifiableMap(descendants);
    }

    @Override
    public boolean equals(Object o) {
        // The casts cannot fail after the class check in super.equals. Choice order matters (list
        // equality), descendant order does not (map equality), and descendant menus are compared
        // in depth.
        return super.equals(o) && choices.equals(((VisualIvrMenuModule) o).choices)
                && descendants.equals(((VisualIvrMenuModule) o).descendants);
    }

    @Override
    public int hashCode() {
        // Same parts as equals: super 1, choices 2 and descendants 3 give 31 * (31 * 1 + 2) + 3 =
        // 1026.
        return 31 * (31 * super.hashCode() + choices.hashCode()) + descendants.hashCode();
    }
}
