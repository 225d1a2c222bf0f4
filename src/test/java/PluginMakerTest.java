/*
 * Tests the plugin maker's saved settings and its port rows. A filled PluginMakerSave survives
 * Java serialization field by field. Unfilled settings and plugin data fail to serialize with a
 * NullPointerException. A port row with numbers and a name is valid, and turns invalid once the
 * name is blank.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import org.junit.Test;

public class PluginMakerTest
{
    // as PluginMakerFrame.saveToFile and openFile write and read it; the port panels cannot be made
    @Test
    public void settingsRoundTrip() throws Exception
    {
        PluginMakerSave ps = new PluginMakerSave();
        ps.type = 2;
        ps.gfxOp = true;
        ps.groupText = "group";
        ps.idText = "42";
        ps.nameText = "name";
        ps.descText = "desc";
        ps.iconPathText = "icon.gif";
        ps.uiPathText = "ui.class";
        ps.bobPathText = "bob42.class";
        ps.gfxOpText = "";
        ps.deps = new Vector(Arrays.asList("a.jar", "b.jar"));
        ps.appletDeps = new Vector(Arrays.asList("c.jar"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bytes);
        oos.writeObject(ps);
        oos.close();
        // Reads the written bytes back, giving a new object whose fields come from the stream.
        PluginMakerSave copy = (PluginMakerSave) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals(2, copy.type);
        assertTrue(copy.gfxOp);
        // includeGfxOpPorts is never set on the original, so it comes back at its default of
        // false.
        assertFalse(copy.includeGfxOpPorts);
        assertEquals("42", copy.idText);
        assertEquals("bob42.class", copy.bobPathText);
        // Vector follows the List equals contract, so it matches the Arrays.asList list element by
        // element, in order.
        assertEquals(Arrays.asList("a.jar", "b.jar"), copy.deps);
        assertEquals(Arrays.asList("c.jar"), copy.appletDeps);
        // The input port panel is not set on the original either, and it comes back null.
        assertNull(copy.inportInputPanel);
    }

    // a record that is not filled in stops its writing, rather than leaving a half record behind
    @Test
    public void unfilledSettingsAndPluginDataAreNotWritten() throws Exception
    {
        // The bytes are thrown away; only whether writeObject throws is checked.
        ObjectOutputStream oos = new ObjectOutputStream(new ByteArrayOutputStream());
        // Writing a freshly made PluginMakerSave, with nothing set, throws NullPointerException.
        assertThrows(NullPointerException.class, () -> oos.writeObject(new PluginMakerSave()));
        // The same holds for FastAccessData whose first argument is null.
        assertThrows(NullPointerException.class, () -> oos.writeObject(new FastAccessData(null, "group", "desc", new HashSet(), new int[0], false)));
    }

    @Test
    public void portRowIsValidWithNumbersAndANameOnly()
    {
        // the row's panel cannot be made: the PortInputPanel constructor throws on its blank layout constraint
        PortRow row = new PortRow(null);
        row.typeField.setText("10");
        row.nameField.setText("value");
        row.numberField.setText("3");
        // The type and number fields hold digits and the name is not blank, so the row is valid.
        assertTrue(row.isRowValid());
        // A name of a single space counts as blank, so the row turns invalid though the numbers
        // stay the same.
        row.nameField.setText(" ");
        assertFalse(row.isRowValid());
    }
}
