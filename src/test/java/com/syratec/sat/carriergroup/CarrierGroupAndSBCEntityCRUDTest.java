package com.syratec.sat.carriergroup;

import static com.syratec.sat.ConsoleSession.home;
import static com.syratec.sat.ConsoleSession.messages;
import static com.syratec.sat.ConsoleSession.page;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.acct.interfaces.CarrierGroupLocalHome;
import com.syratec.inf.acct.interfaces.CarrierLocal;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PstnNetCauseLocal;
import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.inf.interfaces.SBCEntityLocalHome;
import com.syratec.inf.interfaces.SIPTransport;
import com.syratec.sat.ConsoleSession;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseDialResult;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseMappingCRUDItem;
import com.syratec.sat.sbcentity.SBCEntityCRUD;
import com.syratec.sat.sbcentity.endpoint.SBCEntityEndpointCRUDItem;
import com.syratec.standin.ccserver.ServerNaming;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Carrier groups with their net cause mappings and SBC entities with their endpoints, on the deployed console. */
class CarrierGroupAndSBCEntityCRUDTest {

    /**
     * Shared by the tests: the carrier group query finds the new group through this carrier's id,
     * and the SBC query finds the new entity through this data center's name.
     */
    private static CarrierLocal carrier;
    private static DataCenterLocal dataCenter;

    @BeforeAll
    static void deploy() {
        // Each permission is a comma-separated AREA:ACTION pair; login stores them in system
        // properties and then deploys the console again, so the class starts from a fresh deploy.
        ConsoleSession.login("carriers", "CARRIER_GROUP:CREATE,CARRIER_GROUP:UPDATE,CARRIER_GROUP:DELETE,"
                + "SBC_ENTITY:CREATE,SBC_ENTITY:UPDATE,SBC_ENTITY:DELETE");
        carrier = ServerNaming.serverEntity(CarrierLocal.class, Map.of("Name", "Telco"));
        dataCenter = ServerNaming.serverEntity(DataCenterLocal.class, Map.of("Name", "West"));
    }

    @Test
    void createsACarrierGroupWithAMappingAndRenamesIt() throws Exception {
        // page() casts Component.getInstance unchecked, so the variable's type decides what the
        // component is taken to be; a wrong type fails only at this assignment.
        CarrierGroupCRUD page = page("carrierGroupCRUD");
        page.beginCreate();
        page.getEditingItem().getGeneralItem().setName("Long distance");
        page.getEditingItem().getGeneralItem().setCarrier(NamedLongIdValue.create(carrier));
        PstnNetCauseMappingCRUDItem mapping = new PstnNetCauseMappingCRUDItem();
        mapping.setPstnNetCause(17);
        mapping.setDialResult(PstnNetCauseDialResult.BUSY);
        page.getEditingItem().getPstnNetCauseMappings().add(mapping);
        // The message supplier runs only when save returns false, which matters because messages()
        // also ends the event scope.
        assertTrue(page.save(), () -> messages().toString());

        CarrierGroupLocalHome home = home(CarrierGroupLocalHome.class);
        // The query binds ?1 from the array by position; iterator().next() throws if the save
        // stored no group for the carrier.
        CarrierGroupLocal group = home.executeQL("SELECT OBJECT(c) FROM CarrierGroup c WHERE c.carrier.id = ?1",
                new Object[] {carrier.getId()}).iterator().next();
        PstnNetCauseLocal cause = group.getPstnNetCauses().iterator().next();
        // Comparing two lists checks the name and the net cause in one assertion and shows both
        // values if it fails.
        assertEquals(List.of("Long distance", 17), List.of(group.getName(), cause.getNetCause()));

        page.beginEdit(String.valueOf(group.getId()));
        page.getEditingItem().getGeneralItem().setName("International");
        assertTrue(page.save(), () -> messages().toString());
        // findByPrimaryKey reads the stored entity, so this checks that the rename reached storage
        // and not only the page's item.
        assertEquals("International", home.findByPrimaryKey(group.getId()).getName());
    }

    @Test
    void createsAnSbcEntityWithAnEndpointAndDeletesIt() throws Exception {
        SBCEntityCRUD page = page("sbcEntityCRUD");
        page.beginCreate();
        page.getEditingItem().getGeneralItem().setName("sbc-1");
        page.getEditingItem().getGeneralItem().setDataCenter(NamedLongIdValue.create(dataCenter));
        SBCEntityEndpointCRUDItem endpoint = new SBCEntityEndpointCRUDItem();
        endpoint.setAddress("127.0.0.1");
        endpoint.setPort(5060);
        endpoint.setTransport(SIPTransport.TCP);
        page.getEditingItem().getEndpoints().add(endpoint);
        assertTrue(page.save(), () -> messages().toString());

        SBCEntityLocalHome home = home(SBCEntityLocalHome.class);
        // The literal 'West' matches the data center made in deploy, so the entity is found
        // without knowing its id.
        SBCEntityLocal sbc = home.executeQL("SELECT OBJECT(s) FROM SBCEntity s WHERE s.dataCenter.name = 'West'", new Object[0])
                .iterator().next();
        assertEquals("sbc-1", sbc.getName());
        assertEquals(5060, sbc.getEndpoints().iterator().next().getPort());

        // Delete returns nothing; errors come back only as request messages, so an empty list is
        // the success check.
        page.delete(String.valueOf(sbc.getId()));
        assertEquals(List.of(), messages());
        // Querying by name again shows that deleting the SBC entity left no row with its name.
        assertTrue(home.executeQL("SELECT OBJECT(s) FROM SBCEntity s WHERE s.name = ?1", new Object[] {"sbc-1"}).isEmpty());
    }
}
