import java.awt.Cursor;
import java.io.File;

/**
 * Opens a project file of the plugin maker in the main window for editing.
 */
class EditorTask implements Runnable
{
    private final PluginMakerFrame owner;
    private final File file;

    EditorTask(PluginMakerFrame pluginMakerFrame, File file)
    {
        owner = pluginMakerFrame;
        this.file = file;
    }

    public void run()
    {
        owner.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        WF.openProject(Project.load(file));
        owner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
