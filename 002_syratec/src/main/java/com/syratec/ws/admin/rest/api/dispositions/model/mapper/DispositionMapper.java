package com.syratec.ws.admin.rest.api.dispositions.model.mapper;

import com.syratec.cc.interfaces.DispositionAttributes;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.api.dispositions.domain.DispositionVccEntityCrud;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDisposition;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.google.common.base.Strings;

import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import org.apache.commons.lang.ArrayUtils;

public class DispositionMapper {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private DispositionMapper() {
    }

    @Value
    @Builder
    public static class MapperDeps {
        @NonNull
        UriService uriService;
        @NonNull
        Function<Long, String> cavIdToNameFunc;
    }

    public static ModelMapper<RDisposition, PDDispositionFullValue> toRest(@NonNull MapperDeps mapperDeps) {
        return value -> ToRestResponseMapper.toRest(value, mapperDeps);
    }

    /**
     * toBuilder lets a caller copy an existing bundle and replace a single lookup function.
     */
    @Value
    @Builder(toBuilder = true)
    public static class MergerDeps {
        @NonNull
        Function<Long, String> promptIdToNameFunc;
        @NonNull
        Function<Long, String> ivrIdToNameFunc;
    }

    public static ModelMerger<RDisposition, PDDispositionFullValue> merge(MergerDeps mergerDeps) {
        return (requestObj, domainObj) -> ToDomainRequestMerger.merge(requestObj, domainObj, mergerDeps);
    }

    /**
     * The draft comes from vccEntityCrud under the request's name. Defaults replace only values
     * still at zero or null, so any value the draft already carries is kept.
     */
    public static TxResult<PDDispositionFullValue> prepareDomainItem(RDisposition restItem, DispositionVccEntityCrud vccEntityCrud, RestToVccEntityCrud.MergerDeps deps) {
        TxResult<PDDispositionFullValue> result = vccEntityCrud.createDispositionDraft(restItem.getName(), deps.getAdminSession(), deps.getVccContext());
        PDDispositionFullValue filledDispositionVal = result.getResult();

        // The timeout is in milliseconds: a zero timeout becomes 60000.
        if (filledDispositionVal.getTimeout() == 0) {
            filledDispositionVal.setTimeout(TimeUnit.MINUTES.toMillis(1));
        }
        if (filledDispositionVal.getAttempts() == 0) {
            filledDispositionVal.setAttempts((byte) 1);
        }
        // Null strings become empty strings, and existing text is left as it is.
        filledDispositionVal.setNumberForTransfersAndConferences(Strings.nullToEmpty(filledDispositionVal.getNumberForTransfersAndConferences()));
        filledDispositionVal.setDescription(Strings.nullToEmpty(filledDispositionVal.getDescription()));
        // Only when no flag is set at all is the put-active-number-to-DNC mask, split by
        // getSetFlags, switched on. A draft with any flag already set keeps its flags unchanged.
        if (filledDispositionVal.getFlags() == 0) {
            Set<Integer> addActiveNumberToDncFlags = FlagsUtil.getSetFlags(DispositionAttributes.DNCParameters.PUT_ACTIVE_NUMBER_TO_DNC.getBitMask());
            filledDispositionVal.setFlags(FlagsUtil.setFlags(filledDispositionVal.getFlags(), true, addActiveNumberToDncFlags.toArray(ArrayUtils.EMPTY_INTEGER_OBJECT_ARRAY)));

        }
        if (filledDispositionVal.getMaxTimeForLeaveVoiceMessage() == 0) {
            filledDispositionVal.setMaxTimeForLeaveVoiceMessage(20);
        }

        // Returns the same TxResult, whose result is the draft changed in place above.
        return result;
    }
}
