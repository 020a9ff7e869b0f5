/*
 * Describes each kind of entity the console edits by a display name, a bean name and its local
 * home interface, and looks entities up by id or by QL query through that home. Both lookups call
 * the home's methods by reflection, so one class serves all homes; a failing finder becomes
 * DBObjectNotFoundException, other failures InternalErrorRuntimeException. The constants are the
 * shared instances; an entity without a home class keeps only its names and fails on any lookup.
 */
package com.syratec.sat;

import com.syratec.datamodel.entities.customer.SatUser125;
import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.acct.interfaces.CarrierGroupLocalHome;
import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocalHome;
import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.inf.interfaces.CloudEnvLocalHome;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterMemberLocalHome;
import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.DNISLocalHome;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.FarmLocalHome;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.inf.interfaces.MigrationBatchLocalHome;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NASLocalHome;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.interfaces.RisPairLocal;
import com.syratec.inf.interfaces.RisPairLocalHome;
import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.inf.interfaces.SBCEntityLocalHome;
import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.inf.interfaces.UnifiedCommunicationLocalHome;
import com.syratec.inf.interfaces.VccConfigLocal;
import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.inf.interfaces.VerintEnvLocalHome;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocalHome;
import com.syratec.sat.audit.LoggerDefinition;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.exceptions.InternalErrorRuntimeException;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * The kinds of entities that the console edits. Each finds its local home by the home's
 * interface and an entity by the home's findByPrimaryKey.
 *
 * @param <H> the local home
 * @param <L> the local (entity) interface
 * @param <K> the id type
 */
public class Entity<H extends EJBLocalHome, L, K> implements IEntity<H, L, K>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The first argument is the name shown in messages, the second the bean name; accounts, for
     * example, are shown as Account while their bean is Partition.
     */
    public static final Entity<PartitionLocalHome, PartitionLocal, Long> ACCOUNT = new Entity<>("Account", "Partition", PartitionLocalHome.class);
    public static final Entity<CarrierGroupLocalHome, CarrierGroupLocal, Long> CARRIER_GROUP = new Entity<>("Carrier Group", "CarrierGroup", CarrierGroupLocalHome.class);
    public static final Entity<CloudEnvLocalHome, CloudEnvLocal, Long> CLOUD_ENV = new Entity<>("Cloud Environment", "CloudEnv", CloudEnvLocalHome.class);
    public static final Entity<ClusterLocalHome, ClusterLocal, Long> CLUSTER = new Entity<>("Cluster", "Cluster", ClusterLocalHome.class);
    public static final Entity<ClusterMemberLocalHome, ClusterMemberLocal, Long> CLUSTER_MEMBER = new Entity<>("Cluster Member", "ClusterMember", ClusterMemberLocalHome.class);
    public static final Entity<DataCenterLocalHome, DataCenterLocal, Long> DATA_CENTER = new Entity<>("Data Center", "DataCenter", DataCenterLocalHome.class);
    public static final Entity<DNISLocalHome, DNISLocal, Long> DNIS = new Entity<>("DNIS", "DNIS", DNISLocalHome.class);
    public static final Entity<DomainLocalHome, DomainLocal, Long> DOMAIN = new Entity<>("Domain", "Domain", DomainLocalHome.class);
    public static final Entity<MaintenanceGroupLocalHome, MaintenanceGroupLocal, Long> MAINTENANCE_GROUP = new Entity<>("Maintenance Group", "MaintenanceGroup", MaintenanceGroupLocalHome.class);
    public static final MigrationBatchEntity MIGRATION_BATCH = new MigrationBatchEntity();
    public static final Entity<NASLocalHome, NASLocal, Long> NAS = new Entity<>("NAS", "NAS", NASLocalHome.class);
    public static final Entity<ProviderLocalHome, ProviderLocal, Long> PROVIDER = new Entity<>("Provider", "Provider", ProviderLocalHome.class);
    public static final Entity<DialPlanLocalHome, DialPlanLocal, Long> RATE_PLAN = new Entity<>("Rate Plan", "DialPlan", DialPlanLocalHome.class);
    public static final Entity<RisPairLocalHome, RisPairLocal, Long> RIS_PAIR = new Entity<>("RIS Pair", "RisPair", RisPairLocalHome.class);
    public static final Entity<SBCEntityLocalHome, SBCEntityLocal, Long> SBC_ENTITY = new Entity<>("SBC Entity", "SBCEntity", SBCEntityLocalHome.class);
    public static final Entity<FarmLocalHome, FarmLocal, Long> FARM = new Entity<>("Farm", "Farm", FarmLocalHome.class);
    public static final Entity<HostLocalHome, HostLocal, Long> SERVER = new Entity<>("Server", "Host", HostLocalHome.class);
    public static final Entity<UnifiedCommunicationLocalHome, UnifiedCommunicationLocal, Long> UNIFIED_COMMUNICATION = new Entity<>("Unified Communication", "UnifiedCommunication", UnifiedCommunicationLocalHome.class);
    public static final Entity<VccConfigLocalHome, VccConfigLocal, Long> VCC_CONFIG_ENTRIES = new Entity<>("VCC Config Entry", "VccConfig", VccConfigLocalHome.class);
    public static final Entity<VerintEnvLocalHome, VerintEnvLocal, Long> VERINT_ENV = new Entity<>("WFM Environment", "VerintEnv", VerintEnvLocalHome.class);
    /** Customer users live in the domain's database, not behind a local home: only the names serve. */
    public static final Entity<EJBLocalHome, SatUser125, Long> CUSTOMER_USER = new Entity<>("Customer User", "SatUser", null);

    /**
     * Shown in messages, as in "Server with id 7 not found", and used to choose the logger
     * definition.
     */
    private final String objectType;
    private final String beanName;
    private final Class<H> homeClass;
    /**
     * Chosen from the object type at construction, so the constants build theirs when the class
     * loads.
     */
    private final LoggerDefinition loggerDefinition;

    public Entity(String objectType, String beanName, Class<H> homeClass) {
        this.objectType = objectType;
        this.beanName = beanName;
        this.homeClass = homeClass;
        this.loggerDefinition = LoggerDefinition.forObjectType(objectType);
    }

    @Override
    public H getHome() {
        // Among the constants only CUSTOMER_USER has no home class, so any lookup on it stops
        // here.
        if (homeClass == null) {
            throw new IllegalStateException(objectType + " has no local home");
        }
        return LocalHomes.getHome(homeClass, true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public L find(K id) throws DBObjectNotFoundException {
        // A null id cannot choose a findByPrimaryKey overload by its class, so it is reported as
        // not found with a null id.
        if (id == null) {
            throw new DBObjectNotFoundException(null, objectType);
        }
        // The home is fetched before the reflective call, so an entity without a home fails with
        // IllegalStateException even for a valid id.
        H home = getHome();
        try {
            // The overload is chosen by the id's runtime class: a Long id needs
            // findByPrimaryKey(Long), and a home that declares it with a primitive long does not
            // match and ends in the ReflectiveOperationException branch.
            Method finder = homeClass.getMethod("findByPrimaryKey", id.getClass());
            L local = (L) finder.invoke(home, id);
            // Covers a finder that returns null instead of throwing.
            if (local == null) {
                throw new DBObjectNotFoundException(id, objectType);
            }
            return local;
        } catch (InvocationTargetException e) {
            // invoke wraps whatever the finder throws; a FinderException, such as
            // ObjectNotFoundException, means the id has no entity, while any other cause is an
            // internal error.
            if (e.getCause() instanceof FinderException) {
                throw new DBObjectNotFoundException(id, objectType, e.getCause());
            }
            throw new InternalErrorRuntimeException("cannot find " + objectType + " " + id, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new InternalErrorRuntimeException(homeClass.getName() + " has no findByPrimaryKey(" + id.getClass().getSimpleName() + ")", e);
        }
    }

    /** The entities that a QL query over this kind of entity finds, by the home's executeQL. */
    @SuppressWarnings("unchecked")
    public Collection<L> executeQL(String query, Object... params) {
        H home = getHome();
        try {
            // The parameters go in as one Object[] argument matching the varargs method's declared
            // type, so callers give positional values for ?1, ?2 and so on.
            Method executeQL = homeClass.getMethod("executeQL", String.class, Object[].class);
            return (Collection<L>) executeQL.invoke(home, query, params);
        } catch (InvocationTargetException e) {
            // Any failure inside executeQL, a query error included, becomes an internal error;
            // unlike find, nothing here is turned into not-found.
            throw new InternalErrorRuntimeException("cannot search " + objectType, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new InternalErrorRuntimeException(homeClass.getName() + " has no executeQL(String, Object[])", e);
        }
    }

    @Override
    public String getObjectType() {
        return objectType;
    }

    @Override
    public String getBeanName() {
        return beanName;
    }

    @Override
    public LoggerDefinition getLoggerDefinition() {
        return loggerDefinition;
    }

    @Override
    public String toString() {
        return "Entity(" + objectType + ")";
    }

    /** Migration batches. */
    public static final class MigrationBatchEntity extends Entity<MigrationBatchLocalHome, MigrationBatchLocal, Long> {

        private static final long serialVersionUID = 1L;

        /**
         * Private, so only Entity can create instances of this class.
         */
        private MigrationBatchEntity() {
            super("Migration Batch", "MigrationBatch", MigrationBatchLocalHome.class);
        }
    }
}
