/*
 * Provides a modal dialog with a two-column grid of label and component rows above a row of
 * buttons. Subclasses add their rows, then either call finish for the default OK and Cancel or add
 * their own buttons and pack. cancelled starts true, and only an OK press that passes isValidInput
 * clears it, so closing the dialog any other way counts as cancelled. Callers read isCancelled
 * after the modal dialog returns.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * A modal dialog of labelled rows above a row of buttons; by default the
 * buttons are OK, which needs valid input, and Cancel.
 */
class FormDialog extends JDialog implements ActionListener
{
    /**
     * With 0 rows and 2 columns the grid grows by one row for each label and component pair.
     */
    private final JPanel form = new JPanel(new GridLayout(0, 2, 6, 6));
    private final JPanel buttons = new JPanel();
    private boolean cancelled = true;

    FormDialog(Frame owner, String title)
    {
        super(owner, title, true);
        form.setBorder(new EmptyBorder(10, 10, 10, 10));
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    void addRow(String label, Component component)
    {
        form.add(new JLabel(label));
        form.add(component);
    }

    JButton addButton(String text, String command, ActionListener listener)
    {
        JButton button = new JButton(text);
        button.setActionCommand(command);
        button.addActionListener(listener);
        buttons.add(button);
        // The button is returned so a caller can attach more listeners to it.
        return button;
    }

    // adds OK and Cancel and sizes the dialog
    void finish()
    {
        addButton("OK", "OK", this);
        addButton("Cancel", "Cancel", this);
        pack();
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public boolean isValidInput()
    {
        return true;
    }

    public void actionPerformed(ActionEvent e)
    {
        // OK with invalid input leaves the dialog open; Cancel or a valid OK hides it, which ends
        // the modal wait.
        if(e.getActionCommand().equals("OK"))
        {
            if(!isValidInput())
                return;
            cancelled = false;
        }
        setVisible(false);
    }

    // a path field with a button that chooses the file or directory
    JPanel fileRow(final JTextField field, final int selectionMode)
    {
        JPanel panel = new JPanel();
        panel.add(field);
        JButton chooseButton = new JButton("...");
        chooseButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The chooser starts at the path typed in the field.
                JFileChooser chooser = new JFileChooser(field.getText());
                chooser.setFileSelectionMode(selectionMode);
                if(chooser.showOpenDialog(FormDialog.this) == JFileChooser.APPROVE_OPTION)
                    field.setText(chooser.getSelectedFile().getPath());
            }
        });
        panel.add(chooseButton);
        return panel;
    }

    static NumberTextField numberField(String name, int type, double min, double value)
    {
        // Integer fields show the value truncated, so 12.7 appears as "12", while double fields
        // use Double.toString, so 50 appears as "50.0".
        NumberTextField field = new NumberTextField(type == NumberTextField.TYPE_INTEGER ? Integer.toString((int) value) : Double.toString(value), 8);
        field.setName(name);
        field.setType(type);
        field.setMin(min);
        return field;
    }
}
