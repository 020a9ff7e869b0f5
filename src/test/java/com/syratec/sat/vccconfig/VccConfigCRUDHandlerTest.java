/*
 * Creates a config entry named console.pollMs through the handler and checks that the home reads
 * it back as an int, with 7 as the fallback for a missing name. It then updates the entry, tries a
 * stale update and deletes it.
 */
package com.syratec.sat.vccconfig;

import static com.syratec.sat.ConsoleSession.home;
import static com.syratec.sat.ConsoleSession.page;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.sat.ConsoleSession;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The VCC config entries through the deployed handler: created, read by the home, updated, deleted. */
class VccConfigCRUDHandlerTest {

    @BeforeAll
    static void deploy() {
        ConsoleSession.login("config", "");
    }

    @Test
    void keepsEntriesThatTheServerReads() throws Exception {
        VccConfigCRUDHandler handler = page("vccConfigCRUDHandler");
        VccConfigItem item = handler.prepareNewItem();
        item.setName("console.pollMs");
        item.setValue("1500");
        Long id = handler.create(item);
        VccConfigLocalHome home = home(VccConfigLocalHome.class);
        // getIntValue parses the stored string 1500; an absent name such as console.other gets the
        // given default 7.
        assertEquals(1500, home.getIntValue("console.pollMs", 7));
        assertEquals(7, home.getIntValue("console.other", 7));

        VccConfigItem read = handler.read(id);
        read.setValue("2500");
        handler.update(read);
        assertEquals("2500", home.findByPropertyName("console.pollMs").getPropertyValue());
        // read still carries its state from before the successful update, so the handler must
        // refuse it with KnownException.
        read.setValue("3500"); // read before the update: stale now
        assertThrows(KnownException.class, () -> handler.update(read));

        handler.delete(id);
        // After delete the name is absent again, so the default 7 comes back.
        assertEquals(7, home.getIntValue("console.pollMs", 7));
    }
}
