import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The plugin maker's edit button opens the ui project for editing.
 */
class EditButtonListener implements ActionListener
{
    private final PluginMakerFrame owner;

    EditButtonListener(PluginMakerFrame pluginMakerFrame)
    {
        owner = pluginMakerFrame;
    }

    public void actionPerformed(ActionEvent e)
    {
        PluginMakerFrame.callOpenEditor(owner);
    }
}
