import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * The action of one installed wob, or of id -1 the program's folder wob: it
 * inserts the wob into the wob shown in the explorer.
 */
public class WobAction extends AbstractAction
{
    private final int actionId;

    public WobAction(WobHandler handler, String name, String group, String shortDesc, ImageIcon icon, int actionId)
    {
        super(name, icon);
        putValue(Action.SHORT_DESCRIPTION, shortDesc);
        this.actionId = actionId;
    }

    public int getActionId()
    {
        return actionId;
    }

    public void actionPerformed(ActionEvent e)
    {
        WobModel wob;
        if(actionId == -1)
        {
            wob = new WobModel();
            wob.setType(WobModel.FOLDER);
            wob.setName((String) getValue(Action.NAME));
            wob.setInPorts(new PortBundle(wob));
            wob.setOutPorts(new PortBundle(wob));
        }
        else
        {
            wob = Project.createFromTemplate(actionId).getRootWobModel();
            wob.setProject(null);
        }
        WF.getProject().getExplorer().getShownWob().addChild(wob);
        if(wob.getType() == WobModel.PRIMARY)
            wob.startBackgroundTask();
    }
}
