import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;

public class PortBundle implements Externalizable {

    static final long serialVersionUID = 1731247299823532480L;

    private Vector portVector;
    private Vector exportedPortVector;//Ports that export other ports
    private WobModel wobModel;

    public WobModel getWobModel() {
        return wobModel;
    }

    // deletes export, so the Port that is pointed to by export.getNextExport()
    public void deleteExport(Port export) {
        export.getNextExport().delete();
    }

    public void removeExportedPort(Port port) {
        // only removes the port from this bundle, the export chain is left untouched
        exportedPortVector.removeElement(port);
    }

    void addMenuItem(StringTokenizer _path, JMenu _currentMenu, JMenuItem _item) {
        if (_path.hasMoreTokens()) {
            JMenu nextMenu = null;
            String nextPath = _path.nextToken();
            MenuElement[] elements = _currentMenu.getPopupMenu().getSubElements();
            for (int i = 0; i < elements.length; i++) {
                if (elements[i] instanceof JMenu) {
                    JMenu menu = (JMenu) elements[i];
                    if (menu.getText().equals(nextPath)) {
                        nextMenu = menu;
                    }
                }
            }
            if (nextMenu == null) {
                nextMenu = new JMenu(nextPath);
                _currentMenu.add(nextMenu);
            }
            addMenuItem(_path, nextMenu, _item);
        } else {
            // just add the item to the current menu as it's the last one
            _currentMenu.add(_item);
        }

    }

    public JMenu buildMenu(String name) {
        JMenu menu = new JMenu(name);
        Port port = null;
        for (Enumeration e = portVector.elements(); e.hasMoreElements(); ) {
            port = (Port) e.nextElement();
            addMenuItem(new StringTokenizer(port.getPath(), ""), menu, port.getMenuItem());
        }

        if (!exportedPortVector.isEmpty()) {
            menu.addSeparator();
            for (Enumeration e = exportedPortVector.elements(); e.hasMoreElements(); ) {
                port = (Port) e.nextElement();
                addMenuItem(new StringTokenizer(port.getPath(), ""), menu, port.getMenuItem());
            }
        }

        //disable whole menu if it is empty or its last port is not connectable
        if (port == null) {
            menu.setEnabled(false);
        } else {
            if ((Port.port1 != null) && !((Port.port1.isInport() ^ port.isInport()))) {
                menu.setEnabled(false);
            }
        }
        return menu;
    }

    public void addPort(Port port) {
        portVector.addElement(port);
    }

    public void addExportedPort(Port port) {
        exportedPortVector.addElement(port);
    }

    public Vector getAllPorts() {
        Vector ports = new Vector();
        ports.addAll(portVector);
        ports.addAll(exportedPortVector);
        return ports;
    }

    public Vector getPorts() {
        return portVector;
    }

    public Vector getExportedPorts() {
        return exportedPortVector;
    }

    public void removePort(Port port) {
        portVector.removeElement(port);
        exportedPortVector.removeElement(port);
    }

    public PortBundle() {
    }

    public PortBundle(WobModel _wobModel) {
        wobModel = _wobModel;
        portVector = new Vector();
        exportedPortVector = new Vector();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        try {
            ObjectOutputStream os = (ObjectOutputStream) out;
            os.writeObject(wobModel);
            os.writeObject(portVector);
            os.writeObject(exportedPortVector);
        } catch (Exception e) {
            System.out.println(xorDecode("") + e);
            throw e;
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        try {
            ObjectInputStream is = (ObjectInputStream) in;
            wobModel = (WobModel) is.readObject();
            portVector = (Vector) is.readObject();
            exportedPortVector = (Vector) is.readObject();
        } catch (Exception e) {
            System.out.println(xorDecode("") + e);
            if (!xorDecode("").equals(e.getMessage())) {
                e.printStackTrace();
            }
            throw e;
        }
    }

    public boolean hasExportingPorts() {
        for (Enumeration e = portVector.elements(); e.hasMoreElements(); ) {
            if (((Port) e.nextElement()).isExporting()) return true;
        }
        for (Enumeration e = exportedPortVector.elements(); e.hasMoreElements(); ) {
            if (((Port) e.nextElement()).isExporting()) return true;
        }
        return false;
    }

    private static String xorDecode(String s) {
        char[] c = s.toCharArray();
        int n = c.length;
        for (int i=0; i<n; ++i) {
            int k;
            switch (i%5) {
                case 0:
                    k = 58;
                    break;
                case 1:
                    k = 81;
                    break;
                case 2:
                    k = '+';
                    break;
                case 3:
                    k = 't';
                    break;
                default:
                    k = 81;
            }
            c[i] = (char) (c[i]^k);
        }
        return new String(c);
    }
}
