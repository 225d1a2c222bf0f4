import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the plugin maker's window goes through its own close.
 */
class WindowCloser extends WindowAdapter
{
    private final PluginMakerFrame owner;

    WindowCloser(PluginMakerFrame pluginMakerFrame)
    {
        owner = pluginMakerFrame;
    }

    public void windowClosing(WindowEvent e)
    {
        PluginMakerFrame.callCloseWindow(owner);
    }
}
