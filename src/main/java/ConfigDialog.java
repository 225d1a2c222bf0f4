/*
 * Builds a form whose fields start from an operator area model: numeric fields for layer,
 * position, size, opacity and fix point, plus check boxes and two combo boxes. Values are read
 * back through static getters that take the dialog, so a listener can pull each one after a button
 * fires. isValidInput reports whether every numeric field passes its check. Each of the five
 * buttons reports to a ConfigActionListener made for this dialog and also to the owner passed in.
 */
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Configures an operator area: its bounds, layer, display mode, start-up
 * state, opacity, fix point and cursor. The fields start from the model's values.
 */
public class ConfigDialog extends FormDialog
{
    private final OperatorAreaModel model;
    private final NumberTextField layerField;
    private final NumberTextField xField;
    private final NumberTextField yField;
    private final NumberTextField widthField;
    private final NumberTextField heightField;
    private final JCheckBox snapBox;
    private final JComboBox displayModeBox = new JComboBox(new String[] {"Always show", "Show when active", "Never show"});
    private final JCheckBox activeBox;
    private final JCheckBox stampBox;
    private final NumberTextField opacityField;
    private final NumberTextField fixPointField;
    private final JComboBox cursorBox = new JComboBox();

    public ConfigDialog(OperatorAreaModel model, ActionListener owner)
    {
        // The title is the name of the wob that owns the area, and WF.mainFrame is the parent.
        super(WF.mainFrame, model.getWobModel().getName());
        this.model = model;
        Rectangle area = model.getOperatorArea();
        // Minimums: layer, width and height are at least 1, x and y may be any int, and the fix
        // point is at least 0.
        layerField = numberField("Layer", NumberTextField.TYPE_INTEGER, 1, model.getLayer());
        xField = numberField("X", NumberTextField.TYPE_INTEGER, Integer.MIN_VALUE, area.x);
        yField = numberField("Y", NumberTextField.TYPE_INTEGER, Integer.MIN_VALUE, area.y);
        widthField = numberField("Width", NumberTextField.TYPE_INTEGER, 1, area.width);
        heightField = numberField("Height", NumberTextField.TYPE_INTEGER, 1, area.height);
        snapBox = new JCheckBox("", model.isSnapToGrid());
        // Display modes count from 1, so mode 1 selects "Always show" at index 0; getDisplayMode
        // adds the 1 back.
        displayModeBox.setSelectedIndex(model.getDisplayMode() - 1);
        activeBox = new JCheckBox("", model.isActiveAtStartup());
        stampBox = new JCheckBox("", model.isStampAtStartup());
        // Opacity is a double kept between 0 and 100.
        opacityField = numberField("Opacity", NumberTextField.TYPE_DOUBLE, 0, model.getOpacity());
        opacityField.setMax(100);
        fixPointField = numberField("Fix point", NumberTextField.TYPE_INTEGER, 0, model.getFixPoint());
        // the cursor indices as OperatorAreaModel.getCursorType maps them
        for(int i = 0; i < Cursor.MOVE_CURSOR + 3; i++)
            cursorBox.addItem(Cursor.getPredefinedCursor(i == 0 ? Cursor.DEFAULT_CURSOR : i == 1 ? Cursor.HAND_CURSOR : i == 2 ? Cursor.MOVE_CURSOR : i - 2).getName());
        // The list has MOVE_CURSOR + 3 entries: index 0 is the default cursor, 1 the hand, 2 the
        // move cursor, and from index 3 on the predefined cursor of type index − 2, so index 3 is
        // type 1; the model's index selects the matching entry.
        cursorBox.setSelectedIndex(model.getCursorIndex());
        addRow("Layer", layerField);
        addRow("X", xField);
        addRow("Y", yField);
        addRow("Width", widthField);
        addRow("Height", heightField);
        addRow("Snap to grid", snapBox);
        addRow("Display", displayModeBox);
        addRow("Active at start-up", activeBox);
        addRow("Stamp at start-up", stampBox);
        addRow("Opacity", opacityField);
        addRow("Fix point", fixPointField);
        addRow("Cursor", cursorBox);
        // the commands are ConfigActionListener's hidden strings, so they are blank
        ConfigActionListener listener = new ConfigActionListener(this);
        // Each button is registered with the dialog's ConfigActionListener, and the returned
        // button is also given the owner as a listener.
        String[] buttons = {"OK", "Cancel", "Apply", "Fill display", "Help"};
        for(int i = 0; i < buttons.length; i++)
            addButton(buttons[i], "", listener).addActionListener(owner);
        // The dialog is packed directly rather than through finish, so FormDialog's default OK and
        // Cancel are not added.
        pack();
    }

    public boolean isValidInput()
    {
        // Returns false at the first field that fails, so the fields after it are not checked.
        return layerField.check() && xField.check() && yField.check() && widthField.check() && heightField.check() && opacityField.check() && fixPointField.check();
    }

    static OperatorAreaModel getModel(ConfigDialog d)
    {
        return d.model;
    }

    static int getLayer(ConfigDialog d)
    {
        // These getters read the fields as they stand, not the model, so they return edits that
        // have not been applied yet.
        return d.layerField.getInteger();
    }

    static Rectangle getArea(ConfigDialog d)
    {
        return new Rectangle(d.xField.getInteger(), d.yField.getInteger(), d.widthField.getInteger(), d.heightField.getInteger());
    }

    static boolean isSnapToGrid(ConfigDialog d)
    {
        return d.snapBox.isSelected();
    }

    static int getDisplayMode(ConfigDialog d)
    {
        // Adds back the 1 that was removed when the selection was set.
        return d.displayModeBox.getSelectedIndex() + 1;
    }

    static boolean isActiveAtStartup(ConfigDialog d)
    {
        return d.activeBox.isSelected();
    }

    static boolean isStampAtStartup(ConfigDialog d)
    {
        return d.stampBox.isSelected();
    }

    static double getOpacity(ConfigDialog d)
    {
        return d.opacityField.getDouble();
    }

    static int getFixPoint(ConfigDialog d)
    {
        return d.fixPointField.getInteger();
    }

    static int getCursorIndex(ConfigDialog d)
    {
        return d.cursorBox.getSelectedIndex();
    }

    /**
     * These return the text fields themselves so callers can set their text.
     */
    static JTextField getXField(ConfigDialog d)
    {
        return d.xField;
    }

    static JTextField getYField(ConfigDialog d)
    {
        return d.yField;
    }

    static JTextField getWidthField(ConfigDialog d)
    {
        return d.widthField;
    }

    static JTextField getHeightField(ConfigDialog d)
    {
        return d.heightField;
    }
}
