/*
 * Holds the editable state of a language-selection module dialog: a LanguageModuleData instance
 * built from the module's data, the set-to choice (variable or constant) kept in separate fields,
 * and a recognition sub-model built on that same data. Item, mode and set-to mutators change only
 * this state, and call notifyListeners only when something actually changed. Nothing reaches the
 * module until specificSave copies the recognition settings and, in SET_TO mode, the set-to value
 * into the data and hands that data to the module. The recognition sub-model sends its
 * notifications through this model, and it is enabled only in ON_CHOICE mode.
 */
package com.syratec.cc.ui.ivr.modules.language;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.modules.speech.ExtRecognitionModel;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionModelBase;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.DTMF;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.modules.Language;
import com.syratec.ivr.modules.data.LanguageModuleData;
import com.syratec.ivr.modules.data.LanguageModuleData.LangItem;
import com.syratec.ivr.modules.data.LanguageModuleData.SelectionMode;
import com.syratec.ivr.modules.data.RecognitionEvent.EventType;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;

class LanguageDialogModel
    extends ModuleDialogModel<Language, LanguageModuleData>
{
    private final static Logger LOG = new Logger( LanguageDialogModel.class );

    /**
     * Working instance assigned by load; all item and mode edits go here, and createData and the
     * recognition model both use this same object.
     */
    private LanguageModuleData data;

    // == SetTo model ============================================
    private boolean setToVariable;

    /**
     * Constant language for SET_TO mode; load fills it only when the stored value is not a
     * variable, otherwise getSetToConstant fills it on first use.
     */
    private String setToConstant;

    /**
     * Target variable name for SET_TO mode; load fills it only when the stored value is a
     * variable, otherwise getSetToVariable fills it on first use.
     */
    private String setToVariableName;

    // ===========================================================

    private final ExtRecognitionModel recognitionModel;

    public LanguageDialogModel( Language module, IVRScriptModel scriptModel )
    {
        super( module, scriptModel );

        LOG.entering( "<init>", new Object[] { module, scriptModel } );

        // load has to run before the recognition model is built, because data stays null until
        // load assigns it and the recognition model is constructed with data.
        load();

        // Anonymous subclass: its change notices reach this model's listeners, its enabled state
        // follows the selection mode, and it limits event types.
        recognitionModel = new ExtRecognitionModel( scriptModel, data, this )
        {
            protected void notifyListeners()
            {
                doNotifyListeners();
            }

            public boolean isEnabled()
            {
                return isChoiceSelected();
            }

            public EventType[] getAvailableEventTypes()
            {
                // Only no-match and no-input events are offered on the event tab; no other event
                // type is listed.
                return new EventType[] { EventType.NO_MATCH, EventType.NO_INPUT };
            }
        };

    }

    public ExtRecognitionModel getRecognitionModel()
    {
        return recognitionModel;
    }

    /**
     * Inside the anonymous recognition model an unqualified notifyListeners() resolves to that
     * class's own override and would call itself, so the override calls this method to reach this
     * model's listeners instead.
     */
    void doNotifyListeners()
    {
        notifyListeners();
    }

    @Override
    protected boolean canHaveVivrPrompt()
    {
        return false;
    }

    /**
     * Returns the instance built by load, so the edits made in the dialog are in the object
     * returned, not in a fresh one.
     */
    protected LanguageModuleData createData()
    {
        return data;
    }

    @Override
    protected void specificSave( LanguageModuleData data ) throws ModelException, ModuleDataException
    {
        LOG.entering( "specificSave", new Object[] { data } );

        // With exactly one item, the prompts list is emptied before anything else is saved.
        if ( data.getItems().size() == 1 )
        {
            data.prompts.clear();
        }

        // Prompts and events are checked only when both conditions hold. For example, three items
        // in SET_TO mode, or one item in ON_CHOICE mode, skip both checks.
        if ( data.getItems().size() > 1 && getMode() == SelectionMode.ON_CHOICE )
        {
            RecognitionModelBase.checkRecognitionPrompts( data.prompts, recognitionModel.getMaxAttempts() );
            RecognitionModelBase.checkRecognitionEvents( data.events );
        }

        // Recognition settings are copied into the data in every mode, including SET_TO.
        data.maxAttempts = recognitionModel.getMaxAttempts();
        data.maxTimeToEnter = recognitionModel.getMaxTimeToEnter();
        data.noInputTimeout = recognitionModel.getEventNoInputTimeout();

        // The set-to value is written only in SET_TO mode; in other modes the value stays as load
        // found it, and edits held in the set-to fields are not saved.
        if ( getMode() == SelectionMode.SET_TO )
        {
            if ( setToVariable )
            {
                data.setSetToValue( new ValueHolder( setToVariableName ) );
            }
            else
            {
                // The constant is wrapped in a StringValue, and load reads it back with
                // convertToString on the next open.
                data.setSetToValue( new ValueHolder( new com.syratec.ivr.variables.StringValue( false, setToConstant ) ) );
            }
        }

        // The module receives the same data object the dialog edited.
        getModule().setData( data );
    }

    private void load()
    {
        // The dialog edits this new LanguageModuleData instance; the module gets data back only
        // through specificSave.
        data = new LanguageModuleData( getModule().getData() );

        // Only one of setToVariableName and setToConstant is filled here; the other stays null
        // until its getter picks a default.
        setToVariable = data.getSetToValue().isVariableSelected();

        if ( setToVariable )
        {
            setToVariableName = data.getSetToValue().getVariableName();
        }
        else
        {
            setToConstant = data.getSetToValue().getConstantValue().convertToString();
        }
    }

    public Collection<LangItem> getItems()
    {
        return data.getItems();
    }

    public void addItem( LangItem item )
    {
        LOG.entering( "addItem", new Object[] { item } );

        data.addItem( item );

        notifyListeners();
    }

    /**
     * If the new value equals the old one, there is no update and no notification.
     */
    public void updateItem( LangItem item, LangItem newValue )
    {
        LOG.entering( "updateItem", new Object[] { item, newValue } );

        if ( !item.equals( newValue ) )
        {

            data.updateItem( item, newValue );

            notifyListeners();
        }
    }

    /**
     * An empty collection does nothing and fires no notification.
     */
    public void removeItems( Collection<LangItem> items )
    {
        LOG.entering( "removeItems", new Object[] { items } );

        if ( !items.isEmpty() )
        {
            data.removeItems( items );

            notifyListeners();
        }
    }

    /**
     * Drives the recognition model's isEnabled, so the prompt and event tabs follow the mode.
     */
    boolean isChoiceSelected()
    {
        return data.getSelectionMode() == SelectionMode.ON_CHOICE;
    }

    public Collection<DTMF> getFreeDTMFs()
    {
        return data.getFreeDTMFs();
    }

    /**
     * Returns the script's languages that no item uses yet as its choice, sorted. For example,
     * with script languages en, fr and de and one item whose choice is fr, it returns [de, en].
     */
    public Collection<String> getFreeLangs()
    {
        ArrayList<String> langs = new ArrayList<String>();

        for ( LanguageIvrData lang : getScriptModel().getLanguages() )
        {
            boolean exist = CollectionUtils.exists( data.getItems(), new LangPredicate( lang.getLang() ) );

            if ( !exist )
            {
                langs.add( lang.getLang() );
            }
        }

        Collections.sort( langs );

        return langs;
    }

    /**
     * Returns every script language, sorted, whether or not an item already uses it.
     */
    public Collection<String> getLangs()
    {
        ArrayList<String> langs = new ArrayList<String>();

        for ( LanguageIvrData lang : getScriptModel().getLanguages() )
        {
            langs.add( lang.getLang() );
        }

        Collections.sort( langs );

        return langs;
    }

    @SuppressWarnings("all")
    public Collection<IVRVariable> getVariables()
    {
        // First keeps the user-defined variables of any type except KVLIST, then keeps only the
        // writable ones among them, using the same type filter.
        List<IVRVariable> variables =
                IVRUIUtils.getVariables( getScriptModel().getVariables(), Context.USER_DEF, Type.allExcept( Type.KVLIST ) );

        return IVRUIUtils.getWritableVariables( variables, Type.allExcept( Type.KVLIST ) );
    }

    /**
     * Matches items whose choice equals the given language exactly, case-sensitively, through
     * String.equals.
     */
    private static class LangPredicate
        implements Predicate<LangItem>
    {

        private final String language;

        LangPredicate( String lang )
        {
            this.language = lang;
        }

        public boolean evaluate( LangItem item )
        {
            return item.choice.equals( language );
        }

    }

    // ========================================================
    //
    // Mode
    //
    // ========================================================

    public void setMode( SelectionMode mode )
    {
        LOG.entering( "setMode", new Object[] { mode } );

        // Setting the current mode again does not fire a notification.
        if ( mode != data.getSelectionMode() )
        {
            data.setSelectionMode( mode );

            notifyListeners();
        }
    }

    public SelectionMode getMode()
    {
        return data.getSelectionMode();
    }

    // ========================================================
    //
    // SetTo Settings
    //
    // ========================================================

    public void setToVariable( boolean flag )
    {
        LOG.entering( "setToVariable", new Object[] { flag } );

        // Only switches the flag; the name and constant fields keep their values, so switching
        // back restores the earlier choice.
        if ( setToVariable != flag )
        {
            setToVariable = flag;
            notifyListeners();
        }
    }

    public boolean isSetToVariable()
    {
        return setToVariable;
    }

    /**
     * Looks up setToVariableName among the writable variables. If nothing matches, including when
     * the name is still null after load in constant mode, it falls back to the first variable and
     * stores its name, so a later save uses that variable.
     */
    public IVRVariable getSetToVariable()
    {
        IVRVariable var = CollectionUtils.find( getVariables(), new Predicate<IVRVariable>()
        {
            public boolean evaluate( IVRVariable variable )
            {
                return variable.getName().equals( setToVariableName );
            }
        } );

        if ( null != var )
        {
            return var;
        }

        var = getVariables().iterator().next();
        setToVariableName = var.getName();

        return var;
    }

    /**
     * On first call in constant mode, defaults to the first language in sorted order and keeps it.
     * For example, with languages fr and de it picks and stores de.
     */
    public String getSetToConstant()
    {
        if ( null != setToConstant )
        {
            return setToConstant;
        }

        return setToConstant = getLangs().iterator().next();
    }

    public void setSetToVariableName( String name )
    {
        LOG.info( "setSetToVariableName " + name );
        // Ignored while the mode is ON_CHOICE, so no set-to edit is recorded in that mode.
        if ( data.getSelectionMode() == SelectionMode.ON_CHOICE )
            return;
        // Notifies only when the name differs from the current one.
        if ( !name.equals( setToVariableName ) )
        {
            setToVariableName = name;
            notifyListeners();
        }
    }

    public void setSetToConstant( String value )
    {
        LOG.info( "setSetToConstant " + value );
        // Like setSetToVariableName: ignored in ON_CHOICE mode, and notifies only when the value
        // differs.
        if ( data.getSelectionMode() == SelectionMode.ON_CHOICE )
            return;
        if ( !value.equals( setToConstant ) )
        {
            setToConstant = value;
            notifyListeners();
        }
    }
}
