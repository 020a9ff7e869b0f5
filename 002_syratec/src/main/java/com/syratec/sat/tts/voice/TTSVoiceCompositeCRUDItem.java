/*
 * Combines a TTSVoiceGeneralCRUDItem with the providers linked to the voice. The id accessors and
 * string trimming all delegate to the general item, so the general item alone holds the id.
 */
package com.syratec.sat.tts.voice;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.TtsVoiceLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@AutoCoverage
public class TTSVoiceCompositeCRUDItem implements CRUDItem<Long> {

    private TTSVoiceGeneralCRUDItem generalItem;

    /**
     * Starts empty so the copying constructor can append to it and a new item reports no
     * providers.
     */
    private List<NamedIdObject<Long>> providers = new ArrayList<>();

    TTSVoiceCompositeCRUDItem() {
        this.generalItem = new TTSVoiceGeneralCRUDItem();
    }

    TTSVoiceCompositeCRUDItem(TtsVoiceLocal src) {
        this.generalItem = new TTSVoiceGeneralCRUDItem(src);

        // Each provider is reduced to its id and name.
        for (ProviderLocal provider : src.getProviders()) {
            providers.add(NamedIdObject.Factory.create(provider.getId(), provider.getName()));
        }
        // Sorted once at construction using NamedObjectComparator; a list passed to setProviders
        // is stored as given without sorting.
        Collections.sort(this.providers, NamedObjectComparator.getInstance());
    }

    @Override
    public Long getId() {
        return generalItem.getId();
    }

    @Override
    public void setId(Long id) {
        this.generalItem.setId(id);
    }

    @Override
    public void trimStringFields() {
        // Only the general item is trimmed; provider names are left as they are.
        this.generalItem.trimStringFields();
    }

    public TTSVoiceGeneralCRUDItem getGeneralItem() {
        return generalItem;
    }

    public List<NamedIdObject<Long>> getProviders() {
        return providers;
    }

    public void setGeneralItem(TTSVoiceGeneralCRUDItem generalItem) {
        this.generalItem = generalItem;
    }

    public void setProviders(List<NamedIdObject<Long>> providers) {
        this.providers = providers;
    }

    @Override
    public String toString() {
        return "TTSVoiceCompositeCRUDItem(generalItem=" + this.getGeneralItem() + ", providers=" + this.getProviders() + ")";
    }
}
