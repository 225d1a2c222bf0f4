/*
 * Lays out a scene's operator-area views in a layered pane over a white display rectangle offset
 * by MARGIN from the top-left corner, each view in the layer its model names. setWob detaches and
 * drops the old views and clears the selection, and the views are then added one at a time with
 * addView. addView also hooks each view to the shared mouse adapter, so a press selects that view
 * and deselects the previous one. The preferred size grows to cover the display and every view,
 * but stays fixed while setDragging(true) holds.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLayeredPane;

/**
 * The display of a scene with the operator areas of its children, each in its layer.
 */
public class CanvasPanel extends JLayeredPane
{
    private static final int MARGIN = 20;
    private WobModel wob;
    private boolean dragging;
    private OperatorAreaView selected;
    /**
     * The previous view is deselected unless it is the one pressed, so only the last pressed view
     * stays selected.
     */
    private final MouseAdapter selector = new MouseAdapter()
    {
        public void mousePressed(MouseEvent e)
        {
            if(selected != null && selected != e.getSource())
                selected.setSelected(false);
            selected = (OperatorAreaView) e.getSource();
            selected.setSelected(true);
        }
    };

    // shows the wob's display, without views until addView
    void setWob(WobModel wob)
    {
        // The cast holds because addView is the only way children are added here; each old view is
        // detached from its model before removal.
        Component[] views = getComponents();
        for(int i = 0; i < views.length; i++)
            ((OperatorAreaView) views[i]).detachFromModel();
        removeAll();
        selected = null;
        this.wob = wob;
        revalidate();
        repaint();
    }

    void addView(OperatorAreaView view)
    {
        // The model's layer number becomes the JLayeredPane layer, so views in higher layers paint
        // over lower ones.
        add(view, Integer.valueOf(view.getModel().getLayer()));
        view.addMouseListener(selector);
        view.updateBounds();
    }

    public Point getOrigin()
    {
        return new Point(MARGIN, MARGIN);
    }

    public void setDragging(boolean b)
    {
        dragging = b;
    }

    private Dimension getDisplay()
    {
        // With no wob or no display size the size is empty, so painting and sizing still work with
        // nothing to show.
        return wob == null || wob.getDisplayDimension() == null ? new Dimension() : wob.getDisplayDimension();
    }

    // while an area is dragged the size stays; after that it takes in the display and all areas
    public Dimension getPreferredSize()
    {
        if(dragging)
            return getSize();
        // Example: a 320x200 display with one view at (400,50) sized 50x50 gives a union from x 20
        // to 450 and y 20 to 220, so the preferred size is 470x240.
        Rectangle r = new Rectangle(getOrigin(), getDisplay());
        Component[] views = getComponents();
        for(int i = 0; i < views.length; i++)
            r.add(views[i].getBounds());
        return new Dimension(r.x + r.width + MARGIN, r.y + r.height + MARGIN);
    }

    protected void paintComponent(Graphics g)
    {
        Dimension d = getDisplay();
        g.setColor(Color.white);
        g.fillRect(MARGIN, MARGIN, d.width, d.height);
        g.setColor(Color.lightGray);
        // The grid needs a step above 1; a step of 0 would never end the loops.
        if(wob != null && wob.isShowDisplayGrid() && wob.getDisplayGridSize() > 1)
        {
            for(int x = 0; x < d.width; x += wob.getDisplayGridSize())
                g.drawLine(MARGIN + x, MARGIN, MARGIN + x, MARGIN + d.height);
            for(int y = 0; y < d.height; y += wob.getDisplayGridSize())
                g.drawLine(MARGIN, MARGIN + y, MARGIN + d.width, MARGIN + y);
        }
        g.setColor(Color.black);
        // The border lies one pixel outside the white area on each side.
        g.drawRect(MARGIN - 1, MARGIN - 1, d.width + 1, d.height + 1);
    }
}
