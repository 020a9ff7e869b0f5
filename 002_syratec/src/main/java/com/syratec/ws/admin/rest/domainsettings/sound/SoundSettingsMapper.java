/*
 * Translates between the domain's softphone sound flags, held in one Long, and the REST sound
 * model: positions 0, 1 and 2 carry override, auto gain control and echo cancellation.
 */
package com.syratec.ws.admin.rest.domainsettings.sound;

import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.domainsettings.sound.model.RSoundSettings;

public class SoundSettingsMapper {
    private SoundSettingsMapper() {}

    public static RSoundSettings toRest(Long domainItem) {
        return RSoundSettings.builder()
            .echoCancellation( FlagsUtil.isSet(domainItem, 2) )
            .autoGainControl( FlagsUtil.isSet(domainItem, 1) )
            .override( FlagsUtil.isSet(domainItem, 0) )
            .build();
    }

    /**
     * Only non-null fields are written, so a body with just autoGainControl=false changes position
     * 1 and keeps the other two as stored.
     */
    public static Long mergeForPatch(RSoundSettings restItem, Long flags) {
        if(restItem.getOverride() != null){
            flags = FlagsUtil.set(flags, 0, restItem.getOverride());
        }
        if(restItem.getAutoGainControl() != null){
            flags = FlagsUtil.set(flags, 1, restItem.getAutoGainControl());
        }
        if(restItem.getEchoCancellation() != null){
            flags = FlagsUtil.set(flags, 2, restItem.getEchoCancellation());
        }
        return flags;
    }
}
