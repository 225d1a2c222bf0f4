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
		if (e.getActionCommand().equals(decodeString("")   ))
		{
			if (owner.isValidInput())
			{
				ConfigDialog.getEditor(owner).setConfiguration(ConfigDialog.getTitleField(owner), ConfigDialog.getOwnerField(owner), ConfigDialog.getScaleField(owner), ConfigDialog.getColorField(owner), ConfigDialog.getOriginField(owner), ConfigDialog.getLabelField(owner), ConfigDialog.getStyleField(owner), ConfigDialog.getSizeField(owner), ConfigDialog.getDepthField(owner));
				owner.setVisible(false);
			}
		}
		else if (e.getActionCommand().equals(decodeString("") ))
		{
			owner.setVisible(false);
		}
		else if (e.getActionCommand().equals(decodeString("") ))
		{
			if (owner.isValidInput())
			{
				ConfigDialog.getEditor(owner).setConfiguration(ConfigDialog.getTitleField(owner), ConfigDialog.getOwnerField(owner), ConfigDialog.getScaleField(owner), ConfigDialog.getColorField(owner), ConfigDialog.getOriginField(owner), ConfigDialog.getLabelField(owner), ConfigDialog.getStyleField(owner), ConfigDialog.getSizeField(owner), ConfigDialog.getDepthField(owner));
			}
		}
		else if (e.getActionCommand().equals(decodeString("")))
		{
			ConfigDialog.getNoteField(owner).setText("");
			ConfigDialog.getDescriptionField(owner).setText("");
			ConfigDialog.getWidthField(owner).setText("" + ConfigDialog.getEditor(owner).getWobModel().getParent().getDisplayDimension().width);
			ConfigDialog.getHeightField(owner).setText("" + ConfigDialog.getEditor(owner).getWobModel().getParent().getDisplayDimension().height);
		}
		else if (e.getActionCommand().equals(decodeString("")  ))
		{
			WF.showMessage(owner, decodeString("")      );
		}
	}
    private static String decodeString(String str){ char[] elemCipher = str.toCharArray(); for (int i = 0, n = elemCipher.length; i < n; i++){ int currentElem = i; elemCipher[currentElem] = (char) (elemCipher[currentElem] ^ (char) (i%5==0?37:i%5==1?59:i%5==2?8:i%5==3?45:102)); } return new String(elemCipher); }}
