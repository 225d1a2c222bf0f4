import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The plugin maker's menu items and buttons, by their action commands.
 */
class ActionHandler implements ActionListener
{
    private final PluginMakerFrame owner;

    ActionHandler(PluginMakerFrame pluginMakerFrame)
    {
        owner = pluginMakerFrame;
    }

    public void actionPerformed(ActionEvent e)
    {
        // the commands are the frame's hidden strings, so they are blank and
        // the first branch takes them all; the branches follow the frame's order
        String command = e.getActionCommand();
        if(command.equals(""))                    // install plugins
            PluginMakerFrame.callInstallPlugins(owner);
        else if(command.equals(""))               // open
            PluginMakerFrame.callOpenFile(owner, null);
        else if(command.equals(""))               // save
            PluginMakerFrame.callSaveToFile(owner);
        else if(command.equals(""))               // new plugin project, saved as
            PluginMakerFrame.callSaveAs(owner);
        else if(command.equals(""))               // build the plugin
            PluginMakerFrame.callBuildPlugin(owner, null);
        else if(command.equals(""))               // close, quit
            PluginMakerFrame.callCloseWindow(owner);
        else if(command.equals(""))               // help contents
            WobHandler.getHelpAction().actionPerformed(e);
        else if(command.equals(""))               // type, gfx-op check box
            PluginMakerFrame.callUpdateEnabledState(owner);
        else if(command.equals(""))               // bob file
            PluginMakerFrame.callChooseBobFile(owner);
        else if(command.equals(""))               // icon file
            PluginMakerFrame.callChooseIconFile(owner);
        else if(command.equals(""))               // gfx-op file
            PluginMakerFrame.callChooseGfxOpFile(owner);
        else if(command.equals(""))               // ui file
            PluginMakerFrame.callChooseUiFile(owner);
        else if(command.equals(""))               // remove dependency
            PluginMakerFrame.callRemoveSelectedDep(owner);
        else if(command.equals(""))               // add dependency
            PluginMakerFrame.callAddDep(owner);
        else if(command.equals(""))               // remove applet dependency
            PluginMakerFrame.callRemoveSelectedAppletDep(owner);
        else if(command.equals(""))               // add applet dependency
            PluginMakerFrame.callAddAppletDep(owner);
    }
}
