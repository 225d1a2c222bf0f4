import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * The action of one installed wob: it starts a new project from the wob's template.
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
        WF.openProject(Project.createFromTemplate(actionId));
    }
}
