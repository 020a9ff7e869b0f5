/*
 * Checked exceptions for problems with one IVR schedule entry, each kind a nested subclass that
 * stores the entry name beside a fixed message. The nameIsEmpty and ivrScriptNotSelected factories
 * build the first two kinds from a ScheduleEntry; the unsupported-modules kind is built directly
 * and then filled per media channel. A Visitor receives each kind through accept, which picks the
 * visit overload for the subclass; the visitor can store a result and, through canVisitNext, tell
 * the code walking the problems whether to go on.
 */
package com.syratec.cc.interfaces;

import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.scheduler.ScheduleEntry;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A problem with one entry of an IVR schedule. Each kind is a subclass; a Visitor handles them.
 */
public abstract class ScheduleEntryException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String name;

    /**
     * Protected, so a problem is made only through a subclass, each of which supplies its own
     * message.
     */
    protected ScheduleEntryException(String name, String message) {
        super(message);
        this.name = name;
    }

    /** The name of the schedule entry. */
    public String getName() {
        return name;
    }

    /**
     * Each subclass calls visitor.visit(this), so the overload for its own type runs without
     * instanceof checks.
     */
    public abstract void accept(Visitor<?> visitor);

    /**
     * Only the entry's name is kept; a null entry throws NullPointerException at getName.
     */
    public static ScheduleEntryException nameIsEmpty(ScheduleEntry entry) {
        return new ScheduleEntryNameIsEmptyException(entry.getName());
    }

    public static ScheduleEntryException ivrScriptNotSelected(ScheduleEntry entry) {
        return new ScheduleEntryIvrScriptNotSelectedException(entry.getName());
    }

    /**
     * Handles the kinds of schedule entry problems; the visits do nothing unless overridden.
     * canVisitNext lets a visitor stop after the problem it was looking for.
     */
    public abstract static class Visitor<T> {

        /**
         * Null until a visit calls setResult.
         */
        private T result;

        public T getResult() {
            return result;
        }

        protected void setResult(T result) {
            this.result = result;
        }

        /**
         * True by default, so a visitor that does not override it is shown every problem.
         */
        public boolean canVisitNext() {
            return true;
        }

        public void visit(ScheduleEntryNameIsEmptyException e) {
        }

        public void visit(ScheduleEntryIvrScriptNotSelectedException e) {
        }

        public void visit(ScheduleEntryHasUnsupportedModulesInIvrException e) {
        }
    }

    public static class ScheduleEntryNameIsEmptyException extends ScheduleEntryException {

        private static final long serialVersionUID = 1L;

        public ScheduleEntryNameIsEmptyException(String name) {
            super(name, "Schedule entry name is empty");
        }

        @Override
        public void accept(Visitor<?> visitor) {
            visitor.visit(this);
        }
    }

    public static class ScheduleEntryIvrScriptNotSelectedException extends ScheduleEntryException {

        private static final long serialVersionUID = 1L;

        public ScheduleEntryIvrScriptNotSelectedException(String name) {
            // The name is put into the message as given; a null name prints as "null".
            super(name, "No IVR script is selected for schedule entry " + name);
        }

        @Override
        public void accept(Visitor<?> visitor) {
            visitor.visit(this);
        }
    }

    /** The IVR script of the entry uses modules that some channels of the campaign cannot run. */
    public static class ScheduleEntryHasUnsupportedModulesInIvrException extends ScheduleEntryException {

        private static final long serialVersionUID = 1L;

        /**
         * EnumMap keeps channels in MediaType declaration order, and each LinkedHashSet keeps
         * modules in the order added and drops ones equal to a module already there.
         */
        private final Map<MediaType, Set<IvrModuleInfo>> unsupportedModules = new EnumMap<>(MediaType.class);

        public ScheduleEntryHasUnsupportedModulesInIvrException(String name) {
            super(name, "IVR script of schedule entry " + name + " has modules that are not supported");
        }

        public void addUnsupportedModule(MediaType channel, IvrModuleInfo module) {
            // computeIfAbsent creates a channel's set on first use, so a channel appears in the
            // map only once a module has been added for it.
            unsupportedModules.computeIfAbsent(channel, c -> new LinkedHashSet<>()).add(module);
        }

        /** Takes in the modules of another such problem. */
        public void addUnsupportedModules(ScheduleEntryHasUnsupportedModulesInIvrException other) {
            // Goes through addUnsupportedModule, so modules already present are not added twice
            // and other is left unchanged.
            for (Map.Entry<MediaType, Set<IvrModuleInfo>> e : other.unsupportedModules.entrySet()) {
                for (IvrModuleInfo module : e.getValue()) {
                    addUnsupportedModule(e.getKey(), module);
                }
            }
        }

        public Set<IvrModuleInfo> getUnsupportedModulesFor(MediaType channel) {
            Set<IvrModuleInfo> modules = unsupportedModules.get(channel);
            // A channel with no modules gives an empty set, never null; the set returned is a
            // read-only view that still shows modules added later.
            return modules == null ? Collections.<IvrModuleInfo>emptySet() : Collections.unmodifiableSet(modules);
        }

        /**
         * True until the first module is added, e.g. for a problem built but never filled.
         */
        public boolean isEmpty() {
            return unsupportedModules.isEmpty();
        }

        @Override
        public void accept(Visitor<?> visitor) {
            visitor.visit(this);
        }
    }
}
