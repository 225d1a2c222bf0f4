/*
 * Watches a file chooser's property changes and, only when the selected file changes, has the
 * owner's preview accessory show the new file; every other property change is ignored.
 */
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFileChooser;

/**
 * Updates the preview of an ImageFileChooser when another file is selected.
 */
class ChooserChangeListener implements PropertyChangeListener
{
    private final ImageFileChooser owner;

    ChooserChangeListener(ImageFileChooser imageFileChooser)
    {
        owner = imageFileChooser;
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        if(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName()))
            owner.accessory.showSelectedFile();
    }
}
