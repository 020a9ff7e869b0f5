/*
 * Uploads CSV files of domains to the local migration import page, first one that mixes two kinds
 * of id, which the test expects to be refused with one message, then one that lists two domains
 * with a target host. The accepted file yields two items; perform then stores them as a migration
 * batch, which the test finds through the home by batch name and LM type. The upload helper writes
 * each file into a temporary folder and hands it to the page as an upload item before starting the
 * import.
 */
package com.syratec.sat.domain.migration.lm;

import static com.syratec.sat.ConsoleSession.home;
import static com.syratec.sat.ConsoleSession.messages;
import static com.syratec.sat.ConsoleSession.page;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.MigrationBatchLocalHome;
import com.syratec.sat.ConsoleSession;
import com.syratec.standin.ccserver.ServerNaming;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.richfaces.model.UploadItem;

/** The local migration import on the deployed console: a file of domains becomes a migration batch; mixed ids refused. */
class LmImportActionTest {

    /**
     * Domains made in deploy; the CSV rows refer to them by "d" followed by their id.
     */
    static DomainLocal first;
    static DomainLocal second;

    @BeforeAll
    static void deploy() {
        ConsoleSession.login("migrator", "DOMAIN:READ,DOMAIN:MANAGE");
        first = ServerNaming.serverEntity(DomainLocal.class, Map.of("Name", "alpha"));
        second = ServerNaming.serverEntity(DomainLocal.class, Map.of("Name", "beta"));
        // The host core-lm has a domain host and is named in the CSV's Target PDC Host column, so
        // the import needs it to exist.
        DomainHostLocal core = ServerNaming.serverEntity(DomainHostLocal.class, Map.of());
        ServerNaming.serverEntity(HostLocal.class, Map.of("Name", "core-lm", "DomainHost", core));
    }

    @Test
    void importsDomainsIntoANewBatchAndRefusesMixedIds(@TempDir Path dir) throws Exception {
        LmImportAction page = page("lmImportAction");
        page.openImport();
        // The first row is a "d"-prefixed domain id and the second is a bare number, a mix the
        // page is expected to refuse.
        upload(page, dir.resolve("mixed.csv"), "id\nd" + first.getId() + "\n4711\n");
        assertEquals(List.of("Mixed ids are not allowed"), messages());

        // Header then two rows, each with a "d" id and the target host core-lm.
        upload(page, dir.resolve("domains.csv"), "id,Target PDC Host\nd" + first.getId() + ",core-lm\nd" + second.getId() + ",core-lm\n");
        // The item count is the number of accepted rows, here 2; messages explain a failure.
        assertEquals(2, page.getItemsCount(), () -> messages().toString());
        page.getActionParams().getMigrationBatch().setBatchName("Night move");
        page.perform();
        assertEquals(List.of(), messages());

        MigrationBatchLocalHome home = home(MigrationBatchLocalHome.class);
        // The query selects the batch's domain rows by batch name and the LM migration type.
        Collection<MigrationBatchDomainLocal> units = home.executeDomainQL(
                "SELECT OBJECT(u) FROM MigrationBatchDomain u WHERE u.migrationBatch.name = ?1 AND u.migrationBatch.migrationType = ?2",
                new Object[] {"Night move", MigrationBatchType.LM.getType()});
        // Sorting the names makes the check independent of the order the collection returns.
        assertEquals(List.of("alpha", "beta"), units.stream().map(u -> u.getDomain().getName()).sorted().collect(Collectors.toList()));
    }

    private static void upload(LmImportAction page, Path file, String text) throws Exception {
        Files.writeString(file, text);
        File f = file.toFile();
        // The size is cast to int as UploadItem takes it; the content type is text/csv.
        page.getUploadData().add(new UploadItem(f.getName(), (int) f.length(), "text/csv", f));
        page.doImport();
    }
}
