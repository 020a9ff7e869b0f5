/*
 * Supplies a serializable function that looks up a CRM field's name by its id in a given admin
 * session, returning an Optional. ObjectNotFoundByIdException is passed to
 * VccHelperFunc.toOptional along with the lookup.
 */
package com.syratec.ws.admin.rest.common.di.providers;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.objects.ObjectType;
import com.syratec.helper.SerializableFunction;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;

import java.io.Serializable;
import java.util.Optional;

import javax.inject.Singleton;

@Singleton
@Tested
public class CrmFieldNameByIdProvider implements Serializable {

    private static final long serialVersionUID = -6892855494421016194L;

    public SerializableFunction<Long, Optional<String>> getCrmFieldNameByIdFunc(CCExtendedAdminSession adminSession) {
        // The intersection cast makes the lambda's generated class Serializable. The adminSession
        // it captures is fixed when the function is created, and the lookup runs only when the
        // function is applied.
        return (SerializableFunction<Long, Optional<String>> & Serializable) fieldId -> VccHelperFunc.toOptional(() -> VccHelperFunc.getNameById(ObjectType.CRM_FIELD, fieldId, adminSession), RestAdminException.ObjectNotFoundByIdException.class);
    }
}
