import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The plugin maker's type box and check boxes: a change marks the plugin
 * modified and updates what is enabled.
 */
class ButtonListener implements ActionListener
{
    private final PluginMakerFrame owner;

    ButtonListener(PluginMakerFrame pluginMakerFrame)
    {
        owner = pluginMakerFrame;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.markModified();
        PluginMakerFrame.callUpdateEnabledState(owner);
    }
}
