/*
 * Provides the editor dialog for a JS function: name, return type, description, an ordered
 * argument table and the body text, all written into a JSFunctionDialogModel as the user types.
 * Field listeners push edits into the model, update pulls model state back into the widgets, and
 * the argument table controller reloads its rows on every model change. The Test button first asks
 * for a value for each argument and stores it in the model. It then runs the function on a
 * SwingWorker through JSFunctionExecutor, using two lazily created thread pools, and shows either
 * the formatted result with its timing or a warning matched to the failure.
 */
package com.syratec.cc.ui.ivr.functions;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.JSFunctionService;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.helper.Supplier;
import com.syratec.i18n.Translator;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.functions.Argument;
import com.syratec.ivr.variables.functions.JSFunction;
import com.syratec.ivr.variables.functions.JSFunctionExecutor;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.MessagePane;
import com.syratec.ui.OrderableTablePanelController;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.NamedThreadFactory;
import com.syratec.util.StrUtils;
import com.syratec.util.ValueTranslator;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.script.ScriptException;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;

public class JSFunctionDialog extends AbstractValueDialog<JSFunction, JSFunctionDialogModel> {

	private static final Logger LOG = new Logger(JSFunctionDialog.class);

	/**
	 * Return types offered in the type combo box, in display order; the combo is built straight
	 * from this array, so adding a type here is enough to make it selectable.
	 */
	protected static final com.syratec.ivr.variables.Type[] UI_TYPES = new com.syratec.ivr.variables.Type[] { 
		com.syratec.ivr.variables.Type.STRING,
		com.syratec.ivr.variables.Type.INTEGER, com.syratec.ivr.variables.Type.NUMERIC, com.syratec.ivr.variables.Type.CURRENCY, com.syratec.ivr.variables.Type.CURRENCY_EURO, com.syratec.ivr.variables.Type.CURRENCY_POUND,
		com.syratec.ivr.variables.Type.DATE, com.syratec.ivr.variables.Type.TIME, com.syratec.ivr.variables.Type.KVLIST
	};
	private JTextField tfName;
	private JComboBox cbType;
	private JTextField tfDescription;
	private JTextArea areaBody;
	/**
	 * Read-only text area above the body that shows the generated signature header; update
	 * rewrites it so it follows name and argument changes.
	 */
	private JTextArea labelFunctionStart;

	/**
	 * The cached thread pool is created only on the first Test run, and later runs get the same
	 * pool back; transient keeps it out of the dialog's serialized form.
	 */
	private transient Supplier<ExecutorService> executorServiceSupplier = new Supplier<ExecutorService>() {

		private ExecutorService executorService;
		
		@Override
		public ExecutorService get() {
			if (executorService == null) {
				executorService = Executors.newCachedThreadPool(new NamedThreadFactory("VirtualFlagsUpdater"));
			}
			return executorService;
		}
		
	};
	/**
	 * Paired with executorServiceSupplier: each test run passes both to JSFunctionExecutor, and
	 * both create their pools lazily.
	 */
	private transient ExecutorServiceSupplier scheduledExecutorServiceSupplier = new ExecutorServiceSupplier();

	/**
	 * Lazily builds one scheduled pool and one TaskScheduler adapter over it, then returns that
	 * same adapter on every call; package visibility lets tests use it without a dialog.
	 */
	@VisibleForTesting
	static class ExecutorServiceSupplier implements Supplier<JSFunctionExecutor.TaskScheduler> {

		private JSFunctionExecutor.TaskScheduler scheduler;
		private ScheduledExecutorService executorService;

		@Override
		public JSFunctionExecutor.TaskScheduler get() {
			if (executorService == null) {
				// A core size of zero lets idle scheduler threads end instead of staying parked
				// between test runs.
				executorService = Executors.newScheduledThreadPool(0, new NamedThreadFactory("Scheduler VirtualFlagsUpdater"));
			}
			if (scheduler == null) {
				scheduler = new JSFunctionExecutor.TaskScheduler() {
					@Override
					public JSFunctionExecutor.TaskScheduler.ScheduledFuture schedule(Runnable task, long delay, TimeUnit timeUnit) {
						java.util.concurrent.ScheduledFuture<?> future = executorService.schedule(task, delay, timeUnit);
						// Adapts the JDK future to the TaskScheduler.ScheduledFuture shape;
						// cancel(false) stops a task that has not started but does not interrupt
						// one that is already running.
						return () -> future.cancel(false);
					}
				};
			}
			return scheduler;
		}

	}

	public JSFunctionDialog(Dialog parent, JSFunction function, JSFunctionService service) {
		super(parent, Strings.FUNCTION_CAPTION, new JSFunctionDialogModel(function, service));
		LOG.entering("<init>", parent, function, service);
		init();
		pack();
		setLocationRelativeTo(parent);
		// Set after pack, so pack still sizes the dialog to its preferred layout; the minimum only
		// stops the user from shrinking it below 400 by 530 pixels.
		setMinimumSize(new Dimension(400, 530));
	}

	@Override
	protected JPanel createContentsPanel() {
		LOG.entering("createContentsPanel");

		GridBagConstraints c = new GridBagConstraints();
		JPanel panel = new JPanel(new GridBagLayout());
		c.fill = GridBagConstraints.HORIZONTAL;

		// A non-empty list of modules using this function disables the name field, the type combo
		// and the argument table actions; description and body stay editable.
		Collection<String> modulesUsingVariable = getModel().getModulesUsingFunction();
		boolean isFunctionInUse = modulesUsingVariable != null && !modulesUsingVariable.isEmpty();
		// The notice row takes gridy 0, and every later row increments gridy, so with the notice
		// the name row lands on 1. Without it, the default RELATIVE value of -1 is incremented to
		// 0 and the name row comes first.
		if (isFunctionInUse) {
			c.insets = UIConstants.LAST_INSETS;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.gridy = 0;
			String message = MessageFormat.format(Messages.INFO_ITEM_USED_BY_MODULES_IS_NOT_FULLY_EDITABLE,
					Translator.list(modulesUsingVariable), Messages.INFO_FUNCTION_CAPTION);
			panel.add(new MessagePane(message), c);
		}

		// name
		c.insets = UIConstants.SMALL_INSETS;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.anchor = GridBagConstraints.CENTER;
		c.gridy++;
		panel.add(new JLabel(Translator.label(Strings.LABEL_FUNCTION_NAME), SwingConstants.TRAILING), c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		tfName = new LimitedTextField(this, getModel().getName());
		tfName.setEnabled(!isFunctionInUse);
		panel.add(tfName, c);

		// return type
		c.gridy++;
		c.gridwidth = 1;
		c.weightx = 0.0;
		panel.add(new JLabel(Translator.label(Strings.LABEL_FUNCTION_RETURN_TYPE), SwingConstants.TRAILING), c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.0;
		// TypeDisplayStringGetter replaces each Type's own text with the translated label shown in
		// the list.
		cbType = new JComboBox(UI_TYPES);
		UIUtils.setComboBoxDisplayStringGetter(cbType, new TypeDisplayStringGetter());
		cbType.setEnabled(!isFunctionInUse);
		panel.add(cbType, c);

		// description
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.gridy++;
		panel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_DESCRIPTION, SwingConstants.TRAILING), c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		tfDescription = new LimitedTextField(this, getModel().getDescription());
		panel.add(tfDescription, c);

		// arguments
		c.insets = UIConstants.FIRST_INSETS;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridy++;
		c.fill = GridBagConstraints.BOTH;
		// The controller subscribes to the model itself, so argument edits refresh the table
		// without passing through this dialog's update.
		ArgumentTableController controller = new ArgumentTableController(getModel(), isFunctionInUse);
		JPanel argumentsTable = controller.getPanel();
		panel.add(argumentsTable, c);

		// body
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.CENTER;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = UIConstants.LAST_INSETS;
		JLabel label = new JLabel(Translator.label(Strings.BODY_FUNCTION_CAPTION));
		panel.add(label, c);

		c.gridy++;
		c.fill = GridBagConstraints.BOTH;
		panel.add(getBodyPanel(), c);


		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.VERTICAL;
		c.insets = new Insets(0, 0, 0, 0);
		panel.add(Box.createVerticalGlue(), c);

		// Runs before the listeners below are attached, so copying model values into the fields
		// here cannot echo back into the model.
		update();

		// A name edit changes the signature header, so this listener also calls the dialog's
		// update; the equality checks in update stop the resulting setText calls from firing
		// another round.
		tfName.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
			@Override
			protected void update(DocumentEvent e) {
				getModel().setName(tfName.getText());
				JSFunctionDialog.this.update();
			}
		});

		// The return type is not part of the signature header, so only the model is updated here.
		cbType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getModel().setType((com.syratec.ivr.variables.Type) cbType.getSelectedItem());
			}
		});

		tfDescription.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
			@Override
			protected void update(DocumentEvent e) {
				getModel().setDescription(tfDescription.getText());
			}
		});

		// Every change in the body is copied into the model, which the Test run reads when it
		// builds the function.
		areaBody.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
			@Override
			protected void update(DocumentEvent e) {
				getModel().setFunctionBody(areaBody.getText());
			}
		});

		return panel;
	}

	/**
	 * Frames the editable body between a red, read-only header of the form function name (args) {
	 * and a closing brace label, so the text area holds only what goes between the braces; the
	 * Test button sits below.
	 */
	private JPanel getBodyPanel() {
		JPanel bodyPanel = new JPanel(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = UIConstants.INSETS;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 0.0;
		c.weighty = 0.0;
		labelFunctionStart = new JTextArea(getFunctionSignature());
		labelFunctionStart.setEditable(false);
		labelFunctionStart.setLineWrap(true);
		labelFunctionStart.setForeground(Color.red);
		// Matching the dialog background makes the text area read like a label while still
		// wrapping long signatures, which a plain JLabel would not do.
		labelFunctionStart.setBackground(getBackground());
		labelFunctionStart.setFont(labelFunctionStart.getFont().deriveFont(Font.BOLD));
		bodyPanel.add(labelFunctionStart, c);

		c.gridy++;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		areaBody = UIUtils.createTextArea();
		JScrollPane areaScrollPane = new JScrollPane(areaBody);
		areaScrollPane.setPreferredSize(new Dimension(500, 300));
		// The vertical bar is always shown, so the scroll pane's layout does not shift once the
		// body grows past the visible height.
		areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		bodyPanel.add(areaScrollPane, c);

		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		JLabel labelFunctionEnd = new JLabel("}");
		labelFunctionEnd.setForeground(Color.red);
		labelFunctionEnd.setFont(labelFunctionEnd.getFont().deriveFont(Font.BOLD));
		bodyPanel.add(labelFunctionEnd, c);

		c.gridy++;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		JButton jbTest = new JButton(com.syratec.constants.client.admin.UIConstants.LABEL_TEST_BUTTON);
		// TestActionListener is an inner class, so it reads this dialog's current model at the
		// moment of the click.
		jbTest.addActionListener(new TestActionListener());
		bodyPanel.add(jbTest, c);

		bodyPanel.setBorder(BorderFactory.createLineBorder(Color.gray));

		return bodyPanel;
	}

	/**
	 * Routes an InvalidIdentifierException to a handler bound to the name field.
	 */
	@Override
	protected ExceptionHandler[] getHandlers() {
		return new ExceptionHandler[] { 
			new SimpleExceptionHandler(InvalidIdentifierException.class, tfName)
		};
	}

	/**
	 * Pulls model state into the widgets. Text is set only when it differs, because setText fires
	 * document events and the name listener would otherwise re-enter update on each call.
	 */
	@Override
	protected void update() {
		LOG.entering("update");
		if(!StrUtils.equals(tfName.getText(), getModel().getName())) {
			tfName.setText(getModel().getName());
		}
		if(!StrUtils.equals(tfDescription.getText(), getModel().getDescription())) {
			tfDescription.setText(getModel().getDescription());
		}		
		cbType.setSelectedItem(getModel().getType());
		if(!StrUtils.equals(areaBody.getText(), getModel().getFunctionBody())) {
			areaBody.setText(getModel().getFunctionBody());
		}
		labelFunctionStart.setText(getFunctionSignature());
	}

	/**
	 * Builds the header text from the model's name and argument names. For arguments a and b the
	 * loop gives function f (a, b, and the trailing separator is cut, giving function f (a, b) {;
	 * with no arguments nothing ends in a comma and space, so the result is function f () {.
	 */
	private String getFunctionSignature() {
		StringBuilder builder = new StringBuilder();
		builder.append("function ").append(getModel().getName()).append(" (");
		for(Argument argument : getModel().getArguments()) {
			builder.append(argument.getName());
			builder.append(", ");
		}
		if(builder.lastIndexOf(", ") == builder.length() - 2) {
			builder.delete(builder.length() - 2, builder.length());
		}
		builder.append(") {");
		return builder.toString();
	}

	/**
	 * Maps each Type to IVRTranslator's display text for the return-type combo box.
	 */
	public static class TypeDisplayStringGetter implements Getter<com.syratec.ivr.variables.Type, String> {

		@Override
		public String get(com.syratec.ivr.variables.Type type) {
			return IVRTranslator.translateType(type);
		}

	}

	/**
	 * Connects the shared table panel's add, edit, remove and move commands to the dialog model;
	 * the table is only a view that is refilled from the model's argument list.
	 */
	private static class ArgumentTableController extends OrderableTablePanelController {
		private final JSFunctionDialogModel functionDialogModel;
		private final ArgumentsTableModelData tableModel;
		private static final Logger LOG = new Logger(ArgumentTableController.class);
		private final boolean isFunctionInUse;

		public ArgumentTableController(JSFunctionDialogModel model, boolean isFunctionInUse) {
			super(new Five9Table(), Translator.label(Strings.TEXT_ARGUMENTS_CAPTION));
			this.functionDialogModel = model;
			this.isFunctionInUse = isFunctionInUse;
			// Because it listens on the model, any change reloads every row and recomputes which
			// commands are enabled.
			model.addListener(new ModelListener() {
				@Override
				public void changed() {
					update();
				}
			});
			tableModel = new ArgumentsTableModelData(getTable());
			update();
		}

		private void update() {
			tableModel.updateValues(functionDialogModel.getArguments());
			updateActions();
		}

		/**
		 * Keeps the base enabling rules, but also turns off add, remove and both moves while the
		 * function is in use; edit is left to the base rules.
		 */
		@Override
		protected void updateActions() {
			super.updateActions();
			getAction("commandUp").setEnabled(getAction("commandUp").isEnabled() && !isFunctionInUse);
			getAction("commandDown").setEnabled(getAction("commandDown").isEnabled() && !isFunctionInUse);
			getAction("commandRemove").setEnabled(getAction("commandRemove").isEnabled() && !isFunctionInUse);
			getAction("commandAdd").setEnabled(getAction("commandAdd").isEnabled() && !isFunctionInUse);
		}

		@Override
		protected void down(int[] rows) {
			LOG.entering("down", rows);
			// Column 0 returns the whole Argument for a row, which is how selected rows become
			// model objects; an empty selection makes no model call.
			List<Argument> list = new ArrayList<Argument>(rows.length);
			for (int row : rows) {
				list.add(tableModel.getValueAt(row, 0));
			}
			if (!list.isEmpty()) {
				functionDialogModel.moveArgumentsDown(list);
			}
		}

		@Override
		protected void up(int[] rows) {
			LOG.entering("up", rows);
			// Collects the selection the same way as down, then hands it to moveArgumentsUp.
			List<Argument> list = new ArrayList<Argument>(rows.length);
			for (int row : rows) {
				list.add(tableModel.getValueAt(row, 0));
			}
			if (!list.isEmpty()) {
				functionDialogModel.moveArgumentsUp(list);
			}
		}

		/**
		 * Returns the same row so the selection stays on the edited argument; a cancelled editor
		 * (null) leaves the model untouched.
		 */
		@Override
		protected int edit(int row) {
			LOG.entering("edit", row);
			Argument item = tableModel.getValueAt(row, 0);
			Argument newValue = editItem(item);
			if (newValue != null) {
				functionDialogModel.updateArgument(item, newValue);
			}
			return row;
		}

		/**
		 * Returns -1 when the editor is cancelled; otherwise it returns the last index of the
		 * argument list after the add.
		 */
		@Override
		protected int add(int row) {
			LOG.entering("add", row);
			Argument newValue = editItem(null);
			if (newValue == null) {
				return -1;
			}
			functionDialogModel.addArgument(newValue);
			return functionDialogModel.getArguments().size() - 1;
		}

		/**
		 * A null item opens the argument editor empty, for a new argument; the function model is
		 * passed along too, and a null return means the editor was cancelled.
		 */
		private Argument editItem(Argument item) {
			LOG.entering("editItem", item);
			ArgumentDialogModel dialogModel = new ArgumentDialogModel(item, functionDialogModel);
			Dialog parent = (Dialog) UIUtils.getWindowForComponent(getPanel());
			ArgumentDialog dialog = new ArgumentDialog(parent, Strings.LABEL_ARGUMENT_NAME, dialogModel);
			return dialog.createNewValue();
		}

		@Override
		protected void remove(int[] rows) {
			LOG.entering("remove", rows);
			// An empty selection returns early; otherwise all selected arguments are removed in a
			// single model call.
			if (rows.length == 0) {
				return;
			}
			ArrayList<Argument> items = new ArrayList<Argument>(rows.length);
			for (int row : rows) {
				items.add(tableModel.getValueAt(row, 0));
			}
			functionDialogModel.removeArguments(items);
		}
	}

	/**
	 * Three fixed columns in the order type, name, description.
	 */
	private static class ArgumentsTableModelData extends BaseListTableModelData<Argument> {

		private final List<ColumnDescription<Argument>> columnDescription = new ArrayList<ColumnDescription<Argument>>();
		/**
		 * Its length doubles as the column count, so a new column needs both an entry here and a
		 * description added in the constructor.
		 */
		private static final int[] COL_WIDTH = { 0, 0, 0 };

		ArgumentsTableModelData(JTable table) {
			columnDescription.add(new TypeColumn());
			columnDescription.add(new NameColumn());
			columnDescription.add(new DescriptionColumn());
			setup(table, COL_WIDTH);
		}

		/**
		 * Index i follows the insertion order in the constructor: 0 is type, 1 is name, 2 is
		 * description.
		 */
		public ColumnDescription<Argument> createColumnDescription(int i) {
			return columnDescription.get(i);
		}

		public int getColumnCount() {
			return COL_WIDTH.length;
		}

		private static class TypeColumn extends SimpleColumnDescription<Argument, String> {
			
			public TypeColumn() {
				super(com.syratec.constants.client.admin.UIConstants.COLUMN_TYPE, new ValueTranslator<Argument, String>() {
					@Override
					public String translate(Argument argument) {
						// Shows the Type's toString, not the translated text used in the
						// return-type combo box.
						return argument.getType().toString();
					}
				});
			}
		}
		
		private static class NameColumn extends SimpleColumnDescription<Argument, String> {
		
			public NameColumn() {
				super(com.syratec.constants.client.admin.UIConstants.COLUMN_NAME, new ValueTranslator<Argument, String>() {
					@Override
					public String translate(Argument argument) {
						return argument.getName();
					}
				});
			}
		}
			
		private static class DescriptionColumn extends SimpleColumnDescription<Argument, String> {
			public DescriptionColumn() {
				super(com.syratec.constants.client.admin.UIConstants.COLUMN_DESCRIPTION, new ValueTranslator<Argument, String>() {
					@Override
					public String translate(Argument argument) {
						return argument.getDescription();
					}
				});
			}
		}

	}

    /**
     * Runs a test in three steps: collect a value for each argument, check the running Java
     * version, then execute on a background worker so the event thread stays free.
     */
    final class TestActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Returns false as soon as any value dialog is cancelled, which ends the test without
            // running anything.
            if (!initTestValues()) {
                return;
            }

            // A plain string comparison against 1.8; for example 1.7.0_80 sorts before it, so the
            // version warning is shown and nothing runs.
            if (System.getProperty("java.version").compareTo("1.8") < 0) {
                Five9OptionPane.showWarningDialog(UIUtils.getWindowForComponent(JSFunctionDialog.this), Messages.ERR_INVALID_JAVA_VERSION);
                return;
            }

            TestWorker worker = new TestWorker();
            worker.execute();
        }

        private boolean initTestValues() {
            // Values are stored in the model by argument name and offered again on the next test
            // while the stored type still matches. If an argument changed from INTEGER to STRING,
            // the old integer is dropped and an empty STRING value is offered instead.
            for (final Argument argument : getModel().getArguments()) {
                Value value = getModel().getValue(argument.getName());
                if (value == null || !value.getType().equals(argument.getType())) {
                    value = argument.getType().createEmptyValue();
                }
                TestValueDialogModel dialogModel = new TestValueDialogModel(value, argument);
                Dialog parent = (Dialog) UIUtils.getWindowForComponent(UIUtils.getWindowForComponent(JSFunctionDialog.this));
                TestValueDialog dialog = new TestValueDialog(parent, Strings.LABEL_TEST_VALUE_CAPTION, dialogModel);
                Value newValue = dialog.createNewValue();
                // Cancelling stops the loop, but values already entered for earlier arguments stay
                // stored in the model.
                if (newValue == null) {
                    return false;
                }
                getModel().putValue(argument.getName(), newValue);
            }
            return true;
        }

        /**
         * Produces the list of result values in the background; done() then reports the formatted
         * result or the failure on the event thread.
         */
        private class TestWorker extends SwingWorker<List<Value>, Object> {
            private long startTime;
            private JSFunction function;

            @Override
            public List<Value> doInBackground() throws Exception {
                // The function is built from the model on the worker thread, and the clock starts
                // only afterwards, so building it is not counted in the elapsed time.
                function = getModel().createNewValue();
                startTime = System.currentTimeMillis();
                return executeTestFunction();
            }

            /**
             * get() wraps whatever doInBackground threw in an ExecutionException. Since
             * executeTestFunction itself throws ExecutionException, the specific error sits two
             * levels down, at e1.getCause().getCause().
             */
            @Override
            public void done() {
                List<Value> result;
                try {
                    result = get();
                } catch (InterruptedException e1) {
                    LOG.error("js function execution was interrupted ", e1);
                    // Restores the interrupt flag before giving up, since catching
                    // InterruptedException clears it.
                    Thread.currentThread().interrupt();
                    return;
                } catch (ExecutionException e1) {
                    LOG.error("js function execution was interrupted ", e1);
                    Throwable cause = e1.getCause();
                    // Script errors show the syntax message plus the engine's own text, and wrong
                    // return or argument types show fixed messages. A timeout arrives as the
                    // ExecutionException built in executeTestFunction with a TimeoutException
                    // inside, so it reaches the cause != null branch and shows the timeout
                    // message.
                    if (cause instanceof ExecutionException && cause.getCause() instanceof ScriptException) {
                        Five9OptionPane.showWarningDialog(UIUtils.getWindowForComponent(JSFunctionDialog.this), (Messages.ERR_FUNCTION_SYNTAX + "\n" + e1.getCause().getCause().getMessage()));
                    } else if (cause instanceof ExecutionException && cause.getCause() instanceof JSFunctionExecutor.InvalidReturnValueTypeException) {
                        Five9OptionPane.showWarningDialog(UIUtils.getWindowForComponent(JSFunctionDialog.this), Messages.ERR_FUNCTION_RETURN_TYPE);
                    } else if (cause instanceof ExecutionException && cause.getCause() instanceof JSFunctionExecutor.InvalidArgumentTypeException) {
                        Five9OptionPane.showWarningDialog(UIUtils.getWindowForComponent(JSFunctionDialog.this), Messages.ERR_FUNCTION_ARGUMENT_TYPE);
                    } else if (cause != null) {
                        Five9OptionPane.showWarningDialog(UIUtils.getWindowForComponent(JSFunctionDialog.this), cause.getMessage());
                    } else {
                        Five9OptionPane.showWarningDialog(UIUtils.getWindowForComponent(JSFunctionDialog.this), e1.getMessage());
                    }
                    return;
                }

                // startTime is reused to hold the elapsed milliseconds, counted until done() runs
                // on the event thread.
                startTime = System.currentTimeMillis() - startTime;
                    Five9OptionPane.showMessageDialog(UIUtils.getWindowForComponent(JSFunctionDialog.this),
                            getBodyResult(function, result, startTime),
                            "Function: " + function.getName(), JOptionPane.PLAIN_MESSAGE);
            }

            /**
             * Passes the shared cached pool, the lazily built scheduler, the function and the
             * stored test values to JSFunctionExecutor. Interrupts and execution failures are
             * logged and rethrown unchanged.
             */
            private List<Value> executeTestFunction() throws Exception {
                try {
                    ExecutorService executorService = executorServiceSupplier.get();
                    return JSFunctionExecutor.INSTANCE.executeFunction(executorService, scheduledExecutorServiceSupplier.get(), function, getModel().getValues());
                } catch (InterruptedException e) {
                    LOG.error("js function execution was interrupted ", e);
                    throw e;
                } catch (ExecutionException e) {
                    LOG.error("Invalid script ", e);
                    throw e;
                } catch (TimeoutException e) {
                    LOG.error("js function execution was too long time ", e);
                    throw new ExecutionException(Messages.ERR_FUNCTION_EXECUTION_TIMEOUT, e);
                }
            }

            /**
             * Builds the text of the result dialog: a signature line with the argument types, one
             * line for each argument with its test value, then the result and the elapsed time.
             */
            private String getBodyResult(JSFunction function, List<Value> result, long period) {
                // Roughly how many characters fit across the screen: width divided by the font
                // size, plus one. On a 1920 pixel wide screen with a 12 point font, that is 1920 /
                // 12 + 1 = 161.
                int lineLimit = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() / getFont().getSize() + 1;

                StringBuilder builder = new StringBuilder();
                builder.append(function.getReturnType())
                         .append(" ").append(function.getName()).append(" (");
                for (final Argument arg : function.getArguments()) {
                    builder.append((arg.getType()).toString()).append(", ");
                }
                // Same trailing-separator trim as getFunctionSignature, leaving only the
                // comma-separated argument types inside the parentheses.
                if(builder.lastIndexOf(", ") == builder.length() - 2) {
                    builder.delete(builder.length() - 2, builder.length());
                }
                builder.append(")\n");
                builder.append("\nArguments:\n");

                for (Argument arg : function.getArguments()) {
                    builder.append("   ")
                            .append(StrUtils.truncateText(arg.getName(), 50, 50))
                            .append(" = ");

                    // Names and values are shortened with limits of 50, and STRING values are
                    // quoted, so blank or space-padded text can still be seen.
                    String val = StrUtils.truncateText(getModel().getValue(arg.getName()).convertToString(), 50, 50);
                    if (arg.getType().equals(com.syratec.ivr.variables.Type.STRING)) {
                        builder.append("\"").append(val).append("\"");
                    } else {
                        builder.append(val);
                    }
                    builder.append("\n");
                }

                builder.append("\nResult:\n");
                // More than one value is shown as a bracketed, comma-separated list; otherwise
                // only the first value is printed, indented. Each value is capped at 900
                // characters and wrapped at the screen line limit.
                if (result.size() > 1) {
                    builder.append("[");
                    for (int i = 0; i < result.size(); i++) {
                        String val = lineBreakAndCut(result.get(i).convertToString(), lineLimit, 900);

                        if (function.getReturnType().equals(com.syratec.ivr.variables.Type.STRING)) {
                            builder.append("\"").append(val).append("\"");
                        } else {
                            builder.append(val);
                        }
                        if (i < result.size() - 1) {
                            builder.append(", ");
                        }
                    }
                    builder.append("]");
                } else {
                    builder.append("   ");
                    String val = lineBreakAndCut(result.get(0).convertToString(), lineLimit, 900);

                    if (function.getReturnType().equals(com.syratec.ivr.variables.Type.STRING)) {
                        builder.append("\"").append(val).append("\"");
                    } else {
                        builder.append(val);
                    }
                }
                builder.append("\n\n");
                builder.append("Elapsed Time (msec): ").append(period);
                return builder.toString();
            }

            /**
             * Truncates to resLen, then inserts a newline after every rowLen characters. Inserting
             * from the highest offset down keeps the earlier offsets valid: 25 characters with
             * rowLen 10 gives count 2, so a break goes in at 20 and then at 10.
             */
            private String lineBreakAndCut(String source, int rowLen, int resLen) {
                StringBuilder builder = new StringBuilder(StrUtils.truncateText(source, resLen, resLen));
                int count = builder.length() / rowLen;

                while (count > 0) {
                    builder.insert(rowLen * count, '\n');
                    count--;
                }
                return builder.toString();
            }
        }
    }

}
