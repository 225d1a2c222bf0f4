/*
 * Holds one editable row of port data: integer type and number fields, and name and comment text
 * fields. Focus in any of the four fields records this row as the panel's last focused row, which
 * the delete button removes. isRowValid is meant to pass before createPort builds the Port from
 * the trimmed name and the two integers.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One row of a PortInputPanel: the argument type, name, number and comment of a port.
 */
class PortRow extends JPanel
{
    public NumberTextField typeField = new NumberTextField(4);
    public JTextField nameField = new JTextField(12);
    public NumberTextField numberField = new NumberTextField(6);
    public JTextField commentField = new JTextField(16);
    private final PortInputPanel owner;

    PortRow(PortInputPanel portInputPanel)
    {
        owner = portInputPanel;
        typeField.setType(NumberTextField.TYPE_INTEGER);
        numberField.setType(NumberTextField.TYPE_INTEGER);
        // One adapter is shared by all four fields, so focus anywhere in the row marks the whole
        // row.
        FocusAdapter focusReporter = new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                PortInputPanel.setLastFocus(PortRow.this);
            }
        };
        typeField.addFocusListener(focusReporter);
        nameField.addFocusListener(focusReporter);
        numberField.addFocusListener(focusReporter);
        commentField.addFocusListener(focusReporter);
        add(typeField);
        add(nameField);
        add(numberField);
        add(commentField);
    }

    // type and number are numbers and the name is not empty
    public boolean isRowValid()
    {
        if(nameField.getText().trim().equals(""))
        {
            // Focus moves to the empty name field to show which field failed, which also makes
            // this row the last focused one.
            nameField.requestFocus();
            return false;
        }
        // Type is checked before number, so a bad type stops the check before the number is looked
        // at.
        return typeField.check() && numberField.check();
    }

    public Port createPort(PortBundle bundle)
    {
        // The name is trimmed but the comment is not; the panel's inports value and the bundle are
        // passed through to the Port.
        return new Port(nameField.getText().trim(), numberField.getInteger(), typeField.getInteger(), commentField.getText(), PortInputPanel.getInports(owner), bundle);
    }
}
