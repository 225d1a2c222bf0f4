/*
 * Shows a project in a split pane: its wob tree on the left and, on the right, the wire editor
 * above the canvas of the wob being shown. showWob points both at a wob and gives the canvas a
 * view for each child that has an operator area. addWob and removeWob update the tree model, and
 * redraw the shown wob when the changed wob is one of its children. Selecting a tree node opens
 * that wob's window rather than calling showWob directly.
 */
import java.util.Enumeration;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The project's view in the main window: the tree of its wobs beside the
 * children and wires of the wob shown, and the operator areas of its children.
 */
public class Explorer extends JSplitPane implements TreeSelectionListener, OperatorAreaHost
{
    private final DefaultTreeModel treeModel;
    private final JTree tree;
    private final WireEditor wireEditor = new WireEditor();
    private final CanvasPanel canvasPanel = new CanvasPanel();
    private WobModel shownWob;

    public Explorer(Project project)
    {
        super(JSplitPane.HORIZONTAL_SPLIT);
        // The tree model wraps the root wob's tree node, so the wobs' own nodes are the nodes the
        // tree shows.
        treeModel = new DefaultTreeModel(project.getRootWobModel().getTreeNode());
        tree = new JTree(treeModel);
        tree.addTreeSelectionListener(this);
        setLeftComponent(new JScrollPane(tree));
        setRightComponent(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(wireEditor), new JScrollPane(canvasPanel)));
        showWob(project.getRootWobModel());
    }

    public void showWob(WobModel wob)
    {
        shownWob = wob;
        wireEditor.setWob(wob);
        canvasPanel.setWob(wob);
        // a scene operator goes only into a scene
        if(WobHandler.getWobActions() != null)
            WobHandler.enableOperators(wob.getType() == WobModel.SCENE);
        // Only children that have an operator area get a view on the canvas.
        for(Enumeration e = wob.getChildren().elements(); e.hasMoreElements();)
        {
            WobModel child = (WobModel) e.nextElement();
            if(child.hasOperatorArea())
                canvasPanel.addView(new OperatorAreaView(child.getOperatorAreaModel(), this));
        }
        validate();
        repaint();
    }

    public WobModel getShownWob()
    {
        return shownWob;
    }

    public void addWob(WobModel wob)
    {
        DefaultMutableTreeNode parentNode = wob.getParent().getTreeNode();
        // The wob's node must already be in its parent's node; its index there is reported as an
        // insert so the tree updates without being rebuilt.
        treeModel.nodesWereInserted(parentNode, new int[] {parentNode.getIndex(wob.getTreeNode())});
        if(wob.getParent() == shownWob)
            showWob(shownWob);
    }

    public void removeWob(WobModel wob)
    {
        // removeNodeFromParent both detaches the node and notifies the tree.
        treeModel.removeNodeFromParent(wob.getTreeNode());
        if(wob.getParent() == shownWob)
            showWob(shownWob);
    }

    public void selectWob(WobModel wob)
    {
        tree.setSelectionPath(new TreePath(wob.getTreeNode().getPath()));
    }

    public void refreshNode(TreeNode node)
    {
        treeModel.nodeChanged(node);
    }

    public void valueChanged(TreeSelectionEvent e)
    {
        TreePath path = e.getNewLeadSelectionPath();
        // The last selected node's user object is taken to be a WobModel; a cleared selection
        // gives a null path and does nothing.
        if(path != null)
            ((WobModel) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject()).openWindow();
    }

    public boolean isBorderAnimated()
    {
        // The border animates only while the explorer holds the focus.
        return isFocusOwner();
    }
}
