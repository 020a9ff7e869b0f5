/*
 * Pairs a file export rule with its filter, which is parsed once from the rule's filter XML when
 * the holder is built, and exposes the rule's name and id through NamedIdObject.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.inf.interfaces.FileExportRuleValue;
import com.syratec.inf.interfaces.NamedIdObject;

import javax.xml.bind.JAXBException;

public class UploadRuleHolder
    implements NamedIdObject<Long>
{
    private static final long serialVersionUID = 2708028122462397372L;

    private final FileExportRuleValue rule;
    private final UploadRuleFilter filter;

    public UploadRuleHolder() throws JAXBException {
        this(new FileExportRuleValue());
    }

    /**
     * Unmarshalling throws JAXBException for XML it cannot parse. This class never writes the
     * filter back into the rule's filter XML, so changes made through getFilter do not reach it
     * here.
     */
    public UploadRuleHolder(final FileExportRuleValue rule) throws JAXBException {
        this.rule = rule;
        filter = new UploadRuleFilter();
        filter.unmarshall(rule.getFilterXml());
        this.rule.setPatterns(rule.getPatterns());
    }

    @Override
    public String getName() {
        return rule.getName();
    }

    public void setName(String name) {
        rule.setName(name);
    }

    @Override
    public Long getId() {
        return rule.getId();
    }

    public FileExportRuleValue getRule() {
        return rule;
    }

    public UploadRuleFilter getFilter() {
        return filter;
    }
}
