/*
 * Builds the editor dialog for a Language module. It wraps the module in a LanguageDialogModel and
 * shows a general tab on that model, plus prompt and event tabs that share the model's single
 * recognition sub-model. The two constructors differ only in the owner type, Dialog or Frame.
 */
package com.syratec.cc.ui.ivr.modules.language;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.cc.ui.ivr.modules.speech.ExtRecognitionEventTabController;
import com.syratec.cc.ui.ivr.modules.speech.ExtRecognitionModel;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionPromptTabController;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.Language;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Frame;

public class LanguageModuleDialog
    extends ModuleDialog<LanguageDialogModel>
{
    private final static Logger LOG = new Logger( LanguageModuleDialog.class );

    public LanguageModuleDialog( Dialog owner, Module module, IVRScriptModel scriptModel )
        throws ModelException
    {
        // The module must be a Language, or this cast throws ClassCastException before the dialog
        // is created.
        super( owner, new LanguageDialogModel( (Language) module, scriptModel ) );

        LOG.entering( "<init>", new Object[] { owner, module, scriptModel } );

    }

    public LanguageModuleDialog( Frame owner, Module module, IVRScriptModel scriptModel )
        throws ModelException
    {
        super( owner, new LanguageDialogModel( (Language) module, scriptModel ) );

        LOG.entering( "<init>", new Object[] { owner, module, scriptModel } );
    }

    @Override
    protected void createSpecificTabControllers()
    {
        LOG.entering( "createSpecificTabControllers", new Object[0] );

        // Both recognition tabs receive this one instance, so edits in either tab are seen by
        // specificSave through the same object.
        ExtRecognitionModel recognitionModel = getModel().getRecognitionModel();

        addTabController( new GeneralTabController( getModel() ) );
        addTabController( new RecognitionPromptTabController( recognitionModel ) );
        addTabController( new ExtRecognitionEventTabController( recognitionModel ) );
    }
}
