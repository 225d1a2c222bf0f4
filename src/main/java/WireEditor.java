/*
 * Draws each child of the current wob as a grey box with its name below, and each wire as a line
 * between its two points, red when selected. A press on a child starts a drag that moves it and
 * grows the preferred size. A press elsewhere selects a wire within 4 pixels, and the popup
 * trigger on a child opens a menu built from its ports and commands. setWob must be called before
 * the panel is painted or gets a mouse event, because those paths read the wob without a null
 * check.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Shows the children of a wob and the wires between them. A child is moved by
 * dragging, opened by a double click, and its ports are wired and exported
 * through its popup menu; a click on a wire selects it and Delete disconnects it.
 */
public class WireEditor extends JPanel
{
    /**
     * The wob whose children and wires are shown, set by setWob.
     */
    private WobModel wob;
    private WireModel selectedWire;
    /**
     * The child under the last press, kept until the button is released; null means no drag is in
     * progress.
     */
    private WobModel draggedWob;
    /**
     * Offset from the child's corner to the press point, so the child keeps its place under the
     * cursor while it is dragged.
     */
    private Point dragOffset;

    public WireEditor()
    {
        setBackground(Color.white);
        setFocusable(true);
        // Delete reaches this listener only while the panel has focus, which is why pressed
        // requests it.
        addKeyListener(new DeleteKeyListener(this));
        MouseAdapter mouseHandler = new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                pressed(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                // The popup trigger is checked on both press and release, since platforms differ
                // on which event carries it.
                draggedWob = null;
                if(e.isPopupTrigger())
                    showPopup(e);
            }

            public void mouseClicked(MouseEvent e)
            {
                WobModel child = getWobAt(e.getPoint());
                // A double click opens the child; the first click of the pair has already gone
                // through pressed.
                if(e.getClickCount() == 2 && child != null)
                    child.openWindow();
            }

            public void mouseDragged(MouseEvent e)
            {
                if(draggedWob != null)
                {
                    // The new corner is the mouse point minus the offset. A press at (50, 40) on a
                    // child at (30, 30) gives an offset of (20, 10), so dragging to (100, 90) puts
                    // the child at (80, 80).
                    draggedWob.setPosition(new Point(e.getX() - dragOffset.x, e.getY() - dragOffset.y));
                    // revalidate lets the parent pick up the new preferred size, which follows the
                    // children's positions.
                    revalidate();
                    repaint();
                }
            }
        };
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);
    }

    void setWob(WobModel wob)
    {
        this.wob = wob;
        // A wire of the previous wob must not stay selected.
        selectedWire = null;
        revalidate();
        repaint();
    }

    public WireModel getSelectedWire()
    {
        return selectedWire;
    }

    // repaints after the keys, so that a disconnected wire disappears
    protected void processKeyEvent(KeyEvent e)
    {
        super.processKeyEvent(e);
        repaint();
    }

    private WobModel getWobAt(Point p)
    {
        // Children are tested in order and the first whose box contains the point wins, so where
        // boxes overlap the earlier child is hit, even though the later one is painted on top.
        for(Enumeration e = wob.getChildren().elements(); e.hasMoreElements();)
        {
            WobModel child = (WobModel) e.nextElement();
            if(new Rectangle(child.getPosition(), new Dimension(WobModel.WIDTH, WobModel.HEIGHT)).contains(p))
                return child;
        }
        return null;
    }

    private void pressed(MouseEvent e)
    {
        requestFocus();
        draggedWob = getWobAt(e.getPoint());
        if(draggedWob != null)
            dragOffset = new Point(e.getX() - draggedWob.getPosition().x, e.getY() - draggedWob.getPosition().y);
        else
        {
            // A press off every child clears the selection. The loop does not stop at a match, so
            // if several wires are near the point, the last one in order is selected.
            selectedWire = null;
            for(Enumeration en = wob.getAllWires().elements(); en.hasMoreElements();)
            {
                WireModel wire = (WireModel) en.nextElement();
                // Line2D.ptSegDist measures to the segment and not to the infinite line, so a
                // press beyond a wire's end does not pick it.
                if(Line2D.ptSegDist(wire.getPoint1().x, wire.getPoint1().y, wire.getPoint2().x, wire.getPoint2().y, e.getX(), e.getY()) < 4)
                    selectedWire = wire;
            }
        }
        if(e.isPopupTrigger())
            showPopup(e);
        repaint();
    }

    private void showPopup(MouseEvent e)
    {
        final WobModel child = getWobAt(e.getPoint());
        // A popup trigger off every child shows no menu.
        if(child == null)
            return;
        JPopupMenu menu = new JPopupMenu();
        menu.add(child.getInPorts().buildMenu("In ports"));
        menu.add(child.getOutPorts().buildMenu("Out ports"));
        menu.add(buildExportMenu("Export port", child, false));
        menu.add(buildExportMenu("Remove export", child, true));
        ActionListener commands = new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                String command = ae.getActionCommand();
                if(command.equals("Info"))
                    child.showInfo();
                else if(command.equals("Help"))
                    child.showHelp();
                else if(command.equals("Save as project"))
                    child.refreshProject();
                else
                    child.confirmAndDelete();
            }
        };
        // Each item's text is its action command, so the listener above tells the items apart by
        // these strings, and anything other than the first three deletes.
        String[] commandNames = {"Info", "Help", "Save as project", "Delete"};
        for(int i = 0; i < commandNames.length; i++)
        {
            JMenuItem item = new JMenuItem(commandNames[i]);
            item.addActionListener(commands);
            menu.add(item);
        }
        // the item's action comes after this repaint, so that a new wire or a deleted child shows
        menu.addPopupMenuListener(new PopupMenuListener()
        {
            public void popupMenuWillBecomeInvisible(PopupMenuEvent pe)
            {
                repaint();
            }

            public void popupMenuWillBecomeVisible(PopupMenuEvent pe)
            {
            }

            public void popupMenuCanceled(PopupMenuEvent pe)
            {
            }
        });
        menu.show(this, e.getX(), e.getY());
    }

    // one item a port of the child that is exporting or not: it removes or creates the export
    private JMenu buildExportMenu(String name, WobModel child, final boolean exporting)
    {
        JMenu menu = new JMenu(name);
        Vector ports = child.getInPorts().getAllPorts();
        ports.addAll(child.getOutPorts().getAllPorts());
        for(Enumeration e = ports.elements(); e.hasMoreElements();)
        {
            final Port port = (Port) e.nextElement();
            // Only ports whose export state equals the flag get an item, so Export port lists
            // ports not yet exported and Remove export lists those that are.
            if(port.isExporting() != exporting)
                continue;
            JMenuItem item = new JMenuItem(port.getFullName());
            item.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    if(exporting)
                        port.removeExport();
                    else
                        port.createExport();
                }
            });
            menu.add(item);
        }
        return menu;
    }

    public Dimension getPreferredSize()
    {
        // Rectangle() starts as an empty box at the origin, and adding to it keeps the origin, so
        // the size spans from (0, 0). One child at (100, 50) gives 100 + WIDTH + 10 by 50 + HEIGHT
        // + 16 + 10, and no children give 10 by 10.
        Rectangle r = new Rectangle();
        for(Enumeration e = wob.getChildren().elements(); e.hasMoreElements();)
            r.add(new Rectangle(((WobModel) e.nextElement()).getPosition(), new Dimension(WobModel.WIDTH, WobModel.HEIGHT + 16)));
        return new Dimension(r.x + r.width + 10, r.y + r.height + 10);
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // Children are painted before wires, so wires lie over the boxes.
        for(Enumeration e = wob.getChildren().elements(); e.hasMoreElements();)
        {
            WobModel child = (WobModel) e.nextElement();
            Point p = child.getPosition();
            g.setColor(Color.lightGray);
            g.fillRect(p.x, p.y, WobModel.WIDTH, WobModel.HEIGHT);
            g.setColor(Color.black);
            g.drawRect(p.x, p.y, WobModel.WIDTH, WobModel.HEIGHT);
            // String.valueOf draws a null name as the text null instead of failing.
            g.drawString(String.valueOf(child.getName()), p.x, p.y + WobModel.HEIGHT + 12);
        }
        for(Enumeration e = wob.getAllWires().elements(); e.hasMoreElements();)
        {
            WireModel wire = (WireModel) e.nextElement();
            g.setColor(wire == selectedWire ? Color.red : Color.blue);
            g.drawLine(wire.getPoint1().x, wire.getPoint1().y, wire.getPoint2().x, wire.getPoint2().y);
        }
    }
}
