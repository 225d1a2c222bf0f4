/*
 * Opens a project whose root is a 320 by 240 scene, then drives the explorer through real Swing
 * calls. A folder action adds a child, the wire editor's popup exports a port and removes the
 * export, the Project properties item edits the scene, the wob's delete asks for confirmation, and
 * Save is pressed with no project open. Calls that raise a modal dialog run on a thread from
 * Gui.inBackground while the test finds and answers the dialog, then joins that thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ExplorerTest
{
    private WobModel scene;

    @Before
    public void setUp() throws Exception
    {
        Gui.start();
        scene = PortTest.wob("scene", null);
        scene.setType(WobModel.SCENE);
        scene.setDisplayDimension(new Dimension(320, 240));
        Project project = Gui.project(scene);
        // openProject changes Swing components, so it runs on the event thread.
        Gui.onEdt(() -> WF.openProject(project));
    }

    @After
    public void tearDown()
    {
        // Port.port1 is static, so it is cleared after each test to keep one test's value out of
        // the next.
        Port.port1 = null;
    }

    private static AbstractButton fileItem(String text)
    {
        return Gui.button(WF.mainFrame.getJMenuBar().getMenu(0).getPopupMenu(), text);
    }

    @Test
    public void folderActionPutsAFolderIntoTheShownSceneAndTheTree() throws Exception
    {
        // An id of -1 takes WobAction's folder branch; the null event does no harm, because
        // actionPerformed never reads it.
        Gui.onEdt(() -> new WobAction(null, "Folder", "", "", null, -1).actionPerformed(null));
        assertEquals(1, scene.getChildren().size());
        WobModel folder = (WobModel) scene.getChildren().get(0);
        assertEquals(WobModel.FOLDER, folder.getType());
        assertEquals("Folder", folder.getName());
        assertSame(scene, folder.getParent());
        JTree tree = Gui.find(WF.getProject().getExplorer(), JTree.class).get(0);
        // The folder must also appear as the first child of the explorer tree's root.
        assertSame(folder.getTreeNode(), tree.getModel().getChild(tree.getModel().getRoot(), 0));
    }

    // opens the wire editor's popup on the wob, closes it as a click does and clicks the item of the submenu
    private static Thread clickPopupItem(WobModel wob, String menu, String item) throws Exception
    {
        WireEditor editor = Gui.find(WF.getProject().getExplorer(), WireEditor.class).get(0);
        // A right-button press flagged as a popup trigger, 5 pixels inside the wob's box, reaches
        // the editor's pressed handler, which opens the popup.
        Gui.onEdt(() -> editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
                wob.getPosition().x + 5, wob.getPosition().y + 5, 1, true, MouseEvent.BUTTON3)));
        // The open popup is the first element of the menu selection path.
        JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        MenuSelectionManager.defaultManager().clearSelectedPath();
        for(JMenu m : Gui.find(popup, JMenu.class))
            if(m.getText().equals(menu))
                return Gui.inBackground(Gui.button(m.getPopupMenu(), item)::doClick);
        throw new AssertionError("no menu " + menu);
    }

    @Test
    public void exportPortAndRemoveExportFromTheWireEditor() throws Exception
    {
        WobModel box = PortTest.wob("box", scene);
        box.setType(WobModel.COMPLEX);
        WobModel a = PortTest.wob("a", box);
        Port out = new Port("out", 1, 0, "", false, a.getOutPorts());
        a.getOutPorts().addPort(out);
        WobModel c = PortTest.wob("c", scene);
        Port in = new Port("in", 2, 0, "", true, c.getInPorts());
        c.getInPorts().addPort(in);
        Gui.onEdt(box::openWindow);

        Thread t = clickPopupItem(a, "Export port", "out");
        // Exporting asks for a name in a dialog, and the first text field supplies it.
        JDialog d = Gui.waitFor(JDialog.class);
        Gui.onEdt(() -> {
            Gui.find(d.getContentPane(), JTextField.class).get(0).setText("exported");
            Gui.button(d.getContentPane(), "OK").doClick();
        });
        t.join(5000);
        List exports = box.getOutPorts().getExportedPorts();
        assertEquals(1, exports.size());
        Port exported = (Port) exports.get(0);
        assertEquals("exported", exported.getName());
        assertSame(exported, out.getNextExport());

        // a wired export stays
        exported.selected();
        // Selecting the exported port and then in joins them with one wire.
        in.selected();
        assertEquals(1, exported.getWires().size());
        t = clickPopupItem(a, "Remove export", "out");
        // While the export is still wired, the removal shows a dialog instead; it is dismissed,
        // and the export stays.
        Gui.waitFor(JDialog.class).dispose();
        t.join(5000);
        assertEquals(1, exports.size());
        assertTrue(out.isExporting());

        ((WireModel) exported.getWires().get(0)).disconnect();
        // Once the wire is gone, no dialog appears, so the thread is joined at once and the export
        // is removed.
        clickPopupItem(a, "Remove export", "out").join(5000);
        assertTrue(exports.isEmpty());
        assertFalse(out.isExporting());
    }

    @Test
    public void projectPropertiesSetTheScenesDisplayAndFrameRate() throws Exception
    {
        Thread t = Gui.inBackground(fileItem("Project properties")::doClick);
        WobPropertiesDialog d = Gui.waitFor(WobPropertiesDialog.class);
        Gui.onEdt(() -> {
            List<NumberTextField> fields = Gui.find(d.getContentPane(), NumberTextField.class);
            // The four number fields are width, height, grid size and frame rate, in the dialog's
            // row order; the check box is not a NumberTextField.
            fields.get(0).setText("640");
            fields.get(1).setText("480");
            fields.get(2).setText("20");
            fields.get(3).setText("30");
            Gui.button(d.getContentPane(), "OK").doClick();
        });
        t.join(5000);
        assertEquals(new Dimension(640, 480), scene.getDisplayDimension());
        assertEquals(20, scene.getDisplayGridSize());
        assertEquals(30.0, WF.getProject().getFrameRate(), 0);
    }

    @Test
    public void deleteActionTakesTheWobOutOnceConfirmed() throws Exception
    {
        WobModel box = PortTest.wob("box", null);
        Gui.onEdt(() -> scene.addChild(box));
        // An action event with an empty command on the wob asks for confirmation in a dialog, and
        // Yes removes the wob from the scene.
        Thread t = Gui.inBackground(() -> box.actionPerformed(new ActionEvent(box, ActionEvent.ACTION_PERFORMED, "")));
        JDialog d = Gui.waitFor(JDialog.class);
        Gui.onEdt(() -> Gui.button(d.getContentPane(), "Yes").doClick());
        t.join(5000);
        assertTrue(scene.getChildren().isEmpty());
    }

    @Test
    public void saveDoesNothingWhileNoProjectIsOpen() throws Exception
    {
        // The private static project field is cleared by reflection, since openProject ignores
        // null and WF has no other call that sets it.
        Field project = WF.class.getDeclaredField("project");
        project.setAccessible(true);
        project.set(null, null);
        // Save then reaches the project == null return in actionPerformed, so the project stays
        // null.
        fileItem("Save").doClick();
        assertEquals(null, WF.getProject());
    }
}
