/*
 * Defines a layered set of scheduler model objects: a named, id-keyed object that tracks
 * modification, an auxiliary entity tied to an AppType, and a task and a schedule that each hold
 * an aux entity. Each level extends getObjectFields, the single field list that toString, hashCode
 * and equals all read, so those three stay consistent. The modified flag is set by setters that
 * call modified() and cleared by loaded(). An object without an id always counts as modified. The
 * clone overrides replace nested aux entities and tasks with their own clones.
 */
package com.syratec.scheduler;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;
import com.syratec.util.GeneralMethodsHelper;

/**
 * Base generic application classes
 */
public abstract class BaseAppClasses {

    /**
     * Base generic application object class
     */
    public static class BaseAppObject extends NamedValue implements NamedIdObject<Long> {
        private static final long serialVersionUID = 1L;
        /**
         * Set by modified() and cleared by loaded(); isModified also reports true while the id is
         * null, whatever this flag holds.
         */
        private boolean _modified = false;

        private Long id = null;
        private String name = null;

        /**
         * Builds a new holder on each call; subclasses call super first and then append, so fields
         * are listed from base class to subclass.
         */
        protected GeneralMethodsHelper.NamedFieldsHolder getObjectFields() {
            // new fields must be added here to take part in "equals", "hashCode" and "toString"
            return new GeneralMethodsHelper.NamedFieldsHolder().append("id", id)
                    .append("name", name);
        }

        protected void modified() {
            _modified = true;
        }

        /**
         * Clearing the flag does not make a new object unmodified: with a null id, isModified
         * stays true through isNew.
         */
        protected void loaded() {
            _modified = false;
        }

        /**
         * Returns true if any of the object fields were changed
         */
        public boolean isModified() {
            // Example: a new object with id null gives true even after loaded(); after setId(5)
            // and then loaded(), it gives false until a marking setter runs.
            return _modified || isNew();
        }

        /**
         * Object is new
         */
        public boolean isNew() {
            return getId() == null;
        }

        public Long getId() {
            return this.id;
        }

        public void setId(Long id) {
            // modified() runs before the assignment and without comparing values, so setting the
            // same id again still marks the object changed.
            modified();
            this.id = id;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            modified();
            this.name = name;
        }

        public String debugName(){
            // Example: name "x" with id -5 gives "x-5", with id 7 gives "x/7", and with id null
            // gives "x/null".
            return (this.id != null && this.id < 0) ? this.name + this.id : this.name + "/" + this.id;
        }

        @Override
        public String toString() {
            return GeneralMethodsHelper.doToString(getObjectFields());
        }

        @Override
        public int hashCode() {
            // Uses the same field list as equals, so equal objects hash alike as long as
            // subclasses add fields only through getObjectFields.
            return GeneralMethodsHelper.doHashCode(getObjectFields());
        }

        public boolean equals(Object object) {
            // Requires the exact same runtime class, so a subclass instance never equals a base
            // instance; NamedValue's equals must also hold before the field lists are compared.
            return (this == object || object != null && getClass() == object.getClass() && super.equals(object)
                    && GeneralMethodsHelper.doEquals(this.getObjectFields(), ((BaseAppObject) object).getObjectFields()));
        }
    }

    /**
     * Base class of an auxiliary object of the application to which the BaseAppObject object refers.
     */
    public static class BaseAppAuxEntity extends BaseAppObject {
        private static final long serialVersionUID = 1L;

        /**
         * Null until set; setAppType marks the object modified.
         */
        private AppType appType = null;

        @Override
        protected GeneralMethodsHelper.NamedFieldsHolder getObjectFields() {
            // new fields must be added here to take part in "equals", "hashCode" and "toString"
            return super.getObjectFields().append("appType", appType);
        }

        public AppType getAppType() {
            return appType;
        }

        public void setAppType(AppType appType) {
            modified();
            this.appType = appType;
        }
    }

    /**
     * Base class for scheduler-related task
     *
     * @param <AppAuxEntity> - class of the auxEntity object (@see BaseAppAuxEntity)
     */
    public static class BaseAppTask<AppAuxEntity extends BaseAppAuxEntity> extends BaseAppObject {
        private static final long serialVersionUID = 1L;

        private AppAuxEntity auxEntity = null;
        private Long scheduleId = null;
        /**
         * Status code defaults to 0; its meaning is not defined in this class.
         */
        private long status = 0L;

        @Override
        protected GeneralMethodsHelper.NamedFieldsHolder getObjectFields() {
            // new fields must be added here to take part in "equals", "hashCode" and "toString"
            return super.getObjectFields()
                    .append("auxEntity", auxEntity)
                    .append("scheduleId", scheduleId)
                    .append("status", status);
        }

        public AppAuxEntity getAuxEntity() {
            return auxEntity;
        }

        /**
         * setAuxEntity, setScheduleId and setStatus do not call modified(), so they leave
         * isModified unchanged.
         */
        public void setAuxEntity(AppAuxEntity auxEntity) {
            this.auxEntity = auxEntity;
        }

        public Long getScheduleId() {
            return this.scheduleId;
        }

        public void setScheduleId(Long scheduleId) {
            this.scheduleId = scheduleId;
        }

        public long getStatus() {
            return status;
        }

        public void setStatus(long status) {
            this.status = status;
        }

        @Override
        @SuppressWarnings("unchecked")
        public BaseAppTask<AppAuxEntity> clone() {
            // The result of super.clone still shares auxEntity with this task, so the next line
            // replaces it with the aux entity's own clone.
            BaseAppTask<AppAuxEntity> result = (BaseAppTask<AppAuxEntity>) super.clone();
            result.auxEntity = auxEntity != null ? (AppAuxEntity) auxEntity.clone() : null;
            return result;
        }
    }

    /**
     * Base class for scheduler-related schedule
     *
     * @param <AppAuxEntity> - class of the auxEntity object (@see BaseAppAuxEntity)
     * @param <AppTask>      - class of the app task (@see BaseAppTask)
     */

    public static class BaseAppSchedule<AppAuxEntity extends BaseAppAuxEntity, AppTask extends BaseAppTask<AppAuxEntity>>
            extends BaseAppObject {
        private static final long serialVersionUID = 1L;

        /**
         * The boxed fields below start as null; processorId and status start at 0.
         */
        private AppType appType = null;

        private Boolean shared = null;
        private Long nextRunTime = null;
        private Long partitionId = null;
        private Long userId = null;
        private long processorId = 0L;
        private long status = 0L;
        private ScheduleType type = null;

        private AppAuxEntity auxEntity = null;
        private AppTask appTask = null;

        @Override
        protected GeneralMethodsHelper.NamedFieldsHolder getObjectFields() {
            // new fields must be added here to take part in "equals", "hashCode" and "toString"
            return super.getObjectFields()
                    .append("appType", appType)
                    .append("shared", shared)
                    .append("nextRunTime", nextRunTime)
                    .append("partitionId", partitionId)
                    .append("userId", userId)
                    .append("processorId", processorId)
                    .append("status", status)
                    .append("type", type)
                    .append("auxEntity", auxEntity)
                    .append("appTask", appTask);
        }

        public AppTask getTask() {
            return appTask;
        }

        /**
         * None of this class's setters call modified(), so changing schedule fields leaves
         * isModified as it was.
         */
        public void setTask(AppTask appTask) {
            this.appTask = appTask;
        }

        public AppType getAppType() {
            return appType;
        }

        public void setAppType(AppType appType) {
            this.appType = appType;
        }

        public AppAuxEntity getAuxEntity() {
            return auxEntity;
        }

        public void setAuxEntity(AppAuxEntity auxEntity) {
            this.auxEntity = auxEntity;
        }

        public Long getNextRunTime() {
            return nextRunTime;
        }

        public void setNextRunTime(Long nextRunTime) {
            this.nextRunTime = nextRunTime;
        }

        public Long getPartitionId() {
            return partitionId;
        }

        public void setPartitionId(Long partitionId) {
            this.partitionId = partitionId;
        }

        public Boolean getShared() {
            return shared;
        }

        public void setShared(Boolean shared) {
            this.shared = shared;
        }

        public long getStatus() {
            return status;
        }

        public void setStatus(long status) {
            this.status = status;
        }

        public ScheduleType getType() {
            return type;
        }

        public void setType(ScheduleType type) {
            this.type = type;
        }

        public Long getUserId() {
            return this.userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public long getProcessorId() {
            return this.processorId;
        }

        public void setProcessorId(long processorId) {
            this.processorId = processorId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public BaseAppSchedule<AppAuxEntity, AppTask> clone() {
            // The parent clone shares auxEntity and appTask references; both are replaced with
            // clones, null staying null. The task clone in turn clones its own aux entity.
            BaseAppSchedule<AppAuxEntity, AppTask> result = (BaseAppSchedule<AppAuxEntity, AppTask>) super.clone();
            result.auxEntity = auxEntity != null ? (AppAuxEntity) auxEntity.clone() : null;
            result.appTask = appTask != null ? (AppTask) appTask.clone() : null;
            return result;
        }

    }
}
