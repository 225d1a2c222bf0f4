/*
 * Disconnects the editor's currently selected wire when the Delete key is pressed and ignores
 * every other key.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;

class DeleteKeyListener extends KeyAdapter implements Serializable
{
	private final WireEditor owner;

	DeleteKeyListener(WireEditor wireEditor)
	{
		owner = wireEditor;
	}

  	public void keyPressed(KeyEvent e) 
	{
		if (e.getKeyCode() == KeyEvent.VK_DELETE)
		{
			owner.getSelectedWire().disconnect();
		}
	}
}
