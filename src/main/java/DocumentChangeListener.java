import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * An edit of one of the plugin maker's text fields marks the plugin modified.
 */
class DocumentChangeListener implements DocumentListener
{
    private final PluginMakerFrame owner;

    DocumentChangeListener(PluginMakerFrame pluginMakerFrame)
    {
        owner = pluginMakerFrame;
    }

    public void insertUpdate(DocumentEvent e)
    {
        changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e)
    {
        changedUpdate(e);
    }

    public void changedUpdate(DocumentEvent e)
    {
        owner.markModified();
        PluginMakerFrame.callUpdateEnabledState(owner);
    }
}
