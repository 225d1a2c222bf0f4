/*
 * Starts the program: main builds the main window with its File and Help menus, a tool bar, a
 * central view and a status label, then creates Preferences and shows the frame. A single WF
 * instance handles the File menu items and the frame's closing. Static fields hold the open
 * project, the view shown and the lazily made WobHandler, which other classes reach through static
 * calls. openProject swaps the central view for a project's explorer, and the commands that act on
 * a project do nothing until one is open. Escape bindings, status text, dialog placement and
 * background tasks are offered as static helpers.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.CRC32;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * The start class: the main window with its menu and status bar, and the
 * program-wide settings and services the other classes reach through it.
 */
public class WF extends WindowAdapter implements ActionListener
{
    public static JFrame mainFrame;
    public static boolean advancedMode = false;
    public static boolean bundleExtraFile = false;
    // registration: nothing sets a key, so the program runs unregistered
    public static boolean fullRegKey = false;
    public static String regKey;
    public static String regOwner;
    private static WobHandler wobHandler;
    private static JLabel statusBar;
    private static Project project;
    private static Component view;
    private static final KeyStroke ESCAPE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

    public static void main(String[] args)
    {
        WF wf = new WF();
        mainFrame = new JFrame("Wob editor");
        // Closing is left to windowClosing, so exit can ask for confirmation and save preferences,
        // or keep the window open when the answer is no.
        mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        mainFrame.addWindowListener(wf);
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        wf.addItem(fileMenu, "New project");
        wf.addItem(fileMenu, "Open");
        wf.addItem(fileMenu, "Save");
        wf.addItem(fileMenu, "Save as");
        wf.addItem(fileMenu, "Create project");
        wf.addItem(fileMenu, "Project properties");
        wf.addItem(fileMenu, "Run");
        fileMenu.addSeparator();
        wf.addItem(fileMenu, "Install plugin");
        wf.addItem(fileMenu, "Plugin maker");
        wf.addItem(fileMenu, "Preferences");
        fileMenu.addSeparator();
        wf.addItem(fileMenu, "Exit");
        menuBar.add(fileMenu);
        JMenu helpMenu = new JMenu("Help");
        helpMenu.add(new JMenuItem(WobHandler.getHelpAction()));
        menuBar.add(helpMenu);
        mainFrame.setJMenuBar(menuBar);
        mainFrame.getContentPane().setLayout(new BorderLayout());
        JToolBar toolBar = new JToolBar();
        mainFrame.getContentPane().add(toolBar, BorderLayout.NORTH);
        view = new KeyBufferPanel();
        mainFrame.getContentPane().add(view, BorderLayout.CENTER);
        statusBar = new JLabel(" ");
        mainFrame.getContentPane().add(statusBar, BorderLayout.SOUTH);
        // Preferences is constructed before any of its values, starting with the window bounds,
        // are read.
        new Preferences();
        mainFrame.setBounds(Preferences.getWindowBounds());
        mainFrame.setVisible(true);
        try
        {
            // The handler is made only after the frame is visible, and its wob actions then fill
            // the tool bar; a RuntimeException here is printed and the window stays open without
            // them.
            getInstance();
            for(int i = 0; i < WobHandler.getWobActions().length; i++)
                toolBar.add(WobHandler.getWobActions()[i]);
            // no project is open yet
            WobHandler.disableOperators();
        }
        catch(RuntimeException e)
        {
            System.out.println(e);
        }
    }

    private void addItem(JMenu menu, String text)
    {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(this);
        menu.add(item);
    }

    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        // The first six commands work without an open project; the chain stops at the first match,
        // so only the commands after it reach the project == null test.
        if(command.equals("New project"))
            openProject(Project.createNew());
        else if(command.equals("Open"))
            openProject(Project.chooseAndLoad(true));
        else if(command.equals("Install plugin"))
            getInstance().installWobPlugin(null);
        else if(command.equals("Plugin maker"))
            new PluginMakerFrame().setVisible(true);
        else if(command.equals("Preferences"))
            Preferences.loadPreferences();
        else if(command.equals("Exit"))
            exit();
        // the rest act on the open project, and do nothing while there is none
        else if(project == null)
            return;
        else if(command.equals("Save"))
            project.save();
        else if(command.equals("Save as"))
            project.saveAs();
        else if(command.equals("Create project"))
            project.createProject();
        else if(command.equals("Project properties"))
        {
            project.refreshRootModel();
            // no view listens to the wob, so the display takes its new size and grid here
            project.getExplorer().showWob(project.getExplorer().getShownWob());
        }
        else if(command.equals("Run"))
            project.getRootWobModel().save();
    }

    public void windowClosing(WindowEvent e)
    {
        exit();
    }

    private static void exit()
    {
        // With ask on exit off, the program quits at once; otherwise any answer but Yes, including
        // closing the confirm box, cancels the exit.
        if(Preferences.getAskOnExit() && JOptionPane.showConfirmDialog(mainFrame, "Exit the program?", "Exit", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return;
        // Preferences are saved before System.exit, because nothing runs after it.
        Preferences.savePreferences();
        System.exit(0);
    }

    /**
     * Makes the project the current one and shows its explorer in the main window.
     */
    static void openProject(Project p)
    {
        // A null project is ignored, and the current project and view stay.
        if(p == null)
            return;
        // The old view is removed first, since BorderLayout.CENTER holds only one component.
        mainFrame.getContentPane().remove(view);
        project = p;
        view = p.getExplorer();
        mainFrame.getContentPane().add(view, BorderLayout.CENTER);
        // validate lays out the already visible frame again so the explorer appears; repaint
        // clears what the old view drew.
        mainFrame.validate();
        mainFrame.repaint();
    }

    static Project getProject()
    {
        return project;
    }

    public static WobHandler getInstance()
    {
        // The handler is made on first use and shared after that; main calls this before it fills
        // the tool bar.
        if(wobHandler == null)
            wobHandler = new WobHandler();
        return wobHandler;
    }

    public static void showDialog(Window w)
    {
        // The window is placed over the main frame before it is shown; for a modal dialog,
        // setVisible does not return until the dialog closes.
        w.setLocationRelativeTo(mainFrame);
        w.setVisible(true);
    }

    public static void showMessage(Component parent, String message)
    {
        JOptionPane.showMessageDialog(parent, message);
    }

    public static void setStatusText(String s)
    {
        statusBar.setText(s);
    }

    public static void setStatus(String s)
    {
        setStatusText(s);
    }

    public static void showHint(String s)
    {
        setStatusText(s);
    }

    /**
     * Escape in the main window fires the listener until removeAction(id).
     */
    public static void setAction(int id, ConnectionCancelListener l)
    {
        // The id, as a string, becomes the action command the listener receives. The root pane
        // keeps one binding per key stroke, so a later call replaces the earlier listener.
        mainFrame.getRootPane().registerKeyboardAction(l, Integer.toString(id), ESCAPE, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public static void removeAction(int id)
    {
        // The Escape binding is removed whatever the id is, so this drops the listener of the
        // latest setAction.
        mainFrame.getRootPane().unregisterKeyboardAction(ESCAPE);
    }

    public static void runTask(EditorTask task)
    {
        // Each task gets a new thread, so tasks may run side by side and off the event thread.
        new Thread(task).start();
    }

    public static String getBuildInfo()
    {
        return "20." + BuildConfig.getBuildType();
    }

    public static String getSerialKey()
    {
        return regKey;
    }

    public static long checksum(File file)
    {
        // The whole file is read into memory and checksummed at once; if reading fails, the error
        // is printed and the CRC32 of no data, 0, is returned.
        CRC32 crc = new CRC32();
        try
        {
            crc.update(Files.readAllBytes(file.toPath()));
        }
        catch(IOException e)
        {
            System.out.println(e);
        }
        return crc.getValue();
    }
}
