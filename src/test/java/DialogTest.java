/*
 * Drives the preferences dialog and the config dialog through the Gui helper. The preferences test
 * opens the dialog from a background thread, edits it on the event thread and checks what
 * Preferences holds after OK and after Cancel. The config tests fill the operator area's fields
 * and check the area after a valid and an invalid OK.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.Before;
import org.junit.Test;

public class DialogTest
{
    @Before
    public void setUp()
    {
        Gui.start();
    }

    // opens the preferences, sets ask on exit and show splash, and closes with the button
    private static void editPreferences(boolean askOnExit, boolean showSplash, String button) throws Exception
    {
        // loadPreferences runs on its own thread and is joined only after a button is clicked, so
        // the test can find and edit the dialog while that call waits.
        Thread t = Gui.inBackground(Preferences::loadPreferences);
        PrefsDialog d = Gui.waitFor(PrefsDialog.class);
        Gui.onEdt(() -> {
            Gui.find(d.getContentPane(), JComboBox.class).get(0).setSelectedItem("Metal");
            // The first two check boxes are ask on exit and show splash, in the order the dialog
            // adds its rows.
            List<JCheckBox> boxes = Gui.find(d.getContentPane(), JCheckBox.class);
            boxes.get(0).setSelected(askOnExit);
            boxes.get(1).setSelected(showSplash);
            Gui.button(d.getContentPane(), button).doClick();
        });
        t.join(5000);
    }

    @Test
    public void preferencesTakeTheDialogsValuesUnlessCancelled() throws Exception
    {
        editPreferences(false, true, "OK");
        assertEquals("Metal", Preferences.getLookAndFeelName());
        assertFalse(Preferences.getAskOnExit());
        assertTrue(Preferences.getShowSplash());

        // Cancel must leave the values that the first, confirmed edit stored.
        editPreferences(true, false, "Cancel");
        assertFalse(Preferences.getAskOnExit());
        assertTrue(Preferences.getShowSplash());
    }

    private static OperatorAreaModel operatorArea()
    {
        WobModel scene = new WobModel();
        scene.setType(WobModel.SCENE);
        scene.setDisplayDimension(new Dimension(320, 240));
        WobModel child = new WobModel();
        child.setName("child");
        child.setParent(scene);
        // The model is built on a child placed in a scene with a 320 by 240 display.
        return new OperatorAreaModel(child);
    }

    @Test
    public void configDialogSetsTheOperatorArea() throws Exception
    {
        OperatorAreaModel model = operatorArea();
        ConfigDialog d = new ConfigDialog(model, model);
        assertEquals("100", ConfigDialog.getXField(d).getText());
        Gui.onEdt(() -> {
            ConfigDialog.getXField(d).setText("5");
            ConfigDialog.getYField(d).setText("6");
            ConfigDialog.getWidthField(d).setText("70");
            ConfigDialog.getHeightField(d).setText("40");
            Gui.button(d.getContentPane(), "OK").doClick();
        });
        assertEquals(new Rectangle(5, 6, 70, 40), model.getOperatorArea());
    }

    @Test
    public void configDialogWithInvalidInputLeavesTheOperatorArea() throws Exception
    {
        OperatorAreaModel model = operatorArea();
        Rectangle before = new Rectangle(model.getOperatorArea());
        ConfigDialog d = new ConfigDialog(model, model);
        ConfigDialog.getXField(d).setText("5");
        ConfigDialog.getWidthField(d).setText("wide");
        // OK is clicked on a background thread, and the JDialog that then appears is closed before
        // the thread is joined.
        Thread t = Gui.inBackground(() -> Gui.button(d.getContentPane(), "OK").doClick());
        Gui.waitFor(JDialog.class).dispose();
        t.join(5000);
        assertEquals(before, model.getOperatorArea());
    }
}
