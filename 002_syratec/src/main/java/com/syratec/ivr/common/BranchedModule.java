/*
 * Base for modules whose exits are named branches, which subclasses supply as an ordered map. It
 * extends Module's descendant handling so that queries, removal, link counts and validation also
 * cover the module each branch points to, in map order. Branch lookups throw
 * IllegalArgumentException for a null name and ObjectNotFoundException for an unknown one.
 */
package com.syratec.ivr.common;

import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.ObjectNotFoundException;

public abstract class BranchedModule extends Module{
    private static final Logger LOG = new Logger(BranchedModule.class);

    protected abstract LinkedHashMap<String, Branch> getBranches();

    @Override
    public List<Module> getDescendants() {
        // Branch descendants are appended after Module's own list without removing duplicates, so
        // a module on two branches appears twice.
        List<Module> result = super.getDescendants();
        for(Branch b : getBranches().values()) {
            if(b.getDescendant() != null) {
                result.add(b.getDescendant());
            }
        }
        return result;
    }

    public Branch getBranch(String branchName) throws ObjectNotFoundException {
        if (branchName == null) throw new IllegalArgumentException("Branch name cannot be NULL");

        Branch result = getBranches().get(branchName);
        if(result == null) throw new ObjectNotFoundException("Branch " + branchName +" does not exist");

        return result;
    }

    @Override
    public boolean hasDescendants() {
        if (super.hasDescendants()) return true;
        for(Branch b : getBranches().values()) {
            if(b.getDescendant() != null) {
                return true;
            }
        }
        return false;
    }

    public Module getDescendant(String branchName) throws ObjectNotFoundException {
        return getBranch(branchName).getDescendant();
    }

    public Collection<String> getBranchNames() {
        return new ArrayList<String>(getBranches().keySet());
    }

    public void setDescendant(String branchName, Module descendant) throws ObjectNotFoundException {
        // prepareSetDescendant receives the current and the new descendant before the branch
        // itself is changed.
        prepareSetDescendant(this, getBranch(branchName).getDescendant(), descendant);
        getBranch(branchName).setDescendant(descendant);
    }

    @Override
    protected void removeDescendant(Module module) {
        super.removeDescendant(module);

        // Every branch that points at this exact instance, compared with ==, is disconnected. The
        // map is only read during the loop, never resized. A failed lookup is logged as a warning
        // and the loop continues.
        for (Branch b : getBranches().values()) {
            if (b.getDescendant() == module) {
                try {
                    setDescendant(b.name, null);
                }
                catch (ObjectNotFoundException e) {
                    LOG.warn("Cannot remove descendant: " + e);
                }
            }
        }
    }

    public void removeUnusedBranches() {
        // Removing through the iterator avoids ConcurrentModificationException while each branch
        // without a descendant is dropped.
        for(Iterator<Map.Entry<String, Branch>> i = getBranches().entrySet().iterator(); i.hasNext();) {
            if(i.next().getValue().getDescendant() == null) {
                i.remove();
            }
        }
    }

    /**
     * Adds one per branch linked to descendant to Module's own count. For example, one direct link
     * plus two branches to the same module gives 3. A null descendant gives 0.
     */
    protected int getDescendantLinkCount(Module descendant) {
        if (descendant == null) return 0;
        int count = super.getDescendantLinkCount(descendant);
        for (Branch branch : getBranches().values()) {
            if (branch.getDescendant() == descendant) count++;
        }
        return count;
    }

    @Override
    public void removeAllConnections() {
        super.removeAllConnections();
        // getBranchNames returns a copy of the keys, and each disconnection also passes through
        // prepareSetDescendant.
        for (String branchName : getBranchNames()) {
            try {
                setDescendant(branchName, null);
            }
            catch (ObjectNotFoundException e) {
                LOG.warn("Cannot remove connection: " + e);
            }
        }
    }

    public void validateModuleConnections(ScriptException se) {
        super.validateModuleConnections(se);

        // Adds one BranchNotConnectedException to se for each unconnected branch and does not
        // throw, so all problems are collected.
        for(Branch b : getBranches().values()) {
            if(b.getDescendant() == null) {
                se.addProblem(new BranchNotConnectedException(this.moduleName, b.name));
            }
        }
    }
}
