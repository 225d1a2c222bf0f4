import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel holding a scrollable list of port rows, with buttons to insert and
 * delete rows.
 */
public class PortInputPanel extends JPanel implements Externalizable {
    static final long serialVersionUID = -6263616248310700241L;
    private boolean isInports;
    private JPanel portPanel;
    private JButton deleteButton;
    private JButton insertButton;
    private static PortRow lastFocus = null;

    public void notifyOwner() {
        // find the enclosing frame
        Component c = this;

        while ( c != null && !( c instanceof PluginMakerFrame ) ) {
            c = c.getParent();
        }

        if ( c != null ) {
            ( ( PluginMakerFrame )c ).markModified();
        }
    }
    /**
     * Returns true if all rows are valid, else false.
     */
    public boolean allRowsValid() {
        Component[] comps = this.portPanel.getComponents();

        for (int i=0; i<comps.length; i++) {
            if ( ((PortRow) comps[i]).isRowValid() == false ) return false;
        }
        return true;
    }
    public java.awt.Dimension getPreferredSize() {
        return new java.awt.Dimension( 320, 180 );
    }

    public void setEnabled( boolean enabled ) {
        super.setEnabled( enabled );
        this.deleteButton.setEnabled( enabled );
        this.insertButton.setEnabled( enabled );
    }

    public void removeAll() {
        this.portPanel.removeAll();
        this.portPanel.repaint();
    }

    public void writeExternal( ObjectOutput out ) throws IOException {
        try {
            ObjectOutputStream ps = ( ObjectOutputStream )out;
            ps.writeBoolean(isInports);

            Component[] comps = this.portPanel.getComponents();
            ps.writeInt( comps.length );
            for ( int i = 0; i < comps.length; i++ ) {
                ps.writeUTF(((PortRow)comps[i]).typeField.getText());
                ps.writeUTF(((PortRow)comps[i]).nameField.getText());
                ps.writeUTF(((PortRow)comps[i]).numberField.getText());
                ps.writeUTF(((PortRow)comps[i]).commentField.getText());
            }
        } catch ( Exception ex ) {
            System.out.println(decode("")+ex);
            ex.printStackTrace();
            throw ex;
        }
    }

    public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException {
        try {
            ObjectInputStream is = (ObjectInputStream)in;
            isInports = is.readBoolean();

            int num_comps = is.readInt();
            for (int i=0; i<num_comps; i++) {
                PortRow comp = new PortRow( this );
                this.portPanel.add( comp );
                comp.typeField.setText( is.readUTF());
                comp.nameField.setText( is.readUTF());
                comp.numberField.setText( is.readUTF());
                comp.commentField.setText( is.readUTF());
            }
            this.validate();
        } catch ( Exception ex ) {
            System.out.println(decode("")+ex);
            if (!decode("").equals(ex.getMessage())) {
                ex.printStackTrace();
            }
            throw ex;
        }
    }

    /**
     * Adds the standard ports to the given port bundle if requested, then a
     * port for each row of this panel.
     */
    public void addPorts(PortBundle bundle, boolean addStandardInputPorts, boolean useCopyChars) {
        if (addStandardInputPorts) {
            if (this.isInports) {
                bundle.addPort(new Port(decode(""), 30002, 0, "", true, bundle));
                bundle.addPort(new Port(decode(""), 30003, 0, "", true, bundle));
                if (useCopyChars) {
                    bundle.addPort(new Port(decode(""), 30001, 0, "", true, bundle));
                    bundle.addPort(new Port(decode(""), 29013, 10, "", true, bundle));
                }

                bundle.addPort(new Port(decode(""), 29012, 10, "", true, bundle));
                bundle.addPort(new Port(decode(""), 29008, 13, "", true, bundle));
                bundle.addPort(new Port(decode(""), 29004, 13, "", true, bundle));
                bundle.addPort(new Port(decode(""), 29006, 13, "", true, bundle));
                bundle.addPort(new Port(decode(""), 29005, 0, "", true, bundle));
                bundle.addPort(new Port(decode(""), 29007, 0, "", true, bundle));
            } else {
                bundle.addPort(new Port(decode(""),29001,13,"",false,bundle));
                bundle.addPort(new Port(decode(""),29002,13,"",false,bundle));
                bundle.addPort(new Port(decode(""),29004,13,"",false,bundle));
                bundle.addPort(new Port(decode(""),29101,13,"",false,bundle));
                bundle.addPort(new Port(decode(""),29102,13,"",false,bundle));
                bundle.addPort(new Port(decode(""),29103,13,"",false,bundle));
                bundle.addPort(new Port(decode(""),29104,13,"",false,bundle));
                bundle.addPort(new Port(decode(""),29105,13,"",false,bundle));
                bundle.addPort(new Port(decode(""),29106,13,"",false,bundle));
            }
        }

        Component[] comps = this.portPanel.getComponents();
        PortRow row;
        for ( int i = 0; i < comps.length; i++ ) {
            row = (PortRow) comps[i];
            bundle.addPort(row.createPort(bundle));
        }
    }

    public PortInputPanel() {
        this(true);
    }

    public PortInputPanel( boolean isInports ) {
        super();

        this.isInports = isInports;
        this.setLayout( new BorderLayout() );

        this.insertButton = new JButton( decode("") );
        this.insertButton.setActionCommand( decode("") );
        this.deleteButton = new JButton( decode("") );
        this.deleteButton.setActionCommand( decode("") );

        Container buttonPanel = new JPanel();
        buttonPanel.add( this.insertButton );
        buttonPanel.add( this.deleteButton );
        this.add( buttonPanel, decode("") );

        this.portPanel = new JPanel();
        this.portPanel.setLayout( new BoxLayout( this.portPanel, BoxLayout.Y_AXIS ) );

        Container flowPanel = new JPanel();
        flowPanel.setLayout(new FlowLayout());
        flowPanel.add(this.portPanel);
        JScrollPane scrollPane = new JScrollPane( flowPanel );
        this.add( scrollPane, decode("") );
        JLabel portNote =
        new JLabel( decode("") );
        this.add( portNote, decode("") );

        PortButtonListener portButtonListener = new PortButtonListener( this );
        this.insertButton.addActionListener( portButtonListener );
        this.deleteButton.addActionListener( portButtonListener );
    }

    static PortRow setLastFocus(PortRow p) { return lastFocus = p; }
    static PortRow getLastFocus() { return lastFocus; }
    static JPanel getPortPanel(PortInputPanel p) { return p.portPanel; }
    static boolean getInports(PortInputPanel p) { return p.isInports; }

    /**
     * Decodes an encoded string constant.
     */
    private static String decode( String s ) {
        char[] chars = s.toCharArray();
        for ( int i = 0; i < chars.length; i++ ) {
            int key;
            switch ( i % 5 ) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[i] = ( char )( chars[i] ^ key );
        }
        return new String( chars );
    }
}
