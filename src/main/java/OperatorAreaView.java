import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class OperatorAreaView extends JComponent implements NamedChangeListener, MouseListener, MouseMotionListener, ActionListener
{
    private Point dragStart;
    private int dragMode;
    private OperatorAreaModel model;
    private OperatorAreaHost host;
    private Rectangle startBounds;
    static int modeNone = 0;
    static int modeMove = 9;
    static int modeResizeN = 1;
    static int modeResizeNE = 2;
    static int modeResizeE = 3;
    static int modeResizeSE = 4;
    static int modeResizeS = 5;
    static int modeResizeSW = 6;
    static int modeResizeW = 7;
    static int modeResizeNW = 8;
    private static Color colorBlack = new Color(0, 0, 0);
    private static Color colorDark = new Color(40, 40, 40);
    private static Color colorMid = new Color(80, 80, 80);
    private static Color colorLight = new Color(120, 120, 120);
    private Rectangle handleTop;
    private Rectangle handleTopRight;
    private Rectangle handleRight;
    private Rectangle handleBottomRight;
    private Rectangle handleBottom;
    private Rectangle handleBottomLeft;
    private Rectangle handleLeft;
    private Rectangle handleTopLeft;
    private Timer blinkTimer;
    private int blinkPhase;
    private static int stripeWidth = 6;
    private boolean selected;

    public void deleteView()
    {
        detachFromModel();
        if(blinkTimer != null)
            blinkTimer.stop();
        Container parent = getParent();
        parent.remove( this );
        parent.repaint();
    }

    public void detachFromModel()
    {
        model.removeNamedChangeListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        blinkPhase = (blinkPhase + 1) % (2 * stripeWidth);
        repaint();
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
        if(blinkTimer == null)
            blinkTimer = new Timer(200, this);
        if(selected)
            blinkTimer.start();
        else
            blinkTimer.stop();
        repaint();
        if(selected)
            getCanvasPanel().setLayer(this, Integer.MAX_VALUE);
        else
            getCanvasPanel().setLayer(this, getModel().getLayer());
        if(dragMode == modeNone && selected) {
            scrollRectToVisible(new Rectangle(0, 0, getSize().width, getSize().height));
        }
        if(selected)
            reportBounds();
        else
            WF.setStatus("");
    }

    private void reportBounds()
    {
        Rectangle r = getModel().getOperatorArea();
        WF.setStatus(decode("") + r.x + decode("") + r.y + decode("") + r.width + decode("") + r.height);
    }

    public void updateBounds()
    {
        setBounds(getCanvasPanel().getOrigin().x + model.getOperatorArea().x, getCanvasPanel().getOrigin().y + model.getOperatorArea().y, model.getOperatorArea().width, model.getOperatorArea().height);
        calcRects();
        if(isSelected())
            reportBounds();
    }

    public OperatorAreaView(OperatorAreaModel model, OperatorAreaHost host)
    {
        dragMode = modeNone;
        this.model = model;
        this.host = host;
        handleTop = new Rectangle();
        handleTopRight = new Rectangle();
        handleRight = new Rectangle();
        handleBottomRight = new Rectangle();
        handleBottom = new Rectangle();
        handleBottomLeft = new Rectangle();
        handleLeft = new Rectangle();
        handleTopLeft = new Rectangle();
        addMouseMotionListener(this);
        addMouseListener(this);
        model.addNamedChangeListener(this);
    }

    public OperatorAreaModel getModel()
    {
        return model;
    }

    public CanvasPanel getCanvasPanel()
    {
        return (CanvasPanel)getParent();
    }

    public void stateChanged(NamedChangeEvent e)
    {
        if(e.getMessage().equals(decode("")))
            deleteView();
        else if(e.getMessage().equals(decode("")))
        {
            updateBounds();
        } else
        if(e.getMessage().equals(decode(""))) {
            if(!isSelected())
                getCanvasPanel().setLayer(this, getModel().getLayer());
            getCanvasPanel().repaint();
        }
    }

    public void calcRects()
    {
        int bw = 5;
        int w = getSize().width;
        int h = getSize().height;
        handleTop.setBounds(bw, 0, w - 2 * bw, bw);
        handleTopRight.setBounds(w - bw, 0, bw, bw);
        handleRight.setBounds(w - bw, bw, bw, h - 2 * bw);
        handleBottomRight.setBounds(w - bw, h - bw, bw, bw);
        handleBottom.setBounds(bw, h - bw, w - 2 * bw, bw);
        handleBottomLeft.setBounds(0, h - bw, bw, bw);
        handleLeft.setBounds(0, bw, bw, h - 2 * bw);
        handleTopLeft.setBounds(0, 0, bw, bw);
    }

    public void wasSelected(boolean b)
    {
        if(blinkTimer == null)
            blinkTimer = new Timer(200, this);
        if(b)
            blinkTimer.start();
        else
            blinkTimer.stop();
        repaint();
        getCanvasPanel().moveToFront(this);
        if(dragMode == modeNone && b)
            scrollRectToVisible(new Rectangle(0, 0, getSize().width, getSize().height));
    }

    public void paint(Graphics g)
    {
        if(getModel().getDisplayMode() == OperatorAreaModel.ALWAYS_SHOW || getModel().getDisplayMode() == OperatorAreaModel.ACTIVE_SHOW && isSelected())
            getModel().paint(g, this);
        if(host.isBorderAnimated())
        {
            if(blinkPhase < 2)
                g.setColor(colorBlack);
            else
            if(blinkPhase < 4)
                g.setColor(colorDark);
            else
            if(blinkPhase < 6)
                g.setColor(colorMid);
            else
            if(blinkPhase < 8)
                g.setColor(colorLight);
            else
            if(blinkPhase < 10)
                g.setColor(colorMid);
            else
            if(blinkPhase < 12)
                g.setColor(colorDark);
            int w = getSize().width;
            int h = getSize().height;
            int idx = 0;
            int x;
            for(x = blinkPhase - stripeWidth; x < w; idx = idx != 0 ? 0 : 1)
            {
                if(idx == 0)
                {
                    g.setColor(Color.black);
                    g.fillRect(x, 0, stripeWidth, 2);
                    g.setColor(Color.white);
                    g.fillRect(x + stripeWidth, 0, 2, 2);
                }
                x += stripeWidth;
            }

            int y;
            for(y = (x - w) - stripeWidth - 4; y < h; idx = idx != 0 ? 0 : 1)
            {
                if(idx == 0)
                {
                    g.setColor(Color.black);
                    g.fillRect(w - 2, y, 2, stripeWidth);
                    g.setColor(Color.white);
                    g.fillRect(w - 2, y + stripeWidth, 2, 2);
                }
                y += stripeWidth;
            }

            int i;
            for(i = (w - (y - h)) + 4; i > -stripeWidth; idx = idx != 0 ? 0 : 1)
            {
                if(idx == 0)
                {
                    g.setColor(Color.white);
                    g.fillRect(i - 2, h - 2, 2, 2);
                    g.setColor(Color.black);
                    g.fillRect(i, h - 2, stripeWidth, 2);
                }
                i -= stripeWidth;
            }

            int j;
            for(j = (h + i) + stripeWidth + 4; j > -stripeWidth; idx = idx != 0 ? 0 : 1)
            {
                if(idx == 0)
                {
                    g.setColor(Color.white);
                    g.fillRect(0, j - 2, 2, 2);
                    g.setColor(Color.black);
                    g.fillRect(0, j, 2, stripeWidth);
                }
                j -= stripeWidth;
            }

        } else
        {
            g.setColor(Color.black);
            g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
            g.drawRect(1, 1, getSize().width - 3, getSize().height - 3);
        }
        super.paint(g);
    }

    public void mousePressed(MouseEvent e)
    {
        dragStart = new Point(e.getX(), e.getY());
        startBounds = new Rectangle(getBounds());
        getCanvasPanel().setDragging(true);
        if(handleTop.contains(e.getPoint()))
            dragMode = modeResizeN;
        else
        if(handleTopRight.contains(e.getPoint()))
            dragMode = modeResizeNE;
        else
        if(handleRight.contains(e.getPoint()))
            dragMode = modeResizeE;
        else
        if(handleBottomRight.contains(e.getPoint()))
            dragMode = modeResizeSE;
        else
        if(handleBottom.contains(e.getPoint()))
            dragMode = modeResizeS;
        else
        if(handleBottomLeft.contains(e.getPoint()))
            dragMode = modeResizeSW;
        else
        if(handleLeft.contains(e.getPoint()))
            dragMode = modeResizeW;
        else
        if(handleTopLeft.contains(e.getPoint()))
            dragMode = modeResizeNW;
        else
            dragMode = modeMove;
        host.requestFocus();
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
        WF.showHint("");
    }

    public void mouseReleased(MouseEvent e)
    {
        dragMode = modeNone;
        getCanvasPanel().setDragging(false);
        Dimension sizeA = getCanvasPanel().getSize();
        Dimension sizeB = getCanvasPanel().getPreferredSize();
        JViewport vp = (JViewport)getParent().getParent();
        Point p = vp.getViewPosition();
        p.translate((sizeB.width - sizeA.width) / 2, (sizeB.height - sizeA.height) / 2);
        vp.setViewPosition(p);
        invalidate();
        JScrollPane scrollPane = (JScrollPane)vp.getParent();
        scrollPane.validate();
        SwingUtilities.invokeLater(new ScrollToVisibleTask(this));
    }

    public void mouseClicked(MouseEvent e)
    {
        if(e.getClickCount() == 2)
            getModel().openConfigDialog();
        dragMode = modeNone;
    }

    public void mouseMoved(MouseEvent e)
    {
        calcRects();
        Cursor c;
        if(handleTop.contains(e.getPoint()))
            c = new Cursor(Cursor.N_RESIZE_CURSOR);
        else
        if(handleTopRight.contains(e.getPoint()))
            c = new Cursor(Cursor.NE_RESIZE_CURSOR);
        else
        if(handleRight.contains(e.getPoint()))
            c = new Cursor(Cursor.E_RESIZE_CURSOR);
        else
        if(handleBottomRight.contains(e.getPoint()))
            c = new Cursor(Cursor.SE_RESIZE_CURSOR);
        else
        if(handleBottom.contains(e.getPoint()))
            c = new Cursor(Cursor.S_RESIZE_CURSOR);
        else
        if(handleBottomLeft.contains(e.getPoint()))
            c = new Cursor(Cursor.SW_RESIZE_CURSOR);
        else
        if(handleLeft.contains(e.getPoint()))
            c = new Cursor(Cursor.W_RESIZE_CURSOR);
        else
        if(handleTopLeft.contains(e.getPoint()))
            c = new Cursor(Cursor.NW_RESIZE_CURSOR);
        else
            c = new Cursor(Cursor.MOVE_CURSOR);
        setCursor(c);
    }

    public void mouseDragged(MouseEvent e)
    {
        if(dragMode != modeNone)
        {
            Point l = getLocation();
            int newLocX = (e.getX() + l.x - dragStart.x);
            int newLocY = (e.getY() + l.y - dragStart.y);
            int newWidth = getSize().width;
            int newHeight = getSize().height;
            int x0 = startBounds.x;
            int y0 = startBounds.y;
            int w0 = startBounds.width;
            int h0 = startBounds.height;
            int x1 = startBounds.x;
            int y1 = startBounds.y;
            int w1 = startBounds.width;
            int h1 = startBounds.height;
            if(dragMode == modeResizeN)
            {
                y0 = Math.min(newLocY, y1 + h1 - 1);
                h0 = Math.max(1, h1 + y1 - newLocY);
            } else
            if(dragMode == modeResizeNE)
            {
                y0 = Math.min(newLocY, y1 + h1 - 1);
                w0 = Math.max(1, w1 + (int)(e.getX() - dragStart.getX()));
                h0 = Math.max(1, h1 + y1 - newLocY);
            } else
            if(dragMode == modeResizeE)
            {
                w0 = Math.max(1, w1 + (int)(e.getX() - dragStart.getX()));
            } else
            if(dragMode == modeResizeSE)
            {
                w0 = Math.max(1, w1 + (int)(e.getX() - dragStart.getX()));
                h0 = Math.max(1, h1 + (int)(e.getY() - dragStart.getY()));
            } else
            if(dragMode == modeResizeS)
                h0 = Math.max(1, h1 + (int)(e.getY() - dragStart.getY()));
            else
            if(dragMode == modeResizeSW)
            {
                x0 = Math.min(newLocX, x1 + w1 - 1);
                w0 = Math.max(1, w1 + x1 - newLocX);
                h0 = Math.max(1, h1 + (int)(e.getY() - dragStart.getY()));
            } else
            if(dragMode == modeResizeW)
            {
                x0 = Math.min(newLocX, x1 + w1 - 1);
                w0 = Math.max(1, w1 + x1 - newLocX);
            } else
            if(dragMode == modeResizeNW)
            {
                x0 = Math.min(newLocX, x1 + w1 - 1);
                y0 = Math.min(newLocY, y1 + h1 - 1);
                w0 = Math.max(1, w1 + x1 - newLocX);
                h0 = Math.max(1, h1 + y1 - newLocY);
            } else
            {
                x0 = newLocX;
                y0 = newLocY;
            }
            if(getModel().isSnapToGrid())
            {
                int gridSize = getModel().getWobModel().getParent().getDisplayGridSize();
                Point p = getCanvasPanel().getOrigin();
                int x1p = x1 + w1;
                int y1p = y1 + h1;
                if(dragMode == modeResizeN || dragMode == modeResizeNE || dragMode == modeResizeNW)
                {
                    y0 = (y0 / gridSize) * gridSize + p.y % gridSize;
                    if(y0 >= y1p)
                        y0 -= gridSize;
                    h0 = y1p - y0;
                }
                if(dragMode == modeResizeE || dragMode == modeResizeNE || dragMode == modeResizeSE)
                {
                    w0 = (x1 + w0) / gridSize * gridSize + p.x % gridSize - x1;
                    if(w0 <= 0)
                        w0 += gridSize;
                }
                if(dragMode == modeResizeS || dragMode == modeResizeSE || dragMode == modeResizeSW)
                {
                    h0 = (y1 + h0) / gridSize * gridSize + p.y % gridSize - y1;
                    if(h0 <= 0)
                        h0 += gridSize;
                }
                if(dragMode == modeResizeW || dragMode == modeResizeSW || dragMode == modeResizeNW)
                {
                    x0 = (x0 / gridSize) * gridSize + p.x % gridSize;
                    if(x0 >= x1p)
                        x0 -= gridSize;
                    w0 = x1p - x0;
                }
                if(dragMode == modeMove)
                {
                    x0 = (x0 / gridSize) * gridSize + p.x % gridSize;
                    y0 = (y0 / gridSize) * gridSize + p.y % gridSize;
                }
            }
            getModel().setOperatorArea(new Rectangle(x0 - getCanvasPanel().getOrigin().x, y0 - getCanvasPanel().getOrigin().y, w0, h0));
        }
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String S)
    {
        char[] A = S.toCharArray();
        int N = A.length;
        for(int i = 0; i < N; i++)
        {
            int n;
            switch(i % 5)
            {
            case 0:
                n = 50;
                break;

            default:
                n = 50;
                break;

            case 1:
                n = 70;
                break;

            case 2:
                n = 55;
                break;

            case 3:
                n = 98;
                break;
            }
            A[i] ^= n;
        }

        return new String(A);
    }
}
