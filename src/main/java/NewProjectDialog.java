/*
 * Collects the settings for a project created from the current one, starting from the current
 * project's name and the user's home directory. finish adds OK and Cancel, and OK is accepted only
 * when the name is not blank. The getters read the fields as they stand when called.
 */
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * Asks for the name, target directory, archive type and description of a
 * project to be created from the current one.
 */
public class NewProjectDialog extends FormDialog
{
    private final JTextField nameField = new JTextField(20);
    private final JTextField directoryField = new JTextField(20);
    private final JComboBox archiveBox = new JComboBox(new String[] {"No archive", "Archive of the program files", "Archive of all files"});
    private final JTextField descriptionField = new JTextField(20);

    public NewProjectDialog(Project project, JFrame owner)
    {
        super(owner, "Create project");
        nameField.setText(project.getName());
        directoryField.setText(System.getProperty("user.home"));
        addRow("Name", nameField);
        addRow("Target directory", fileRow(directoryField, JFileChooser.DIRECTORIES_ONLY));
        addRow("Archive", archiveBox);
        addRow("Description", descriptionField);
        finish();
    }

    public boolean isValidInput()
    {
        // A name made only of spaces counts as empty.
        return !nameField.getText().trim().equals("");
    }

    /**
     * This overrides Component.getName, so the dialog reports the typed name, untrimmed, wherever
     * its name is asked for.
     */
    public String getName()
    {
        return nameField.getText();
    }

    public File getTargetDirectory()
    {
        // The directory path is trimmed, unlike the name.
        return new File(directoryField.getText().trim());
    }

    public int getArchiveType()
    {
        // The index follows the box's order: 0 for no archive, 1 for the program files, 2 for all
        // files.
        return archiveBox.getSelectedIndex();
    }

    public String getDescription()
    {
        return descriptionField.getText();
    }
}
