import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Keeps the suggested file name in a file chooser when the chooser clears it.
 */
class FileNameChangeListener implements PropertyChangeListener
{
    private final String fileName;

    FileNameChangeListener(String fileName)
    {
        this.fileName = fileName;
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        JFileChooser chooser = (JFileChooser) e.getSource();
        chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), fileName));
    }
}
