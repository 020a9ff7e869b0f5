package com.syratec.cc.interfaces;

/**
 * An IVR resource with its content. Field names the parts that an update changes.
 */
public class IvrResourceFullValue extends IvrResourceLightValue {

    private static final long serialVersionUID = 1L;

    /** The parts of a resource that an update may change. */
    public enum Field {
        NAME,
        DESCRIPTION,
        CONTENT
    }

    /**
     * Null with the no-argument constructor.
     */
    private String content;

    public IvrResourceFullValue() {
    }

    public IvrResourceFullValue(IvrResourceLightValue light, String content) {
        // Copies id, name, type and description from light, so light must not be null.
        super(light.getId(), light.getName(), light.getType(), light.getDescription());
        this.content = content;
    }

    public IvrResourceFullValue(Long id, String name, IvrResourceType type, String description, String content) {
        super(id, name, type, description);
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
