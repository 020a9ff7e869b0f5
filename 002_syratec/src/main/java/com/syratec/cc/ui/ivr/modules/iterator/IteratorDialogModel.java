/*
 * Holds the editable state of an Iterator module for its dialog in one IteratorModuleData
 * instance, built from the module's data when the model is constructed. Setters change that
 * instance and, where other widgets depend on the change, notify listeners; getters resolve stored
 * variable names against the script model. A listener on the script model refreshes the view when
 * data-producing modules change. It reruns initData to repair the state when such a module is
 * removed or user variables change. createData hands back the same instance, and specificSave
 * writes it into the module.
 */
package com.syratec.cc.ui.ivr.modules.iterator;

import com.syratec.cc.ui.ivr.IVRBranchType;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.IVRScriptModelListenerAdapter;
import com.syratec.cc.ui.ivr.UnknownIvrModuleException;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.helper.Filter;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitorAdapter;
import com.syratec.ivr.modules.Iterator;
import com.syratec.ivr.modules.Iterator.IteratorMode;
import com.syratec.ivr.modules.Iterator.IteratorOperation;
import com.syratec.ivr.modules.LookupCRMRecord;
import com.syratec.ivr.modules.Query;
import com.syratec.ivr.modules.data.IteratorModuleData;
import com.syratec.ivr.variables.Type;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;

class IteratorDialogModel extends ModuleDialogModel<Iterator, IteratorModuleData>
{
    private static final Logger LOG = new Logger(IteratorDialogModel.class);


    /**
     * The shared working state, assigned by load at the end of the constructor.
     */
    private IteratorModuleData data;


    public IteratorDialogModel(Iterator module, IVRScriptModel scriptModel)
    {
        super(module, scriptModel);
        LOG.entering("<init>", new Object[] { module, scriptModel });

        scriptModel.addListener(new IVRScriptModelListenerAdapter()
        {
            public void onModuleAdded(Module module, IVRBranchType branchType)
            {
                // An added or updated producer only changes what the data-set list offers, so a
                // refresh is enough.
                if (module.canBeDataProducer())
                {
                    notifyListeners();
                }
            }


            public void onModuleUpdated(Module module)
            {
                if (module.canBeDataProducer())
                {
                    notifyListeners();
                }
            }


            // A removed producer may be the chosen data set, so initData drops it before the view
            // refreshes.
            public void onModuleRemoved(Module module)
            {
                if (!module.canBeDataProducer())
                {
                    return;
                }

                initData();
                notifyListeners();
            }


            // initData reselects an index variable if the current one is gone, or clears both
            // names when no integer variables remain.
            public void onUserVariablesUpdated(Collection vars)
            {
                initData();
                notifyListeners();
            }
        });

        load();
    }


    public IteratorMode getMode()
    {
        return data.mode;
    }


    /**
     * Does nothing when the module equals the current data set, including when both are null. A
     * non-null module that cannot produce data is rejected before any state changes. Otherwise
     * initData recomputes the mode for the new module.
     */
    public void setDataSetModule(Module module) throws DataSetModuleException
    {
        LOG.entering("setDataSetModule", new Object[] { module });

        if (module == null)
        {
            if (data.getDataSetOriginatorModule() == null)
            {
                return;
            }
        }
        else if (module.equals(data.getDataSetOriginatorModule()))
        {
            return;
        }

        if (module != null && !module.canBeDataProducer())
        {
            throw new DataSetModuleException();
        }

        data.setDataSetOriginatorModule(module);
        initData();

        notifyListeners();
    }


    public Module getDataSetModule()
    {
        return data.getDataSetOriginatorModule();
    }


    public void setOperation(IteratorOperation operation)
    {
        LOG.entering("setOperation", new Object[] { operation });

        // Listeners are notified only on a real change; for example, choosing NEXT while NEXT is
        // stored does nothing.
        if (data.operation != operation)
        {
            data.operation = operation;
            notifyListeners();
        }
    }


    public IteratorOperation getOperation()
    {
        return data.operation;
    }


    /**
     * Stores only the name, or null, and notifies no listeners.
     */
    public void setVariable(IVRVariable variable)
    {
        LOG.entering("setVariable", new Object[] { variable });
        String name = variable == null ? null : variable.getName();
        data.indexInput = name;
    }


    public void setVariableToAssign(IVRVariable variable)
    {
        LOG.entering("setVariableToAssign", new Object[] { variable });
        String name = variable == null ? null : variable.getName();
        data.indexOutput = name;
    }


    /**
     * The variable is looked up by its stored name in the script model on every call.
     */
    public IVRVariable getVariable()
    {
        return IVRUIUtils.findVariable(getScriptModel(), data.indexInput);
    }


    public IVRVariable getVariableToAssign()
    {
        return IVRUIUtils.findVariable(getScriptModel(), data.indexOutput);
    }


    /**
     * Lists the producers in this module's own branch. If the branch lookup fails, the error is
     * logged and an empty list is returned.
     */
    public Collection<Module> getAvailableModules()
    {
        ArrayList<Module> modules = new ArrayList<Module>();

        try
        {
            IVRBranchType moduleBranchType = getScriptModel().getModuleBranchType(getModule());

            for (Module module : getScriptModel().getModules(moduleBranchType))
            {
                if (module.canBeDataProducer())
                {
                    modules.add(module);
                }
            }
        }
        catch (UnknownIvrModuleException e)
        {
            LOG.error("", e);
        }

        return modules;
    }


    /**
     * These are the candidates for both index variables: user-defined context, INTEGER type and
     * not secure.
     */
    public Collection<IVRVariable> getAvailableVariables()
    {
        return IVRUIUtils.getVariables(
            getScriptModel().getVariables(), new Filter<IVRVariable>()
        {
            public boolean verify(IVRVariable var)
            {
                return Context.USER_DEF.contains(var.getContext())
                    && var.getType() == Type.INTEGER && !var.isSecure();
            }
        });
    }


    /**
     * Returns the live working instance, so saving writes exactly what the setters changed.
     */
    protected IteratorModuleData createData()
    {
        return data;
    }


    protected void specificSave(IteratorModuleData data) throws ModuleDataException
    {
        LOG.entering("specificSave", new Object[] { data });
        getModule().setData(data);
    }


    /**
     * Builds the working data from the module's current data, then normalises it with initData.
     */
    private void load()
    {
        LOG.entering("load", new Object[] {});
        data = new IteratorModuleData(getModule().getData());
        initData();
    }


    /**
     * Brings the data in line with the script model. With no producers available, it only clears
     * the data set and stops, leaving the mode, operation and variables as they are.
     */
    private void initData()
    {
        LOG.entering("initData", new Object[] {});

        // The cast holds because getAvailableModules returns an ArrayList.
        ArrayList<Module> modules = (ArrayList<Module>)getAvailableModules();
        if (modules.isEmpty())
        {
            data.setDataSetOriginatorModule(null);
            return;
        }

        // drop a data set module that is no longer available
        if ((data.getDataSetOriginatorModule() != null) &&
            (!modules.contains(data.getDataSetOriginatorModule())))
        {
            data.setDataSetOriginatorModule(null);
        }

        // The mode follows the data-set module; for example, a Query gives ARRAY and no module
        // gives CRM_RECORDS.
        data.mode = getMode(data.getDataSetOriginatorModule());

        // NEXT is the default when no operation is stored.
        if (data.operation == null)
        {
            data.operation = IteratorOperation.NEXT;
        }

        Collection<IVRVariable> vars = getAvailableVariables();
        // Without integer variables, both variable names are cleared.
        if (vars.isEmpty())
        {
            data.indexInput = null;
            data.indexOutput = null;
            return;
        }

        // If the stored index variable does not resolve, the first available variable becomes the
        // index input. indexOutput is left as it is.
        if (getVariable() == null)
        {
            setVariable(vars.iterator().next());
        }
    }

    /**
     * Null means no data set and maps to CRM_RECORDS; otherwise ModeVisitor decides from the
     * module's type.
     */
    private static IteratorMode getMode(Module module)
    {
        if (module == null)
        {
            return IteratorMode.CRM_RECORDS;
        }

        ModeVisitor visitor = new ModeVisitor();
        module.accept(visitor);
        return visitor.getMode();
    }


    /**
     * Records CRM_RECORDS for LookupCRMRecord and ARRAY for Query. mode is private here, so a
     * module that reaches neither overload yields null.
     */
    private static class ModeVisitor extends ModuleVisitorAdapter
    {
        private IteratorMode mode;


        public IteratorMode getMode()
        {
            return mode;
        }


        public void visit(LookupCRMRecord module)
        {
            mode = IteratorMode.CRM_RECORDS;
        }


        public void visit(Query module)
        {
            mode = IteratorMode.ARRAY;
        }
    }
}
