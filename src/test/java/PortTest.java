/*
 * Tests port wiring on a small wob tree: a parent holding wobs a and b, with an out port on a and
 * an in port on b. Selecting one port enters a static connection mode, and selecting a second port
 * ends it, making a wire when both wobs share a parent. The escape key in the main window also
 * cancels that mode. tearDown clears Port.port1 so the mode cannot carry into the next test.
 * Further tests cover deleting an exported port with its wires and serializing a wire together
 * with its ports and wobs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JDialog;
import javax.swing.KeyStroke;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PortTest
{
    private WobModel parent;
    private WobModel a;
    private WobModel b;
    private Port out;
    private Port in;

    /**
     * Builds a wob with empty in and out bundles; when it has a parent, it is also added to the
     * parent's children.
     */
    static WobModel wob(String name, WobModel parent)
    {
        WobModel w = new WobModel();
        w.setName(name);
        w.setParent(parent);
        if(parent != null)
            parent.getChildren().addElement(w);
        w.setInPorts(new PortBundle(w));
        w.setOutPorts(new PortBundle(w));
        return w;
    }

    @Before
    public void setUp()
    {
        // The main frame must exist, since a failed connection shows a dialog and escape is bound
        // on the frame's root pane.
        Gui.start();
        parent = wob("parent", null);
        a = wob("a", parent);
        b = wob("b", parent);
        // The second argument is the port number and the fifth marks an in port, as the round-trip
        // test reads back with getPortNr and isInport.
        out = new Port("out", 1, 0, "", false, a.getOutPorts());
        in = new Port("in", 2, 0, "", true, b.getInPorts());
        // Both ports are added to their bundles; the round-trip test expects in at index 0 of b's
        // in ports.
        a.getOutPorts().addPort(out);
        b.getInPorts().addPort(in);
    }

    @After
    public void tearDown()
    {
        // port1 is static, so a test that ends in connection mode would otherwise leave it set for
        // the next test.
        Port.port1 = null;
    }

    @Test
    public void selectingTwoPortsWiresTheirWobsAndDisconnectRemovesIt()
    {
        // The first selection starts connection mode. The second, on a port whose wob shares a's
        // parent, ends that mode and makes one wire.
        out.selected();
        assertTrue(Port.isConnectionMode());
        in.selected();
        assertFalse(Port.isConnectionMode());
        assertEquals(1, parent.getAllWires().size());
        WireModel wire = (WireModel) parent.getAllWires().get(0);
        // Port 1 is the port selected first, so the wire runs from a to b.
        assertSame(a, wire.getPort1WobModel());
        assertSame(b, wire.getPort2WobModel());
        assertTrue(out.getWires().contains(wire) && in.getWires().contains(wire));

        // disconnect takes the wire out of the parent's list and out of both ports.
        wire.disconnect();
        assertEquals(0, parent.getAllWires().size());
        assertTrue(out.getWires().isEmpty() && in.getWires().isEmpty());
    }

    @Test
    public void portsUnderOtherParentsMakeNoWire() throws Exception
    {
        // c sits under a different parent than a, so the pair cannot be wired.
        WobModel stranger = wob("c", wob("other", null));
        Port far = new Port("far", 3, 0, "", true, stranger.getInPorts());
        out.selected();
        // The second selection runs on another thread because the dialog it shows is waited for
        // and closed from this one.
        Thread second = Gui.inBackground(far::selected);
        Gui.waitFor(JDialog.class).dispose();
        // Waits up to five seconds for the second selection to return once its dialog is gone.
        second.join(5000);
        assertFalse(Port.isConnectionMode());
        assertTrue(out.getWires().isEmpty() && far.getWires().isEmpty());
    }

    @Test
    public void escapeInTheMainWindowCancelsTheConnection()
    {
        out.selected();
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // Runs the action that connection mode bound to escape on the main frame's root pane.
        WF.mainFrame.getRootPane().getActionForKeyStroke(escape).actionPerformed(new ActionEvent(WF.mainFrame, ActionEvent.ACTION_PERFORMED, "5"));
        assertFalse(Port.isConnectionMode());
        // Cancelling also unbinds escape, so no action is left for that key.
        assertTrue(WF.mainFrame.getRootPane().getActionForKeyStroke(escape) == null);
    }

    @Test
    public void deletingAnExportTakesItOutOfItsBundleWithAllItsWires()
    {
        // box holds inner, and box's out bundle exports inner's port under a new name.
        WobModel box = wob("box", parent);
        WobModel inner = wob("inner", box);
        Port original = new Port("value", 1, 0, "", false, inner.getOutPorts());
        Port exported = new Port(original, "exported", box.getOutPorts());
        box.getOutPorts().addExportedPort(exported);
        // Two wires, from two of b's in ports, reach the exported port.
        new WireModel(in, exported);
        Port in2 = new Port("in2", 3, 0, "", true, b.getInPorts());
        new WireModel(in2, exported);

        // deleteExport is given the original port, not the export, and still removes the export
        // and both of its wires.
        box.getOutPorts().deleteExport(original);
        assertTrue(box.getOutPorts().getExportedPorts().isEmpty());
        assertFalse(original.isExporting());
        assertTrue(in.getWires().isEmpty() && in2.getWires().isEmpty());
        assertTrue(parent.getAllWires().isEmpty());
    }

    @Test
    public void wireRoundTripThroughExternalization() throws Exception
    {
        // Building the wire alone, with no port selection, is enough for the parent's getAllWires
        // to list it.
        new WireModel(out, in);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bytes);
        oos.writeObject(parent.getAllWires().get(0));
        oos.close();
        WireModel copy = (WireModel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("out", copy.getPort1().getName());
        assertEquals(2, copy.getPort2().getPortNr());
        assertTrue(copy.getPort2().isInport());
        assertEquals("a", copy.getPort1WobModel().getName());
        assertEquals("parent", copy.getPort2WobModel().getParent().getName());
        // The copy links back: its port lists it as a wire, its in port is the one in its wob's
        // bundle, and its wob lists it as connected, so reading rebuilds the graph and not just
        // separate fields.
        assertSame(copy, copy.getPort1().getWires().get(0));
        assertSame(copy.getPort2(), copy.getPort2WobModel().getInPorts().getPorts().get(0));
        assertSame(copy, copy.getPort1WobModel().getConnectedWires().get(0));
    }
}
