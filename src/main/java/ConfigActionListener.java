/*
 * Handles the configuration dialog's five button commands by matching the action command against
 * decoded constants. One applies valid input and hides the dialog, one hides it without applying,
 * one applies and stays open, one refills the area fields, and one shows a message.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigActionListener implements ActionListener
{
	private final ConfigDialog owner;

	ConfigActionListener(ConfigDialog configDialog)
	{
		owner = configDialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		// The branches are tested in order, so the first matching constant decides the action.
		if (e.getActionCommand().equals(decodeString("")))
		{
			if (owner.isValidInput())
			{
				// Every setting is read through the dialog's static accessors and passed to the
				// model in one call, and only when isValidInput accepts the input.
				ConfigDialog.getModel(owner).setConfiguration(ConfigDialog.getLayer(owner), ConfigDialog.getArea(owner), ConfigDialog.isSnapToGrid(owner), ConfigDialog.getDisplayMode(owner), ConfigDialog.isActiveAtStartup(owner), ConfigDialog.isStampAtStartup(owner), ConfigDialog.getOpacity(owner), ConfigDialog.getFixPoint(owner), ConfigDialog.getCursorIndex(owner));
				owner.setVisible(false);
			}
		}
		else if (e.getActionCommand().equals(decodeString("")))
		{
			owner.setVisible(false);
		}
		else if (e.getActionCommand().equals(decodeString("")))
		{
			if (owner.isValidInput())
			{
				ConfigDialog.getModel(owner).setConfiguration(ConfigDialog.getLayer(owner), ConfigDialog.getArea(owner), ConfigDialog.isSnapToGrid(owner), ConfigDialog.getDisplayMode(owner), ConfigDialog.isActiveAtStartup(owner), ConfigDialog.isStampAtStartup(owner), ConfigDialog.getOpacity(owner), ConfigDialog.getFixPoint(owner), ConfigDialog.getCursorIndex(owner));
			}
		}
		else if (e.getActionCommand().equals(decodeString("")))
		{
			// X and Y are blanked while width and height take the parent's display size; a 640x480
			// display fills in 640 and 480.
			ConfigDialog.getXField(owner).setText("");
			ConfigDialog.getYField(owner).setText("");
			ConfigDialog.getWidthField(owner).setText("" + ConfigDialog.getModel(owner).getWobModel().getParent().getDisplayDimension().width);
			ConfigDialog.getHeightField(owner).setText("" + ConfigDialog.getModel(owner).getWobModel().getParent().getDisplayDimension().height);
		}
		else if (e.getActionCommand().equals(decodeString("")))
		{
			WF.showMessage(owner, decodeString(""));
		}
	}
    /**
     * Each constant is decoded by XOR with a key that repeats every five characters.
     */
    private static String decodeString(String str){ char[] elemCipher = str.toCharArray(); for (int i = 0, n = elemCipher.length; i < n; i++){ int currentElem = i; elemCipher[currentElem] = (char) (elemCipher[currentElem] ^ (char) (i%5==0?37:i%5==1?59:i%5==2?8:i%5==3?45:102)); } return new String(elemCipher); }}
