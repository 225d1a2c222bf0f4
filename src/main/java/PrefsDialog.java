/*
 * Builds a four-row form from the values Preferences holds at construction time and hands the
 * edited values back through four getters. The dialog writes nothing to Preferences itself, so
 * storing the values is left to whoever reads the getters.
 */
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * The dialog in which the preferences are edited, opened with the current ones.
 */
public class PrefsDialog extends FormDialog
{
    private final JComboBox lookAndFeelBox = new JComboBox();
    /**
     * Both check boxes take their starting state from Preferences when the fields are initialized,
     * which happens before the constructor body runs.
     */
    private final JCheckBox askOnExitBox = new JCheckBox("", Preferences.getAskOnExit());
    private final JCheckBox showSplashBox = new JCheckBox("", Preferences.getShowSplash());
    private final JTextField viewerField = new JTextField(20);

    public PrefsDialog()
    {
        super(WF.mainFrame, "Preferences");
        UIManager.LookAndFeelInfo[] lookAndFeels = UIManager.getInstalledLookAndFeels();
        for(int i = 0; i < lookAndFeels.length; i++)
            lookAndFeelBox.addItem(lookAndFeels[i].getName());
        // A name that is not among the installed look and feels leaves the box on its first item,
        // since a non-editable JComboBox ignores items it does not contain.
        lookAndFeelBox.setSelectedItem(Preferences.getLookAndFeelName());
        if(Preferences.getViewerFile() != null)
            viewerField.setText(Preferences.getViewerFile().getPath());
        addRow("Look and feel", lookAndFeelBox);
        addRow("Ask on exit", askOnExitBox);
        addRow("Show splash", showSplashBox);
        addRow("Viewer program", fileRow(viewerField, JFileChooser.FILES_ONLY));
        finish();
    }

    public String getLookAndFeelName()
    {
        return (String) lookAndFeelBox.getSelectedItem();
    }

    public boolean isAskOnExit()
    {
        return askOnExitBox.isSelected();
    }

    public boolean isShowSplash()
    {
        return showSplashBox.isSelected();
    }

    public File getViewerFile()
    {
        // Blank or whitespace-only text gives null, meaning no viewer; otherwise the trimmed text
        // is the path, so "  viewer  " yields new File("viewer").
        return viewerField.getText().trim().equals("") ? null : new File(viewerField.getText().trim());
    }
}
