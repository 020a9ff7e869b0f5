package com.syratec.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter by extension; a custom filter may further hide files that match.
 */
public class JFileFilter extends FileFilter {

    /**
     * Further test a matching file must pass to be listed.
     */
    public interface CustomViewFileFilter {

        boolean accept(File f);
    }

    private final List<String> extensions = new ArrayList<String>();
    private final String description;
    private CustomViewFileFilter customFilter;

    /**
     * A filter of one extension, described by the extension itself.
     */
    public JFileFilter(String extension) {
        this(extension, null);
    }

    public JFileFilter(String extension, String description) {
        this.description = description;
        addExtension(extension);
    }

    public void addExtension(String extension) {
        if (extension != null) {
            // A leading dot is dropped and the extension lower-cased, so ".TXT" and "txt" are the
            // same; hasExtension lower-cases the file name to match.
            String ext = extension.startsWith(".") ? extension.substring(1) : extension;
            extensions.add(ext.toLowerCase(Locale.ROOT));
        }
    }

    /**
     * The first extension, used for files saved without one.
     */
    public String getDefaultExtension() {
        return extensions.isEmpty() ? null : extensions.get(0);
    }

    public List<String> getExtensions() {
        // The live list, not a copy: changes to it change the filter.
        return extensions;
    }

    /**
     * Sets the further test, or null for none.
     */
    public void setCustomAcceptFileListrner(CustomViewFileFilter customFilter) {
        this.customFilter = customFilter;
    }

    @Override
    public boolean accept(File f) {
        // Directories are always listed so the chooser can browse into them; the custom test never
        // sees them.
        if (f.isDirectory()) {
            return true;
        }
        return hasExtension(f) && (customFilter == null || customFilter.accept(f));
    }

    public boolean hasExtension(File f) {
        String name = f.getName().toLowerCase(Locale.ROOT);
        for (String ext : extensions) {
            // The dot is required, so "txt" does not match a file named just "txt".
            if (name.endsWith("." + ext)) {
                return true;
            }
        }
        // With no extension every file matches.
        return extensions.isEmpty();
    }

    @Override
    public String getDescription() {
        StringBuilder list = new StringBuilder();
        for (String ext : extensions) {
            list.append(list.length() == 0 ? "" : ", ").append("*.").append(ext);
        }
        // E.g. description "Text" with txt and log gives "Text (*.txt, *.log)"; with no
        // description only the list.
        return description == null || description.isEmpty() ? list.toString()
                : description + " (" + list + ")";
    }
}
