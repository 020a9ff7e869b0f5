package com.syratec.ivr.version;

import com.syratec.ivr.modules.data.LanguageModuleData;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.ValueHolder;

import java.util.ArrayList;

/**
 * Update Language Module Data: calculate new {@link LanguageModuleData.SelectionMode selection mode} and
 * if there is only one {@link  LanguageModuleData.LangItem}, use {@code SET_TO} mode
 * instead of {@code ON_CHOICE} mode with one language code.
 */
public class LanguageModuleUpdater extends VersionCorrector<LanguageModuleData> {

    public LanguageModuleUpdater() {
        super(LanguageModuleData.class, true);
    }

    @Override
    protected LanguageModuleData correct(LanguageModuleData target) {

        // More than one language keeps the caller's choice at runtime.
        if (target.getItems().size() > 1) { // multi-lang, no default
            target.setSelectionMode(LanguageModuleData.SelectionMode.ON_CHOICE);
            return target;
        } else { // single-lang, use default
            // A module with no items also gets SET_TO, but without a set-to value.
            target.setSelectionMode(LanguageModuleData.SelectionMode.SET_TO);

            if (target.getItems().size() == 1) {
                LanguageModuleData.LangItem lang = target.getItems().iterator().next();

                // The single item's choice becomes a literal string value, and the item is then
                // removed so that only the SET_TO value remains.
                target.setSetToValue( new ValueHolder(new StringValue(false, lang.choice)));
                // clean
                ArrayList<LanguageModuleData.LangItem> items = new ArrayList<LanguageModuleData.LangItem>();
                items.add(lang);
                target.removeItems(items);
                return target;
            } else {
                return target;
            }
        }
    }

}
