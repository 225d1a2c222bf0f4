import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class Port implements Externalizable, ActionListener {

    static final long serialVersionUID = 6512626666848746572L;

    private String name;
    private String path = "";
    private int portNr;
    private int argID;
    private String description = "";
    private boolean isInport;
    private Port original;
    private Vector wires; //Wires connected to this port
    private Port nextExport = null;    //the next in the export chain
    private PortBundle portBundle;
    public static Port port1 = null; //cache containing the first port when creating a wire

    public void createExport() {
        String portName = (String) JOptionPane.showInputDialog(null,
                xorDecode(""),
                xorDecode(""),
                JOptionPane.QUESTION_MESSAGE,
                null,
                null,
                getFullName());
        if (portName == null) {
            return;            // cancelled
        }
        if (portName.trim().equals("")) {
            portName = xorDecode("");
        }

        if (getWobModel().isRoot()) {
            return;
        }

        if (isInport()) {
            WobModel wm = getWobModel().getParent();
            PortBundle pb = wm.getInPorts();
            pb.addExportedPort(new Port(this, portName, pb));
        } else {
            WobModel wm = getWobModel().getParent();
            PortBundle pb = wm.getOutPorts();
            pb.addExportedPort(new Port(this, portName, pb));
        }
    }

    public void removeExport() {
        if (getNextExport().getNextExport() != null) {
            // we are not allowed to delete a port from an export chain
            JOptionPane.showMessageDialog(null,
                    xorDecode(""),
                    xorDecode(""),
                    JOptionPane.ERROR_MESSAGE);
            return;
        } else if (getNextExport().getWires().isEmpty() == false) {
            // we are not allowed to delete an exported port which is used
            JOptionPane.showMessageDialog(null,
                    xorDecode(""),
                    xorDecode(""),
                    JOptionPane.ERROR_MESSAGE);
            return;
        } else {
            getNextExport().getPortBundle().removeExportedPort(getNextExport());
            nextExport = null;
        }
    }

    // deletes this port together with its exports and wires, without any checks
    public void delete() {
        if (getNextExport() != null) {
            getNextExport().delete();
        }

        // a copy: each disconnect takes its wire out of the vector
        Enumeration e = ((Vector) wires.clone()).elements();
        while (e.hasMoreElements()) {
            ((WireModel) e.nextElement()).disconnect();
        }
        portBundle.removePort(this);

        if (this != original) {
            // deregister export chain
            Port originalChain = original;
            while (originalChain.getNextExport() != this) {
                originalChain = originalChain.getNextExport();
            }
            originalChain.setNextExport(null);
        }
    }

    public PortBundle getPortBundle() {
        return portBundle;
    }

    public WobModel getWobModel() {
        return getPortBundle().getWobModel();
    }

    public void actionPerformed(ActionEvent e) {
        selected();
    }

    public int getPortNr() {
        return portNr;
    }

    public int getArgID() {
        return argID;
    }

    public String getFullName() {
        return path + name;
    }

    public String getName() {
        return name;
    }

    //removes the WireModel wm from its wires-vector
    public void removeWireModel(WireModel wm) {
        wires.removeElement(wm);
    }

    //adds the WireModel wm to its wires-vector
    public void addWireModel(WireModel wm) {
        wires.addElement(wm);
    }

    public Port() {
    }

    //returns a port which is exported by the passed port
    public Port(Port originalPort, String _name, PortBundle _pb) {
        original = originalPort.getOriginal();
        setFullName(_name);
        portNr = originalPort.getPortNr();
        argID = originalPort.getArgID();
        isInport = originalPort.isInport();

        originalPort.setNextExport(this);
        this.portBundle = _pb;
        wires = new Vector();    //fresh vector of attached wires
    }

    public Port(String _name, int _portNr, int _argID, String _descrip, boolean isIn, PortBundle pb) {
        original = this;
        this.portBundle = pb;
        this.isInport = isIn;

        setFullName(_name);
        portNr = _portNr;
        argID = _argID;
        description = _descrip;

        wires = new Vector();
    }

    public boolean isOriginal() {
        return (original == this);
    }

    public Port getOriginal() {
        return original;
    }

    public Port getNextExport() {
        return nextExport;
    }

    public void setNextExport(Port export) {
        nextExport = export;
    }

    public boolean isInport() {
        return isInport;
    }

    public boolean isExporting() {
        return (nextExport != null);
    }

    public String getPath() {
        return path;
    }

    public Vector getWires() {
        return wires;
    }

    // splits the full name into the path and the last token as the name
    public void setFullName(String _name) {
        StringTokenizer st = new StringTokenizer(_name, "");
        String cutName = st.nextToken();
        path = "";
        while (st.hasMoreTokens()) {
            path = path + cutName + "";
            cutName = st.nextToken();
        }
        name = cutName;
    }

    public String getArgName() {
        if (argID == 0) {
            return "";
        }
        return WobHandler.getName(argID);
    }

    public String getSource() {
        if (this == original) {
            return xorDecode("");
        }

        Port op = original;
        while (op.getNextExport() != this) {
            op = op.getNextExport();
        }

        return op.getWobModel().getName() + "" + op.getName();
    }

    public JMenuItem getMenuItem() {
        JMenuItem item = new JMenuItem("");
        item.setActionCommand(xorDecode(""));
        item.addActionListener(this);
        if (description.equals("")) {
            item.setToolTipText(xorDecode(""));
        } else {
            item.setToolTipText(description);
        }

        String argName;
        if (argID == 0) {
            argName = "";
        } else {
            argName = xorDecode("") + WobHandler.getName(argID) + "";
        }

        item.setText(name + argName);

        // disable ports of the same direction or with an incompatible argument type
        if ((port1 != null) && (!(port1.isInport() ^ isInport())
                || (port1.getArgID() != getArgID())
                && ((getArgID() != 0 && isInport()) || (port1.getArgID() != 0 && !isInport())))) {
            item.setEnabled(false);
        } else {
            item.setEnabled(true);
        }

        return item;
    }

    public static boolean isConnectionMode() {
        return port1 != null;
    }

    public static void cancelConnectionMode() {        // reset everything and go back to default mode
        port1 = null;
        WF.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        WF.removeAction(5);
        WF.setStatusText(xorDecode(""));
    }

    public void selected() {
        if (port1 != null) {
            if (port1.getWobModel().getParent() == null) {
                JOptionPane.showMessageDialog(WF.mainFrame,
                        xorDecode(""),
                        xorDecode(""),
                        JOptionPane.ERROR_MESSAGE);
            } else if (port1.getWobModel().getParent() != getWobModel().getParent()) {
                JOptionPane.showMessageDialog(WF.mainFrame,
                        xorDecode(""),
                        xorDecode(""),
                        JOptionPane.ERROR_MESSAGE);
            } else {
                if (port1.isInport()) {
                    new WireModel(this, port1);
                } else {
                    new WireModel(port1, this);
                }
            }
            // reset everything and return to default mode
            port1 = null;
            WF.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            WF.removeAction(5);
            WF.setStatusText("");
        } else {
            port1 = this;
            WF.setStatusText(isInport() ? xorDecode("") : xorDecode(""));
            WF.setAction(5, new ConnectionCancelListener());
            WF.mainFrame.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(Toolkit.getDefaultToolkit().getImage(
                    xorDecode("") + File.separator + xorDecode("")), new Point(0, 0), xorDecode("")));
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        try {
            ObjectOutputStream os = (ObjectOutputStream) out;
            os.writeUTF(name);
            os.writeUTF(path);
            os.writeInt(portNr);
            os.writeInt(argID);
            os.writeUTF(description);
            os.writeBoolean(isInport);
            os.writeObject(original);
            os.writeObject(wires);

            // only save export link for ports that are not on the root plate
            os.writeObject(getPortBundle().getWobModel().isRoot() ? null : nextExport);

            os.writeObject(portBundle);
        } catch (Exception e) {
            System.out.println(xorDecode("") + e);
            throw e;
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        try {
            ObjectInputStream is = (ObjectInputStream) in;
            name = is.readUTF();
            path = is.readUTF();
            portNr = is.readInt();
            argID = is.readInt();
            description = is.readUTF();
            isInport = is.readBoolean();
            original = (Port) is.readObject();
            wires = (Vector) is.readObject();
            nextExport = (Port) is.readObject();
            portBundle = (PortBundle) is.readObject();
        } catch (Exception e) {
            System.out.println(xorDecode("") + e);
            if (!xorDecode("").equals(e.getMessage())) {
                e.printStackTrace();
            }
            throw e;
        }
    }

    private static String xorDecode(String s) {
        char[] c = s.toCharArray();
        int n = c.length;
        for (int i=0; i<n; ++i) {
            int k;
            switch (i%5) {
                case 0:
                    k = 76;
                    break;
                case 1:
                    k = 48;
                    break;
                case 2:
                    k = '*';
                    break;
                case 3:
                    k = '_';
                    break;
                default:
                    k = 9;
            }
            c[i] = (char) (c[i]^k);
        }
        return new String(c);
    }
}
