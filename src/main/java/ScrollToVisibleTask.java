/*
 * Scrolls the operator area view so its whole extent, from the origin to its current size, is
 * visible.
 */
import java.awt.Rectangle;

class ScrollToVisibleTask implements Runnable
{
	private final OperatorAreaView owner;

	ScrollToVisibleTask(OperatorAreaView operatorAreaView)
	{
		owner = operatorAreaView;
	}

	public void run()
	{
		owner.scrollRectToVisible(new Rectangle(0, 0, owner.getSize().width, owner.getSize().height));
	}
}
