/*
 * A Swing dialog for editing one disposition rule: the user picks a destination call variable and
 * can optionally overwrite its default with either another compatible variable or a typed
 * constant. createContentsPanel builds the controls once, during construction. Every listener
 * writes straight into CavDispositionDialogModel, and update() reads the model back to resync the
 * combos, checkbox, radio group and default-value label. The constant editor is a CardLayout panel
 * whose cards are TypedComponents created lazily per destination variable and then reused. A
 * disabled dummy field is shown whenever the source is not a constant.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.cc.datatype.common.formatter.BooleanFormatter;
import com.syratec.cc.datatype.common.formatter.DataTypeTranslator;
import com.syratec.cc.datatype.common.formatter.Formatter;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.cc.interfaces.DispositionCCFSourceType;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.AdminControlUtils;
import com.syratec.cc.ui.common.CAVTranslator;
import com.syratec.cc.ui.common.SectionComboBox;
import com.syratec.cc.ui.common.crmfieldtype.TypeException;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponent;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponentFactory;
import com.syratec.cc.ui.common.crmfieldtype.ValueChangeListener;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.ComponentTitledBorder;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Accessor;
import com.syratec.util.Logger;

import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.collections15.CollectionUtils;

@SuppressWarnings("serial")
class CavDispositionDialog extends AbstractValueDialog<DispositionCCFFullValue,CavDispositionDialogModel>
{
	private static final Logger LOG = new Logger( CavDispositionDialog.class );
	private SectionComboBox<NamedIdObject<Long>, CAVFullValue> destCavCombo;
	private RadioGroup<DispositionCCFSourceType> ccfSource;
	private JPanel constantPanel;
	// typed components for constant values, keyed by the destination variable's full name
	private final HashMap<String,TypedComponent> typedComponents = new HashMap<String, TypedComponent>();
	/**
	 * Passed to CAVTranslator.getReportingFieldValue on every update(), so whatever that call
	 * stores here persists for the dialog's lifetime instead of being rebuilt on each refresh.
	 */
	private final Map<Long, Formatter> formattersCache = new HashMap<Long, Formatter>();
	private SectionComboBox<NamedIdObject<Long>, CAVFullValue> cavCombo;
	private JCheckBox chbOverwrite;
	private JLabel destCavTypeDescription;
	/**
	 * Card name of the disabled placeholder; the other cards are named by destination variable
	 * full names, so this name must not equal one of them.
	 */
	private static final String DUMMY_CONSTRAINT = "DUMMY";
	private JLabel lblDefaultValue;
	


	protected CavDispositionDialog(Dialog parent, CavDispositionDialogModel model)
	{
		super( parent, Strings.CAPTION_REPORTING_COLUMN_PROPS, model );
		LOG.entering( "<init>" , new Object[]{parent,model} );
		init();
		setLocationRelativeTo( getParent() );
		new WindowPersistence(this, CavDispositionDialog.class );
	}

	/**
	 * update() assumes the model already has a destination variable; a null one fails when its
	 * type is read below.
	 */
	@Override
	protected void update()
	{
		CAVFullValue destinationCAV = getModel().getDestinationCAV();
		destCavCombo.setSelectedItem( destinationCAV );
		destCavTypeDescription.setText(DataTypeTranslator.translate(destinationCAV.getType()));
		boolean overwrited = getModel().isOverwrited();
		chbOverwrite.setSelected( overwrited );
		// The radio group is usable only while overwriting is on, which the model defines as a
		// non-null source type.
		ccfSource.setEnabled( overwrited );
		ccfSource.update();

		Collection<CAVFullValue> availableCavs = getModel().getAvailableCavs();
		// Items are replaced only when the contents really differ, so routine refreshes do not
		// reset the user's selection or fire item events into the model.
		if ( !CollectionUtils.isEqualCollection( cavCombo.getItems(), availableCavs ) )
		{
			cavCombo.setItems( availableCavs );
			cavCombo.setSelectedItem( getModel().getCAV() );
		}
		cavCombo.setEnabled( getModel().getSourceType()==DispositionCCFSourceType.PREDEFINED_CAV );

		// For the domain disposition itself, the label shows the destination name. Otherwise it
		// shows the formatted value of the domain disposition's rule for the same destination, or
		// stays empty when the domain has no such rule.
		if (getModel().isDomainDisposition()) {
			lblDefaultValue.setText(destinationCAV.getFullName());
		} else {
			DispositionCCFFullValue domainDefaultValue = getModel().getDomainDefaultValue();
			lblDefaultValue.setText(domainDefaultValue == null ? "" :
					CAVTranslator.getReportingFieldValue(domainDefaultValue, formattersCache,
							getModel().getTypeSettings().getNumberFormat()));
		}

		// Runs last, so the constant card reflects the source type and destination just read.
		updateTypedComponent();
	}
	
	/**
	 * Each row is a label with gridwidth 1 and no weight, followed by a value with REMAINDER that
	 * ends the row and takes the spare width. The overwrite panel comes last with weighty 1 and
	 * fill BOTH, so it absorbs the extra height.
	 */
	@Override
	protected JPanel createContentsPanel()
	{
		JPanel panel = new JPanel( new GridBagLayout() );
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.insets = UIConstants.SMALL_INSETS;
		
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.weightx = 0;
		panel.add( new JLabel( Translator.label( com.syratec.cc.ui.i18n.common.Strings.TEXT_NAME ) ), c );
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		destCavCombo = AdminControlUtils.createCAVComboBox( true );
		destCavCombo.setItems( getModel().getValidCavs() );
		
		// The items and the empty selection are set before the listener is attached, so these
		// setup calls never reach the model; the user's first choice then fires a SELECTED event.
		destCavCombo.setSelectedItem( null );
		destCavCombo.addItemListener( new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				// Only SELECTED is forwarded; the paired DESELECTED event of a change is ignored,
				// so the model gets one call per choice.
				if( e.getStateChange() == ItemEvent.SELECTED )
					getModel().setDestinationCAV( (CAVFullValue) destCavCombo.getSelectedItem() );
			}
		});
		// Only new rules may choose a destination; existing ones show it as fixed text, matching
		// the model, which ignores setDestinationCAV for existing rules.
		if( getModel().isNewObject() )
			panel.add( destCavCombo, c );
		else
			panel.add( new JLabel( getModel().getDestinationCAV().getFullName() ), c );


		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.weightx = 0;
		panel.add( new JLabel( Translator.label( com.syratec.cc.ui.i18n.common.Strings.TEXT_TYPE )), c );
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		destCavTypeDescription = new JLabel( "DATA TYPE" );
		panel.add( destCavTypeDescription, c );
		
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.weightx = 0;
		panel.add( new JLabel( Translator.label( com.syratec.cc.ui.i18n.common.Strings.TEXT_DISPOSITION ) ), c );
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		panel.add( new JLabel( getModel().getDomainDisposition().getName() ), c );

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.weightx = 0;
		panel.add( new JLabel( Translator.label( com.syratec.cc.ui.i18n.common.Strings.TEXT_DEFAULT_VALUE ) ), c );
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		panel.add(lblDefaultValue = new JLabel(""), c );

		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		panel.add( createOverwritePanel(), c );
		
		return panel;
	}
	
	/**
	 * Binds the radio group to the model's source type through an Accessor and lays out two rows:
	 * "predefined variable" with its combo, and "constant" with the card panel. A filler panel
	 * takes the leftover height. The whole panel is wrapped in a titled border whose title is the
	 * overwrite checkbox.
	 */
	private JPanel createOverwritePanel()
	{
		ccfSource = new RadioGroup<>( new Accessor<DispositionCCFSourceType>(){
			@Override
			public DispositionCCFSourceType get()
			{
				return getModel().getSourceType();
			}
	
			@Override
			public void set( DispositionCCFSourceType value )
			{
				getModel().setSourceType( value );
			}
		});
		JPanel panel = new JPanel( new GridBagLayout() );
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.LINE_START;
		c.insets = new Insets(2,0,2,3);
		
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.weightx = 0;
		panel.add( ccfSource.addButton( Strings.TEXT_CALL_VARIABLE, DispositionCCFSourceType.PREDEFINED_CAV ), c );
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		cavCombo = AdminControlUtils.createCAVComboBox( true );
		cavCombo.addItemListener( new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				// Both SELECTED and DESELECTED events land here with the current selection. The
				// model's equality check turns the repeat into a no-op, and it ignores the call
				// unless the source type is PREDEFINED_CAV.
				getModel().setCAV( (CAVFullValue) cavCombo.getSelectedItem() );
			}
		});
		panel.add( cavCombo, c );

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.weightx = 0;
		panel.add( ccfSource.addButton( Strings.TEXT_CONSTANT, DispositionCCFSourceType.CONST ), c );
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;

		// Placeholder card shown when there is no constant to edit; it is disabled so it cannot be
		// typed into.
		JTextField tfDummy = new JTextField();
		tfDummy.setEditable( false );
		tfDummy.setEnabled( false );
		constantPanel = new JPanel();
		constantPanel.setLayout( new CardLayout() );
		constantPanel.add( tfDummy, DUMMY_CONSTRAINT );
		panel.add(constantPanel, c );

		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		panel.add( new JPanel(), c );
		
		chbOverwrite = new JCheckBox( new UIAction( "CMD_OVERWRITE_CAV", Strings.TEXT_OVERWRITE_DEF_VALUE_WITH )
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				// Ticking the box starts with CONST as the source. Unticking sets null, which
				// turns overwriting off and drops the chosen source type.
				getModel().setSourceType( chbOverwrite.isSelected() ? DispositionCCFSourceType.CONST : null );
			}
		} );
		chbOverwrite.setBorder( BorderFactory.createEmptyBorder(2, 0, 2, 0)  );
		ComponentTitledBorder titledBorder = new ComponentTitledBorder( chbOverwrite , panel, BorderFactory
				.createTitledBorder( null, null ) );
		return titledBorder;
	}

	/**
	 * Shows the card matching the current state. For example, with CONST and destination "X", the
	 * first call creates the editor, wires it to the model, caches it and adds it under the name
	 * "X". Later calls only show "X". Any other source type shows the dummy card.
	 */
	@SuppressWarnings("Duplicates")
	private void updateTypedComponent()
	{
		String constraint = DUMMY_CONSTRAINT;
		if( getModel().getSourceType()==DispositionCCFSourceType.CONST )
		{
			CAVFullValue destinationCAV = getModel().getDestinationCAV();
			CRMFieldDataType type = destinationCAV.getType();
			// must set unique constraint to differentiate between the same types with differrent format
			constraint = destinationCAV.getFullName();
			TypedComponent typedComponent = typedComponents.get( constraint );
			if( typedComponent==null )
			{
				typedComponent = TypedComponentFactory.create(type,  destinationCAV.getFieldRestrictions(), getModel().getTypeSettings());
				// Edits go straight to the model, which stores them per destination full name and
				// notifies only on a real change.
				typedComponent.addListener( new ValueChangeListener()
				{
					@Override
					public void valueChanged( String text )
					{
						getModel().setConstantValue( text );
					}
				});

				typedComponents.put( constraint, typedComponent );
				try
				{
					String storedValue = getModel().getConstantValue();
					if(type == CRMFieldDataType.BOOLEAN && (storedValue == null || storedValue.isEmpty())) {
						// boolean constants with no stored value start from the variable's default value, or false if it has none
						String constantValue = destinationCAV.getDefaultValue();
						// This relies on the destination's default value being non-null; an empty
						// one falls back to the UI text for false.
						if (constantValue.isEmpty())
							constantValue = BooleanFormatter.INSTANCE.formatToUI(false);
	
						getModel().setConstantValue(constantValue);
					}
					// Loading text that does not fit the type throws TypeException. The exception
					// is only logged, and the card is still added below.
					typedComponent.setText( getModel().getConstantValue() );
				}
				catch( TypeException e )
				{
					LOG.warn( "Constant value is wrong: " + e.getMessage() );
				}
				constantPanel.add( typedComponent.getComponent(), constraint );
			}
		}
		
		// The show step runs on every call, including the dummy case, so switching away from CONST
		// hides the constant editor.
		CardLayout layout = (CardLayout)constantPanel.getLayout();
		layout.show( constantPanel, constraint );
	}

    @Override
    protected ExceptionHandler[] getHandlers()
    {
        return null;
    }
}
