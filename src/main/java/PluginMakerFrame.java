/*
 * Edits one plugin project in a Swing form and packages it into a zip archive. saveAs or openFile
 * sets saveFile and projectDir; a non-null projectDir enables the form, and chosen files are
 * copied into that directory and stored in the fields by name only. saveToFile and openFile
 * round-trip the form through a serialized PluginMakerSave. buildPlugin checks the form, assembles
 * a WobModel with its ports and optional graphics or GUI classes, and writes the files, a
 * serialized FastAccessData entry and a project file into the zip. The modified flag decides when
 * confirmSave prompts, and the static call methods let other classes reach the private actions.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileSystemView;

public class PluginMakerFrame extends JFrame {

    // XOR-decodes an obfuscated string literal with a repeating five-character key
    private static String decodeString(String string) {
        char[] chars = string.toCharArray();
        int mask;
        // The key index is i % 5, so positions 0, 5, 10 and so on share one key character. XOR is
        // its own inverse, so running the result through again gives back the input.
        for (int i = 0, len = chars.length; i < len; i++)
            chars[i] = (char) (chars[i] ^ ((mask = (i % 5) == 0 ? '}' : (i % 5) == 1 ? '5' : (i % 5) == 2 ? '*' : (i % 5) == 3 ? 's' : 'p')));
        return new String(chars);
    }

    /**
     * Starts null and is not assigned anywhere in this class.
     */
    static HelpSet helpSet = null;
    static HelpBroker helpBroker;
    private JMenuItem saveMenuItem;
    private JMenuItem revertMenuItem;
    private JMenuItem closeMenuItem;
    private JComboBox typeComboBox;
    private JLabel typeLabel;
    private JLabel nameLabel;
    private JTextField nameField;
    private NumberTextField idField;
    private JLabel idLabel;
    private JLabel groupLabel;
    private JTextField groupField;
    private JLabel descLabel;
    private JTextField descField;
    private JLabel bobPathLabel;
    private JTextField bobPathField;
    private JButton bobPathButton;
    private JLabel uiPathLabel;
    private JTextField uiPathField;
    private JButton uiPathButton;
    private JButton editButton;
    private JLabel gfxOpLabel;
    private JTextField gfxOpField;
    private JButton gfxOpButton;
    private JLabel iconPathLabel;
    private JTextField iconPathField;
    private JButton iconPathButton;
    private JCheckBox gfxOpCheckBox;
    private JCheckBox includeGfxOpPortsCheckBox;
    private JComboBox depsCombo;
    private JComboBox appletDepsCombo;
    private JPanel depsPanel;
    private JPanel appletDepsPanel;
    private JPanel depsHolderPanel;
    private JPanel appletDepsHolderPanel;
    private JTabbedPane portTabs;
    private PortInputPanel outportInputPanel;
    private PortInputPanel inportInputPanel;
    private ActionHandler actionHandler;
    /**
     * File that saveToFile writes and openFile reads. saveAs and openFile set it, and it must be
     * non-null before saveToFile runs.
     */
    private File saveFile;
    /**
     * Parent directory of saveFile. Null means no project is open: updateEnabledState then
     * disables the form and the save prompts are skipped. Every relative path held in a field is
     * resolved against it.
     */
    private File projectDir;
    /**
     * Set by markModified, cleared by markSaved and at the end of openFile. Only confirmSave
     * callers read it, to decide whether to prompt before leaving the current project.
     */
    private boolean modified;
    private JFrame frame;

    /**
     * Public, so classes outside this one can flag a change. Inside this class the add and remove
     * dependency methods call it.
     */
    public void markModified() {
        modified = true;
    }

    private void markSaved() {
        modified = false;
    }

    /**
     * Builds a new DepsPanel on every call and replaces the depsPanel field. openFile relies on
     * this to swap panels after loading. button5 is added to the flow row before button4, so it
     * appears on the left.
     */
    private JPanel createDepsPanel() {
        JButton button4 = new JButton(decodeString(""));
        JButton button5 = new JButton(decodeString(""));
        depsPanel = new DepsPanel(button4, button5);

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 0.5;
        gbc.weighty = 0.5;
        depsPanel.setLayout(gbl);
        depsPanel.setBorder(new TitledBorder(new EtchedBorder(), decodeString("")));
        // The combo is created only when absent. openFile assigns a combo it has already filled
        // before calling here, so this check keeps the loaded items.
        if (depsCombo == null) {
            depsCombo = new JComboBox<>();
        }
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(depsCombo, gbc);
        depsPanel.add(depsCombo);

        // After the combo's horizontal fill, fill is reset so the button row keeps its natural
        // width. gridy 1 places it under the combo, pushed to the east edge.
        gbc.fill = GridBagConstraints.NONE;
        Container depsButtonPanel = new JPanel();
        depsButtonPanel.setLayout(new FlowLayout());
        button5.setActionCommand(decodeString(""));
        button5.addActionListener(actionHandler);
        depsButtonPanel.add(button5);
        button4.setActionCommand(decodeString(""));
        button4.addActionListener(actionHandler);
        depsButtonPanel.add(button4);
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(depsButtonPanel, gbc);
        depsPanel.add(depsButtonPanel);
        return depsPanel;
    }

    /**
     * Mirror of createDepsPanel for the applet dependency list. It replaces appletDepsPanel each
     * call and keeps an existing appletDepsCombo and its items.
     */
    private JPanel createAppletDepsPanel() {
        JButton button6 = new JButton(decodeString(""));
        JButton button7 = new JButton(decodeString(""));
        appletDepsPanel = new AppletDepsPanel(button6, button7);

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 0.5;
        gbc.weighty = 0.5;
        appletDepsPanel.setLayout(gbl);
        appletDepsPanel.setBorder(new TitledBorder(new EtchedBorder(), decodeString("")));
        // As with depsCombo, a combo already set and filled by openFile is kept rather than
        // replaced.
        if (appletDepsCombo == null) {
            appletDepsCombo = new JComboBox<>();
        }
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(appletDepsCombo, gbc);
        appletDepsPanel.add(appletDepsCombo);

        gbc.fill = GridBagConstraints.NONE;
        Container appletDepsButtonPanel = new JPanel();
        appletDepsButtonPanel.setLayout(new FlowLayout());
        button7.setActionCommand(decodeString(""));
        button7.addActionListener(actionHandler);
        appletDepsButtonPanel.add(button7);
        button6.setActionCommand(decodeString(""));
        button6.addActionListener(actionHandler);
        appletDepsButtonPanel.add(button6);
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(appletDepsButtonPanel, gbc);
        appletDepsPanel.add(appletDepsButtonPanel);
        return appletDepsPanel;
    }

    /**
     * YES saves first and then returns YES; NO returns without saving. Callers compare only
     * against CANCEL_OPTION, so NO and a dismissed dialog (CLOSED_OPTION) both let them go on
     * without saving.
     */
    private int confirmSave() {
        int option = JOptionPane.showConfirmDialog(this, decodeString(""), decodeString(""), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (option == JOptionPane.YES_OPTION) {
            saveToFile();
        }
        return option;
    }

    /**
     * Copies every field into a new PluginMakerSave and serializes it to saveFile. On success the
     * frame is revalidated and the modified flag cleared. On failure the error is reported and the
     * flag stays set, so the next close or open prompts again.
     */
    private void saveToFile() {
        PluginMakerSave ps = new PluginMakerSave();
        ps.type = getPluginType();
        ps.gfxOp = gfxOpCheckBox.isSelected();
        ps.includeGfxOpPorts = includeGfxOpPortsCheckBox.isSelected();
        ps.groupText = groupField.getText();
        ps.idText = idField.getText();
        ps.nameText = nameField.getText();
        ps.descText = descField.getText();
        ps.iconPathText = iconPathField.getText();
        ps.uiPathText = uiPathField.getText();
        ps.gfxOpText = gfxOpField.getText();
        ps.bobPathText = bobPathField.getText();
        // The combo items are copied as strings in display order, because the combos themselves
        // are not stored. openFile adds them back in the same order.
        Vector depV = new Vector();
        for (int i = 0; i < depsCombo.getItemCount(); i++) {
            depV.add(depsCombo.getItemAt(i).toString());
        }
        ps.deps = depV;
        Vector appletDepV = new Vector();
        for (int i = 0; i < appletDepsCombo.getItemCount(); i++) {
            appletDepV.add(appletDepsCombo.getItemAt(i).toString());
        }
        ps.appletDeps = appletDepV;
        // The port panels are stored as objects, not copied, so their rows are serialized with
        // them. openFile installs these same deserialized panels as the new tabs.
        ps.outportInputPanel = outportInputPanel;
        ps.inportInputPanel = inportInputPanel;
        // try-with-resources closes the buffered file stream even when writeObject throws.
        try (ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(saveFile)))) {
            oos.writeObject(ps);
            oos.flush();
        } catch (Exception exception) {
            System.out.println(exception);
            WF.showMessage(this, String.valueOf(exception));
            // Returning here skips markSaved, so modified keeps its value.
            return;
        }
        validate();
        markSaved();
    }

    /**
     * Starts a new project. It offers to save the current one if modified, asks for a target file,
     * copies two resource files into the chosen directory, resets every field to blank and writes
     * that blank state to disk at once. Cancelling the chooser or declining to overwrite leaves
     * the open project untouched.
     */
    private void saveAs() {
        if (projectDir != null) {
            if (modified) {
                int option = confirmSave();
                if (option == JOptionPane.CANCEL_OPTION) {
                    return;
                }
            }
        }
        File file = null;
        JFileChooser fileChooser = new JFileChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        // Slot 5 of Preferences.dirs holds the last directory used by every chooser in this frame.
        // Each chooser starts there if it still exists and stores the selection's parent back
        // after approval.
        if (Preferences.dirs.elementAt(5) != null) {
            File tempFile = (File) Preferences.dirs.elementAt(5);
            if (tempFile.exists())
                fileChooser.setCurrentDirectory(tempFile);
        }
        fileChooser.setSelectedFile(new File(decodeString("")));
        // The default file name is read back from the chooser and handed to the FileNameListener
        // added below.
        String title = fileChooser.getSelectedFile().getName();
        if (System.getProperty(decodeString("")).startsWith(decodeString("")))
            fileChooser.addPropertyChangeListener(decodeString(""), new FileNameListener(title));
        int returnValue = fileChooser.showSaveDialog(this);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            Preferences.dirs.setElementAt(fileChooser.getSelectedFile().getParentFile(), 5);
            file = fileChooser.getSelectedFile();
            // The suffix check is case-insensitive, so a name the user typed with the suffix in
            // any case is kept. A name without it gets the suffix appended to the absolute path.
            if (!file.getName().toLowerCase().endsWith(decodeString(""))) {
                file = new File(file.getAbsolutePath() + decodeString(""));
            }
            // Overwrite confirmation. Anything but YES returns before saveFile changes, so the
            // previous project stays current.
            if (file.exists()) {
                int option = JOptionPane.showConfirmDialog(this,
                        file.getPath() + decodeString("") + '\n' + decodeString(""),
                        decodeString(""),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (option != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            // From here on the chosen file is the current project, even if the copies below fail.
            // Copy errors are only printed.
            saveFile = file;
            projectDir = saveFile.getParentFile();
            try {
                FileCopier.copy(new File(decodeString("") + File.separator + decodeString(""), decodeString("")), new File(projectDir, decodeString("")));
                FileCopier.copy(new File(decodeString("") + File.separator + decodeString(""), decodeString("")), projectDir);
            } catch (Exception exception) {
                System.out.println(exception);
            }
        } else {
            return;
        }
        // Resets the form to a blank project. The icon field gets a default value, and combo index
        // 0 maps to plugin type 1 through getPluginType.
        iconPathField.setText(decodeString(""));
        typeComboBox.setSelectedIndex(0);
        nameField.setText("");
        idField.setText("");
        groupField.setText("");
        descField.setText("");
        bobPathField.setText("");
        uiPathField.setText("");
        gfxOpField.setText("");
        depsCombo.removeAllItems();
        appletDepsCombo.removeAllItems();
        gfxOpCheckBox.setSelected(false);
        includeGfxOpPortsCheckBox.setSelected(false);
        // Removes every child component from both port panels. The same panel objects are kept and
        // are serialized with the blank save below.
        outportInputPanel.removeAll();
        inportInputPanel.removeAll();
        // projectDir is now set, so this call enables the form. saveToFile then writes the blank
        // project and clears the modified flag.
        updateEnabledState();
        saveToFile();
    }

    /**
     * Looks through every entry of a fixed directory for a project file. For each one it loads
     * that project into the form, builds it into one fixed wob file path, and passes that file to
     * WF.getInstance().installWobPlugin. The form must be loaded before building, because
     * buildPlugin reads only the form fields. The same wob path is used on every pass, so each
     * build overwrites the previous one after it has been handed on.
     */
    private void installPlugins() {
        File[] files = new File(decodeString("") + File.separator + decodeString("") + File.separator).listFiles();
        for (int i = 0; i < files.length; i++) {
            File projectFile = new File(files[i], decodeString(""));
            if (projectFile.exists()) {
                openFile(new File(files[i], decodeString("")));
                File wobFile = new File(decodeString("") + File.separator + decodeString(""));
                // A non-null file makes buildPlugin skip its save chooser, so the loop runs
                // without dialogs unless validation or a save prompt appears.
                buildPlugin(wobFile);
                WF.getInstance().installWobPlugin(wobFile);
            }
        }
    }

    /**
     * With a null sourceFile the user picks a file; otherwise the given file is used directly. If
     * deserializing fails or the type is not allowed, it returns before touching saveFile,
     * projectDir or any field. After a load the form holds exactly the saved state and is marked
     * unmodified.
     */
    private void openFile(File sourceFile) {
        File file = null;
        if (projectDir != null) {
            if (modified) {
                int option = confirmSave();
                if (option == JOptionPane.CANCEL_OPTION) {
                    return;
                }
            }
        }
        if (sourceFile == null) {
            JFileChooser fileChooser = new JFileChooser(FileSystemView.getFileSystemView().getHomeDirectory());
            if (Preferences.dirs.elementAt(5) != null) {
                File tempFile = (File) Preferences.dirs.elementAt(5);
                if (tempFile.exists())
                    fileChooser.setCurrentDirectory(tempFile);
            }
            fileChooser.setFileFilter(new MyFileFilter(decodeString(""), decodeString("")));
            int returnValue = fileChooser.showOpenDialog(this);
            if (returnValue == JFileChooser.APPROVE_OPTION) {
                file = fileChooser.getSelectedFile();
                Preferences.dirs.setElementAt(fileChooser.getSelectedFile().getParentFile(), 5);
            } else {
                return;
            }
        } else {
            file = sourceFile;
        }
        PluginMakerSave ps = null;
        // Any read or cast error is printed and leaves ps null, which the next check turns into a
        // silent return.
        try (ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            ps = (PluginMakerSave) ois.readObject();
        } catch (Exception e) {
            System.out.println(e);
        }
        if (ps == null) {
            return;
        }
        // The constructor adds the extra type entries only in advanced mode. Saved types at or
        // above WobModel.SCENE are refused here unless that mode is on.
        if ((ps.type >= WobModel.SCENE) && (WF.advancedMode == false)) {
            JOptionPane.showMessageDialog(this, decodeString(""), decodeString(""), JOptionPane.ERROR_MESSAGE);
            return;
        }
        saveFile = file;
        projectDir = saveFile.getParentFile();
        setTitle(decodeString("") + file.toString());
        gfxOpCheckBox.setSelected(ps.gfxOp);
        includeGfxOpPortsCheckBox.setSelected(ps.includeGfxOpPorts);
        groupField.setText(ps.groupText);
        idField.setText(ps.idText);
        nameField.setText(ps.nameText);
        descField.setText(ps.descText);
        iconPathField.setText(ps.iconPathText);
        uiPathField.setText(ps.uiPathText);
        gfxOpField.setText(ps.gfxOpText);
        bobPathField.setText(ps.bobPathText);
        // The holder's old panel is removed, and a fresh combo is filled before createDepsPanel
        // runs. Because that method keeps a non-null combo, the new panel shows the saved entries.
        depsHolderPanel.removeAll();
        depsCombo = new JComboBox();
        Enumeration depEnum = ps.deps.elements();
        while (depEnum.hasMoreElements()) {
            depsCombo.addItem(depEnum.nextElement());
        }
        depsHolderPanel.add(decodeString(""), createDepsPanel());
        // Same rebuild for the applet dependency list, using the saved appletDeps.
        appletDepsHolderPanel.removeAll();
        appletDepsCombo = new JComboBox();
        Enumeration appletDepEnum = ps.appletDeps.elements();
        while (appletDepEnum.hasMoreElements()) {
            appletDepsCombo.addItem(appletDepEnum.nextElement());
        }
        appletDepsHolderPanel.add(decodeString(""), createAppletDepsPanel());
        // The tabs get the deserialized panels, and both fields are pointed at them. Later saves
        // and builds therefore use the loaded rows, not the ones built in the constructor.
        portTabs.removeAll();
        portTabs.addTab(decodeString(""), ps.inportInputPanel);
        portTabs.addTab(decodeString(""), ps.outportInputPanel);
        inportInputPanel = ps.inportInputPanel;
        outportInputPanel = ps.outportInputPanel;
        // Inverse of getPluginType: saved type 1 selects index 0, type 2 selects index 1.
        typeComboBox.setSelectedIndex(ps.type - 1);
        updateEnabledState();
        // pack computes the layout for the new content, and setSize then applies the preferred
        // size.
        pack();
        setSize(getPreferredSize());
        // Cleared last, after every field has been filled, so the freshly loaded project starts
        // unmodified.
        modified = false;
    }

    /**
     * Returns at the first failing check, after a message and focus on the field involved. SCENE
     * and FOLDER types skip every check. The rest require a name, a valid id and a bob path
     * derived from the id. For PRIMARY types the ui path must start with the id. If the gfx op box
     * is ticked, a non-empty gfx op path must also start with the id. Finally every port row on
     * both tabs must be valid.
     */
    private boolean validateInput() {
        if ((getPluginType() == WobModel.SCENE) || (getPluginType() == WobModel.FOLDER)) {
            return true;
        }
        if (nameField.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, decodeString(""), decodeString(""), JOptionPane.INFORMATION_MESSAGE);
            nameField.requestFocus();
            return false;
        }
        // idField was set up in the constructor as an integer field with minimum 1. No dialog is
        // shown here; only the result of check decides.
        if (idField.check() == false) {
            return false;
        }
        if (bobPathField.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, decodeString(""), decodeString(""), JOptionPane.INFORMATION_MESSAGE);
            bobPathField.requestFocus();
            return false;
        }
        // The bob path must equal the trimmed id wrapped in a fixed prefix and suffix. For id text
        // "42" the only accepted value is prefix + "42" + suffix, so chooseBobFile requires an id
        // first.
        if (!bobPathField.getText().trim().equals(decodeString("") + idField.getText().trim() + decodeString(""))) {
            JOptionPane.showMessageDialog(this, decodeString("")
                    + idField.getText().trim() + decodeString(""), decodeString(""), JOptionPane.INFORMATION_MESSAGE);
            bobPathField.requestFocus();
            return false;
        }
        if (getPluginType() == WobModel.PRIMARY) {
            if (uiPathField.getText().trim().equals("")) {
                JOptionPane.showMessageDialog(this, decodeString(""), decodeString(""), JOptionPane.INFORMATION_MESSAGE);
                uiPathField.requestFocus();
                return false;
            }
            if (!uiPathField.getText().trim().startsWith("" + idField.getText().trim() + "")) {
                JOptionPane.showMessageDialog(this, decodeString("")
                        + idField.getText().trim() + "", decodeString(""), JOptionPane.INFORMATION_MESSAGE);
                uiPathField.requestFocus();
                return false;
            }
        }
        // The gfx op file is optional. It is checked only when the box is ticked and the field is
        // non-empty.
        if (gfxOpCheckBox.isSelected()) {
            if (!gfxOpField.getText().trim().equals("")) {
                if (!gfxOpField.getText().trim().startsWith("" + idField.getText().trim() + "")) {
                    JOptionPane.showMessageDialog(this, decodeString("")
                            + idField.getText().trim() + "", decodeString(""), JOptionPane.INFORMATION_MESSAGE);
                    gfxOpField.requestFocus();
                    return false;
                }
            }
        }
        if (outportInputPanel.allRowsValid() == false) {
            return false;
        }
        if (inportInputPanel.allRowsValid() == false) {
            return false;
        }
        return true;
    }

    /**
     * Overrides Component.getName, so any code asking this frame for its component name gets the
     * trimmed plugin name instead.
     */
    public String getName() {
        return nameField.getText().trim();
    }

    public String getGroup() {
        return groupField.getText().trim();
    }

    public String getDescription() {
        return descField.getText().trim();
    }

    /**
     * Validates the form and picks the output file: a chooser when wobFile is null, otherwise the
     * given file. It then builds the WobModel the archive describes. Any later failure to load a
     * graphics or GUI class reports the error and returns before the zip is opened.
     */
    private void buildPlugin(File wobFile) {
        if (validateInput() == false) {
            return;
        }
        File file = null;
        JFileChooser fileChooser;
        if (wobFile == null) {
            fileChooser = new JFileChooser();
            // The chooser proposes the trimmed plugin name plus the suffix. The same
            // case-insensitive suffix and overwrite rules as saveAs apply below.
            fileChooser.setSelectedFile(new File(nameField.getText().trim() + decodeString("")));
            int returnValue = fileChooser.showSaveDialog(this);
            if (returnValue == JFileChooser.APPROVE_OPTION) {
                file = fileChooser.getSelectedFile();
                if (!file.getName().toLowerCase().endsWith(decodeString(""))) {
                    file = new File(file.getAbsolutePath() + decodeString(""));
                }
                if (file.exists()) {
                    int option = JOptionPane.showConfirmDialog(this,
                            file.getPath() + decodeString("") + '\n' + decodeString(""),
                            decodeString(""),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);
                    if (option != JOptionPane.YES_OPTION) {
                        return;
                    }
                }
            } else {
                return;
            }
        } else {
            file = wobFile;
        }

        WobModel model = null;
        // A COMPLEX plugin reuses the root model of the project named in the ui path field. Its
        // project link is cleared so the new Project created for the archive can wrap it. The root
        // must be a FOLDER, or the build stops.
        if (getPluginType() == WobModel.COMPLEX) {
            Project project = Project.load(new File(projectDir, uiPathField.getText().trim()));
            model = project.getRootWobModel();
            model.setProject(null);

            if (model.getType() != WobModel.FOLDER) {
                JOptionPane.showMessageDialog(WF.mainFrame, decodeString(""), decodeString(""), JOptionPane.ERROR_MESSAGE);
                uiPathField.requestFocus();
                return;
            }
        } else {
            model = new WobModel();
        }
        model.setId(getPluginId());
        model.setName(getName());
        model.setType(getPluginType());
        // Port bundles are created only when the model has none, so a loaded COMPLEX model keeps
        // its existing bundles before the panels add their ports.
        if (model.getInPorts() == null) {
            model.setInPorts(new PortBundle(model));
        }
        if (model.getOutPorts() == null) {
            model.setOutPorts(new PortBundle(model));
        }
        inportInputPanel.addPorts(model.getInPorts(), gfxOpCheckBox.isSelected(), includeGfxOpPortsCheckBox.isSelected());
        outportInputPanel.addPorts(model.getOutPorts(), gfxOpCheckBox.isSelected(), includeGfxOpPortsCheckBox.isSelected());
        if (gfxOpCheckBox.isSelected()) {
            OperatorAreaModel areaModel = null;
            // An empty gfx op field with the box ticked gives a default OperatorAreaModel.
            // Otherwise the named class is loaded from its own directory inside projectDir and
            // given the model.
            if (gfxOpField.getText().trim().equals("")) {
                areaModel = new OperatorAreaModel(model);
            } else {
                File gfxOpFile = new File(projectDir, gfxOpField.getText().trim());
                try {
                    DirClassLoader dirClassLoader = new DirClassLoader();
                    dirClassLoader.setDirectory(gfxOpFile.getParentFile());
                    // class name is the file name without its six-character extension
                    areaModel = (OperatorAreaModel) dirClassLoader.loadClass(gfxOpFile.getName().substring(0, gfxOpFile.getName().length() - 6), true).newInstance();
                    areaModel.setWobModel(model);
                } catch (Exception exception) {
                    System.out.println(exception);
                    WF.showMessage(this, String.valueOf(exception));
                    return;
                }
            }
            // Whether the area model changes pixels follows the include-ports checkbox.
            areaModel.setToPixelChanger(includeGfxOpPortsCheckBox.isSelected());
            model.setOperatorAreaModel(areaModel);
        }
        if (getPluginType() == WobModel.PRIMARY) {
            PrimaryGUI primaryGUI = null;
            File primaryGUIFile = new File(projectDir, uiPathField.getText().trim());
            try {
                FileClassLoader fileClassLoader = new FileClassLoader(primaryGUIFile.getParent());
                // The same six-character trim as the gfx op class. For "Gui.class" (length 9),
                // substring(0, 3) gives class name "Gui", loaded from the file's parent directory.
                primaryGUI = (PrimaryGUI) fileClassLoader.loadClass(primaryGUIFile.getName().substring(0, primaryGUIFile.getName().length() - 6), true).newInstance();
                model.setPrimaryGUI(primaryGUI);
            } catch (Exception exception) {
                System.out.println(exception);
                WF.showMessage(this, String.valueOf(exception));
                return;
            }
        }
        if (getPluginType() == WobModel.SCENE) {
            model.setDisplayDimension(new Dimension(240, 180));
        }

        // Entry order in the archive: the icon, the ui class for PRIMARY, the gfx op file, the bob
        // file unless FOLDER, both dependency lists, the serialized FastAccessData entry, the
        // saved project file, and a project subdirectory. Any exception is only printed, and the
        // archive written so far remains.
        try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            File tempFile = new File(decodeString(""), decodeString(""));
            // The icon is first copied to a fixed temporary file and added from there. A failed
            // copy is printed, and whatever that temporary file holds is still added.
            try {
                FileCopier.copy(new File(projectDir, iconPathField.getText().trim()), tempFile);
            } catch (Exception exception) {
                System.out.println(exception);
            }
            ZipUtil.addFile(tempFile, zos);
            if (getPluginType() == WobModel.PRIMARY) {
                ZipUtil.addFile(new File(projectDir, uiPathField.getText().trim()), zos);
            }
            // The gfx op file is added whenever its field is non-empty, whether or not the gfx op
            // box is ticked.
            if (!gfxOpField.getText().trim().equals("")) {
                ZipUtil.addFile(new File(projectDir, gfxOpField.getText().trim()), zos);
            }
            if (getPluginType() != WobModel.FOLDER) {
                ZipUtil.addFile(new File(projectDir, bobPathField.getText().trim()), zos);
            }

            for (int i = 0; i < depsCombo.getItemCount(); i++) {
                ZipUtil.addFile(new File(projectDir, depsCombo.getItemAt(i).toString()), zos);
            }

            for (int i = 0; i < appletDepsCombo.getItemCount(); i++) {
                ZipUtil.addFile(new File(projectDir, appletDepsCombo.getItemAt(i).toString()), zos);
            }

            // The entry comment is the model id in decimal, so id 42 gives "42".
            ZipEntry entry = new ZipEntry(decodeString(""));
            entry.setComment(Integer.toString(model.getId()));
            zos.putNextEntry(entry);

            // Holds one FileDependency per applet dependency. For types other than FOLDER and
            // SCENE, it also holds one whose path is built from the plugin id.
            HashSet fileDeps = new HashSet();
            for (int i = 0; i < appletDepsCombo.getItemCount(); i++) {
                fileDeps.add(new FileDependency(getPluginId(), appletDepsCombo.getItemAt(i).toString()));
            }
            if ((getPluginType() != WobModel.FOLDER) && (getPluginType() != WobModel.SCENE)) {
                fileDeps.add(new FileDependency(getPluginId(), decodeString("") + getPluginId() + decodeString("")));
            }
            // Collects the arg IDs of every in and out port, skipping 0 and merging repeats
            // through the set. Ports with arg IDs 3, 0, 3 and 7 give {3, 7}. The array takes the
            // set's iteration order, which HashSet does not fix.
            Vector allPorts = new Vector();
            allPorts.addAll(model.getInPorts().getAllPorts());
            allPorts.addAll(model.getOutPorts().getAllPorts());
            HashSet set = new HashSet();
            Enumeration it0 = allPorts.elements();
            while (it0.hasMoreElements()) {
                int argID = ((Port) it0.nextElement()).getArgID();
                if (argID != 0) {
                    set.add(new Integer(argID));
                }
            }
            int[] argIDs = new int[set.size()];
            int idx = 0;
            for (Iterator it = set.iterator(); it.hasNext(); idx++) {
                Integer argIDInteger = (Integer) it.next();
                argIDs[idx] = argIDInteger.intValue();
            }
            FastAccessData data = new FastAccessData(getName(), getGroup(), getDescription(), fileDeps, argIDs, gfxOpCheckBox.isSelected());
            // This stream is flushed but not closed, because closing it would close zos as well.
            // closeEntry then ends the entry so later files go into entries of their own.
            ObjectOutputStream oos = new ObjectOutputStream(zos);
            oos.writeObject(data);
            oos.flush();
            zos.closeEntry();
            // The model is wrapped in a new Project, saved to a fixed temporary path, and added as
            // a file.
            Project project = new Project(model);
            File tempProjectFile = new File(decodeString("") + File.separator + decodeString(""));
            project.saveTo(tempProjectFile);
            ZipUtil.addFile(tempProjectFile, zos);
            try {
                // A failure while adding this directory is printed and does not stop the rest of
                // the archive.
                ZipUtil.addDirectory(projectDir, new File(projectDir, decodeString("")), zos);
            } catch (Exception exception) {
                System.out.println(exception);
            }
            // The archive comment is the raw id text, untrimmed, unlike the entry comment above,
            // which comes from the parsed id.
            zos.setComment(idField.getText());
            zos.flush();
        } catch (Exception exception) {
            System.out.println(exception);
        }
    }

    /**
     * Combo index plus one: index 0 is type 1. With no selection, index -1 gives 0.
     */
    private int getPluginType() {
        return typeComboBox.getSelectedIndex() + 1;
    }

    /**
     * parseInt throws NumberFormatException for blank or non-numeric text. buildPlugin reaches
     * this only after validateInput has run idField.check.
     */
    private int getPluginId() {
        return Integer.parseInt(idField.getText().trim());
    }

    /**
     * Nothing is removed when no item is selected, but the project is marked modified either way.
     */
    private void removeSelectedDep() {
        if (depsCombo.getSelectedIndex() >= 0) {
            depsCombo.removeItemAt(depsCombo.getSelectedIndex());
        }
        markModified();
    }

    private void removeSelectedAppletDep() {
        if (appletDepsCombo.getSelectedIndex() >= 0) {
            appletDepsCombo.removeItemAt(appletDepsCombo.getSelectedIndex());
        }
        markModified();
    }

    /**
     * Every control first follows whether a project is open. With one open, the gfx op controls
     * stay off unless the gfx op box is ticked. The edit button is on only for COMPLEX types with
     * a non-blank ui path. It acts on whichever deps panels and port panels the fields currently
     * reference.
     */
    private void updateEnabledState() {
        boolean enable = projectDir != null;
        saveMenuItem.setEnabled(enable);
        revertMenuItem.setEnabled(enable);
        closeMenuItem.setEnabled(enable);
        typeComboBox.setEnabled(enable);
        typeLabel.setEnabled(enable);
        nameLabel.setEnabled(enable);
        nameField.setEnabled(enable);
        idField.setEnabled(enable);
        idLabel.setEnabled(enable);
        groupField.setEnabled(enable);
        groupLabel.setEnabled(enable);
        descField.setEnabled(enable);
        descLabel.setEnabled(enable);
        bobPathLabel.setEnabled(enable);
        bobPathField.setEnabled(enable);
        bobPathButton.setEnabled(enable);
        uiPathLabel.setEnabled(enable);
        uiPathField.setEnabled(enable);
        uiPathButton.setEnabled(enable);
        editButton.setEnabled(enable);
        gfxOpLabel.setEnabled(enable);
        gfxOpField.setEnabled(enable);
        gfxOpButton.setEnabled(enable);
        iconPathLabel.setEnabled(enable);
        iconPathField.setEnabled(enable);
        iconPathButton.setEnabled(enable);
        gfxOpCheckBox.setEnabled(enable);
        includeGfxOpPortsCheckBox.setEnabled(enable);
        depsCombo.setEnabled(enable);
        appletDepsCombo.setEnabled(enable);
        depsPanel.setEnabled(enable);
        appletDepsPanel.setEnabled(enable);
        portTabs.setEnabled(enable);
        outportInputPanel.setEnabled(enable);
        inportInputPanel.setEnabled(enable);
        // With no project, everything stays disabled, and the type-dependent rules below are
        // skipped.
        if (projectDir == null) {
            return;
        }
        if (!gfxOpCheckBox.isSelected()) {
            includeGfxOpPortsCheckBox.setEnabled(false);
            gfxOpLabel.setEnabled(false);
            gfxOpField.setEnabled(false);
            gfxOpButton.setEnabled(false);
        }
        if (getPluginType() != WobModel.COMPLEX || uiPathField.getText().trim().equals("")) {
            editButton.setEnabled(false);
        } else {
            editButton.setEnabled(true);
        }
    }

    /**
     * Copies the chosen file into projectDir and adds only its name, because buildPlugin resolves
     * each entry against projectDir. A failed copy is printed, and the name is still added.
     * Choosing the same file twice adds the name twice.
     */
    private void addDep() {
        JFileChooser fileChooser = new JFileChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        if (Preferences.dirs.elementAt(5) != null) {
            File tempFile = (File) Preferences.dirs.elementAt(5);
            if (tempFile.exists())
                fileChooser.setCurrentDirectory(tempFile);
        }
        int returnValue = fileChooser.showOpenDialog(this);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            Preferences.dirs.setElementAt(fileChooser.getSelectedFile().getParentFile(), 5);
            // Fixing the preferred size at the current size keeps a long new file name from
            // widening the combo and the layout around it.
            depsCombo.setPreferredSize(depsCombo.getSize());
            try {
                FileCopier.copy(fileChooser.getSelectedFile(), projectDir);
            } catch (Exception exception) {
                System.out.println(exception);
            }
            depsCombo.addItem(fileChooser.getSelectedFile().getName());
            markModified();
        } else {
            return;
        }
    }

    /**
     * Same flow as addDep, for the applet dependency list.
     */
    private void addAppletDep() {
        JFileChooser fileChooser = new JFileChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        if (Preferences.dirs.elementAt(5) != null) {
            File tempFile = (File) Preferences.dirs.elementAt(5);
            if (tempFile.exists())
                fileChooser.setCurrentDirectory(tempFile);
        }
        int returnValue = fileChooser.showOpenDialog(this);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            Preferences.dirs.setElementAt(fileChooser.getSelectedFile().getParentFile(), 5);
            appletDepsCombo.setPreferredSize(appletDepsCombo.getSize());
            try {
                FileCopier.copy(fileChooser.getSelectedFile(), projectDir);
            } catch (Exception exception) {
                System.out.println(exception);
            }
            appletDepsCombo.addItem(fileChooser.getSelectedFile().getName());
            markModified();
        } else {
            return;
        }
    }

    /**
     * The filter description depends on whether the first plugin type is selected. The chosen file
     * is copied into projectDir, and the field keeps only its name, for buildPlugin and openEditor
     * to resolve against projectDir.
     */
    private void chooseUiFile() {
        String desc = "";
        if (typeComboBox.getSelectedIndex() == 0) {
            desc = decodeString("");
        } else {
            desc = decodeString("");
        }
        File file = null;
        JFileChooser fileChooser = new JFileChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        if (Preferences.dirs.elementAt(5) != null) {
            File tempFile = (File) Preferences.dirs.elementAt(5);
            if (tempFile.exists())
                fileChooser.setCurrentDirectory(tempFile);
        }
        fileChooser.setFileFilter(new MyFileFilter(desc, decodeString("")));
        int returnValue = fileChooser.showOpenDialog(this);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            file = fileChooser.getSelectedFile();
            Preferences.dirs.setElementAt(fileChooser.getSelectedFile().getParentFile(), 5);
            try {
                FileCopier.copy(file, projectDir);
            } catch (Exception exception) {
                System.out.println(exception);
            }
            uiPathField.setText(file.getName());
        } else {
            return;
        }
    }

    /**
     * Copies the chosen operator class file into projectDir and stores its name. buildPlugin loads
     * the class from there and validateInput requires the name to start with the id.
     */
    private void chooseGfxOpFile() {
        JFileChooser fileChooser = new JFileChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        if (Preferences.dirs.elementAt(5) != null) {
            File tempFile = (File) Preferences.dirs.elementAt(5);
            if (tempFile.exists())
                fileChooser.setCurrentDirectory(tempFile);
        }
        fileChooser.setFileFilter(new MyFileFilter(decodeString(""), decodeString("")));
        int returnValue = fileChooser.showOpenDialog(this);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            Preferences.dirs.setElementAt(fileChooser.getSelectedFile().getParentFile(), 5);
            try {
                FileCopier.copy(fileChooser.getSelectedFile(), projectDir);
            } catch (Exception exception) {
                System.out.println(exception);
            }
            gfxOpField.setText(fileChooser.getSelectedFile().getName());
        } else {
            return;
        }
    }

    /**
     * Requires id text before choosing, because validateInput accepts only a bob path built from
     * the id. This check uses the untrimmed text, so spaces alone pass it.
     */
    private void chooseBobFile() {
        if (idField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, decodeString(""), decodeString(""), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        JFileChooser fileChooser = new JFileChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        if (Preferences.dirs.elementAt(5) != null) {
            File tempFile = (File) Preferences.dirs.elementAt(5);
            if (tempFile.exists())
                fileChooser.setCurrentDirectory(tempFile);
        }
        fileChooser.setFileFilter(new MyFileFilter(decodeString(""), decodeString("")));
        int returnValue = fileChooser.showOpenDialog(this);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            Preferences.dirs.setElementAt(fileChooser.getSelectedFile().getParentFile(), 5);
            try {
                FileCopier.copy(fileChooser.getSelectedFile(), projectDir);
            } catch (Exception exception) {
                System.out.println(exception);
            }
            bobPathField.setText(fileChooser.getSelectedFile().getName());
        } else {
            return;
        }
    }

    /**
     * Hands an EditorTask for the ui path file inside projectDir to WF.runTask. updateEnabledState
     * enables the edit button only for COMPLEX types with a ui path set.
     */
    private void openEditor() {
        File file = new File(projectDir, uiPathField.getText().trim());
        WF.runTask(new EditorTask(this, file));
    }

    /**
     * Same copy-and-store-name flow, using ImageFileChooser. The stored name is what buildPlugin
     * copies into the archive as the icon.
     */
    private void chooseIconFile() {
        File file = null;
        JFileChooser fileChooser = new ImageFileChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        if (Preferences.dirs.elementAt(5) != null) {
            File tempFile = (File) Preferences.dirs.elementAt(5);
            if (tempFile.exists())
                fileChooser.setCurrentDirectory(tempFile);
        }
        fileChooser.setFileFilter(new MyFileFilter(decodeString(""), decodeString("")));
        int returnValue = fileChooser.showOpenDialog(this);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            file = fileChooser.getSelectedFile();
            Preferences.dirs.setElementAt(fileChooser.getSelectedFile().getParentFile(), 5);
            try {
                FileCopier.copy(file, projectDir);
            } catch (Exception exception) {
                System.out.println(exception);
            }
            iconPathField.setText(file.getName());
        } else {
            return;
        }
    }

    /**
     * The constructor sets DO_NOTHING_ON_CLOSE, so the frame only hides through this method, after
     * any save prompt. Cancel keeps it open. The frame is hidden, not disposed.
     */
    private void closeWindow() {
        if (projectDir != null) {
            if (modified) {
                int option = confirmSave();
                if (option == JOptionPane.CANCEL_OPTION) {
                    return;
                }
            }
        }
        setVisible(false);
    }

    /**
     * Builds the File and Help menus and three regions of the content pane. The top region has the
     * type, name, id, group, description, checkboxes, bob and icon rows. The middle has the gfx op
     * and ui rows, the edit button and both dependency lists. The bottom has the port tabs. It
     * ends with every control disabled until a project is opened or created.
     */
    PluginMakerFrame() {
        super();
        setTitle(decodeString(""));
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setIconImage(new ImageIcon(decodeString("") + File.separator + decodeString("")).getImage());
        // Must come before any control registers actionHandler, including the createDepsPanel
        // calls further down. If it came later, those buttons would be given a null listener,
        // which Swing ignores, leaving them without a handler.
        actionHandler = new ActionHandler(this);
        addWindowListener(new WindowCloser(this));
        ButtonListener buttonListener = new ButtonListener(this);
        DocumentChangeListener documentListener = new DocumentChangeListener(this);

        getContentPane().setLayout(new BorderLayout());
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu(decodeString(""));
        fileMenu.setMnemonic('F');
        JMenuItem installPluginsMenuItem = new JMenuItem(decodeString(""));
        installPluginsMenuItem.setActionCommand(decodeString(""));
        installPluginsMenuItem.addActionListener(actionHandler);
        fileMenu.add(installPluginsMenuItem);
        JMenuItem openMenuItem = new JMenuItem(decodeString(""));
        openMenuItem.setActionCommand(decodeString(""));
        openMenuItem.addActionListener(actionHandler);
        fileMenu.add(openMenuItem);
        saveMenuItem = new JMenuItem(decodeString(""));
        saveMenuItem.setActionCommand(decodeString(""));
        saveMenuItem.addActionListener(actionHandler);
        fileMenu.add(saveMenuItem);
        fileMenu.add(new JSeparator());
        revertMenuItem = new JMenuItem(decodeString(""));
        revertMenuItem.setActionCommand(decodeString(""));
        revertMenuItem.addActionListener(actionHandler);
        fileMenu.add(revertMenuItem);
        closeMenuItem = new JMenuItem(decodeString(""));
        closeMenuItem.setActionCommand(decodeString(""));
        closeMenuItem.addActionListener(actionHandler);
        fileMenu.add(closeMenuItem);
        // The extra menu item is added only in advanced mode.
        if (WF.advancedMode == true) {
            JMenuItem verifyAllProjectsMenuItem = new JMenuItem(decodeString(""));
            verifyAllProjectsMenuItem.setActionCommand(decodeString(""));
            verifyAllProjectsMenuItem.addActionListener(actionHandler);
            fileMenu.add(verifyAllProjectsMenuItem);
        }
        fileMenu.add(new JSeparator());
        JMenuItem quitMenuItem = new JMenuItem(decodeString(""));
        quitMenuItem.setActionCommand(decodeString(""));
        quitMenuItem.addActionListener(actionHandler);
        fileMenu.add(quitMenuItem);

        JMenu helpMenu = new JMenu(decodeString(""));
        helpMenu.setMnemonic('H');
        JMenuItem helpContentsMenuItem = new JMenuItem(decodeString(""));
        helpContentsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        helpContentsMenuItem.addActionListener(actionHandler);
        helpContentsMenuItem.setActionCommand(decodeString(""));
        helpMenu.add(helpContentsMenuItem);

        menuBar.add(fileMenu);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        JPanel panel1 = new JPanel();
        panel1.setBorder(new EmptyBorder(10, 10, 10, 10));
        getContentPane().add(decodeString(""), panel1);

        panel1.setLayout(gbl);
        gbc.weightx = 0.5;
        gbc.weighty = 0.5;
        gbc.insets = new Insets(10, 6, 10, 6);
        typeLabel = new JLabel(decodeString(""));
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(typeLabel, gbc);
        gbc.fill = GridBagConstraints.NONE;
        panel1.add(typeLabel);
        typeComboBox = new JComboBox<>();
        // The type combo notifies both buttonListener and actionHandler.
        typeComboBox.addActionListener(buttonListener);
        typeComboBox.addItem(decodeString(""));
        typeComboBox.addItem(decodeString(""));
        // Advanced mode adds two more types, so getPluginType yields 1 to 2 normally and 1 to 4 in
        // advanced mode.
        if (WF.advancedMode == true) {
            typeComboBox.addItem(decodeString(""));
            typeComboBox.addItem(decodeString(""));
        }
        typeComboBox.setActionCommand(decodeString(""));
        typeComboBox.addActionListener(actionHandler);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(typeComboBox, gbc);
        panel1.add(typeComboBox);
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        nameLabel = new JLabel(decodeString(""));
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(nameLabel, gbc);
        gbc.fill = GridBagConstraints.NONE;
        panel1.add(nameLabel);
        nameField = new JTextField(20);
        nameField.getDocument().addDocumentListener(documentListener);
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(nameField, gbc);
        panel1.add(nameField);
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = 1;
        idLabel = new JLabel(decodeString(""));
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbl.setConstraints(idLabel, gbc);
        panel1.add(idLabel);
        // Integer-only with minimum 1. idField.check in validateInput enforces this.
        idField = new NumberTextField();
        idField.setName(decodeString(""));
        idField.getDocument().addDocumentListener(documentListener);
        idField.setType(NumberTextField.TYPE_INTEGER);
        idField.setMin(1.0);
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 2;
        gbl.setConstraints(idField, gbc);
        panel1.add(idField);
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = 1;
        groupLabel = new JLabel(decodeString(""));
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbl.setConstraints(groupLabel, gbc);
        panel1.add(groupLabel);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        groupField = new JTextField();
        groupField.getDocument().addDocumentListener(documentListener);
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbl.setConstraints(groupField, gbc);
        panel1.add(groupField);
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = 1;
        descLabel = new JLabel(decodeString(""));
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbl.setConstraints(descLabel, gbc);
        panel1.add(descLabel);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        descField = new JTextField();
        descField.getDocument().addDocumentListener(documentListener);
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.gridwidth = 2;
        gbl.setConstraints(descField, gbc);
        panel1.add(descField);

        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
        Container checkboxPanel = new JPanel();
        gfxOpCheckBox = new JCheckBox(decodeString(""));
        gfxOpCheckBox.addActionListener(buttonListener);
        gfxOpCheckBox.addActionListener(actionHandler);
        gfxOpCheckBox.setActionCommand(decodeString(""));
        checkboxPanel.add(gfxOpCheckBox);
        includeGfxOpPortsCheckBox = new JCheckBox(decodeString(""));
        includeGfxOpPortsCheckBox.addActionListener(buttonListener);
        checkboxPanel.add(includeGfxOpPortsCheckBox);
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.gridwidth = 3;
        gbl.setConstraints(checkboxPanel, gbc);
        panel1.add(checkboxPanel);

        gbc.gridwidth = 1;
        bobPathLabel = new JLabel(decodeString(""));
        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(bobPathLabel, gbc);
        panel1.add(bobPathLabel);
        bobPathField = new JTextField(15);
        bobPathField.getDocument().addDocumentListener(documentListener);
        // The bob, icon, gfx op and ui fields are read-only. They change only through their choose
        // methods, which store names of files already copied into projectDir.
        bobPathField.setEditable(false);
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(bobPathField, gbc);
        panel1.add(bobPathField);
        gbc.fill = GridBagConstraints.NONE;
        bobPathButton = new JButton(decodeString(""));
        bobPathButton.setActionCommand(decodeString(""));
        bobPathButton.addActionListener(actionHandler);
        gbc.gridx = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(bobPathButton, gbc);
        panel1.add(bobPathButton);

        iconPathLabel = new JLabel(decodeString(""));
        gbc.gridx = 0;
        gbc.gridy = 7;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbl.setConstraints(iconPathLabel, gbc);
        panel1.add(iconPathLabel);
        iconPathField = new JTextField();
        iconPathField.getDocument().addDocumentListener(documentListener);
        iconPathField.setEditable(false);
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(iconPathField, gbc);
        panel1.add(iconPathField);
        gbc.fill = GridBagConstraints.NONE;
        iconPathButton = new JButton(decodeString(""));
        iconPathButton.setActionCommand(decodeString(""));
        iconPathButton.addActionListener(actionHandler);
        gbc.gridx = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(iconPathButton, gbc);
        panel1.add(iconPathButton);

        Container panel2 = new JPanel();
        GridBagLayout gbl2 = new GridBagLayout();
        GridBagConstraints gbc2 = new GridBagConstraints();
        panel2.setLayout(gbl2);
        getContentPane().add(decodeString(""), panel2);

        gbc2.weightx = 0.5;
        gbc2.weighty = 0.5;
        gbc2.insets = new Insets(10, 6, 10, 6);
        gfxOpLabel = new JLabel(decodeString(""));
        gbc2.gridx = 0;
        gbc2.gridy = 0;
        gbc2.anchor = GridBagConstraints.EAST;
        gbl2.setConstraints(gfxOpLabel, gbc2);
        panel2.add(gfxOpLabel);
        gfxOpField = new JTextField();
        gfxOpField.getDocument().addDocumentListener(documentListener);
        gfxOpField.setEditable(false);
        gbc2.gridx = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbl2.setConstraints(gfxOpField, gbc2);
        panel2.add(gfxOpField);
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.anchor = GridBagConstraints.WEST;

        gfxOpButton = new JButton(decodeString(""));
        gfxOpButton.setActionCommand(decodeString(""));
        gfxOpButton.addActionListener(actionHandler);
        gbc2.gridx = 2;
        gbl2.setConstraints(gfxOpButton, gbc2);
        panel2.add(gfxOpButton);

        gbc2.insets = new Insets(0, 6, 0, 6);
        uiPathLabel = new JLabel(decodeString(""));
        gbc2.gridx = 0;
        gbc2.gridy = 1;
        gbc2.anchor = GridBagConstraints.EAST;
        gbl2.setConstraints(uiPathLabel, gbc2);
        panel2.add(uiPathLabel);
        uiPathField = new JTextField(15);
        uiPathField.getDocument().addDocumentListener(documentListener);
        uiPathField.setEditable(false);
        gbc2.gridx = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbl2.setConstraints(uiPathField, gbc2);
        panel2.add(uiPathField);
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.anchor = GridBagConstraints.WEST;

        uiPathButton = new JButton(decodeString(""));
        uiPathButton.setActionCommand(decodeString(""));
        uiPathButton.addActionListener(actionHandler);
        gbc2.gridx = 2;
        gbl2.setConstraints(uiPathButton, gbc2);
        panel2.add(uiPathButton);

        gbc2.insets = new Insets(0, 6, 10, 6);
        editButton = new JButton(decodeString(""));
        editButton.addActionListener(new EditButtonListener(this));
        gbc2.gridx = 1;
        gbc2.gridy = 2;
        gbc2.gridwidth = 2;
        gbc2.anchor = GridBagConstraints.EAST;
        gbl2.setConstraints(editButton, gbc2);
        panel2.add(editButton);

        gbc2.insets = new Insets(10, 6, 10, 6);
        // Each dependency panel sits in its own BorderLayout holder, so openFile can swap the
        // panel without redoing the GridBag constraints of the middle region.
        depsHolderPanel = new JPanel();
        depsHolderPanel.setLayout(new BorderLayout());
        depsHolderPanel.add(createDepsPanel());
        depsHolderPanel.validate();
        gbc2.gridx = 0;
        gbc2.gridy = 3;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.gridwidth = 3;
        gbl2.setConstraints(depsHolderPanel, gbc2);
        panel2.add(depsHolderPanel);

        appletDepsHolderPanel = new JPanel();
        appletDepsHolderPanel.setLayout(new BorderLayout());
        appletDepsHolderPanel.add(createAppletDepsPanel());
        appletDepsHolderPanel.validate();
        gbc2.gridx = 0;
        gbc2.gridy = 4;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.gridwidth = 3;
        gbl2.setConstraints(appletDepsHolderPanel, gbc2);
        panel2.add(appletDepsHolderPanel);

        portTabs = new JTabbedPane();
        // The boolean marks the inport panel (true) versus the outport panel (false). openFile
        // later replaces both with deserialized panels.
        inportInputPanel = new PortInputPanel(true);
        outportInputPanel = new PortInputPanel(false);
        portTabs.addTab(decodeString(""), inportInputPanel);
        portTabs.addTab(decodeString(""), outportInputPanel);
        getContentPane().add(decodeString(""), portTabs);

        // projectDir is still null here, so this disables every control.
        updateEnabledState();
    }

    /**
     * Each static call method forwards to a private method, so other classes in the same package
     * can trigger these actions on a given frame.
     */
    static void callCloseWindow(PluginMakerFrame pluginMakerFrame) {
        pluginMakerFrame.closeWindow();
    }

    static void callChooseIconFile(PluginMakerFrame pluginMakerFrame) {
        pluginMakerFrame.chooseIconFile();
    }

    static void callOpenEditor(PluginMakerFrame pluginMakerFrame) {
        pluginMakerFrame.openEditor();
    }

    static void callChooseBobFile(PluginMakerFrame pluginMakerFrame) {
        pluginMakerFrame.chooseBobFile();
    }

    static void callChooseGfxOpFile(PluginMakerFrame pluginMakerFrame) {
        pluginMakerFrame.chooseGfxOpFile();
    }

    static void callChooseUiFile(PluginMakerFrame pluginMakerFrame) {
        pluginMakerFrame.chooseUiFile();
    }

    static void callAddAppletDep(PluginMakerFrame pluginMakerFrame) {
        pluginMakerFrame.addAppletDep();
    }

    static void callAddDep(PluginMakerFrame pluginMakerFrame) {
        pluginMakerFrame.addDep();
    }

    static void callUpdateEnabledState(PluginMakerFrame pluginMakerFrame) {
        pluginMakerFrame.updateEnabledState();
    }

    static void callRemoveSelectedAppletDep(PluginMakerFrame pluginMakerFrame) {
        pluginMakerFrame.removeSelectedAppletDep();
    }

    static void callRemoveSelectedDep(PluginMakerFrame pluginMakerFrame) {
        pluginMakerFrame.removeSelectedDep();
    }

    /**
     * Passing null opens a save chooser for the output file; a non-null file is written without
     * asking.
     */
    static void callBuildPlugin(PluginMakerFrame pluginMakerFrame, File file) {
        pluginMakerFrame.buildPlugin(file);
    }

    /**
     * Passing null lets the user pick the project file; a non-null file is loaded directly.
     */
    static void callOpenFile(PluginMakerFrame pluginMakerFrame, File file) {
        pluginMakerFrame.openFile(file);
    }

    static void callInstallPlugins(PluginMakerFrame pluginMakerFrame) {
        pluginMakerFrame.installPlugins();
    }

    static void callSaveAs(PluginMakerFrame pluginMakerFrame) {
        pluginMakerFrame.saveAs();
    }

    /**
     * saveFile must already be set by saveAs or openFile before this is used.
     */
    static void callSaveToFile(PluginMakerFrame pluginMakerFrame) {
        pluginMakerFrame.saveToFile();
    }

}
