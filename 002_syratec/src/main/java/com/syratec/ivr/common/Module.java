/*
 * Base class for every node of an IVR script graph, serialised by JAXB field access, with each
 * module referenced by its generated moduleId. A module holds at most one normal and one
 * exceptional descendant, each in a list of zero or one element, plus a list of ascendants that
 * mirrors those links from the other side. setDescendant and setExceptionalDescendant go through
 * prepareSetDescendant so both sides stay in step, and removeAllConnections undoes both
 * directions. Subclasses override the can... predicates, getData and accept, which
 * validateModuleConnections and the usage checks consult.
 */
package com.syratec.ivr.common;

import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.modules.data.ModuleData;
import com.syratec.util.GUIDGenerator;
import com.syratec.util.Logger;

import java.awt.Point;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public abstract class Module {

    private static final Logger LOG = new Logger(Module.class);

    /**
     * Excluded from XML; the owning script is attached afterwards through the package-private
     * setScript.
     */
    @XmlTransient
    private IVRScript script;

    /**
     * IDREF lists are written as moduleId references, so each linked module appears by ID rather
     * than as a nested copy.
     */
    @XmlIDREF
    private final ArrayList<Module> ascendants = new ArrayList<Module>();
    @XmlIDREF
    private final ArrayList<Module> exceptionalDescendant = new ArrayList<Module>();
    /**
     * Holds zero or one module; getDescendant reads element 0, and setDescendant clears the list
     * before adding.
     */
    @XmlIDREF
    private final ArrayList<Module> singleDescendant = new ArrayList<Module>();
    
    protected String moduleName;
    @XmlTransient
    protected String moduleLogName;
    protected int locationX = 0;
    protected int locationY = 0;
    @XmlID
    private final String moduleId;

    /**
     * Each new module gets a fresh GUID, and its name starts out equal to that ID until
     * setModuleName replaces it.
     */
    protected Module() {
        moduleId = GUIDGenerator.getSingleton().createGUID();
        moduleName = moduleId; // name will be assigned later
    }

    public void initDefaultData() {
    }

    public void applyDefaultProperties(IVRScriptDefaultProps defaultProps) {
    }
    
    public void applyDefaultData(Collection<MultiLanguagesPrompt> defaultPrompts, boolean isSpeechRecognitionEnabled) throws PredefinedMandatoryPromptNotFoundException{
    }
    
    public static Module createCopy(Module module) {
        return createCopy(module, null);
    }
    
    /**
     * With no location given, the copy is offset by 40 on each axis, so a module at (100, 60)
     * yields a copy at (140, 100).
     */
    public static Module createCopy(Module module, Point location) {
        if(location == null) {
            location = new Point(module.getLocationX() + 40, module.getLocationY() + 40);
        }
    
        Module clone;
        try {
            // Reflection needs an accessible no-argument constructor on the concrete class. The
            // copy gets its own GUID and no links, and any reflection failure is logged and null
            // is returned.
            clone = module.getClass().newInstance();
            clone.setLocationX(location.x);
            clone.setLocationY(location.y);
            clone.copyProperties(module);
            return clone;
        } catch (InstantiationException e) {
            LOG.warn("createCopy InstantiationException:" + e);
        } catch (IllegalAccessException e) {
            LOG.warn("createCopy IllegalAccessException:" + e);
        } catch (ClassCastException e) {
            LOG.warn("createCopy ClassCastException:" + e);
        }
        return null;
    }
    
    /**
     * The base copy only renames, so "Menu1" becomes "Copy of Menu1"; subclasses that override
     * this copy their own data.
     */
    public void copyProperties(Module module) {
    	this.moduleName = "Copy of " + module.moduleName;
    }

    public boolean canBeStart() {
        return false;
    }

    public boolean canHaveChildren() {
        return true;
    }

    public boolean canBeFinish() {
        return false;
    }

    /**
     * Defaults to whatever canHavePrompt answers, so a subclass that enables prompts also gets an
     * exceptional branch unless it overrides this method too.
     */
    public boolean canHaveExceptionalBranch() {
        return canHavePrompt();
    }

    public boolean canBeOnHangup() {
        return true;
    }

    public boolean canBeDataProducer() {
        return false;
    }

    public boolean isQueueTimeLessThan(int timeoutMs) {
        return false;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(final String moduleName) {
        this.moduleName = moduleName;
        // Drops the cached log name so the next getModuleLogName call rebuilds it from the new
        // name.
        moduleLogName = null;
    }

    /**
     * Computes the log name lazily and reuses it until setModuleName clears it.
     */
    public String getModuleLogName() {
        if (moduleLogName != null) {
            return moduleLogName;
        }
        final String mln = makeModuleLogName();
        if (moduleLogName == null) {
            moduleLogName = mln;
        }
        return moduleLogName;
    }

    /**
     * Characters that Latin-1 cannot encode become HTML numeric references, so "é" stays as it is
     * but "ж" becomes "&#1078;".
     */
    private String makeModuleLogName() {
        // A new encoder is made on each call; when the whole name fits Latin-1, the name is
        // returned unchanged and no builder is created.
        CharsetEncoder logEncoder = Charset.forName("ISO-8859-1").newEncoder(); // Latin-1
        if (logEncoder.canEncode(moduleName)) {
            return moduleName;
        }
        // encode non-latin-1 chars with HTML code
        StringBuilder sb = new StringBuilder();
        String mn = moduleName;
        // Works one UTF-16 char at a time, so a character outside the Basic Multilingual Plane is
        // written as two references, one per surrogate.
        for (int i = 0; i < mn.length(); i++) {
            char c;
            if (logEncoder.canEncode(c = mn.charAt(i))) {
                sb.append(c);
            } else {
                sb.append("&#");
                sb.append(Integer.toString(c));
                sb.append(';');
            }
        }
        return sb.toString();
    }

    public String getModuleId() {
        return moduleId;
    }

    /**
     * contains uses equals, which Module does not override, so duplicates are found by identity;
     * adding the same module twice throws ParentExistsException.
     */
    public void addAscendant(final Module ascendant) throws ParentExistsException {
        if (ascendants.contains(ascendant)) {
            throw new ParentExistsException();
        }
        ascendants.add(ascendant);
    }

    /**
     * Returns a fresh list holding at most the normal descendant; the exceptional one is read
     * separately through getExceptionalDescendant.
     */
    public List<Module> getDescendants() {
    	List<Module> result = new ArrayList<Module>();
        // exceptional descendant is kept by itself
        if (singleDescendant.size() > 0 && singleDescendant.get(0) != null) {
            result.add(singleDescendant.get(0));
        }
        return result;
    }

    public List<Module> getAscendants() {
        // Returns a copy, so changing the result leaves the links untouched; link changes go
        // through the set and remove methods.
        return new ArrayList<Module>(ascendants);
    }
    
    public boolean hasAscendant(final Module ascendant) {
    	return ascendants.contains(ascendant);
    }

    /**
     * The result is 0, 1 or 2. It is 2 when the same module is both the exceptional and the normal
     * descendant, which lets prepareSetDescendant keep the back-link while one link remains.
     */
    protected int getDescendantLinkCount(Module descendant) {
        int count = 0;
        if (descendant == null) {
            return 0;
        }
        // elments are uniq, so find out how many exceptional descendant links are for descendant
        if (getExceptionalDescendant() == descendant) {
            count++;
        }
        // elments are uniq, so find out how many common descendant links are for descendant
        // get Descendants might return only one common Descendant
        if (singleDescendant.size() > 0 && singleDescendant.get(0) == descendant) {
            count++;
        }
        return count;
    }

    /**
     * Must run before the old link is cleared, because the count reads the current links. For
     * example, if A links to B on both branches, setting A's normal descendant to C finds a count
     * of 2, so B keeps A as an ascendant, and C gains A.
     */
    protected static void prepareSetDescendant(Module module, Module from, Module to) {
        if (from == to) {
            return;
        }
        // if this module has descendant(from) and there is only one link
        // so removing module from descendant ascendants list
        if (1 == module.getDescendantLinkCount(from)) {
            from.removeAscendant(module);
        }
        // new descendant is set, adding module to be ascendant
        try {
            // The hasAscendant check normally avoids ParentExistsException; if it is still thrown,
            // the catch leaves the existing back-link as it is.
            if (to != null && !to.hasAscendant(module)) {
                to.addAscendant(module);
            }
        } catch (ParentExistsException e) {
            // module is already an ascendant of the new descendant
        }
    }

    public void setDescendant(final Module descendant) {
        prepareSetDescendant(this, getDescendant(), descendant);
        // clear current descendant and check new descendant
        if (!singleDescendant.isEmpty()) {
            singleDescendant.clear();
        }
        if (descendant != null) {
            singleDescendant.add(descendant);
        }
    }

    public Module getExceptionalDescendant() {
        return exceptionalDescendant.isEmpty() ? null : exceptionalDescendant.get(0);
    }

    public void setExceptionalDescendant(final Module descendant) {
        prepareSetDescendant(this, getExceptionalDescendant(), descendant);
        // clear kept descendant
        exceptionalDescendant.clear();
        if (descendant == null) {
            return;
        }
        // add new exceptional descendant link
        exceptionalDescendant.add(descendant);
    }

    public Module getDescendant() {
        return singleDescendant.size() > 0 ? singleDescendant.get(0) : null;
    }

    public boolean hasDescendants() {
        return !singleDescendant.isEmpty()
            && singleDescendant.get(0) != null;
    }

    /**
     * The exceptional link goes through its setter, which may already drop this module from the
     * target's ascendants. The normal link is cleared directly, and the final removeAscendant
     * drops any back-link that remains, returning false if none is left.
     */
    protected void removeDescendant(Module module) {
        if (module == getExceptionalDescendant()) {
            setExceptionalDescendant(null);
        }
        if (module == getDescendant()) {
            singleDescendant.clear();
        }
        module.removeAscendant(this);
    }

    protected boolean removeAscendant(Module module) {
        // Removing inside the loop works because the method returns straight afterwards, before
        // the iterator advances; only the first matching entry is removed.
        for (final Module m : this.ascendants) {
            if (m == module) {
                this.ascendants.remove(m);
                return true;
            }
        }
        return false;
    }

    public void removeAllConnections() {
        setExceptionalDescendant(null);
        setDescendant(null);

        // Iterates over a copy because each removeDescendant call runs removeAscendant on this
        // module, changing ascendants during the loop.
        ArrayList<Module> list = new ArrayList<Module>(ascendants);
        for (final Module module : list) {
            module.removeDescendant(this);
        }

        ascendants.clear();
    }

    public void setLocationX(int x) {
        locationX = x;
    }

    public void setLocationY(int y) {
        locationY = y;
    }

    public int getLocationX() {
        return locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public boolean canHavePrompt() {
        return false;
    }

    public boolean canPromptBeInterruptible() {
        return false;
    }

    public boolean canExitOnPromptException() {
        return false;
    }
    
    @Override
    public String toString() {
        // Produces "SimpleName:logName, id=..." followed by ", data: " and the data text when
        // getData returns non-null.
        StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName());
        sb.append(':');
        sb.append(getModuleLogName());
        sb.append(", id=");
        sb.append(moduleId);
        if (getData() != null) {
            sb.append(", data: ");
            sb.append(getData().toString());
        }
        return sb.toString();
    }

    abstract public ModuleData getData();

    abstract public void accept(ModuleVisitor mv);

    /**
     * Problems are added to se rather than thrown, so all three checks run and several can be
     * reported. Only the normal descendant counts here, since getDescendants leaves out the
     * exceptional one.
     */
    public void validateModuleConnections(ScriptException se) {
        List<Module> descendants = getDescendants();
        if (getAscendants().isEmpty()
                && !canBeStart()) {
            se.addProblem(new MustHaveParentException(moduleName));
        }
        if (descendants.isEmpty()
                && !canBeFinish()) {
            se.addProblem(new CannotBeFinishException(moduleName));
        }
        if (!descendants.isEmpty()
                && !canHaveChildren()) {
            se.addProblem(new CannotHaveChildrenException(moduleName));
        }
    }

    /**
     * Null data means the module uses nothing, so this check and the three below return false.
     */
    public final boolean isVariableInUseByModule(final String variableName) {
        if (getData() == null) return false;
        return getData().getVariablesInUse().contains(variableName);
    }

    public final boolean isFunctionInUseByModule(final String functionId) {
        if (getData() == null) return false;
        return getData().isFunctionInUse(functionId);
    }

    public final boolean isMultiLanguagePromptUsed(final String promptId) {
        if (getData() == null) return false;
        return getData().getMultiLanguagePromptIds().contains(promptId);
    }

    public final boolean isMultiLanguageMenuUsed(final String promptId) {
        if (getData() == null) return false;
        return getData().getMultiLanguageMenuItemIDs().contains(promptId);
    }

    public boolean isModuleUsingModule(final Module usedModule) {
        return false;
    }

    /**
     * Package-private, so only classes in this package can attach the owning script.
     */
    void setScript(IVRScript script) {
        this.script = script;
    }

    public void setBranchType(IVRScriptBranchType branchType) {
    }
}
