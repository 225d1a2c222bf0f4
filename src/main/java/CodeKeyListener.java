/*
 * Collects typed characters into the owning panel's shared keyBuffer field and requests a repaint
 * on every key press.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CodeKeyListener extends KeyAdapter
{
	private final KeyBufferPanel owner;

	CodeKeyListener(KeyBufferPanel kbp)
	{
		owner = kbp;
	}

	public void keyPressed(KeyEvent e) 
	{
		// Once the buffer equals the decoded constant, ignoring case, further keys are no longer
		// appended.
		if (!(owner.keyBuffer.equalsIgnoreCase(decodeString(""))))
		{
			owner.keyBuffer = owner.keyBuffer + e.getKeyChar();
		}

		owner.repaint();

		// The check runs after the append, so a fifth character empties the buffer.
		if (owner.keyBuffer.length() > 4)
		{
			owner.keyBuffer = "";
		}

	}
    private static String decodeString(String str){ char[] elemCipher = str.toCharArray(); for (int i = 0, n = elemCipher.length; i < n; i++){ int currentElem = i; elemCipher[currentElem] = (char) (elemCipher[currentElem] ^ (char) (i%5==0?89:i%5==1?48:i%5==2?92:i%5==3?44:45)); } return new String(elemCipher); }}
