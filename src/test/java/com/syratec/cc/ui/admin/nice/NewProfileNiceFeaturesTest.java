package com.syratec.cc.ui.admin.nice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.nice.NiceFeature;
import com.syratec.nice.NiceLicense;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * The NICE features of a user profile that is being added, as the profile dialog's model builds
 * them for the new value: what the role and the licenses allow, nothing selected yet.
 */
class NewProfileNiceFeaturesTest {

    @Test
    void newProfileOffersTheRoleFeaturesWithNoneSelected() {
        UserProfileFullValue profile = new UserProfileFullValue();
        profile.getVccRoles().add(new RoleValue(2L, "DomainSupervisor"));

        NiceFeatureModelImpl model = new NiceFeatureModelImpl(Arrays.asList(NiceLicense.values()), profile, null);
        assertTrue(model.getAvailableNiceFeatures().contains(NiceFeature.SUPERVISOR), String.valueOf(model.getAvailableNiceFeatures()));
        assertTrue(model.getSelectedNiceFeatures().isEmpty());

        // Without a license, nothing is offered.
        model = new NiceFeatureModelImpl(Collections.<NiceLicense>emptyList(), profile, null);
        assertEquals(0, model.getAvailableNiceFeatures().size());
    }
}
