/*
 * Dialog model that keeps domain cold-transfer settings as a baseline container and a current
 * container, so the dialog can tell whether the user changed them. The constructor seeds both with
 * the same settings, setColdTransferSettings edits only the current container, save turns the
 * current container into the new baseline, and isColdTransferSettingsChanged compares the two
 * through SettingsContainer.equals. Both containers hold the same settings reference rather than a
 * copy. Change detection therefore works when a new settings object is set, not when the shared
 * object is altered in place.
 */
package com.syratec.cc.ui.admin.config;

import com.syratec.cc.interfaces.DomainColdTransferSettings;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;

public class OtherParametersTabModel extends AbstractDialogModel
{
    /**
     * The container for all settings.
     */
    static class SettingsContainer
    {
        private DomainColdTransferSettings coldTransferSettings;

        public SettingsContainer(DomainColdTransferSettings coldTransferSettings)
        {
            this.coldTransferSettings = coldTransferSettings;
        }

        /**
         * Copy constructor that shares the source container's settings reference; the settings
         * object itself is not cloned.
         */
        public SettingsContainer(SettingsContainer container)
        {
            this.coldTransferSettings = container.getColdTransferSettings();
        }

        /**
         * @return Returns the coldTransferSettings.
         */
        public DomainColdTransferSettings getColdTransferSettings()
        {
            return coldTransferSettings;
        }

        /**
         * @param coldTransferSettings The coldTransferSettings to set.
         */
        public void setColdTransferSettings( DomainColdTransferSettings coldTransferSettings )
        {
            this.coldTransferSettings = coldTransferSettings;
        }

        /*
         * @see java.lang.Object#hashCode()
         */
        @Override
        public int hashCode()
        {
            // Standard 31-based hash over the single field, consistent with equals; null settings
            // hash to 31 * 1 + 0 = 31.
            final int prime = 31;
            int result = 1;
            result = prime * result + ( ( coldTransferSettings == null ) ? 0 : coldTransferSettings.hashCode() );
            return result;
        }

        /*
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals( Object obj )
        {
            if ( this == obj )
                return true;
            if ( obj == null )
                return false;
            // Exact class comparison, so an instance of a subclass never equals a
            // SettingsContainer.
            if ( getClass() != obj.getClass() )
                return false;
            final SettingsContainer other = (SettingsContainer) obj;
            if ( coldTransferSettings == null )
            {
                if ( other.coldTransferSettings != null )
                    return false;
            }
            else if ( !coldTransferSettings.equals( other.coldTransferSettings ) )
                return false;
            return true;
        }
    }

    /** Old data. */
    private SettingsContainer oldContainer;

    /** Current data. */
    private SettingsContainer dataContainer;

    /*
     * @see com.syratec.ui.mvc.IDialogModel#save()
     */
    @Override
    public void save() throws ModelException
    {
        // Makes a new baseline holding the current settings, so isColdTransferSettingsChanged
        // reports false until another value is set.
        oldContainer = new SettingsContainer( dataContainer );
    }

    /**
     * Constructor.
     * 
     * @param coldTransferSettings initial cold transfer settings
     */
    public OtherParametersTabModel(DomainColdTransferSettings coldTransferSettings)
    {
        this.oldContainer = new SettingsContainer( coldTransferSettings );
        this.dataContainer = new SettingsContainer( coldTransferSettings );
    }

    public DomainColdTransferSettings getColdTransferSettings()
    {
        return dataContainer.getColdTransferSettings();
    }

    public void setColdTransferSettings(DomainColdTransferSettings coldTransferSettings)
    {
        // Null is ignored, so this setter can never clear the current settings.
        if (coldTransferSettings != null)
        {
            dataContainer.setColdTransferSettings(coldTransferSettings);
        }
    }

    public boolean isColdTransferSettingsChanged()
    {
        // Compares the baseline to the current settings with equals. Null baseline settings are
        // handled by the container equals.
        return !oldContainer.equals( dataContainer );        
    }
}
