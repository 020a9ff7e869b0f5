/*
 * Builds a Swing dialog for creating or editing an authentication profile. It shows one card per
 * authentication kind in a CardLayout: basic, four OAuth2 flows, or a single read-only card when
 * the stored profile could not be recognised. The dialog view model supplies the card models and
 * initial values; each card builds its own rows, reports every edit to the event listener, and
 * builds an AuthOptsVm from its controls on request. Dialog-level getters and error focusing go to
 * whichever card is visible, so the combo boxes that switch cards decide what gets read. Subclass
 * cards extend their parent's layout through hooks called during init, which fixes the order in
 * which their fields must be created, and the last folder used to pick a key store file is kept in
 * user preferences across sessions.
 */
package com.syratec.cc.ui.admin.config.authprofile.view;

import com.syratec.cc.conf.auth.oauth2.CredentialsSupplyOption;
import com.syratec.cc.conf.auth.oauth2.KeyStoreParameters;
import com.syratec.cc.conf.auth.oauth2.KeyStoreType;
import com.syratec.cc.conf.auth.oauth2.SignatureType;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.PersistentItemBase;
import com.syratec.cc.ui.admin.GridBagConstraintsBuilder;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthOptsVm;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthProfileDialogVm;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthProfileDialogVm.CardModel;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthProfileVm;
import com.syratec.cc.ui.admin.config.authprofile.model.BasicAuthOptsVm;
import com.syratec.cc.ui.admin.config.authprofile.model.ClientCredentialsFlowVm;
import com.syratec.cc.ui.admin.config.authprofile.model.JwtFlowVm;
import com.syratec.cc.ui.admin.config.authprofile.model.JwtKeyStoreFlowVm;
import com.syratec.cc.ui.admin.config.authprofile.model.OAuth2AuthOptsVm;
import com.syratec.cc.ui.admin.config.authprofile.model.ResourceOwnerPasswordCredentialsFlowVm;
import com.syratec.cc.ui.admin.config.authprofile.model.UnknownAuthOptsVm;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.Five9FileChooser;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Accessor;
import com.syratec.util.Base64;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DateFormatter;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;
import lombok.Value;

import org.apache.commons.lang.ArrayUtils;

/**
 * Holds one JPanel with a CardLayout whose children are all Card instances; createContentsPanel
 * fills it, and every view method finds the visible card first. Instances must come from create,
 * which runs init, sizing and preference loading in the order they need.
 */
public class AuthProfileDialog extends AbstractValueDialog<AuthProfileVm, AuthProfileDialogVm> implements AuthProfileDialogView {
    private static final Logger LOG = new Logger(AuthProfileDialog.class);
    /**
     * Preferences node keyed by this class's package; create loads keyStoreLoadPath from it and
     * saves it back when the window closes.
     */
    private static final Preferences PREFS = Preferences.userNodeForPackage(AuthProfileDialog.class);

    /**
     * Last directory opened in the key store file chooser, stored under the key loadKeyStorePath.
     * It defaults to the first file system root that File.listRoots returns, and loadKeyStoreFrom
     * overwrites it after each approved choice.
     */
    private final IPersistentItem<String> keyStoreLoadPath = Persistency.createPersistentItem(File.listRoots()[0].toString(), "loadKeyStorePath");
    /**
     * Set by createContentsPanel; changeCard, getSelectedCard and update all read its children, so
     * it must exist before any of them runs.
     */
    private JPanel cards;
    /**
     * Starts as a shared default instance rather than null, so document and combo listeners that
     * fire before setListener is called still have a target.
     */
    private AuthProfileDialogEventListener eventListener = NoOpEventListener.INSTANCE;

    /**
     * Private so that callers go through create, which completes the set-up a bare instance lacks.
     */
    private AuthProfileDialog(String title,
                              AuthProfileDialogVm authProfileDialogVm,
                              Dialog parent) {
        super(parent, title, authProfileDialogVm);
    }

    /**
     * Picks the title from the view model's create flag, builds the content through init, packs
     * and centres the window over parent, and pins the minimum size to the packed size so the
     * window cannot be shrunk below its fitted layout.
     */
    public static AuthProfileDialog create(final Dialog parent, final AuthProfileDialogVm authProfileDialogVm) {
        LOG.entering("create");
        final String title = authProfileDialogVm.isCreateDialog()
            ? AuthProfileMessages.Operation.create()
            : AuthProfileMessages.Operation.edit();
        AuthProfileDialog view = new AuthProfileDialog(title, authProfileDialogVm, parent);
        view.init();
        view.pack();
        view.setLocationRelativeTo(parent);
        view.setMinimumSize(view.getPreferredSize());
        // Preferences are loaded after init and sizing, so the stored key store folder replaces
        // the default before the dialog is shown or the file chooser can open.
        final IPersistentItem<AuthProfileDialog> persistentItem = new PersistentItemBase(view);
        persistentItem.add(view.keyStoreLoadPath);
        persistentItem.load(PREFS);
        // Saving on windowClosed writes the folder back once per dialog session, including any
        // change loadKeyStoreFrom made while the dialog was open.
        view.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                persistentItem.save(PREFS);
            }
        });
        return view;
    }

    /**
     * A profile shown on the unknown card has no editable options, so the CommandOK action is
     * disabled for it.
     */
    @Override
    protected UIController getButtonController() {
        UIController buttonController = super.getButtonController();
        if (getModel().isUnknownCard()) {
            buttonController.getAction("CommandOK").setEnabled(false);
        }
        return buttonController;
    }

    /**
     * Adds either the single unknown card or all five editable cards under their model card names,
     * then runs each card's init only after all are added, because the cards' combo listeners call
     * changeCard and getSelectedCard on the shared panel. Finally it shows the model's selected
     * card and copies model values into it.
     */
    @Override
    protected JPanel createContentsPanel() {
        LOG.entering("createContentsPanel");
        cards = new JPanel(new CardLayout());

        if (getModel().isUnknownCard()) {
            CardModel unknownCardModel = getModel().getUnknownAuthCard();
            Card unknownCard = new UnknownCard(unknownCardModel.getAuthType());
            cards.add(unknownCard, unknownCardModel.getCardName());
        } else {
            CardModel basicCardModel = getModel().getBasicAuthCard();
            CardModel clientCredentialsCardModel = getModel().getClientCredentialsFlowCard();
            CardModel resourceOwnerPasswordCredentialsCardModel = getModel().getResourceOwnerPasswordCredentialsFlowCard();
            CardModel jwtCardModel = getModel().getJwtFlowCard();
            CardModel jwtCardKeystoreModel = getModel().getJwtFlowKeystoreCard();

            Card basicTypeCard = new BasicCard(basicCardModel.getAuthType());
            Card clientCredentialsFlowCard = new ClientCredentialsFlowCard(clientCredentialsCardModel);
            Card resourceOwnerPasswordCredentialsFlowCard = new ResourceOwnerPasswordCredentialsCard(resourceOwnerPasswordCredentialsCardModel);
            Card jwtFlowCard = new JwtFlowCard(jwtCardModel);
            Card jwtFlowKeystoreCard = new JwtKeyStoreFlowCard(jwtCardKeystoreModel);
            cards.add(basicTypeCard, basicCardModel.getCardName());
            cards.add(clientCredentialsFlowCard, clientCredentialsCardModel.getCardName());
            cards.add(resourceOwnerPasswordCredentialsFlowCard, resourceOwnerPasswordCredentialsCardModel.getCardName());
            cards.add(jwtFlowCard, jwtCardModel.getCardName());
            cards.add(jwtFlowKeystoreCard, jwtCardKeystoreModel.getCardName());
        }

        // The cast holds because only Card instances are ever added to cards.
        for (Component comp : cards.getComponents()) {
            ((Card) comp).init();
        }
        changeCard(getModel().getSelectedCard());
        update();
        return cards;
    }

    /**
     * Handlers come from the visible card, so a validation error is mapped only to controls the
     * user can currently see.
     */
    protected ExceptionHandler[] getHandlers() {
        return getSelectedCard().getHandlers();
    }

    /**
     * Reselects the model's card before refreshing, so a model that switched cards is shown first;
     * only the card visible afterwards receives onModelUpdate, and hidden cards keep their values
     * until they are shown and updated.
     */
    protected void update() {
        LOG.entering("update");
        Card card = changeCard(getModel().getSelectedCard());
        card.onModelUpdate();
    }

    /**
     * Every card reads this one outer field, so replacing it here redirects the events of all
     * cards at once.
     */
    @Override
    public void setListener(AuthProfileDialogEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * These view getters read the visible card, so after a card switch they report the newly shown
     * card's controls rather than the previous card's.
     */
    @Override
    public String getNotes() {
        return getSelectedCard().getNotes();
    }

    @Override
    public String getProfileName() {
        return getSelectedCard().getProfileName();
    }

    @Override
    public AuthOptsVm getAuthOptsVm() {
        return getSelectedCard().getAuthOptsVm();
    }

    @Override
    public CardModel getAuthCard() {
        return getSelectedCard().getAuthCard();
    }

    @Override
    public void setFocusOnErrorControl(AuthProfileValidationException e) {
        getSelectedCard().setFocusOnErrorControl(e);
    }

    /**
     * The listener's canSaveDialog is consulted only when the base save succeeded, because &&
     * short-circuits; a false from either side makes the save report failure.
     */
    @Override
    protected boolean saveDialog() {
        boolean savedOk = super.saveDialog();
        return savedOk && eventListener.canSaveDialog();
    }

    @Getter
    @AllArgsConstructor
    private static class ComboBoxItem {
        @NonNull private final CardModel cardModel;
        @NonNull private final String text;

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Base of every card: builds the shared auth type, profile name and notes rows, then calls
     * doInitCard for type-specific rows. It implements the view interface so its getters can be
     * read through getSelectedCard, and setListener forwards to the dialog.
     */
    private abstract class Card extends JPanel implements AuthProfileDialogView {
        /**
         * The auth type this card belongs to; setAuthType moves the auth type combo box back to
         * it.
         */
        private final String authType;
        private JComboBox<ComboBoxItem> authTypeComboBox;
        private LimitedTextField profileNameTextBox;
        private LimitedTextField notesTextBox;
        /**
         * Grid of label and value rows; subclasses append rows to it through getContentPane during
         * doInitCard, and init finally docks it at the top of the card.
         */
        private final JPanel contentPane = new JPanel(new GridBagLayout());

        @Override
        public void setListener(AuthProfileDialogEventListener eventListener) {
            AuthProfileDialog.this.setListener(eventListener);
        }

        /**
         * Only stores the type; the controls are built later by init, after subclass field
         * initialisers have run.
         */
        Card(String authType) {
            super(new BorderLayout());
            this.authType = authType;
        }

        /**
         * Row order is fixed as auth type, profile name, notes, then whatever doInitCard adds,
         * since each keyColumn call starts a new row below the last.
         */
        void init() {
            GridBagConstraintsBuilder gbc = createGbc();
            this.authTypeComboBox = createAuthTypeComboBox();
            // A new combo box opens on its first item, so the selection is moved to the entry
            // whose card model carries this card's auth type.
            setAuthType(authType);

            // Both boxes take their starting text from the dialog model rather than from the card,
            // so every card opens with the same name and notes.
            this.profileNameTextBox = getLimitedTextField(getModel().getProfileName(), contentPane);
            this.notesTextBox = getLimitedTextField(getModel().getNotes(), contentPane);

            contentPane.add(new JLabel(Translator.label(AuthProfileMessages.Dialog.AuthType.title())), keyColumn(gbc));
            contentPane.add(authTypeComboBox, valueColumn(gbc));

            contentPane.add(new JLabel(Translator.label(AuthProfileMessages.Dialog.profileName())), keyColumn(gbc));
            contentPane.add(profileNameTextBox, valueColumn(gbc));

            contentPane.add(new JLabel(Translator.label(AuthProfileMessages.Dialog.notes())), keyColumn(gbc));
            contentPane.add(notesTextBox, valueColumn(gbc));

            // Before switching, the card being left resets its own combo box to its auth type, so
            // it shows the right entry when displayed again; the target card then receives the
            // model's name and notes, and the listener is told the card changed.
            authTypeComboBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    ComboBoxItem selectedItem = (ComboBoxItem) authTypeComboBox.getSelectedItem();
                    Card currentCard = getSelectedCard();
                    currentCard.setAuthType(authType);
                    Card card = changeCard(selectedItem.getCardModel());
                    card.setProfileName(getModel().getProfileName());
                    card.setNotes(getModel().getNotes());
                    eventListener.onAuthCardChanged();
                }
            });

            // Edits to the name box's document are reported as name changes; the notes box below
            // is wired the same way with its own event.
            profileNameTextBox.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
                @Override
                protected void update(DocumentEvent e) {
                    eventListener.onProfileNameChanged();
                }
            });

            notesTextBox.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
                @Override
                protected void update(DocumentEvent e) {
                    eventListener.onNotesChanged();
                }
            });

            // Runs after the common rows and listeners exist, so subclass rows come below them and
            // subclasses can already use the shared controls.
            doInitCard(gbc);

            add(contentPane, BorderLayout.NORTH);
        }

        /**
         * Offers two entries, basic and OAuth2; UnknownCard overrides this with a single entry.
         * The OAuth2 entry carries one card model, so choosing it shows that card, and the
         * specific flow is then picked in the OAuth2 flow combo box.
         */
        JComboBox<ComboBoxItem> createAuthTypeComboBox() {
            Collection<ComboBoxItem> authTypes = new ArrayList<>();
            authTypes.add(new ComboBoxItem(getModel().getBasicAuthCard(), AuthProfileMessages.Dialog.AuthType.basic()));
            authTypes.add(new ComboBoxItem(getModel().getOAuth2Card(), AuthProfileMessages.Dialog.AuthType.oauth2()));
            return new JComboBox<>(authTypes.toArray(new ComboBoxItem[authTypes.size()]));
        }

        /**
         * Places the value in the next column of the current row and lets it grow horizontally;
         * the width of 0 equals GridBagConstraints.REMAINDER, so the value fills the rest of the
         * row unless a caller narrows it with setSpan(1, 1) to fit a button after it.
         */
        GridBagConstraintsBuilder valueColumn(GridBagConstraintsBuilder gbc) {
            return gbc.nextColumn().setFill(GridBagConstraints.HORIZONTAL).setSpan(0, 1).setWeight(1.0, 1.0);
        }

        /**
         * Returns to column 0 and moves down one row, so each call starts a fresh label row;
         * labels keep their natural width because fill is NONE and the horizontal weight is 0.
         */
        GridBagConstraintsBuilder keyColumn(GridBagConstraintsBuilder gbc) {
            return gbc.setColIndex(0).nextRow().setSpan(1, 1).setFill(GridBagConstraints.NONE).setWeight(0.0, 1.0);
        }

        /**
         * The base mapping sends an invalid profile name error to the name box; subclasses append
         * their handlers after it, and setFocusOnErrorControl acts on the first match.
         */
        ExceptionHandler[] getHandlers() {
            return new ExceptionHandler[] {
                new SimpleExceptionHandler(AuthProfileValidationException.InvalidAuthProfileNameException.class, profileNameTextBox)
            };
        }

        /**
         * Starts at row -1 so the first keyColumn call, which advances one row, puts the first
         * label on row 0; the LINE_START anchor and small insets carry into every row built from
         * this builder.
         */
        GridBagConstraintsBuilder createGbc() {
            return GridBagConstraintsBuilder.gbcBuilder(0, -1)
                                            .setFill(GridBagConstraints.NONE)
                                            .setAnchor(GridBagConstraints.LINE_START)
                                            .setWeight(1.0, 0.0)
                                            .setInsets(com.syratec.ui.UIConstants.SMALL_INSETS);
        }

        /**
         * Reports the card model behind the selected auth type entry rather than this card's own
         * model; on any OAuth2 flow card this is the OAuth2 entry's model.
         */
        @Override
        public CardModel getAuthCard() {
            return ((ComboBoxItem) authTypeComboBox.getSelectedItem()).getCardModel();
        }

        @Override
        public String getNotes() {
            return notesTextBox.getText();
        }

        @Override
        public String getProfileName() {
            return profileNameTextBox.getText();
        }

        @Override
        public abstract AuthOptsVm getAuthOptsVm();

        /**
         * Writes only when the text differs, so an already equal name fires no document event and
         * therefore no onProfileNameChanged.
         */
        void setProfileName(String profileName) {
            if (!StrUtils.equals(profileNameTextBox.getText(), profileName)) {
                profileNameTextBox.setText(getModel().getProfileName());
            }
        }

        /**
         * Same equality guard as the name box, so equal notes trigger no onNotesChanged.
         */
        void setNotes(String notes) {
            if (!StrUtils.equals(notesTextBox.getText(), notes)) {
                notesTextBox.setText(getModel().getNotes());
            }
        }

        /**
         * Returns early when the selected entry already carries this type, which avoids firing the
         * combo's action listener; otherwise selects the first entry with that type, and leaves
         * the selection unchanged when no entry matches.
         */
        private void setAuthType(String authType) {
            ComboBoxItem selectedItem = (ComboBoxItem) authTypeComboBox.getSelectedItem();
            if (Objects.equals(selectedItem.getCardModel().getAuthType(), authType)) {
                return;
            }
            for (int i = 0; i < authTypeComboBox.getItemCount(); i++) {
                ComboBoxItem itemAt = authTypeComboBox.getItemAt(i);
                if (itemAt.getCardModel().getAuthType().equals(authType)) {
                    authTypeComboBox.setSelectedIndex(i);
                    break;
                }
            }
        }

        /**
         * Gives subclasses access to the shared grid so their rows continue the same label and
         * value layout.
         */
        JPanel getContentPane() {
            return contentPane;
        }

        /**
         * Called once by init after the common rows exist and before the grid is docked;
         * implementations keep using the passed builder so their rows continue the same numbering.
         */
        abstract void doInitCard(GridBagConstraintsBuilder gbc);

        /**
         * Pushes model values into this card's controls; subclasses call this first and then sync
         * their own fields.
         */
        public void onModelUpdate() {
            setProfileName(getModel().getProfileName());
            setNotes(getModel().getNotes());
        }

        /**
         * Walks handlers in array order and lets only the first that accepts the exception act; an
         * exception no handler claims leaves focus where it was.
         */
        @Override
        public void setFocusOnErrorControl(AuthProfileValidationException e) {
            for (ExceptionHandler handler : getHandlers()) {
                if (handler.doesHandle(e)) {
                    handler.handle(e);
                    return;
                }
            }
        }

        /**
         * UnknownCard uses these three getters to disable the shared controls after init has
         * created them.
         */
        @SuppressWarnings({"unused", "WeakerAccess"})
        public JComboBox<ComboBoxItem> getAuthTypeComboBox() {
            return authTypeComboBox;
        }

        @SuppressWarnings({"unused", "WeakerAccess"})
        public LimitedTextField getProfileNameTextBox() {
            return profileNameTextBox;
        }

        @SuppressWarnings({"unused", "WeakerAccess"})
        public LimitedTextField getNotesTextBox() {
            return notesTextBox;
        }
    }

    /**
     * Shows the child registered under the model's card name and returns whichever card is visible
     * afterwards; CardLayout.show does nothing for a name it does not know, so the current card
     * then stays in place.
     */
    private Card changeCard(CardModel cardModel) {
        CardLayout cl = (CardLayout) (cards.getLayout());
        cl.show(cards, cardModel.getCardName());
        return getSelectedCard();
    }

    /**
     * CardLayout keeps only the shown child visible, so the first visible child is the current
     * card. When none is visible, a new BasicCard for the basic auth type is returned without
     * being added to the panel.
     */
    private Card getSelectedCard() {
        for (Component comp : cards.getComponents()) {
            if (comp.isVisible()) {
                return (Card) comp;
            }
        }
        return new BasicCard(getModel().getBasicAuthCard().getAuthType());
    }

    /**
     * Card for basic authentication with a user name and password; edits to either field are
     * reported as auth option changes.
     */
    private class BasicCard extends Card {
        private JTextField userNameTextBox;
        private JPasswordField passwordTextBox;

        public BasicCard(String authType) {
            super(authType);
        }

        @Override
        void doInitCard(GridBagConstraintsBuilder gbc) {
            BasicAuthOptsVm basicAuthOptsVm = getModel().getBasicOpts();
            // Starting values come from the model's basic options; 25 is the column count used for
            // the preferred width.
            userNameTextBox = new JTextField(basicAuthOptsVm.getUserName(), 25);
            passwordTextBox = new JPasswordField(basicAuthOptsVm.getPassword(), 25);

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.Basic.userName())), keyColumn(gbc));
            getContentPane().add(userNameTextBox, valueColumn(gbc));

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.Basic.password())), keyColumn(gbc));
            getContentPane().add(passwordTextBox, valueColumn(gbc));

            userNameTextBox.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
                @Override
                protected void update(DocumentEvent e) {
                    eventListener.onAuthOptsChanged();
                }
            });

            passwordTextBox.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
                @Override
                protected void update(DocumentEvent e) {
                    eventListener.onAuthOptsChanged();
                }
            });
        }

        /**
         * Builds a new BasicAuthOptsVm from what is typed rather than from the model, so unsaved
         * edits are included.
         */
        @Override
        public AuthOptsVm getAuthOptsVm() {
            return BasicAuthOptsVm.builder()
                                  .userName(userNameTextBox.getText())
                                  .password(passwordTextBox.getText())
                                  .build();
        }

        /**
         * Guarded like the other setters, so syncing an unchanged value fires no document event
         * and thus no onAuthOptsChanged.
         */
        void setUserName(BasicAuthOptsVm opts) {
            if (!StrUtils.equals(userNameTextBox.getText(), opts.getUserName())) {
                userNameTextBox.setText(opts.getUserName());
            }
        }

        void setPassword(BasicAuthOptsVm opts) {
            if (!StrUtils.equals(passwordTextBox.getText(), opts.getPassword())) {
                passwordTextBox.setText(opts.getPassword());
            }
        }

        /**
         * Runs the common name and notes sync first, then copies the basic user name and password
         * from the model.
         */
        @Override
        public void onModelUpdate() {
            super.onModelUpdate();
            BasicAuthOptsVm basicOpts = getModel().getBasicOpts();
            setUserName(basicOpts);
            setPassword(basicOpts);
        }

        /**
         * Appends a charset-name error mapping for the user name box after the profile name
         * handler; the cast succeeds because commons-lang addAll builds its result with the first
         * array's component type.
         */
        @Override
        ExceptionHandler[] getHandlers() {
            return (ExceptionHandler[]) ArrayUtils.addAll(super.getHandlers(),
                                     new ExceptionHandler[] {
                                         new SimpleExceptionHandler(AuthProfileValidationException.Basic.InvalidCharsetNameException.class, userNameTextBox)
                                     });
        }
    }

    /**
     * Read-only card for profile data that could not be mapped to a known type: shared controls
     * are disabled, the reason is shown beside a warning icon, and the model's options are
     * returned unchanged.
     */
    private class UnknownCard extends Card {
        private JTextArea reasonTextArea;

        private UnknownCard(String authType) {
            super(authType);
        }

        @Override
        void doInitCard(GridBagConstraintsBuilder gbc) {
            // Disabling happens here because init has already created the shared controls before
            // it calls doInitCard.
            getProfileNameTextBox().setEnabled(false);
            getNotesTextBox().setEnabled(false);
            getAuthTypeComboBox().setEnabled(false);
            UnknownAuthOptsVm unknownAuthOptsVm = getModel().getUnknownOpts();
            reasonTextArea = UIUtils.createTextArea();
            reasonTextArea.setColumns(25);
            reasonTextArea.setEditable(false);
            // The reason comes from the model's unknown options and is placed into a localized
            // message in a non-editable area.
            reasonTextArea.setText(AuthProfileMessages.Dialog.Unknown.authProfileDataIsCorrupted(unknownAuthOptsVm.getReason()));

            ImageIcon warnIcon = CCImageCache.getSingleton().getIcon("resources/images/warn_small.png");
            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.Unknown.reason()), warnIcon, JLabel.CENTER), keyColumn(gbc));
            getContentPane().add(reasonTextArea, valueColumn(gbc));
        }

        @Override
        JComboBox<ComboBoxItem> createAuthTypeComboBox() {
            ComboBoxItem unknownItem = new ComboBoxItem(getModel().getUnknownAuthCard(), AuthProfileMessages.Dialog.AuthType.unknown());
            return new JComboBox<>(new ComboBoxItem[] { unknownItem });
        }

        @Override
        public AuthOptsVm getAuthOptsVm() {
            return getModel().getUnknownOpts();
        }
    }

    /**
     * Adds the OAuth2 flow combo box shared by all four flow cards, directly below the common
     * rows; each subclass appends its rows after it.
     */
    private abstract class OAuth2Card extends Card {
        /**
         * This card's own flow model; setOAuth2Flow returns the flow combo box to it.
         */
        private final CardModel cardModel;
        private JComboBox oauth2FlowComboBox;

        public OAuth2Card(CardModel cardModel) {
            super(cardModel.getAuthType());
            this.cardModel = cardModel;
        }

        @Override
        void doInitCard(GridBagConstraintsBuilder gbc) {
            // Every flow card builds the same four items in this order, each carrying a flow card
            // model, and then selects its own flow.
            Collection<ComboBoxItem> flowTypes = new ArrayList<>();
            flowTypes.add(new ComboBoxItem(getModel().getClientCredentialsFlowCard(), AuthProfileMessages.Dialog.OAuth2Flow.clientCredentials()));
            flowTypes.add(new ComboBoxItem(getModel().getResourceOwnerPasswordCredentialsFlowCard(), AuthProfileMessages.Dialog.OAuth2Flow.resourceOwnerPasswordCredentials()));
            flowTypes.add(new ComboBoxItem(getModel().getJwtFlowCard(), AuthProfileMessages.Dialog.OAuth2Flow.jwt()));
            flowTypes.add(new ComboBoxItem(getModel().getJwtFlowKeystoreCard(), AuthProfileMessages.Dialog.OAuth2Flow.jwtKeyStore()));

            oauth2FlowComboBox = new JComboBox<>(flowTypes.toArray(new ComboBoxItem[flowTypes.size()]));
            setOAuth2Flow(cardModel);

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.OAuth2Flow.title())), keyColumn(gbc));
            getContentPane().add(oauth2FlowComboBox, valueColumn(gbc));

            // Mirrors the auth type switch: the card being left resets its flow combo box to its
            // own model, then the chosen flow's card is shown with the model's name and notes. The
            // cast to OAuth2Card holds because this listener belongs to an OAuth2 card's combo
            // box, which is only visible on such a card.
            oauth2FlowComboBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    ComboBoxItem selectedItem = (ComboBoxItem) oauth2FlowComboBox.getSelectedItem();
                    OAuth2Card currentCard = (OAuth2Card) getSelectedCard();
                    currentCard.setOAuth2Flow(cardModel);
                    Card card = changeCard(selectedItem.getCardModel());
                    card.setProfileName(getModel().getProfileName());
                    card.setNotes(getModel().getNotes());
                    eventListener.onAuthCardChanged();
                }
            });
        }

        /**
         * Compares whole card models rather than auth types; returns early when the model is
         * already selected and otherwise selects the first equal entry, leaving the selection
         * alone if none matches.
         */
        void setOAuth2Flow(CardModel cardModel) {
            ComboBoxItem selectedItem = (ComboBoxItem) oauth2FlowComboBox.getSelectedItem();
            if (Objects.equals(selectedItem.getCardModel(), cardModel)) {
                return;
            }
            for (int i = 0; i < oauth2FlowComboBox.getItemCount(); i++) {
                ComboBoxItem itemAt = (ComboBoxItem) oauth2FlowComboBox.getItemAt(i);
                if (itemAt.getCardModel().equals(cardModel)) {
                    oauth2FlowComboBox.setSelectedIndex(i);
                    break;
                }
            }
        }
    }

    /**
     * Card for the client credentials flow: URL, client id, secret, scope and where credentials
     * are sent. It is also the base of the resource owner password card, which inserts rows
     * through initControlsBeforeClientCredentials.
     */
    private class ClientCredentialsFlowCard extends OAuth2Card {
        private JTextField authUrlTextBox;
        private JTextField clientIdTextBox;
        private JTextField clientSecretTextBox;
        private JTextField scopeTextBox;
        private RadioGroup<CredentialsSupplyOption> credentialsSupplyOptionSelector;

        public ClientCredentialsFlowCard(CardModel cardModel) {
            super(cardModel);
        }

        @Override
        void doInitCard(GridBagConstraintsBuilder gbc) {
            // Order sets the layout: the flow combo box from the parent, then any rows from the
            // hook, then the client credential rows.
            super.doInitCard(gbc);
            initControlsBeforeClientCredentials(gbc);
            ClientCredentialsFlowVm flow = getModel().getClientCredentialsFlow();
            authUrlTextBox = new JTextField(flow.getAuthUrl(), 25);
            clientIdTextBox = new JTextField(flow.getClientId(), 25);
            clientSecretTextBox = new JTextField(flow.getClientSecret(), 25);
            scopeTextBox = new JTextField(flow.getScope(), 25);
            // The accessor's get reads the option from the model; its set ignores the value and
            // only notifies the listener, so the current choice lives in the radio buttons and
            // getAuthOptsVm reads it with getSelected.
            credentialsSupplyOptionSelector = RadioGroup.create(new Accessor<CredentialsSupplyOption>() {
                public CredentialsSupplyOption get() {
                    return getModel().getClientCredentialsFlow().getCredentialsSupplyOption();
                }
                public void set(CredentialsSupplyOption value) {
                    eventListener.onAuthOptsChanged();
                }
            });

            credentialsSupplyOptionSelector.addButton(AuthProfileMessages.Dialog.ClientCredentials.supplyInHttpHeaderOption(), CredentialsSupplyOption.INTO_HTTP_AUTH_HEADER);
            credentialsSupplyOptionSelector.addButton(AuthProfileMessages.Dialog.ClientCredentials.supplyInRequestBodyOption(), CredentialsSupplyOption.INTO_REQUEST_BODY);
            // Called once both buttons exist, so the option read through the accessor has a button
            // to mark.
            credentialsSupplyOptionSelector.update();

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.ClientCredentials.authUrl())), keyColumn(gbc));
            getContentPane().add(authUrlTextBox, valueColumn(gbc));

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.ClientCredentials.clientId())), keyColumn(gbc));
            getContentPane().add(clientIdTextBox, valueColumn(gbc));

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.ClientCredentials.clientSecret())), keyColumn(gbc));
            getContentPane().add(clientSecretTextBox, valueColumn(gbc));

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.ClientCredentials.scope())), keyColumn(gbc));
            getContentPane().add(scopeTextBox, valueColumn(gbc));

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.ClientCredentials.credentialsSupplyOption())), keyColumn(gbc));
            getContentPane().add(credentialsSupplyOptionSelector.createPanel(0), valueColumn(gbc));

            // One listener instance serves all four boxes because they all report the same event.
            SimpleDocumentAdapter authOptsChangeListener = new SimpleDocumentAdapter() {
                @Override
                protected void update(DocumentEvent e) {
                    eventListener.onAuthOptsChanged();
                }
            };
            authUrlTextBox.getDocument().addDocumentListener(authOptsChangeListener);
            clientIdTextBox.getDocument().addDocumentListener(authOptsChangeListener);
            clientSecretTextBox.getDocument().addDocumentListener(authOptsChangeListener);
            scopeTextBox.getDocument().addDocumentListener(authOptsChangeListener);
        }

        @SuppressWarnings("RedundantModifier")
        protected void initControlsBeforeClientCredentials(GridBagConstraintsBuilder gbc) {
            // Hook for subclasses; adds no controls by default
        }

        /**
         * Reads every control, including the radio selection, into a new client credentials flow
         * wrapped in OAuth2 options; ResourceOwnerPasswordCredentialsCard builds on this result.
         */
        @Override
        public AuthOptsVm getAuthOptsVm() {
            return OAuth2AuthOptsVm.builder()
                                   .oAuth2Flow(ClientCredentialsFlowVm.builder()
                                                                      .authUrl(authUrlTextBox.getText())
                                                                      .clientId(clientIdTextBox.getText())
                                                                      .clientSecret(clientSecretTextBox.getText())
                                                                      .credentialsSupplyOption(credentialsSupplyOptionSelector.getSelected())
                                                                      .scope(scopeTextBox.getText())
                                                                      .build())
                                   .build();
        }

        /**
         * Refreshes every client credentials control including the radio group; the resource owner
         * subclass adds its user name and password after this.
         */
        @Override
        public void onModelUpdate() {
            super.onModelUpdate();
            ClientCredentialsFlowVm flow = getModel().getClientCredentialsFlow();
            setAuthUrl(flow);
            setClientId(flow);
            setClientSecret(flow);
            setScope(flow);
            credentialsSupplyOptionSelector.update();
        }

        /**
         * These four setters write only changed text, so syncing from the model raises no
         * onAuthOptsChanged for fields that already match.
         */
        private void setAuthUrl(ClientCredentialsFlowVm flow) {
            if (!StrUtils.equals(authUrlTextBox.getText(), flow.getAuthUrl())) {
                authUrlTextBox.setText(flow.getAuthUrl());
            }
        }

        private void setClientId(ClientCredentialsFlowVm flow) {
            if (!StrUtils.equals(clientIdTextBox.getText(), flow.getClientId())) {
                clientIdTextBox.setText(flow.getClientId());
            }
        }

        private void setClientSecret(ClientCredentialsFlowVm flow) {
            if (!StrUtils.equals(clientSecretTextBox.getText(), flow.getClientSecret())) {
                clientSecretTextBox.setText(flow.getClientSecret());
            }
        }

        private void setScope(ClientCredentialsFlowVm flow) {
            if (!StrUtils.equals(scopeTextBox.getText(), flow.getScope())) {
                scopeTextBox.setText(flow.getScope());
            }
        }

        /**
         * Both the empty and the malformed URL errors focus the auth URL box.
         */
        @Override
        ExceptionHandler[] getHandlers() {
            return (ExceptionHandler[]) ArrayUtils.addAll(super.getHandlers(),
                                     new ExceptionHandler[] {
                                         new SimpleExceptionHandler(AuthProfileValidationException.ClientCredentials.EmptyUrlException.class, authUrlTextBox),
                                         new SimpleExceptionHandler(AuthProfileValidationException.ClientCredentials.BadUrlException.class, authUrlTextBox)
                                     });
        }
    }

    /**
     * Resource owner password flow: the client credentials card plus user name and password rows
     * placed above the client fields through the hook.
     */
    private class ResourceOwnerPasswordCredentialsCard extends ClientCredentialsFlowCard {
        private JTextField userNameTextBox;
        private JPasswordField passwordTextBox;

        public ResourceOwnerPasswordCredentialsCard(CardModel cardModel) {
            super(cardModel);
        }

        @Override
        protected void initControlsBeforeClientCredentials(GridBagConstraintsBuilder gbc) {
            super.initControlsBeforeClientCredentials(gbc);
            ResourceOwnerPasswordCredentialsFlowVm flow = getModel().getResourceOwnerPasswordFlow();
            userNameTextBox = new JTextField(flow.getUserName(), 25);
            passwordTextBox = new JPasswordField(flow.getPassword(), 25);

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.Basic.userName())), keyColumn(gbc));
            getContentPane().add(userNameTextBox, valueColumn(gbc));

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.Basic.password())), keyColumn(gbc));
            getContentPane().add(passwordTextBox, valueColumn(gbc));

            SimpleDocumentAdapter authOptsChangeListener = new SimpleDocumentAdapter() {
                @Override
                protected void update(DocumentEvent e) {
                    eventListener.onAuthOptsChanged();
                }
            };
            userNameTextBox.getDocument().addDocumentListener(authOptsChangeListener);
            passwordTextBox.getDocument().addDocumentListener(authOptsChangeListener);
        }

        @Override
        public AuthOptsVm getAuthOptsVm() {
            // Takes the client credentials flow the parent builds and nests it in a resource owner
            // password flow with the typed user name and password; the casts hold because the
            // parent's method builds exactly that shape.
            OAuth2AuthOptsVm authOptsVm = (OAuth2AuthOptsVm) super.getAuthOptsVm();
            ClientCredentialsFlowVm clientCredentialsFlowVm = (ClientCredentialsFlowVm) authOptsVm.getOAuth2Flow();
            return OAuth2AuthOptsVm.builder()
                                   .oAuth2Flow(ResourceOwnerPasswordCredentialsFlowVm.builder()
                                                                                     .clientCredentialsFlowVm(clientCredentialsFlowVm)
                                                                                     .userName(userNameTextBox.getText())
                                                                                     .password(passwordTextBox.getText())
                                                                                     .build())
                                   .build();
        }

        /**
         * Overloads take the resource owner flow type and use the same equality guard to avoid
         * redundant change events.
         */
        void setUserName(ResourceOwnerPasswordCredentialsFlowVm opts) {
            if (!StrUtils.equals(userNameTextBox.getText(), opts.getUserName())) {
                userNameTextBox.setText(opts.getUserName());
            }
        }

        void setPassword(ResourceOwnerPasswordCredentialsFlowVm opts) {
            if (!StrUtils.equals(passwordTextBox.getText(), opts.getPassword())) {
                passwordTextBox.setText(opts.getPassword());
            }
        }

        /**
         * After the client credential fields, copies user name and password from the model's
         * resource owner flow.
         */
        @Override
        public void onModelUpdate() {
            super.onModelUpdate();
            ResourceOwnerPasswordCredentialsFlowVm flowVm = getModel().getResourceOwnerPasswordFlow();
            setUserName(flowVm);
            setPassword(flowVm);
        }

        /**
         * Adds a charset-name error mapping for this card's user name box after the URL handlers.
         */
        @Override
        ExceptionHandler[] getHandlers() {
            return (ExceptionHandler[]) ArrayUtils.addAll(super.getHandlers(),
                                     new ExceptionHandler[] {
                                         new SimpleExceptionHandler(AuthProfileValidationException.Basic.InvalidCharsetNameException.class, userNameTextBox)
                                     });
        }
    }

    /**
     * JWT bearer flow card: issuer, audience, subject, an expiry shown as a time of day, signature
     * type, private key, and custom claims edited in a separate dialog. JwtKeyStoreFlowCard
     * replaces the private key row through addPrivateKeySection.
     */
    private class JwtFlowCard extends OAuth2Card {
        private JTextField issuerTextBox;
        private JTextField audienceTextBox;
        private JTextField subjectTextBox;
        private JSpinner expirationSpinner;
        private JTextField privateKeyTextBox;
        private JComboBox<SignatureType> signatureTypeComboBox;
        /**
         * Reference instant for converting between the expiry in seconds and the spinner's Date;
         * the field initialiser runs before init, so it is ready when doInitCard sets the spinner.
         */
        private final Calendar zeroCalendar = getZeroCalendar();
        private JTextField customClaimsTextBox;
        private JButton editCustomClaimsButton;
        /**
         * Current claims map; the text box only shows its text form, and getAuthOptsVm sends this
         * map.
         */
        private Map<String, String> customClaims;

        public JwtFlowCard(CardModel cardModel) {
            super(cardModel);
        }

        @Override
        void doInitCard(GridBagConstraintsBuilder gbc) {
            super.doInitCard(gbc);
            JwtFlowVm flow = getModel().getJwtFlow();

            SpinnerDateModel model = new SpinnerDateModel();
            expirationSpinner = new JSpinner(model);
            // The editor shows only hours, minutes and seconds, so the spinner acts as a duration
            // picker; the formatter rejects invalid input and overwrites characters as they are
            // typed.
            JSpinner.DateEditor editor = new JSpinner.DateEditor(expirationSpinner, "HH:mm:ss");
            DateFormatter formatter = (DateFormatter) editor.getTextField().getFormatter();
            formatter.setAllowsInvalid(false);
            formatter.setOverwriteMode(true);
            expirationSpinner.setEditor(editor);
            // Set before the change listener is attached further down, so loading the starting
            // value does not report a change.
            setExpirationTimeFrom(flow);

            issuerTextBox = new JTextField(flow.getIssuer(), 25);
            audienceTextBox = new JTextField(flow.getAudience(), 25);
            subjectTextBox = new JTextField(flow.getSubject(), 25);
            privateKeyTextBox = new JTextField(flow.getPrivateKey(), 25);
            signatureTypeComboBox = new JComboBox<>(SignatureType.values());
            // The combo box opens on the first enum value, so it is moved to the model's signature
            // type.
            setSignatureType(flow);

            customClaimsTextBox = new JTextField(25);
            // The claims box is read-only because claims are edited through the button; the caret
            // is put at 0 so a long claims text shows from its start.
            customClaimsTextBox.setEditable(false);
            customClaims = flow.getCustomClaims();
            setCustomClaimsText(flow.getCustomClaimsText());
            customClaimsTextBox.setCaretPosition(0);

            editCustomClaimsButton = new JButton(" " + UIConstants.BUTTON_DOTS_STRING + " ");

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.Jwt.issuer())), keyColumn(gbc));
            getContentPane().add(issuerTextBox, valueColumn(gbc));

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.Jwt.audience())), keyColumn(gbc));
            getContentPane().add(audienceTextBox, valueColumn(gbc));

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.Jwt.subject())), keyColumn(gbc));
            getContentPane().add(subjectTextBox, valueColumn(gbc));

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.Jwt.expiration())), keyColumn(gbc));
            getContentPane().add(expirationSpinner, valueColumn(gbc));

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.Jwt.signatureType())), keyColumn(gbc));
            getContentPane().add(signatureTypeComboBox, valueColumn(gbc));

            // Overridable so the key store card can put its own rows in this same slot between
            // signature type and custom claims.
            addPrivateKeySection(gbc);

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.Jwt.additionalClaims())), keyColumn(gbc));
            // The claims box and the edit button share one row, one column each, and the button
            // keeps its natural size.
            getContentPane().add(customClaimsTextBox, valueColumn(gbc).setSpan(1, 1));
            getContentPane().add(editCustomClaimsButton, valueColumn(gbc).setSpan(1, 1).setFill(GridBagConstraints.NONE).setWeight(0.0, 1.0));

            // Each spinner step or edit is reported as an options change.
            expirationSpinner.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    eventListener.onAuthOptsChanged();
                }
            });

            DocumentListener textBoxListener = new SimpleDocumentAdapter() {
                @Override
                protected void update(DocumentEvent e) {
                    eventListener.onAuthOptsChanged();
                }
            };
            issuerTextBox.getDocument().addDocumentListener(textBoxListener);
            audienceTextBox.getDocument().addDocumentListener(textBoxListener);
            subjectTextBox.getDocument().addDocumentListener(textBoxListener);
            privateKeyTextBox.getDocument().addDocumentListener(textBoxListener);

            signatureTypeComboBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    eventListener.onAuthOptsChanged();
                }
            });

            editCustomClaimsButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    editCustomClaims();
                }
            });
        }

        void addPrivateKeySection(GridBagConstraintsBuilder gbc) {
            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.Jwt.key())), keyColumn(gbc));
            getContentPane().add(privateKeyTextBox, valueColumn(gbc));
        }

        /**
         * Opens the claims dialog seeded from the model's JWT flow; a null result leaves the map,
         * the text and the listener untouched, otherwise the new map replaces customClaims and its
         * text form is shown. The top-level ancestor is this dialog, so the cast to Dialog holds.
         */
        private void editCustomClaims() {
            LOG.entering("editCustomClaims");
            JwtFlowVm flow = getModel().getJwtFlow();
            CustomClaimsDialog dialog = new CustomClaimsDialog((Dialog) getTopLevelAncestor(), flow);
            @SuppressWarnings("unchecked")
            Map<String, String> newCustomClaims = dialog.createNewValue();
            if (newCustomClaims != null) {
                customClaims = newCustomClaims;
                setCustomClaimsText(JwtFlowVm.getCustomClaimsText(newCustomClaims));
                eventListener.onAuthOptsChanged();
            }
        }

        /**
         * Adds the expiry seconds to the zero instant so the spinner shows them as a clock time:
         * an expiration of 5400 becomes 5,400,000 ms after local midnight and displays as
         * 01:30:00.
         */
        private void setExpirationTimeFrom(JwtFlowVm flow) {
            long expiresInMillis = TimeUnit.SECONDS.toMillis(flow.getExpiration());
            Date expirationTime = new Date(zeroCalendar.getTimeInMillis() + expiresInMillis);
            expirationSpinner.getModel().setValue(expirationTime);
        }

        /**
         * Returns early when the model's type is already selected; otherwise selects the first
         * equal enum value, and a type not found among the items leaves the selection unchanged.
         */
        private void setSignatureType(JwtFlowVm flow) {
            SignatureType selectedType = (SignatureType) signatureTypeComboBox.getSelectedItem();
            if (Objects.equals(selectedType, flow.getSignatureType())) {
                return;
            }
            for (int i = 0; i < signatureTypeComboBox.getItemCount(); i++) {
                SignatureType itemAt = signatureTypeComboBox.getItemAt(i);
                if (itemAt.equals(flow.getSignatureType())) {
                    signatureTypeComboBox.setSelectedIndex(i);
                    break;
                }
            }
        }

        /**
         * Guard keeps an equal claims text from rewriting the box.
         */
        private void setCustomClaimsText(String text) {
            if (!StrUtils.equals(customClaimsTextBox.getText(), text)) {
                customClaimsTextBox.setText(text);
            }
        }

        /**
         * Converts the spinner back to seconds by subtracting the zero instant: a spinner value of
         * 00:30:00 on the zero day gives 1,800,000 ms, divided by 1000 for 1800 seconds, then cast
         * to int. Custom claims are taken from the field, not parsed from the text box.
         */
        @Override
        public AuthOptsVm getAuthOptsVm() {
            Calendar calendarNow = toCalendar((Date) expirationSpinner.getValue());
            int expirationTimeInSeconds = (int) ((calendarNow.getTimeInMillis() - zeroCalendar.getTimeInMillis()) / 1000L);
            return OAuth2AuthOptsVm.builder()
                                   .oAuth2Flow(JwtFlowVm.builder()
                                                        .issuer(issuerTextBox.getText())
                                                        .audience(audienceTextBox.getText())
                                                        .subject(subjectTextBox.getText())
                                                        .expiration(expirationTimeInSeconds)
                                                        .privateKey(privateKeyTextBox.getText())
                                                        .signatureType((SignatureType) signatureTypeComboBox.getSelectedItem())
                                                        .customClaims(customClaims)
                                                        .build())
                                   .build();
        }

        private Calendar toCalendar(Date date){
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal;
        }

        /**
         * Besides the common fields, refreshes expiry, claims text and signature type from the
         * model's JWT flow.
         */
        @Override
        public void onModelUpdate() {
            super.onModelUpdate();
            JwtFlowVm flow = getModel().getJwtFlow();
            setExpirationTimeFrom(flow);
            setCustomClaimsText(flow.getCustomClaimsText());
            setSignatureType(flow);
        }

        /**
         * Starts from the epoch in the default time zone and sets the hour to 24 with minutes and
         * seconds at 0; the default lenient calendar rolls hour 24 over to midnight at the start
         * of the next day, giving a local midnight to measure durations from.
         */
        private Calendar getZeroCalendar() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(0L));
            calendar.set(Calendar.HOUR_OF_DAY, 24);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            return calendar;
        }

        /**
         * Both the empty and the malformed audience errors focus the audience box.
         */
        @Override
        ExceptionHandler[] getHandlers() {
            return (ExceptionHandler[]) ArrayUtils.addAll(super.getHandlers(),
                                     new ExceptionHandler[] {
                                         new SimpleExceptionHandler(AuthProfileValidationException.Jwt.EmptyAudienceException.class, audienceTextBox),
                                         new SimpleExceptionHandler(AuthProfileValidationException.Jwt.BadAudienceUrlException.class, audienceTextBox)
                                     });
        }
    }

    @Value
    @Builder
    private static class KeyStoreData {
        String fileName;
        String contentsBase64;
    }

    /**
     * JWT flow signed with a key from an uploaded key store: the private key row is replaced by
     * key store path, type, provider, passwords and alias, and the file contents are held in
     * Base64 outside any control.
     */
    private class JwtKeyStoreFlowCard extends JwtFlowCard {
        private JTextField keyStorePathTextBox;
        private JButton keyStorePathButton;
        private JPasswordField keyStorePasswordTextBox;
        private JTextField keyStoreProviderTextBox;
        private JTextField keyAliasTextBox;
        private JPasswordField keyPasswordTextBox;
        private JComboBox<KeyStoreType> keyStoreTypeComboBox;
        /**
         * Base64 key store bytes sent by getAuthOptsVm; set from the model at init and on model
         * update, and replaced when a file is loaded.
         */
        private String keyStoreContents;

        private JwtKeyStoreFlowCard(CardModel cardModel) {
            super(cardModel);
        }

        @Override
        void doInitCard(GridBagConstraintsBuilder gbc) {
            // These controls are created before super.doInitCard because the parent calls the
            // overridden addPrivateKeySection, which adds them to the grid; created afterwards,
            // they would be null when added.
            JwtKeyStoreFlowVm flow = getModel().getJwtKeyStoreFlow();
            KeyStoreParameters keyStoreParameters = flow.getKeyStoreParameters();
            keyStoreContents = keyStoreParameters.getKeyStoreContents();
            keyStorePathTextBox = new JTextField(keyStoreParameters.getKeyStoreName(), 20);
            // The path box is neither editable nor enabled; its text changes only through the file
            // chooser or a model update.
            keyStorePathTextBox.setEditable(false);
            keyStorePathTextBox.setEnabled(false);
            keyStorePathButton = new JButton(" " + UIConstants.BUTTON_DOTS_STRING + " ");
            keyStorePasswordTextBox = new JPasswordField(keyStoreParameters.getKeyStorePassword(), 10);
            keyStoreProviderTextBox = new JTextField(keyStoreParameters.getProvider(), 10);
            keyAliasTextBox = new JTextField(keyStoreParameters.getKeyAlias(), 25);
            keyPasswordTextBox = new JPasswordField(keyStoreParameters.getKeyPassword(), 25);
            keyStoreTypeComboBox = new JComboBox<>(KeyStoreType.values());
            setKeyStoreType(keyStoreParameters);

            // Listeners are attached after the parent builds the layout, so the starting values
            // set above produce no change events.
            super.doInitCard(gbc);

            keyStorePathButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    loadKeyStore();
                }
            });

            SimpleDocumentAdapter authOptsChangeListener = new SimpleDocumentAdapter() {
                @Override
                protected void update(DocumentEvent e) {
                    eventListener.onAuthOptsChanged();
                }
            };
            // The path box gets no document listener; loadKeyStore reports the change itself after
            // a file is loaded.
            keyStorePasswordTextBox.getDocument().addDocumentListener(authOptsChangeListener);
            keyStoreProviderTextBox.getDocument().addDocumentListener(authOptsChangeListener);
            keyAliasTextBox.getDocument().addDocumentListener(authOptsChangeListener);
            keyPasswordTextBox.getDocument().addDocumentListener(authOptsChangeListener);

            keyStoreTypeComboBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    eventListener.onAuthOptsChanged();
                }
            });
        }

        /**
         * On a loaded file, stores its Base64 contents, shows the file name and reports the
         * change; a cancelled choice returns null and changes nothing. An IOException while
         * reading shows an error dialog and keeps the previous contents.
         */
        private void loadKeyStore() {
            try {
                KeyStoreData keyStoreData = loadKeyStoreFrom(keyStoreLoadPath);
                if (keyStoreData != null) {
                    this.keyStoreContents = keyStoreData.getContentsBase64();
                    keyStorePathTextBox.setText(keyStoreData.getFileName());
                    eventListener.onAuthOptsChanged();
                }
            } catch (IOException ignored) {
                UIUtils.displayError(this,
                                     AuthProfileMessages.Dialog.JwtKeyStore.loadingKeyStore(),
                                     AuthProfileMessages.Dialog.JwtKeyStore.failedToLoadKeyStore(),
                                     false);
            }
        }

        /**
         * Opens the chooser at the remembered folder; on approval stores the chooser's current
         * directory in the persistent item before reading, so the folder is remembered even if
         * reading then fails.
         */
        private KeyStoreData loadKeyStoreFrom(IPersistentItem<String> persistentItem) throws IOException {
            Five9FileChooser fileChooser = new Five9FileChooser();
            fileChooser.setCurrentDirectory(new File(persistentItem.getValue()));
            if(fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
                return null;
            }

            persistentItem.setValue(fileChooser.getCurrentDirectory().getAbsolutePath());
            File file = fileChooser.getSelectedFile();
            if (file == null) {
                return null;
            }

            try(FileInputStream fis = new FileInputStream(file)) {
                // Allocates the whole file at once, and Math.toIntExact throws ArithmeticException
                // for a file longer than Integer.MAX_VALUE bytes. For an empty file read returns 0
                // on the zero-length buffer, which the check turns into an empty string instead of
                // encoding.
                byte[] bytes = new byte[Math.toIntExact(file.length())];
                int readNumBytes = fis.read(bytes);
                return KeyStoreData.builder()
                                   .fileName(file.getName())
                                   .contentsBase64(readNumBytes > 0 ? Base64.encode(bytes) : "")
                                   .build();
            }
        }

        /**
         * Fills the slot between signature type and custom claims with the key store rows; the
         * inherited private key box is created by the parent but never added to this card.
         */
        @Override
        void addPrivateKeySection(GridBagConstraintsBuilder gbc) {
            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.JwtKeyStore.keyStorePath())), keyColumn(gbc));
            // The path box and its browse button share one row, one column each, and the button
            // keeps its natural size.
            getContentPane().add(keyStorePathTextBox, valueColumn(gbc).setSpan(1, 1));
            getContentPane().add(keyStorePathButton, valueColumn(gbc).setSpan(1, 1).setFill(GridBagConstraints.NONE).setWeight(0.0, 1.0));

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.JwtKeyStore.keyStoreType())), keyColumn(gbc));
            getContentPane().add(createKeyStoreTypePanel(), valueColumn(gbc));

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.JwtKeyStore.keyStorePassword())), keyColumn(gbc));
            getContentPane().add(keyStorePasswordTextBox, valueColumn(gbc));

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.JwtKeyStore.keyAlias())), keyColumn(gbc));
            getContentPane().add(keyAliasTextBox, valueColumn(gbc));

            getContentPane().add(new JLabel(Translator.label(AuthProfileMessages.Dialog.JwtKeyStore.keyPassword())), keyColumn(gbc));
            getContentPane().add(keyPasswordTextBox, valueColumn(gbc));
        }

        /**
         * Nested grid that puts the type combo box, the provider label and the provider box on one
         * row; the 3-pixel inset after the combo and before the label add up to a 6-pixel gap, and
         * only the provider box stretches.
         */
        private JPanel createKeyStoreTypePanel() {
            JPanel pane = new JPanel(new GridBagLayout());

            GridBagConstraintsBuilder gbc = createGbc();
            pane.add(keyStoreTypeComboBox,
                     valueColumn(gbc).setSpan(1, 1).setFill(GridBagConstraints.NONE).setWeight(0.0, 1.0).setInsets(0, 0, 0, 3));
            pane.add(new JLabel(Translator.label(AuthProfileMessages.Dialog.JwtKeyStore.keyStoreProvider())),
                     valueColumn(gbc).setSpan(1, 1).setFill(GridBagConstraints.NONE).setWeight(0.0, 1.0).setInsets(0, 3, 0, 0));
            pane.add(keyStoreProviderTextBox, valueColumn(gbc));
            return pane;
        }

        /**
         * After the JWT fields, copies every key store parameter from the model, including the
         * Base64 contents, which are replaced without a guard because no control displays them.
         */
        @Override
        public void onModelUpdate() {
            super.onModelUpdate();
            JwtKeyStoreFlowVm flow = getModel().getJwtKeyStoreFlow();
            KeyStoreParameters keyStoreParams = flow.getKeyStoreParameters();
            setKeyStoreName(keyStoreParams);
            setKeyStoreType(keyStoreParams);
            setKeyStorePassword(keyStoreParams);
            setKeyStoreProvider(keyStoreParams);
            setKeyAlias(keyStoreParams);
            setKeyPassword(keyStoreParams);
            setKeyStoreContents(keyStoreParams);
        }

        private void setKeyStoreContents(KeyStoreParameters keyStoreParams) {
            this.keyStoreContents = keyStoreParams.getKeyStoreContents();
        }

        private void setKeyPassword(KeyStoreParameters keyStoreParams) {
            if (!StrUtils.equals(keyPasswordTextBox.getText(), keyStoreParams.getKeyPassword())) {
                keyPasswordTextBox.setText(keyStoreParams.getKeyPassword());
            }
        }

        private void setKeyAlias(KeyStoreParameters keyStoreParams) {
            if (!StrUtils.equals(keyAliasTextBox.getText(), keyStoreParams.getKeyAlias())) {
                keyAliasTextBox.setText(keyStoreParams.getKeyAlias());
            }
        }

        private void setKeyStoreProvider(KeyStoreParameters keyStoreParams) {
            if (!StrUtils.equals(keyStoreProviderTextBox.getText(), keyStoreParams.getProvider())) {
                keyStoreProviderTextBox.setText(keyStoreParams.getProvider());
            }
        }

        /**
         * Returns early when the model's type is already selected; otherwise selects the first
         * equal enum value, leaving the selection alone when none matches.
         */
        private void setKeyStoreType(KeyStoreParameters keyStoreParams) {
            KeyStoreType selectedType = (KeyStoreType) keyStoreTypeComboBox.getSelectedItem();
            if (Objects.equals(selectedType, keyStoreParams.getKeyStoreType())) {
                return;
            }
            for (int i = 0; i < keyStoreTypeComboBox.getItemCount(); i++) {
                KeyStoreType itemAt = keyStoreTypeComboBox.getItemAt(i);
                if (itemAt.equals(keyStoreParams.getKeyStoreType())) {
                    keyStoreTypeComboBox.setSelectedIndex(i);
                    break;
                }
            }
        }

        private void setKeyStoreName(KeyStoreParameters keyStoreParams) {
            if (!StrUtils.equals(keyStorePathTextBox.getText(), keyStoreParams.getKeyStoreName())) {
                keyStorePathTextBox.setText(keyStoreParams.getKeyStoreName());
            }
        }

        void setKeyStorePassword(KeyStoreParameters keyStoreParams) {
            if (!StrUtils.equals(keyStorePasswordTextBox.getText(), keyStoreParams.getKeyStorePassword())) {
                keyStorePasswordTextBox.setText(keyStoreParams.getKeyStorePassword());
            }
        }

        /**
         * Reuses the JWT flow built by JwtFlowCard and wraps it with key store parameters read
         * from the controls plus the held Base64 contents; the private key inside that flow comes
         * from the inherited box this card never lays out.
         */
        @Override
        public AuthOptsVm getAuthOptsVm() {
            OAuth2AuthOptsVm authOptsVm = (OAuth2AuthOptsVm) super.getAuthOptsVm();
            JwtFlowVm jwtFlow = (JwtFlowVm) authOptsVm.getOAuth2Flow();
            return OAuth2AuthOptsVm.builder()
                                   .oAuth2Flow(JwtKeyStoreFlowVm.builder()
                                                                .jwtFlowVm(jwtFlow)
                                                                .keyStoreParameters(KeyStoreParameters.builder()
                                                                                                      .keyStoreType((KeyStoreType) keyStoreTypeComboBox.getSelectedItem())
                                                                                                      .keyStoreName(keyStorePathTextBox.getText())
                                                                                                      .keyStorePassword(keyStorePasswordTextBox.getText())
                                                                                                      .provider(keyStoreProviderTextBox.getText())
                                                                                                      .keyPassword(keyPasswordTextBox.getText())
                                                                                                      .keyAlias(keyAliasTextBox.getText())
                                                                                                      .keyStoreContents(keyStoreContents)
                                                                                                      .build())
                                                                .build())
                                   .build();
        }

        /**
         * Errors about both passwords being empty focus the key store password box; missing or
         * non-Base64 contents point at the path box, since the contents only change by picking a
         * file.
         */
        @Override
        ExceptionHandler[] getHandlers() {
            return (ExceptionHandler[]) ArrayUtils.addAll(super.getHandlers(),
                                     new ExceptionHandler[] {
                                         new SimpleExceptionHandler(AuthProfileValidationException.JwtKeyStore.KeyStoreAndPrivateKeyPasswordsEmptyException.class, keyStorePasswordTextBox),
                                         new SimpleExceptionHandler(AuthProfileValidationException.JwtKeyStore.KeyStoreContentsEmptyException.class, keyStorePathTextBox),
                                         new SimpleExceptionHandler(AuthProfileValidationException.JwtKeyStore.KeyStoreContentsNotBase64Exception.class, keyStorePathTextBox)
                                     });
        }
    }

    /**
     * Shared factory for the name and notes boxes, sized to 25 columns to match the other fields.
     */
    private static LimitedTextField getLimitedTextField(String text, JPanel contentPane) {
        LimitedTextField textField = new LimitedTextField(contentPane, text);
        textField.setColumns(25);
        return textField;
    }
}
