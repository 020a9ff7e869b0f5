/*
 * Holds the file export configuration being edited in the advanced recordings UI, with a
 * serialized copy of the last loaded state. isChanged() compares the two with equals. Each add,
 * update and remove method changes the working configuration's destination or rule collections and
 * then notifies listeners. Rule run states reported later are kept in a map by rule id; they take
 * priority over each rule's stored last run and decide whether a rule counts as running. Name
 * checkers built at construction read the live destination and rule collections.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.inf.interfaces.FTPDestinationValue;
import com.syratec.inf.interfaces.FileExportConfigurationValue;
import com.syratec.inf.interfaces.FileExportRuleRunValue;
import com.syratec.inf.interfaces.FileExportRuleValue;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AdvancedRecordingsDataModel extends AbstractModel
{
    private static final Logger LOG = new Logger(AdvancedRecordingsDataModel.class);

    /**
     * These read the collections of the configuration given to the constructor, so they see later
     * changes made through this model.
     */
    private final NameChecker destinationsNameChecker;
    private final NameChecker uploadRulesNameChecker;
    private FileExportConfigurationValue value;
    /**
     * Deep copy made through serialization, so later edits to value do not change it.
     */
    private FileExportConfigurationValue original;
    /**
     * Latest run state reported for each rule id through updateRunState.
     */
    private final Map<Long, FileExportRuleRunValue> runStates;
    private boolean isFtpUploadPaused;

    public AdvancedRecordingsDataModel(FileExportConfigurationValue value, boolean isUploadPaused)
    {
        this.runStates = new HashMap<>();
        this.value = value;
        this.isFtpUploadPaused = isUploadPaused;
        this.destinationsNameChecker = createNameChecker(value.getDestinations());
        this.uploadRulesNameChecker = createNameChecker(value.getRules());

        setOriginal(value);
    }

    public FileExportConfigurationValue getValue()
    {
        return value;
    }

    public boolean isChanged()
    {
        return !Objects.equals(value, original);
    }

    /**
     * The returned collection is read-only, so callers must change it through the add, update and
     * remove methods, which notify listeners.
     */
    public Collection<FTPDestinationValue> getDestinations()
    {
        return Collections.unmodifiableCollection(value.getDestinations());
    }

    public Collection<FileExportRuleValue> getUploadRules()
    {
        return Collections.unmodifiableCollection(value.getRules());
    }

    /**
     * Copies the new contents into the existing configuration instead of replacing the object, so
     * the name checkers keep reading the current collections. The new snapshot comes from the
     * argument, so isChanged() is false right after this call. The run-state map is not cleared.
     */
    public void update(FileExportConfigurationValue value, boolean isFtpUploadPaused)
    {
        LOG.entering("updateData", value, isFtpUploadPaused);
        this.value.getDestinations().clear();
        this.value.getDestinations().set(value.getDestinations());

        this.value.getRules().clear();
        this.value.getRules().set(value.getRules());

        this.isFtpUploadPaused = isFtpUploadPaused;
        setOriginal(value);
        notifyListeners();
    }

    private void setOriginal(FileExportConfigurationValue value)
    {
        this.original = SerializableObject.copy(value);
    }

    public NameChecker getDestinationsNameChecker()
    {
        return destinationsNameChecker;
    }

    public NameChecker getUploadRulesNameChecker()
    {
        return uploadRulesNameChecker;
    }

    /**
     * A destination without an id gets a temporary negative one, below every id now present. For
     * example, with ids 5, -1 and -3 the minimum is -3 and the new id is -4. With no negative ids
     * it gets -1.
     */
    public void addDestination(FTPDestinationValue value)
    {
        LOG.entering("addDestination", value);

        if (value.getId() == null)
        {
            long min = 0;
            for (FTPDestinationValue destination : this.value.getDestinations())
            {
                if (destination.getId() != null && destination.getId() < min) {
                    min = destination.getId();
                }
            }
            value.setId(min - 1);
        }

        this.value.getDestinations().add(value);
        notifyListeners();
    }

    public void addUploadRule(FileExportRuleValue value)
    {
        LOG.entering("addUploadRule", value);
        this.value.getRules().add(value);
        notifyListeners();
    }

    public void updateDestination(FTPDestinationValue value)
    {
        LOG.entering("updateDestination", value);
        this.value.getDestinations().update(value);
        notifyListeners();
    }

    public void updateUploadRule(FileExportRuleValue value)
    {
        LOG.entering("updateUploadRule", value);
        this.value.getRules().update(value);
        notifyListeners();
    }

    public void removeDestinations(Collection<FTPDestinationValue> values)
    {
        LOG.entering("removeDestinations", values);

        for (FTPDestinationValue destination : values)
        {
            this.value.getDestinations().remove(destination);
        }

        notifyListeners();
    }

    public void removeUploadRules(Collection<FileExportRuleValue> values)
    {
        LOG.entering("removeUploadRules", values);

        for (FileExportRuleValue rule : values)
        {
            this.value.getRules().remove(rule);
        }

        notifyListeners();
    }

    public boolean isFtpUploadPaused()
    {
        return isFtpUploadPaused;
    }

    public void setFtpUploadPaused(boolean isPaused)
    {
        this.isFtpUploadPaused = isPaused;
        notifyListeners();
    }

    /**
     * isNameUnique ignores the entry equal to the one being checked, so an item may keep its own
     * name. It returns false if any other entry has the same name; two null names count as equal.
     */
    private static NameChecker createNameChecker(final Iterable<? extends NamedIdObject<Long>> values)
    {
        return new NameChecker()
        {
            @Override
            public boolean isNameUnique(String name, NamedIdObject<Long> value)
            {
                for (NamedIdObject<Long> v : values)
                {
                    if (value.equals(v))
                    {
                        continue;
                    }

                    if (Objects.equals(v.getName(), name))
                    {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    /**
     * Returns null for a null id. Otherwise it returns the state from updateRunState, or else the
     * lastRun of the configured rule with that id, or else null.
     */
    public FileExportRuleRunValue getRunState(Long ruleId)
    {
        if (ruleId == null)
        {
            return null;
        }

        FileExportRuleRunValue result = runStates.get(ruleId);

        if (result == null)
        {
            // let's take last run value from model
            for (FileExportRuleValue rule : getUploadRules())
            {
                if (ruleId.equals(rule.getId()))
                {
                    result = rule.getLastRun();
                    break;
                }
            }
        }

        return result;
    }

    /**
     * States without a rule id are dropped, and listeners are not notified.
     */
    public void updateRunState(FileExportRuleRunValue runState)
    {
        if (runState.getRuleId() != null)
        {
            runStates.put(runState.getRuleId(), runState);
            notifyListeners();
        }
    }

    /**
     * True only if a rule whose run is NEW or RUNNING has a pattern pointing at this destination's
     * id. A destination with a null id is never in use.
     */
    public boolean isDestinationUsed(FTPDestinationValue destination)
    {
        Long destinationId = destination.getId();

        if (destinationId == null)
        {
            return false;
        }

        for (FileExportRuleValue rule : getUploadRules())
        {
            if (!isRunningRule(rule))
            {
                continue;
            }

            if (AdvancedRecordingsUtils.getRuleDestinationIds(rule).contains(destinationId))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * True if the rule is in the rule collection's updated set, or if any destination in the
     * updated destination set has an id used by one of the rule's patterns.
     */
    public boolean isRuleChanged(FileExportRuleValue rule)
    {
        if (rule == null)
        {
            return false;
        }

        if (this.value.getRules().getUpdated().contains(rule))
        {
            return true;
        }

        Collection<Long> usedDestinationIds = AdvancedRecordingsUtils.getRuleDestinationIds(rule);

        for (FTPDestinationValue destination : this.value.getDestinations().getUpdated())
        {
            if (destination.getId() != null && usedDestinationIds.contains(destination.getId()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * A rule counts as running when getRunState reports NEW or RUNNING. A null rule, a null id or
     * no state gives false.
     */
    public boolean isRunningRule(FileExportRuleValue rule)
    {
        if (rule == null || rule.getId() == null)
        {
            return false;
        }

        FileExportRuleRunValue runState = getRunState(rule.getId());

        if (runState == null)
        {
            return false;
        }

        return runState.getFileExportRuleRunState() == FileExportRuleRunValue.FileExportRuleRunState.NEW
                || runState.getFileExportRuleRunState() == FileExportRuleRunValue.FileExportRuleRunState.RUNNING;
    }

    public static interface Callback
    {
        public abstract FileExportConfigurationValue getFileExportConfiguration();

        public abstract void setFileExportConfiguration(FileExportConfigurationValue cfg)
                throws RemoteException;

        public abstract boolean isFtpUploadPaused();

        public abstract void setFtpUploadPaused(boolean paused)
                throws RemoteException;
    }
}
