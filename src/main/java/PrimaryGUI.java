import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * Base class for the editing GUI of a worker, bound to its WobModel and the
 * dialog it is shown in.
 */
public abstract class PrimaryGUI implements Externalizable {
    static final long serialVersionUID = 6271776102630980628L;
    private WobModel wobModel;
    private JDialog dialog;

    public void writeExternal( ObjectOutput out ) throws IOException {
        try {
            ObjectOutputStream ps = ( ObjectOutputStream )out;
            ps.writeObject(wobModel);
        } catch ( Exception ex ) {
            System.out.println(decode("")+ex);
            throw ex;
        }
    }

    public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException {
        try {
            ObjectInputStream is = (ObjectInputStream)in;
            wobModel= (WobModel)is.readObject();
        } catch ( Exception ex ) {
            System.out.println(decode("")+ex);
            if (!decode("").equals(ex.getMessage())) {
                ex.printStackTrace();
            }
            throw ex;
        }
    }

    /**
     * Writes custom data out to the given DataOutputStream.
     */
    abstract public void writeData(DataOutputStream out);

    /**
     * Creates the GUI. A reference to the JDialog may be retrieved later by
     * using the getDialog() method.
     */
    abstract public JComponent createGUI();

    /**
     * The GUI should be destroyed in this method.
     */
    abstract public void destroyGUI();

    /**
     * By default, hides the dialog and returns true.
     */
    public boolean okPressed() {
        dialog.setVisible(false);
        return true;
    }

    /**
     * By default, hides the dialog.
     */
    public void cancelPressed() {
        dialog.setVisible(false);
    }

    /**
     * Displays the help for this worker, modal to the dialog.
     */
    public void helpPressed() {
        WobHandler.showModalWobHelp(wobModel.getId(), getDialog());
    }

    /**
     * Returns whether the standard control bar should be shown with the GUI.
     */
    public boolean showControlBar() {
        return true;
    }

    /**
     * Sets the JDialog associated with a GUI.
     */
    public void setDialog( JDialog dialog ) {
        this.dialog = dialog;
    }

    /**
     * Gets the JDialog associated with a GUI.
     */
    public JDialog getDialog() {
        return dialog;
    }

    /**
     * Called when a drop happens on a worker. Accepts the drop by default.
     */
    public boolean dropped() {
        return true;
    }

    public WobModel getWobModel() {
        return wobModel;
    }

    /**
     * Initialization hook for subclasses; does nothing by default.
     */
    public void init() {
    }

    public void setWobModel(WobModel wobModel) {
        this.wobModel = wobModel;
    }

    /**
     * Strips everything up to and including the first '-' from the given
     * string, if it contains one.
     */
    public String removeCheckSum( String action ) {
        int index = action.indexOf( '-' );
        if ( index != -1 ) {
            return action.substring( index + 1, action.length() );
        } else {
            return action;
        }
    }

    /**
     * Creates and returns a file dependency linked to this worker.
     *
     * @param file is the dependency file
     * @param fileYouWantToUseAs tells how the file is used
     * @param existingFile is true if this file already exists
     */
    public File createFileDep( File file, int fileYouWantToUseAs, boolean existingFile ) {
        return this.getWobModel().addFileDependency(
            file, fileYouWantToUseAs, existingFile );
    }

    /**
     * Removes the dependencies of the given kind from the worker.
     */
    public void removeFileDep( int fileYouWantToUseAs ) {
        this.getWobModel().removeFileDependencies( fileYouWantToUseAs );
    }

    /**
     * Decodes an encoded string constant.
     */
    private static String decode( String s ) {
        char[] chars = s.toCharArray();
        for ( int i = 0; i < chars.length; i++ ) {
            int key;
            switch ( i % 5 ) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[i] = ( char )( chars[i] ^ key );
        }
        return new String( chars );
    }
}
