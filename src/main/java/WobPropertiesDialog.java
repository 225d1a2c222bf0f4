/*
 * Shows one row each for a scene's width, height, grid size, grid visibility and frame rate,
 * filled from the constructor's arguments and titled with the wob's name. The getters read the
 * rows back, and isValidInput tells whether all four number fields pass their check.
 */
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JFrame;

/**
 * Edits a scene's display size, grid and frame rate.
 */
public class WobPropertiesDialog extends FormDialog
{
    private final NumberTextField widthField;
    private final NumberTextField heightField;
    private final NumberTextField gridField;
    private final JCheckBox showGridBox;
    private final NumberTextField frameRateField;

    public WobPropertiesDialog(WobModel wob, Dimension display, int grid, boolean showGrid, double frameRate, JFrame owner)
    {
        super(owner, wob.getName());
        widthField = numberField("Width", NumberTextField.TYPE_INTEGER, 1, display.width);
        heightField = numberField("Height", NumberTextField.TYPE_INTEGER, 1, display.height);
        gridField = numberField("Grid size", NumberTextField.TYPE_INTEGER, 1, grid);
        showGridBox = new JCheckBox("", showGrid);
        // The frame rate is the only field of TYPE_DOUBLE, so it is read back with getDouble while
        // the other number fields use getInteger.
        frameRateField = numberField("Frame rate", NumberTextField.TYPE_DOUBLE, 0.1, frameRate);
        addRow("Width", widthField);
        addRow("Height", heightField);
        addRow("Grid size", gridField);
        addRow("Show grid", showGridBox);
        addRow("Frame rate", frameRateField);
        finish();
    }

    public boolean isValidInput()
    {
        // The checks run in row order and stop at the first one that fails, so later fields are
        // not checked in that call.
        return widthField.check() && heightField.check() && gridField.check() && frameRateField.check();
    }

    public Dimension getDisplayDimension()
    {
        return new Dimension(widthField.getInteger(), heightField.getInteger());
    }

    public int getGridSize()
    {
        return gridField.getInteger();
    }

    public boolean isShowGrid()
    {
        return showGridBox.isSelected();
    }

    public double getFrameRate()
    {
        return frameRateField.getDouble();
    }
}
